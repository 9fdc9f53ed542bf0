/*
 * Binds the recharge screen's views into the activity's fields and sends clicks on the back icon,
 * the recharge button and the prompt view to onViewClicked. The prompt view gets a listener but no
 * field, so it is looked up with findRequiredView alone and never cast. unbind clears the six view
 * fields and the three listeners, and throws if it runs a second time.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View ivBackCloudView;
  private View btnRechargeView;
  private View tvPromptRechargeView;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view, so every id must be in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "field 'ivBackCloud' and method 'onViewClicked'");
    target.ivBackCloud = Utils.castView(view, R.id.iv_back_cloud, "field 'ivBackCloud'", ImageView.class);
    ivBackCloudView = view;
    // The debouncing listener ignores a click arriving soon after another, so a double tap
    // triggers onViewClicked once. All three views share that handler, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleCloud = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'tvTitleCloud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberRecharge = Utils.findRequiredViewAsType(source, R.id.number_recharge, "field 'numberRecharge'", TextView.class);
    target.accountRecharge = Utils.findRequiredViewAsType(source, R.id.account_recharge, "field 'accountRecharge'", TextView.class);
    target.alpayRecharge = Utils.findRequiredViewAsType(source, R.id.alpay_recharge, "field 'alpayRecharge'", TextView.class);
    // Only the click is bound here, so tvPromptRechargeView is the only reference kept to this
    // view, and unbind needs it.
    view = Utils.findRequiredView(source, R.id.tv_prompt_recharge, "method 'onViewClicked'");
    tvPromptRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackCloud = null;
    target.tvTitleCloud = null;
    target.btnRecharge = null;
    target.numberRecharge = null;
    target.accountRecharge = null;
    target.alpayRecharge = null;

    // Listeners are detached through the saved views, since the activity's fields were nulled
    // above.
    ivBackCloudView.setOnClickListener(null);
    ivBackCloudView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    tvPromptRechargeView.setOnClickListener(null);
    tvPromptRechargeView = null;
  }
}
