/*
 * Connects CovRegisterWebviewActivity's webRoot and title fields to its layout and routes the back
 * button's clicks to onViewClicked; unbind undoes both.
 */
package com.belviro.android.covregister.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CovRegisterWebviewActivity_ViewBinding implements Unbinder {
  private CovRegisterWebviewActivity target;

  /**
   * Kept so unbind can remove the click listener attached to the back button.
   */
  private View view7f0908f1;

  public CovRegisterWebviewActivity_ViewBinding(CovRegisterWebviewActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CovRegisterWebviewActivity_ViewBinding(final CovRegisterWebviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", FrameLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "method 'onViewClicked'");
    view7f0908f1 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CovRegisterWebviewActivity target = this.target;
    // Calling unbind twice throws; removing the listener means the button no longer holds a
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webRoot = null;
    target.mTitle = null;

    view7f0908f1.setOnClickListener(null);
    view7f0908f1 = null;
  }
}
