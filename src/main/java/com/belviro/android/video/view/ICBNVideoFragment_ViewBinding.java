/*
 * Finds the fragment's WebView and player by id in the given view and assigns them to its fields;
 * findRequiredViewAsType throws when an id is missing or the view has another type. unbind clears
 * both fields, and a second call throws because the target is already null.
 */
package com.belviro.android.video.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ICBNVideoFragment_ViewBinding implements Unbinder {
  private ICBNVideoFragment target;

  public ICBNVideoFragment_ViewBinding(ICBNVideoFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", JCVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    ICBNVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.videoPlayer = null;
  }
}
