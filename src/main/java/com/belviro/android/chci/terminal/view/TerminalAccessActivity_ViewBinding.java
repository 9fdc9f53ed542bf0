/*
 * Binds TerminalAccessActivity's view fields to the views in its layout and sends clicks on
 * fourteen views to the activity's single onViewClicked handler. The constructor looks up each
 * view by resource id, casts it to the field's declared type and stores it on the activity. The
 * views that get a click listener are also kept in this object's own fields. unbind reverses all
 * of this: it clears the activity's fields and detaches every listener, so it runs once, after the
 * constructor, and the activity's view fields are null afterwards.
 */
package com.belviro.android.chci.terminal.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.ScrollEditText;

public class TerminalAccessActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private TerminalAccessActivity target;

  /**
   * Views that carry a click listener, kept only so unbind can detach the listeners; there is one
   * per clickable view, including tv_must_know_key, which has no matching field on the activity.
   */
  private View ivBackView;
  private View ivRightView;
  private View tvIndustryView;
  private View tvAreaView;
  private View tvQualityToVerifyView;
  private View tvQualityCompleteVerifyView;
  private View tvCompleteRegistView;
  private View tvStoreRegistView;
  private View tvOpenStoreView;
  private View tvCloundPayView;
  private View tvMustKonwView;
  private View submitView;
  private View llRechargeView;
  private View tvMustKnowKeyView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups below fail.
   */
  public TerminalAccessActivity_ViewBinding(TerminalAccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException when an id is
   * missing from source or the view is not the expected class, and the quoted description names
   * the field and method in that message. A failure stops binding midway, leaving the fields bound
   * before it set.
   */
  public TerminalAccessActivity_ViewBinding(final TerminalAccessActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the same instance gets cast, stored on
    // the activity, given a listener and kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one is handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards to the same handler with the clicked view, so onViewClicked must
        // tell the sources apart by the view, for example by its id; a tap on iv_back arrives with
        // the iv_back view.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click binding are found and cast in one call and are not kept here, since
    // unbind only needs to clear the activity field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCloundName = Utils.findRequiredViewAsType(source, R.id.tv_clound_name, "field 'tvCloundName'", TextView.class);
    target.tvDefaultUrl = Utils.findRequiredViewAsType(source, R.id.tv_default_url, "field 'tvDefaultUrl'", TextView.class);
    target.tvCloundUrlName = Utils.findRequiredViewAsType(source, R.id.tv_clound_url_name, "field 'tvCloundUrlName'", EditText.class);
    // tv_industry, tv_area and the quality and registration fields below are EditTexts that also
    // take clicks, so a tap on them reaches onViewClicked in addition to any editing the layout
    // allows.
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'onViewClicked'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", EditText.class);
    tvIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", EditText.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_quality_to_verify, "field 'tvQualityToVerify' and method 'onViewClicked'");
    target.tvQualityToVerify = Utils.castView(view, R.id.tv_quality_to_verify, "field 'tvQualityToVerify'", EditText.class);
    tvQualityToVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quality_complete_verify, "field 'tvQualityCompleteVerify' and method 'onViewClicked'");
    target.tvQualityCompleteVerify = Utils.castView(view, R.id.tv_quality_complete_verify, "field 'tvQualityCompleteVerify'", EditText.class);
    tvQualityCompleteVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_store_regist, "field 'tvCompleteRegist' and method 'onViewClicked'");
    target.tvCompleteRegist = Utils.castView(view, R.id.tv_complete_store_regist, "field 'tvCompleteRegist'", EditText.class);
    tvCompleteRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_regist, "field 'tvStoreRegist' and method 'onViewClicked'");
    target.tvStoreRegist = Utils.castView(view, R.id.tv_store_regist, "field 'tvStoreRegist'", TextView.class);
    tvStoreRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_store, "field 'tvOpenStore' and method 'onViewClicked'");
    // tv_open_store is a ToggleButton, and its checked state flips before the click listener runs,
    // so onViewClicked sees the new state.
    target.tvOpenStore = Utils.castView(view, R.id.tv_open_store, "field 'tvOpenStore'", ToggleButton.class);
    tvOpenStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Container layouts bound for the activity's own use; unlike ll_recharge below, no click
    // handling is attached to them.
    target.llOpenStore = Utils.findRequiredViewAsType(source, R.id.ll_open_store, "field 'llOpenStore'", LinearLayout.class);
    target.llIndustry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'llIndustry'", LinearLayout.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clound_pay, "field 'tvCloundPay' and method 'onViewClicked'");
    target.tvCloundPay = Utils.castView(view, R.id.tv_clound_pay, "field 'tvCloundPay'", ImageView.class);
    tvCloundPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_remark must be the app's ScrollEditText in the layout; a plain EditText would fail the
    // class check here.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", ScrollEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_must_konw, "field 'tvMustKonw' and method 'onViewClicked'");
    target.tvMustKonw = Utils.castView(view, R.id.tv_must_konw, "field 'tvMustKonw'", TextView.class);
    tvMustKonwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ll_recharge is a whole row made clickable, so a tap anywhere in it that no child consumes
    // reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    llRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBalancen = Utils.findRequiredViewAsType(source, R.id.tv_balancen, "field 'tvBalancen'", TextView.class);
    // tv_must_know_key is bound for its click only: the description names just the method, no
    // activity field is assigned, and unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv_must_know_key, "method 'onViewClicked'");
    tvMustKnowKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases the bindings; a second call throws IllegalStateException because the first call
   * cleared target.
   */
  @Override
  public void unbind() {
    TerminalAccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as spent, and it is what the check above tests on a later
    // call.
    this.target = null;

    // Nulls every view field the constructor set, so the activity drops its references to the
    // layout; tv_must_know_key has no field and so is absent here.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvCloundName = null;
    target.tvDefaultUrl = null;
    target.tvCloundUrlName = null;
    target.tvIndustry = null;
    target.tvArea = null;
    target.tvContactPerson = null;
    target.tvQualityToVerify = null;
    target.tvQualityCompleteVerify = null;
    target.tvCompleteRegist = null;
    target.tvStoreRegist = null;
    target.tvOpenStore = null;
    target.llOpenStore = null;
    target.llIndustry = null;
    target.llArea = null;
    target.tvCloundPay = null;
    target.tvRemark = null;
    target.tvMustKonw = null;
    target.submit = null;
    target.llRecharge = null;
    target.tvBalancen = null;

    // Each listener is detached before the view reference is dropped; otherwise the views would
    // keep the anonymous listeners, which capture the activity, alive for as long as the views
    // live.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvIndustryView.setOnClickListener(null);
    tvIndustryView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvQualityToVerifyView.setOnClickListener(null);
    tvQualityToVerifyView = null;
    tvQualityCompleteVerifyView.setOnClickListener(null);
    tvQualityCompleteVerifyView = null;
    tvCompleteRegistView.setOnClickListener(null);
    tvCompleteRegistView = null;
    tvStoreRegistView.setOnClickListener(null);
    tvStoreRegistView = null;
    tvOpenStoreView.setOnClickListener(null);
    tvOpenStoreView = null;
    tvCloundPayView.setOnClickListener(null);
    tvCloundPayView = null;
    tvMustKonwView.setOnClickListener(null);
    tvMustKonwView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    tvMustKnowKeyView.setOnClickListener(null);
    tvMustKnowKeyView = null;
  }
}
