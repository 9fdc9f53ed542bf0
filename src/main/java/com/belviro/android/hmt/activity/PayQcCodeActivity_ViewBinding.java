/*
 * Binds PayQcCodeActivity's annotated fields to views found under a source view and routes clicks
 * on the back, set-amount and save views to its onClick. The constructor resolves each required
 * view by id and type, keeps the three clickable views, and attaches debouncing listeners to them.
 * unbind reverses all of this, and a second unbind throws.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class PayQcCodeActivity_ViewBinding implements Unbinder {
  private PayQcCodeActivity target;

  private View viewIvBack;

  private View viewTvSetMoney;

  private View viewTvSaveImg;

  /**
   * Uses the activity's decor view as the search root, so the content view must already be set.
   */
  public PayQcCodeActivity_ViewBinding(PayQcCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayQcCodeActivity_ViewBinding(final PayQcCodeActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvQcMoney = Utils.findRequiredViewAsType(source, R.id.tv_qc_money, "field 'tvQcMoney'", TextView.class);
    target.llQcMoney = Utils.findRequiredViewAsType(source, R.id.ll_qc_money, "field 'llQcMoney'", LinearLayout.class);
    target.ivPayCode = Utils.findRequiredViewAsType(source, R.id.iv_pay_code, "field 'ivPayCode'", ImageView.class);
    // Found as a plain View first so it can be cast into the field and also kept for removing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters out repeated rapid clicks before doClick forwards to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_money, "field 'tvSetMoney' and method 'onClick'");
    target.tvSetMoney = Utils.castView(view, R.id.tv_set_money, "field 'tvSetMoney'", TextView.class);
    viewTvSetMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_img, "field 'tvSaveImg' and method 'onClick'");
    target.tvSaveImg = Utils.castView(view, R.id.tv_save_img, "field 'tvSaveImg'", TextView.class);
    viewTvSaveImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayQcCodeActivity target = this.target;
    // A null target means unbind already ran, which is reported as an exception rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvQcMoney = null;
    target.llQcMoney = null;
    target.ivPayCode = null;
    target.ivBack = null;
    target.tvSetMoney = null;
    target.tvSaveImg = null;

    // Listeners are removed from the kept views so they stop holding references back to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSetMoney.setOnClickListener(null);
    viewTvSetMoney = null;
    viewTvSaveImg.setOnClickListener(null);
    viewTvSaveImg = null;
  }
}
