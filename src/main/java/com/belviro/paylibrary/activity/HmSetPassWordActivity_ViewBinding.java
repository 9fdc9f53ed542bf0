/*
 * Connects HmSetPassWordActivity's @BindView fields to the views in an inflated hierarchy and
 * disconnects them later. The constructor fills every field at once. unbind nulls them so the
 * views are no longer held through the activity.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.widget.HmPayPwdEditText;

public class HmSetPassWordActivity_ViewBinding implements Unbinder {
  private HmSetPassWordActivity target;

  /**
   * Each lookup is required. If an id is missing or the view has the wrong type, ButterKnife
   * throws and names the field using the quoted description, so a layout change that drops one of
   * these ids fails at bind time rather than later with a null view.
   */
  public HmSetPassWordActivity_ViewBinding(HmSetPassWordActivity target, View source) {
    this.target = target;

    target.hmIvPassBack = Utils.findRequiredViewAsType(source, R.id.hm_iv_pass_back, "field 'hmIvPassBack'", ImageView.class);
    target.hmTvPassTitle = Utils.findRequiredViewAsType(source, R.id.hm_tv_pass_title, "field 'hmTvPassTitle'", TextView.class);
    target.hmRlPhoneNoBind = Utils.findRequiredViewAsType(source, R.id.hm_rl_phone_no_bind, "field 'hmRlPhoneNoBind'", RelativeLayout.class);
    target.hmTvPayPassHint = Utils.findRequiredViewAsType(source, R.id.hm_tv_pay_pass_hint, "field 'hmTvPayPassHint'", TextView.class);
    target.hmPpe = Utils.findRequiredViewAsType(source, R.id.hm_ppe, "field 'hmPpe'", HmPayPwdEditText.class);
    target.hmRlSetPass = Utils.findRequiredViewAsType(source, R.id.hm_rl_set_pass, "field 'hmRlSetPass'", RelativeLayout.class);
    target.hmBtnSet = Utils.findRequiredViewAsType(source, R.id.hm_btn_set, "field 'hmBtnSet'", Button.class);
  }

  /**
   * Clears this binding's reference first, so a second unbind call hits the null check and throws
   * instead of silently running twice.
   */
  @Override
  public void unbind() {
    HmSetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hmIvPassBack = null;
    target.hmTvPassTitle = null;
    target.hmRlPhoneNoBind = null;
    target.hmTvPayPassHint = null;
    target.hmPpe = null;
    target.hmRlSetPass = null;
    target.hmBtnSet = null;
  }
}
