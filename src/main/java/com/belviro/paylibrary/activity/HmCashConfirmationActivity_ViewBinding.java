/*
 * Looks up each view of HmCashConfirmationActivity by id and stores it in the activity's fields.
 * unbind nulls them again and may run only once, because a second call throws
 * IllegalStateException. No click listeners are set here, since that activity binds its clicks
 * through RxViewUtil.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

public class HmCashConfirmationActivity_ViewBinding implements Unbinder {
  private HmCashConfirmationActivity target;

  /**
   * Each lookup throws if the id is absent from the layout or the view is of another type.
   */
  public HmCashConfirmationActivity_ViewBinding(HmCashConfirmationActivity target, View source) {
    this.target = target;

    target.hmIvBack = Utils.findRequiredViewAsType(source, R.id.hm_iv_back, "field 'hmIvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    target.tvCashBank = Utils.findRequiredViewAsType(source, R.id.tv_cash_bank, "field 'tvCashBank'", TextView.class);
    target.btnCash = Utils.findRequiredViewAsType(source, R.id.btn_cash, "field 'btnCash'", Button.class);
    target.ivCashBank = Utils.findRequiredViewAsType(source, R.id.iv_cash_bank, "field 'ivCashBank'", ImageView.class);
  }

  @Override
  public void unbind() {
    HmCashConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hmIvBack = null;
    target.tvTitle = null;
    target.tvCashMoney = null;
    target.tvCashBank = null;
    target.btnCash = null;
    target.ivCashBank = null;
  }
}
