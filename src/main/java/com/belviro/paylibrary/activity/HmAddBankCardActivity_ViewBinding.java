/*
 * Connects the add-bank-card screen's layout to the activity and later disconnects it. The
 * constructor finds each view by id inside source, casts it to the type of the matching activity
 * field and stores it there. For every clickable control it also keeps the View in a private field
 * and attaches a listener that forwards to the activity's single onViewClicked handler. unbind
 * reverses this and may run only once: it nulls the activity's view fields, then detaches and
 * forgets each listener.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.widget.HmCardEditText;

public class HmAddBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private HmAddBankCardActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the activity's own fields are
   * cleared separately and may already be null by then.
   */
  private View ivBackView;
  private View ivExpireDateHintView;
  private View ivCardOwnerHintView;
  private View ivCardOwnerIdnumHintView;
  private View ivSafeNumHintView;
  private View ivPhonenumHintView;
  private View tvQuickPayAgreementView;
  private View tvNextView;
  private View ivCardNumScanView;
  private View ivClearWarnView;

  /**
   * source must be the inflated root that contains every id below; Utils.findRequiredView and
   * findRequiredViewAsType throw IllegalStateException when an id is missing, with the quoted
   * description string in the message, so a layout change that drops an id fails here rather than
   * later.
   */
  public HmAddBankCardActivity_ViewBinding(HmAddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Two steps are used for clickable views: findRequiredView returns the plain View for the
    // listener, and castView checks that it is an ImageView before it is assigned to the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // handled, so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every control passes its own View, so onViewClicked has to branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views need no listener, so the find and the cast are done in one call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlRealNameWarning = Utils.findRequiredViewAsType(source, R.id.ll_real_name_warning, "field 'mLlRealNameWarning'", LinearLayout.class);
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    target.mRbDepositCard = Utils.findRequiredViewAsType(source, R.id.rb_deposit_card, "field 'mRbDepositCard'", RadioButton.class);
    target.mRbCreditCard = Utils.findRequiredViewAsType(source, R.id.rb_credit_card, "field 'mRbCreditCard'", RadioButton.class);
    target.mRgCardType = Utils.findRequiredViewAsType(source, R.id.rg_card_type, "field 'mRgCardType'", RadioGroup.class);
    target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTvCardNum'", TextView.class);
    // The card number field is declared as the custom HmCardEditText, and the cast fails if the
    // layout uses a plain EditText under this id.
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", HmCardEditText.class);
    target.mTvCardOwner = Utils.findRequiredViewAsType(source, R.id.tv_card_owner, "field 'mTvCardOwner'", TextView.class);
    target.mEtCardOwner = Utils.findRequiredViewAsType(source, R.id.et_card_owner, "field 'mEtCardOwner'", EditText.class);
    target.mTvCardOwnerIdnum = Utils.findRequiredViewAsType(source, R.id.tv_card_owner_idnum, "field 'mTvCardOwnerIdnum'", TextView.class);
    target.mEtCardOwnerIdnum = Utils.findRequiredViewAsType(source, R.id.et_card_owner_idnum, "field 'mEtCardOwnerIdnum'", EditText.class);
    target.mTvInfoDeclare = Utils.findRequiredViewAsType(source, R.id.tv_info_declare, "field 'mTvInfoDeclare'", TextView.class);
    target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'mTvExpireDate'", TextView.class);
    target.mEtExpireDate = Utils.findRequiredViewAsType(source, R.id.et_expire_date, "field 'mEtExpireDate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_expire_date_hint, "field 'mIvExpireDateHint' and method 'onViewClicked'");
    target.mIvExpireDateHint = Utils.castView(view, R.id.iv_expire_date_hint, "field 'mIvExpireDateHint'", ImageView.class);
    ivExpireDateHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mTvSafeNum = Utils.findRequiredViewAsType(source, R.id.tv_safe_num, "field 'mTvSafeNum'", TextView.class);
    target.mEtSafeNum = Utils.findRequiredViewAsType(source, R.id.et_safe_num, "field 'mEtSafeNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_safe_num_hint, "field 'mIvSafeNumHint' and method 'onViewClicked'");
    target.mIvSafeNumHint = Utils.castView(view, R.id.iv_safe_num_hint, "field 'mIvSafeNumHint'", ImageView.class);
    ivSafeNumHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The credit-card-only block is bound like the other fields; showing or hiding it is left to
    // the activity.
    target.mRlCreditCardInfo = Utils.findRequiredViewAsType(source, R.id.rl_credit_card_info, "field 'mRlCreditCardInfo'", RelativeLayout.class);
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
    // The scan icon is both a field and a click target, so it appears in both halves of unbind.
    view = Utils.findRequiredView(source, R.id.iv_card_num_scan, "field 'mIvCardNumScan' and method 'onViewClicked'");
    target.mIvCardNumScan = Utils.castView(view, R.id.iv_card_num_scan, "field 'mIvCardNumScan'", ImageView.class);
    ivCardNumScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no activity field, only a click handler; its description names just the
    // method, and unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_warn, "method 'onViewClicked'");
    ivClearWarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, so the fields below can still be
    // cleared through it.
    HmAddBankCardActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind at most
    // once after binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later or repeated unbind fail fast rather than touch
    // views that are already gone.
    this.target = null;

    // View references are nulled so the activity no longer points at the released view tree.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mLlRealNameWarning = null;
    target.mTvCardType = null;
    target.mRbDepositCard = null;
    target.mRbCreditCard = null;
    target.mRgCardType = null;
    target.mTvCardNum = null;
    target.mEtCardNum = null;
    target.mTvCardOwner = null;
    target.mEtCardOwner = null;
    target.mTvCardOwnerIdnum = null;
    target.mEtCardOwnerIdnum = null;
    target.mTvInfoDeclare = null;
    target.mTvExpireDate = null;
    target.mEtExpireDate = null;
    target.mIvExpireDateHint = null;
    target.mIvCardOwnerHint = null;
    target.mIvCardOwnerIdnumHint = null;
    target.mTvSafeNum = null;
    target.mEtSafeNum = null;
    target.mIvSafeNumHint = null;
    target.mRlCreditCardInfo = null;
    target.mTvOwnerPhonenum = null;
    target.mEtOwnerPhonenum = null;
    target.mIvPhonenumHint = null;
    target.mTvQuickPayAgreement = null;
    target.mTvNext = null;
    target.mTvSupport = null;
    target.mIvCardNumScan = null;

    // Removing the listeners breaks the link from each view back to this binding and its target;
    // after this the DebouncingOnClickListener instances can no longer call onViewClicked.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivExpireDateHintView.setOnClickListener(null);
    ivExpireDateHintView = null;
    ivCardOwnerHintView.setOnClickListener(null);
    ivCardOwnerHintView = null;
    ivCardOwnerIdnumHintView.setOnClickListener(null);
    ivCardOwnerIdnumHintView = null;
    ivSafeNumHintView.setOnClickListener(null);
    ivSafeNumHintView = null;
    ivPhonenumHintView.setOnClickListener(null);
    ivPhonenumHintView = null;
    tvQuickPayAgreementView.setOnClickListener(null);
    tvQuickPayAgreementView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivCardNumScanView.setOnClickListener(null);
    ivCardNumScanView = null;
    // The clear-warning view is released last; it never had a field on the activity to clear.
    ivClearWarnView.setOnClickListener(null);
    ivClearWarnView = null;
  }
}
