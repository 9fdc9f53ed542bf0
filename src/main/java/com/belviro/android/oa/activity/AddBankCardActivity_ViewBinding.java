/*
 * Fills AddBankCardActivity's view fields by id from a root view and routes clicks on the back
 * layout to onViewClicked. unbind reverses all of this: it nulls the fields and removes the click
 * listener.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.oa.view.CardEditText;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view7f0908eb;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's layout has been
   * set, or the required lookups fail.
   */
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has a
    // different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtCardOwner = Utils.findRequiredViewAsType(source, R.id.et_card_owner, "field 'mEtCardOwner'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", CardEditText.class);
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    target.mTvGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'", TextView.class);
    target.mBtEnsure = Utils.findRequiredViewAsType(source, R.id.bt_ensure, "field 'mBtEnsure'", Button.class);
    view = Utils.findRequiredView(source, R.id.layout_return_view, "method 'onViewClicked'");
    view7f0908eb = view;
    // Butter Knife's debouncing listener ignores clicks arriving in quick succession before
    // forwarding the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Allowed only once: a second call throws IllegalStateException because target is already null.
   * Clearing the fields and the listener stops the views from keeping the activity reachable after
   * it is torn down.
   */
  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtCardOwner = null;
    target.mEtCardNum = null;
    target.mTvCardType = null;
    target.mEtPhoneNum = null;
    target.mEtVerificationCode = null;
    target.mTvGetVerificationCode = null;
    target.mBtEnsure = null;

    view7f0908eb.setOnClickListener(null);
    view7f0908eb = null;
  }
}
