/*
 * Connects BankInfoActivity's twelve annotated view fields and its onViewClicked handler to views
 * in its layout, and removes those links in unbind. The one-argument constructor uses the window's
 * decor view as the lookup root. The two containers mClverifed and mCardView are not set here,
 * because the activity finds them itself in initViews. Each lookup is required, so a missing id or
 * a wrong view type throws at bind time, before initDatas fills any view.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class BankInfoActivity_ViewBinding implements Unbinder {
  private BankInfoActivity target;

  /**
   * Kept so unbind can detach the back and unbind click listeners.
   */
  private View view7f0908eb;

  private View view7f091815;

  public BankInfoActivity_ViewBinding(BankInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankInfoActivity_ViewBinding(final BankInfoActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the lookup fails.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'mIvBankLogo'", ImageView.class);
    // This id comes from the pay library's R class, not the app's, so the layout must use that
    // library's tv_bank_name.
    target.mTvBankName = Utils.findRequiredViewAsType(source, com.belviro.paylibrary.R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'mTvBankType'", TextView.class);
    target.mIvBankLogoBigWhite = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo_big_white, "field 'mIvBankLogoBigWhite'", ImageView.class);
    target.mTvBankCardNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_num, "field 'mTvBankCardNum'", TextView.class);
    target.mIvVerifiedBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_verified_bank_logo, "field 'mIvVerifiedBankLogo'", ImageView.class);
    target.mTvVerifiedBankName = Utils.findRequiredViewAsType(source, R.id.tv_verified_bank_name, "field 'mTvVerifiedBankName'", TextView.class);
    target.mTvVerifiedBankLastnum = Utils.findRequiredViewAsType(source, R.id.tv_verified_bank_lastnum, "field 'mTvVerifiedBankLastnum'", TextView.class);
    target.mTvVerifiedBankType = Utils.findRequiredViewAsType(source, R.id.tv_verified_bank_type, "field 'mTvVerifiedBankType'", TextView.class);
    target.mTvCardOwnerValue = Utils.findRequiredViewAsType(source, R.id.tv_card_owner_value, "field 'mTvCardOwnerValue'", TextView.class);
    target.mTvCardPhonenumValue = Utils.findRequiredViewAsType(source, R.id.tv_card_phonenum_value, "field 'mTvCardPhonenumValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    view7f0908eb = view;
    // The debouncing listener drops a repeat click that arrives right after one already handled,
    // which stops a double tap from opening two unbind dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind_card, "method 'onViewClicked'");
    view7f091815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer refers to its views after unbinding.
    target.mTvTitle = null;
    target.mIvBankLogo = null;
    target.mTvBankName = null;
    target.mTvBankType = null;
    target.mIvBankLogoBigWhite = null;
    target.mTvBankCardNum = null;
    target.mIvVerifiedBankLogo = null;
    target.mTvVerifiedBankName = null;
    target.mTvVerifiedBankLastnum = null;
    target.mTvVerifiedBankType = null;
    target.mTvCardOwnerValue = null;
    target.mTvCardPhonenumValue = null;

    // The listeners are removed as well, since they refer back to the activity.
    view7f0908eb.setOnClickListener(null);
    view7f0908eb = null;
    view7f091815.setOnClickListener(null);
    view7f091815 = null;
  }
}
