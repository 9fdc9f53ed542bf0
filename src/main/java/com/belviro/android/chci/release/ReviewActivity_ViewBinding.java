/*
 * Binds the review screen's title, submit text, right-hand round text and web container to fields
 * of ReviewActivity. Clicks on the round text, the back icon and the template area go to its
 * onViewClicked. The back icon and the template area are looked up only for their click listeners
 * and get no activity field. The three clicked views are kept here so unbind can detach their
 * listeners; unbind works once and throws on a second call.
 */
package com.belviro.android.chci.release;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  private View tvRightRoundView;

  private View ivBackView;

  private View flSetTemplateView;

  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Using the decor view as root lets ids resolve anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_round, "field 'mTvRightRound' and method 'onViewClicked'");
    target.mTvRightRound = Utils.castView(view, R.id.tv_right_round, "field 'mTvRightRound'", TextView.class);
    tvRightRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webRoot = Utils.findRequiredViewAsType(source, R.id.web_root, "field 'webRoot'", FrameLayout.class);
    // Looked up for its click only; the description names the method, so a missing view gives a
    // clear error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_set_template, "method 'onViewClicked'");
    flSetTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mSubmit = null;
    target.mTvRightRound = null;
    target.webRoot = null;

    tvRightRoundView.setOnClickListener(null);
    tvRightRoundView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    flSetTemplateView.setOnClickListener(null);
    flSetTemplateView = null;
  }
}
