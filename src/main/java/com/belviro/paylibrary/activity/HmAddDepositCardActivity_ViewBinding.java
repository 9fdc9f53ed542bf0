/*
 * Connects HmAddDepositCardActivity to its layout. The constructor looks up each view by id into
 * the activity's fields and wires the five clickable views to onViewClicked, and unbind undoes
 * both. References to the clickable views are kept in this object, so unbind can still remove
 * their listeners after the activity fields are nulled. unbind may run only once; a second call
 * throws IllegalStateException.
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
import com.belviro.paylibrary.widget.HmCardEditText;

public class HmAddDepositCardActivity_ViewBinding implements Unbinder {
  private HmAddDepositCardActivity target;

  private View viewBack;
  private View viewQuickPayAgreement;
  private View viewNext;
  private View viewCardNumScan;
  private View viewPhonenumHint;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout or the
   * view has the wrong type, naming the field in the message.
   */
  public HmAddDepositCardActivity_ViewBinding(final HmAddDepositCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous click has
    // been handed on, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCardOwner = Utils.findRequiredViewAsType(source, R.id.tv_card_owner_value, "field 'mTvCardOwner'", TextView.class);
    target.mEtCardnum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardnum'", HmCardEditText.class);
    target.mEtOwnerPhonenum = Utils.findRequiredViewAsType(source, R.id.et_owner_phonenum, "field 'mEtOwnerPhonenum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_quick_pay_agreement, "field 'mTvQuickPayAgreement' and method 'onViewClicked'");
    target.mTvQuickPayAgreement = Utils.castView(view, R.id.tv_quick_pay_agreement, "field 'mTvQuickPayAgreement'", TextView.class);
    viewQuickPayAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_num_scan, "field 'mIvCardNumScan' and method 'onViewClicked'");
    target.mIvCardNumScan = Utils.castView(view, R.id.iv_card_num_scan, "field 'mIvCardNumScan'", ImageView.class);
    viewCardNumScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The phone hint icon has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_phonenum_hint, "method 'onViewClicked'");
    viewPhonenumHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy, so the activity's fields can still be nulled after this.target is cleared.
    HmAddDepositCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvCardOwner = null;
    target.mEtCardnum = null;
    target.mEtOwnerPhonenum = null;
    target.mTvQuickPayAgreement = null;
    target.mTvNext = null;
    target.mIvCardNumScan = null;

    // Listeners are detached so the views no longer hold the activity through the anonymous
    // listeners.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewQuickPayAgreement.setOnClickListener(null);
    viewQuickPayAgreement = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCardNumScan.setOnClickListener(null);
    viewCardNumScan = null;
    viewPhonenumHint.setOnClickListener(null);
    viewPhonenumHint = null;
  }
}
