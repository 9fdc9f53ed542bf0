/*
 * Connects OpenOaActivity's annotated view fields to the views in its layout and sends clicks on
 * the back, recharge, agreement and right-hand icons to onViewClicked. The constructor looks up
 * each view, casts it to the field's type and keeps the clickable ones so that unbind can later
 * detach their listeners and clear every field.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class OpenOaActivity_ViewBinding implements Unbinder {
  private OpenOaActivity target;

  private View ivBackCloudView;

  private View llRechargeOpenView;

  private View tvAgreementOpenView;

  private View ivRightCloudView;

  /**
   * Uses the window's decor view as the root to search, so setContentView must have run first.
   */
  public OpenOaActivity_ViewBinding(OpenOaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenOaActivity_ViewBinding(final OpenOaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "field 'ivBackCloud' and method 'onViewClicked'");
    target.ivBackCloud = Utils.castView(view, R.id.iv_back_cloud, "field 'ivBackCloud'", ImageView.class);
    // Held so unbind can remove this listener later.
    ivBackCloudView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvTitleCloud = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'tvTitleCloud'", TextView.class);
    target.etNameOpen = Utils.findRequiredViewAsType(source, R.id.et_name_open, "field 'etNameOpen'", EditText.class);
    target.tvMoneyOpen = Utils.findRequiredViewAsType(source, R.id.tv_money_open, "field 'tvMoneyOpen'", TextView.class);
    target.tvBalanceOpen = Utils.findRequiredViewAsType(source, R.id.tv_balance_open, "field 'tvBalanceOpen'", TextView.class);
    target.tvRechargeOpen = Utils.findRequiredViewAsType(source, R.id.tv_recharge_open, "field 'tvRechargeOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recharge_open, "field 'llRechargeOpen' and method 'onViewClicked'");
    target.llRechargeOpen = Utils.castView(view, R.id.ll_recharge_open, "field 'llRechargeOpen'", LinearLayout.class);
    llRechargeOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExplainOpen = Utils.findRequiredViewAsType(source, R.id.tv_explain_open, "field 'tvExplainOpen'", TextView.class);
    target.cbOpen = Utils.findRequiredViewAsType(source, R.id.cb_open, "field 'cbOpen'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement_open, "field 'tvAgreementOpen' and method 'onViewClicked'");
    target.tvAgreementOpen = Utils.castView(view, R.id.tv_agreement_open, "field 'tvAgreementOpen'", TextView.class);
    tvAgreementOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set here; the activity wires this button's clicks itself through RxViewUtils.
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btnOpen'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_right_cloud, "field 'ivRightCloud' and method 'onViewClicked'");
    target.ivRightCloud = Utils.castView(view, R.id.iv_right_cloud, "field 'ivRightCloud'", ImageView.class);
    ivRightCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenOaActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.ivBackCloud = null;
    target.tvTitleCloud = null;
    target.etNameOpen = null;
    target.tvMoneyOpen = null;
    target.tvBalanceOpen = null;
    target.tvRechargeOpen = null;
    target.llRechargeOpen = null;
    target.tvExplainOpen = null;
    target.cbOpen = null;
    target.tvAgreementOpen = null;
    target.btnOpen = null;
    target.ivRightCloud = null;

    // Removing each listener breaks the link from the view back to the activity.
    ivBackCloudView.setOnClickListener(null);
    ivBackCloudView = null;
    llRechargeOpenView.setOnClickListener(null);
    llRechargeOpenView = null;
    tvAgreementOpenView.setOnClickListener(null);
    tvAgreementOpenView = null;
    ivRightCloudView.setOnClickListener(null);
    ivRightCloudView = null;
  }
}
