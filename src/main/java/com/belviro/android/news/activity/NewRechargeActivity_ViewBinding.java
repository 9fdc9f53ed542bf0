/*
 * ButterKnife binding for NewRechargeActivity. The constructor looks up the button, money field
 * and title into the activity's fields and wires two views to its onViewClicked. unbind reverses
 * this and may run only once.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds NewRechargeActivity's views and click handlers (ButterKnife binding of its @BindView/@OnClick fields).
 */
public class NewRechargeActivity_ViewBinding implements Unbinder {
  private NewRechargeActivity target;

  /**
   * Held only so that unbind can detach their listeners.
   */
  private View view_iv_back;
  private View view_tv_description;

  public NewRechargeActivity_ViewBinding(NewRechargeActivity target) {
    // The activity form binds against the window's decor view, so every view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewRechargeActivity_ViewBinding(final NewRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.btRecharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'btRecharge'", Button.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view_iv_back = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_description, "method 'onViewClicked'");
    view_tv_description = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewRechargeActivity target = this.target;
    // A second unbind call fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRecharge = null;
    target.etMoney = null;
    target.tvTitle = null;

    // Clearing the listeners releases the anonymous classes that refer back to the activity.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_tv_description.setOnClickListener(null);
    view_tv_description = null;
  }
}
