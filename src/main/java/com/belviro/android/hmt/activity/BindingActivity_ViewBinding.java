/*
 * Binds the views of BindingActivity through Butter Knife: the constructor looks up each required
 * view by id under a source view, casts it and stores it in the activity's fields. The three
 * clickable views (customer text, code button, binding button) also get a debouncing listener that
 * forwards to the same target.onClick. unbind reverses this by clearing the activity fields and
 * the listeners, and it may run only once per binding.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;

public class BindingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private BindingActivity target;

  /**
   * These view references exist only so unbind can detach the click listeners.
   */
  private View tvBindViewingCustomerView;
  private View btnBindViewingCodeView;
  private View btnBindViewingView;

  public BindingActivity_ViewBinding(BindingActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindingActivity_ViewBinding(final BindingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_binding_customer, "field 'tvBindViewingCustomer' and method 'onClick'");
    target.tvBindViewingCustomer = Utils.castView(view, R.id.tv_binding_customer, "field 'tvBindViewingCustomer'", TextView.class);
    tvBindViewingCustomerView = view;
    // All three listeners call the same onClick, so the activity must tell the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBindViewingBottom = Utils.findRequiredViewAsType(source, R.id.ll_binding_bottom, "field 'llBindViewingBottom'", LinearLayout.class);
    target.etBindViewingPhone = Utils.findRequiredViewAsType(source, R.id.et_binding_phone, "field 'etBindViewingPhone'", EditText.class);
    target.etBindViewingCode = Utils.findRequiredViewAsType(source, R.id.et_binding_code, "field 'etBindViewingCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_binding_code, "field 'btnBindViewingCode' and method 'onClick'");
    target.btnBindViewingCode = Utils.castView(view, R.id.btn_binding_code, "field 'btnBindViewingCode'", Button.class);
    btnBindViewingCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBindViewing' and method 'onClick'");
    target.btnBindViewing = Utils.castView(view, R.id.btn_binding, "field 'btnBindViewing'", Button.class);
    btnBindViewingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // MyTitleBar comes from the shared view package and is bound here without any click handling.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'myTitleBar'", MyTitleBar.class);
  }

  @Override
  public void unbind() {
    BindingActivity target = this.target;
    // Clearing target first means a repeated unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindViewingCustomer = null;
    target.llBindViewingBottom = null;
    target.etBindViewingPhone = null;
    target.etBindViewingCode = null;
    target.btnBindViewingCode = null;
    target.btnBindViewing = null;
    target.myTitleBar = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding on to
    // the activity.
    tvBindViewingCustomerView.setOnClickListener(null);
    tvBindViewingCustomerView = null;
    btnBindViewingCodeView.setOnClickListener(null);
    btnBindViewingCodeView = null;
    btnBindViewingView.setOnClickListener(null);
    btnBindViewingView = null;
  }
}
