/*
 * Binds a SetLogisticsActivity to its layout. It fills the activity's ten view fields from the
 * source view and puts a debouncing click listener on five controls, each forwarding to
 * onViewClicked, where the view's ID picks the action. Four of those controls are also fields; the
 * back control is bound for clicks only. unbind must be called once, after which the activity's
 * fields are null and the listeners are detached.
 */
package com.belviro.android.logistics.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SetLogisticsActivity_ViewBinding implements Unbinder {
  private SetLogisticsActivity target;

  private View viewScann;

  private View viewCompay;

  private View viewPerson;

  private View viewBack;

  private View viewConfirm;

  /**
   * Resolves views from the decor view, so it must run after the content view is set.
   */
  public SetLogisticsActivity_ViewBinding(SetLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any ID missing from the layout, or a view not of the declared type, makes the required lookups
   * throw.
   */
  public SetLogisticsActivity_ViewBinding(final SetLogisticsActivity target, View source) {
    this.target = target;

    View view;
    target.tvPersonCompany = Utils.findRequiredViewAsType(source, R.id.tv_person_company, "field 'tvPersonCompany'", TextView.class);
    target.etPersonCompany = Utils.findRequiredViewAsType(source, R.id.et_person_company, "field 'etPersonCompany'", EditText.class);
    target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
    // A control that is both a field and a click target is looked up once: the view is cast into
    // the field and also kept in a private reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_scann, "field 'ivScann' and method 'onViewClicked'");
    target.ivScann = Utils.castView(view, R.id.iv_scann, "field 'ivScann'", ImageView.class);
    viewScann = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etOrderPhone = Utils.findRequiredViewAsType(source, R.id.et_order_phone, "field 'etOrderPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_compay, "field 'tvCompay' and method 'onViewClicked'");
    target.tvCompay = Utils.castView(view, R.id.tv_compay, "field 'tvCompay'", TextView.class);
    viewCompay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onViewClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    viewPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhoneLastFour = Utils.findRequiredViewAsType(source, R.id.et_phone_last_four, "field 'etPhoneLastFour'", EditText.class);
    target.clLastFour = Utils.findRequiredViewAsType(source, R.id.cl_last_four, "field 'clLastFour'", ConstraintLayout.class);
    // The back control has no field on the activity; only its reference is kept, so its listener
    // can be removed.
    view = Utils.findRequiredView(source, R.id.set_logistics_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetLogisticsActivity target = this.target;
    // Throws on a second call because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonCompany = null;
    target.etPersonCompany = null;
    target.tvOrderPhone = null;
    target.ivScann = null;
    target.etOrderPhone = null;
    target.tvCompay = null;
    target.tvPerson = null;
    target.tvConfirm = null;
    target.etPhoneLastFour = null;
    target.clLastFour = null;

    // Detaching the listeners removes the references to the activity that the views hold through
    // the anonymous listeners.
    viewScann.setOnClickListener(null);
    viewScann = null;
    viewCompay.setOnClickListener(null);
    viewCompay = null;
    viewPerson.setOnClickListener(null);
    viewPerson = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
