/*
 * Connects PunchResultActivity's bound fields and its supplement-label click handler to views
 * found under a source view, and clears them again in unbind. Each lookup is a required one, which
 * throws when the id is missing or the view has another type. The layout must therefore contain
 * all nine ids. The supplement view is kept so that unbind can detach its listener. A second
 * unbind throws IllegalStateException.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;

public class PunchResultActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private PunchResultActivity target;

  /**
   * Kept only so that unbind can remove the click listener attached in the constructor.
   */
  private View tvCardSupplyView;

  public PunchResultActivity_ViewBinding(PunchResultActivity target) {
    // Uses the window's decor view as the source, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PunchResultActivity_ViewBinding(final PunchResultActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.ivPunchResult = Utils.findRequiredViewAsType(source, R.id.iv_punch_result, "field 'ivPunchResult'", ImageView.class);
    target.tvPunchResult = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_punch_result, "field 'tvPunchResult'", TextView.class);
    target.tvHintTime = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_hint_time, "field 'tvHintTime'", TextView.class);
    View view;
    // One lookup serves both the field and the click method; the description string names both so
    // that an error message can point at either.
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.tv_card_supply, "field 'tvCardSupply' and method 'onClick'");
    target.tvCardSupply = Utils.castView(view, com.example.com.belviro.R.id.tv_card_supply, "field 'tvCardSupply'", TextView.class);
    tvCardSupplyView = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled,
    // then forwards the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHintLocation = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_hint_location, "field 'tvHintLocation'", TextView.class);
    target.tvPunchSuccessLocation = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_punch_success_location, "field 'tvPunchSuccessLocation'", TextView.class);
    target.tvPunchSuccessTime = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_punch_success_time, "field 'tvPunchSuccessTime'", TextView.class);
    target.rlPunchSuccessInfo = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.rl_punch_success_info, "field 'rlPunchSuccessInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PunchResultActivity target = this.target;
    // This guard makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.ivPunchResult = null;
    target.tvPunchResult = null;
    target.tvHintTime = null;
    target.tvCardSupply = null;
    target.tvHintLocation = null;
    target.tvPunchSuccessLocation = null;
    target.tvPunchSuccessTime = null;
    target.rlPunchSuccessInfo = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    tvCardSupplyView.setOnClickListener(null);
    tvCardSupplyView = null;
  }
}
