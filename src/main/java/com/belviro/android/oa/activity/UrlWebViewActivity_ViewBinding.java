/*
 * Finds the WebView of a UrlWebViewActivity, stores it in the activity's webView field and clears
 * it on unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already be set.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class UrlWebViewActivity_ViewBinding implements Unbinder {
  private UrlWebViewActivity target;

  public UrlWebViewActivity_ViewBinding(UrlWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UrlWebViewActivity_ViewBinding(UrlWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    UrlWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
