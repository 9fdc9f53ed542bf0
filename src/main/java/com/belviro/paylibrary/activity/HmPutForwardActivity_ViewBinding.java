/*
 * Connects HmPutForwardActivity's twelve view fields to the views in its inflated layout by id.
 * The constructor assigns every field, and unbind clears them, so the activity must not touch
 * these fields after unbind.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

/**
 * Implements Unbinder so the holder of the binding can release the activity's views.
 */
public class HmPutForwardActivity_ViewBinding implements Unbinder {
  private HmPutForwardActivity target;

  /**
   * Each lookup fails at once with the quoted field name when a view with that id is missing or
   * has another type.
   */
  public HmPutForwardActivity_ViewBinding(HmPutForwardActivity target, View source) {
    this.target = target;

    target.hmIvBack = Utils.findRequiredViewAsType(source, R.id.hm_iv_back, "field 'hmIvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.hmTvBank = Utils.findRequiredViewAsType(source, R.id.hm_tv_bank, "field 'hmTvBank'", TextView.class);
    target.hmPayBank = Utils.findRequiredViewAsType(source, R.id.hm_pay_bank, "field 'hmPayBank'", ConstraintLayout.class);
    target.hmEtMoney = Utils.findRequiredViewAsType(source, R.id.hm_et_money, "field 'hmEtMoney'", EditText.class);
    target.hmIvDelete = Utils.findRequiredViewAsType(source, R.id.hm_iv_delete, "field 'hmIvDelete'", ImageView.class);
    target.hm_tv_more = Utils.findRequiredViewAsType(source, R.id.hm_tv_more, "field 'hm_tv_more'", TextView.class);
    target.hmTvBrance = Utils.findRequiredViewAsType(source, R.id.hm_tv_brance, "field 'hmTvBrance'", TextView.class);
    target.hmTvForward = Utils.findRequiredViewAsType(source, R.id.hm_tv_forward, "field 'hmTvForward'", Button.class);
    target.hmAddBank = Utils.findRequiredViewAsType(source, R.id.hm_add_bank, "field 'hmAddBank'", ConstraintLayout.class);
    target.hmTvWarn = Utils.findRequiredViewAsType(source, R.id.hm_tv_warn, "field 'hmTvWarn'", TextView.class);
  }

  @Override
  public void unbind() {
    HmPutForwardActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any later unbind fail fast.
    this.target = null;

    target.hmIvBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.hmTvBank = null;
    target.hmPayBank = null;
    target.hmEtMoney = null;
    target.hmIvDelete = null;
    target.hm_tv_more = null;
    target.hmTvBrance = null;
    target.hmTvForward = null;
    target.hmAddBank = null;
    target.hmTvWarn = null;
  }
}
