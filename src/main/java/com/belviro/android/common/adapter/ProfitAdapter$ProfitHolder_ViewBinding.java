/*
 * Looks up the five views of a ProfitHolder in its row view and assigns them to the holder's
 * fields, then clears those fields again on unbind.
 */
package com.belviro.android.common.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ProfitAdapter$ProfitHolder_ViewBinding implements Unbinder {
  private ProfitAdapter.ProfitHolder target;

  /**
   * Each lookup throws if the id is missing or the view is not of the given class. The quoted
   * field name is used in that error message.
   */
  public ProfitAdapter$ProfitHolder_ViewBinding(ProfitAdapter.ProfitHolder target, View source) {
    this.target = target;

    target.mTvTagDivident = Utils.findRequiredViewAsType(source, R.id.tv_tag_divident, "field 'mTvTagDivident'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", TextView.class);
    target.mRlyear = Utils.findRequiredViewAsType(source, R.id.rl_year, "field 'mRlyear'", RelativeLayout.class);
    target.mTvyear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvyear'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitAdapter.ProfitHolder target = this.target;
    // unbind works once. A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTagDivident = null;
    target.mTvDate = null;
    target.mTvProfit = null;
    target.mRlyear = null;
    target.mTvyear = null;
  }
}
