/*
 * Connects the company-account screen's layout to its activity, then disconnects it. The
 * constructor finds each view by id inside source and assigns it to the matching activity field.
 * Back, scan and next also receive a debounced listener that forwards to onViewClicked. unbind
 * nulls those fields and removes the three listeners, and it throws if called twice.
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

public class HmAddCompanyAccountCardActivity_ViewBinding implements Unbinder {
  private HmAddCompanyAccountCardActivity target;

  /**
   * These three clickable views are kept here only so unbind can detach their listeners.
   */
  private View ivBackView;
  private View ivCardNumScanView;
  private View tvNextView;

  /**
   * Any id missing from source makes the lookup throw IllegalStateException here, at bind time.
   */
  public HmAddCompanyAccountCardActivity_ViewBinding(HmAddCompanyAccountCardActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtCompanyNameValue = Utils.findRequiredViewAsType(source, R.id.et_company_name_value, "field 'mEtCompanyNameValue'", EditText.class);
    target.mEtBankNameValue = Utils.findRequiredViewAsType(source, R.id.et_bank_name_value, "field 'mEtBankNameValue'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", HmCardEditText.class);
    // The scan icon is cast to ImageView, which onViewClicked relies on when it casts the view to
    // read its drawable level.
    view = Utils.findRequiredView(source, R.id.iv_card_num_scan, "field 'mIvCardNumScan' and method 'onViewClicked'");
    target.mIvCardNumScan = Utils.castView(view, R.id.iv_card_num_scan, "field 'mIvCardNumScan'", ImageView.class);
    ivCardNumScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSubBranchName = Utils.findRequiredViewAsType(source, R.id.et_sub_branch_name, "field 'mEtSubBranchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HmAddCompanyAccountCardActivity target = this.target;
    // The target is nulled right after this check, so a second unbind throws instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtCompanyNameValue = null;
    target.mEtBankNameValue = null;
    target.mEtCardNum = null;
    target.mIvCardNumScan = null;
    target.mEtSubBranchName = null;
    target.mTvNext = null;

    // Detaching the listeners stops the views from reaching the activity's onViewClicked after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCardNumScanView.setOnClickListener(null);
    ivCardNumScanView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
