/*
 * Looks up the certification screen's views in a given root view, stores them in the activity's
 * fields, and routes clicks on six of them to the activity's onViewClicked(View). The constructor
 * must run after the layout is inflated, because each lookup is required and fails when an id is
 * absent. unbind() reverses the binding, and the target field shows whether the bindings are still
 * live.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

public class HmCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind(); a null here means the bindings were
   * already released.
   */
  private HmCertificationActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the other View fields below
   * follow the same pattern.
   */
  private View ivBackView;

  private View ivCardOwnerHintView;

  private View ivCardOwnerIdnumHintView;

  private View ivPhonenumHintView;

  private View tvQuickPayAgreementView;

  private View tvNextView;

  public HmCertificationActivity_ViewBinding(final HmCertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView, so a layout using another widget type
    // for this id fails here rather than at a later cast in the activity.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // handled the previous one, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity's single handler can tell the six
        // sources apart by id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step and are not kept here, since
    // unbind only needs to null the target's field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCardOwner = Utils.findRequiredViewAsType(source, R.id.tv_card_owner, "field 'mTvCardOwner'", TextView.class);
    target.mEtCardOwner = Utils.findRequiredViewAsType(source, R.id.et_card_owner, "field 'mEtCardOwner'", EditText.class);
    target.mTvCardOwnerIdnum = Utils.findRequiredViewAsType(source, R.id.tv_card_owner_idnum, "field 'mTvCardOwnerIdnum'", TextView.class);
    target.mEtCardOwnerIdnum = Utils.findRequiredViewAsType(source, R.id.et_card_owner_idnum, "field 'mEtCardOwnerIdnum'", EditText.class);
    target.mEtVeriCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVeriCode'", EditText.class);
    target.mTvInfoDeclare = Utils.findRequiredViewAsType(source, R.id.tv_info_declare, "field 'mTvInfoDeclare'", TextView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_owner_hint, "field 'mIvCardOwnerHint' and method 'onViewClicked'");
    target.mIvCardOwnerHint = Utils.castView(view, R.id.iv_card_owner_hint, "field 'mIvCardOwnerHint'", ImageView.class);
    ivCardOwnerHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_owner_idnum_hint, "field 'mIvCardOwnerIdnumHint' and method 'onViewClicked'");
    target.mIvCardOwnerIdnumHint = Utils.castView(view, R.id.iv_card_owner_idnum_hint, "field 'mIvCardOwnerIdnumHint'", ImageView.class);
    ivCardOwnerIdnumHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOwnerPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_owner_phonenum, "field 'mTvOwnerPhonenum'", TextView.class);
    target.mEtOwnerPhonenum = Utils.findRequiredViewAsType(source, R.id.et_owner_phonenum, "field 'mEtOwnerPhonenum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_phonenum_hint, "field 'mIvPhonenumHint' and method 'onViewClicked'");
    target.mIvPhonenumHint = Utils.castView(view, R.id.iv_phonenum_hint, "field 'mIvPhonenumHint'", ImageView.class);
    ivPhonenumHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_pay_agreement, "field 'mTvQuickPayAgreement' and method 'onViewClicked'");
    target.mTvQuickPayAgreement = Utils.castView(view, R.id.tv_quick_pay_agreement, "field 'mTvQuickPayAgreement'", TextView.class);
    tvQuickPayAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'mTvSupport'", TextView.class);
  }

  @Override
  public void unbind() {
    HmCertificationActivity target = this.target;
    // A second unbind() fails here because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected even while the activity
    // object itself stays referenced.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvCardOwner = null;
    target.mEtCardOwner = null;
    target.mTvCardOwnerIdnum = null;
    target.mEtCardOwnerIdnum = null;
    target.mEtVeriCode = null;
    target.mTvInfoDeclare = null;
    target.mTvGetCode = null;
    target.mIvCardOwnerHint = null;
    target.mIvCardOwnerIdnumHint = null;
    target.mTvOwnerPhonenum = null;
    target.mEtOwnerPhonenum = null;
    target.mIvPhonenumHint = null;
    target.mTvQuickPayAgreement = null;
    target.mTvNext = null;
    target.mTvSupport = null;

    // Removing the listener drops the anonymous class's reference to the target, which would
    // otherwise keep the activity reachable from the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCardOwnerHintView.setOnClickListener(null);
    ivCardOwnerHintView = null;
    ivCardOwnerIdnumHintView.setOnClickListener(null);
    ivCardOwnerIdnumHintView = null;
    ivPhonenumHintView.setOnClickListener(null);
    ivPhonenumHintView = null;
    tvQuickPayAgreementView.setOnClickListener(null);
    tvQuickPayAgreementView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
