/*
 * Fills ProfitActivity's view fields from a root view and clears them again. The single-argument
 * constructor uses the activity window's decor view as that root. Each lookup is required, so a
 * missing or wrongly typed view fails during construction rather than later. unbind nulls every
 * field it set.
 */
package com.belviro.android.common.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ProfitActivity_ViewBinding implements Unbinder {
  private ProfitActivity target;

  public ProfitActivity_ViewBinding(ProfitActivity target) {
    // Delegates to the two-argument constructor with the whole window tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ProfitActivity_ViewBinding(ProfitActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'mIvCalendar'", ImageButton.class);
    target.mTvTotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_total_profit, "field 'mTvTotalProfit'", TextView.class);
    target.mRlProfitTop = Utils.findRequiredViewAsType(source, R.id.rl_profit_top, "field 'mRlProfitTop'", RelativeLayout.class);
    target.mActivityProfit = Utils.findRequiredViewAsType(source, R.id.activity_profit, "field 'mActivityProfit'", RelativeLayout.class);
    target.mRlEmptyview = Utils.findRequiredViewAsType(source, R.id.rl_emptyview, "field 'mRlEmptyview'", RelativeLayout.class);
    target.mRv_profit = Utils.findRequiredViewAsType(source, R.id.rv_profit, "field 'mRv_profit'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfitActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used before the fields are released.
    this.target = null;

    target.mIvBack = null;
    target.mIvCalendar = null;
    target.mTvTotalProfit = null;
    target.mRlProfitTop = null;
    target.mActivityProfit = null;
    target.mRlEmptyview = null;
    target.mRv_profit = null;
  }
}
