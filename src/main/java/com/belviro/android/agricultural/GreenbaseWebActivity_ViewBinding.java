/*
 * Connects GreenbaseWebActivity to its layout: it fills the progress bar, failure view and web
 * container fields by id and makes a tap on the failure view call onViewClicked. unbind clears
 * those fields and removes that listener.
 */
package com.belviro.android.agricultural;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class GreenbaseWebActivity_ViewBinding implements Unbinder {
  private GreenbaseWebActivity target;

  private View viewRlLoadingFailue;

  public GreenbaseWebActivity_ViewBinding(GreenbaseWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GreenbaseWebActivity_ViewBinding(final GreenbaseWebActivity target, View source) {
    this.target = target;

    View view;
    target.progressGreen = Utils.findRequiredViewAsType(source, R.id.progress_green, "field 'progressGreen'", ProgressBar.class);
    // The failure view is looked up once and serves both as a field and as the click target, so
    // its description names both uses.
    view = Utils.findRequiredView(source, R.id.rl_loading_failue, "field 'rlLoadingFailue' and method 'onViewClicked'");
    target.rlLoadingFailue = Utils.castView(view, R.id.rl_loading_failue, "field 'rlLoadingFailue'", RelativeLayout.class);
    viewRlLoadingFailue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mWebGreenRoot = Utils.findRequiredViewAsType(source, R.id.web_green_root, "field 'mWebGreenRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GreenbaseWebActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressGreen = null;
    target.rlLoadingFailue = null;
    target.mWebGreenRoot = null;

    viewRlLoadingFailue.setOnClickListener(null);
    viewRlLoadingFailue = null;
  }
}
