/*
 * Binds HmWebViewCommActivity's back icon, title and WebView fields. It also routes back-icon
 * clicks to the target's no-argument onViewClicked through a debounced listener. unbind reverses
 * both: it nulls the fields and removes that listener.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

public class HmWebViewCommActivity_ViewBinding implements Unbinder {
  private HmWebViewCommActivity target;

  private View backView;

  public HmWebViewCommActivity_ViewBinding(final HmWebViewCommActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and serves two purposes: it is cast to ImageView for the
    // mIvBack field, and it gets the click listener. The quoted description names both uses for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    HmWebViewCommActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mWebView = null;

    // The listener captures the activity, so removing it keeps the view from referencing the
    // activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
