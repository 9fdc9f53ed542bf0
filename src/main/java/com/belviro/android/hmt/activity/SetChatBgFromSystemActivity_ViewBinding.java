/*
 * Connects the settings-background screen's layout views to the activity's fields. Clicks on the
 * back image and on the right round text both go to the activity's onViewClicked, through a
 * debouncing listener. The constructor must run after the activity's content view is set, because
 * every lookup requires its view to be present. unbind clears the bound fields and both click
 * listeners, and it may be called only once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SetChatBgFromSystemActivity_ViewBinding implements Unbinder {
  private SetChatBgFromSystemActivity target;

  private View ivBackView;

  private View tvRightRoundView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public SetChatBgFromSystemActivity_ViewBinding(SetChatBgFromSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetChatBgFromSystemActivity_ViewBinding(final SetChatBgFromSystemActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method so the error message can point at them.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so unbind can detach the listener from this exact view.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mRvSystemBgs = Utils.findRequiredViewAsType(source, R.id.rv_system_bgs, "field 'mRvSystemBgs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SetChatBgFromSystemActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mSubmit = null;
    target.mTvRightRound = null;
    target.mRvSystemBgs = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightRoundView.setOnClickListener(null);
    tvRightRoundView = null;
  }
}
