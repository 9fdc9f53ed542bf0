/*
 * Binds four views from the inflated send_sms_dialog into the Builder's fields by id through
 * ButterKnife. findRequiredViewAsType fails if a view is missing or has the wrong type. unbind
 * nulls the same fields and throws on a second call.
 */
package com.belviro.android.hmt.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SendSMSCodeDailog$Builder_ViewBinding implements Unbinder {
  private SendSMSCodeDailog.Builder target;

  public SendSMSCodeDailog$Builder_ViewBinding(SendSMSCodeDailog.Builder target, View source) {
    this.target = target;

    target.mTvSendSmsTitle = Utils.findRequiredViewAsType(source, R.id.tv_send_sms_title, "field 'mTvSendSmsTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", EditText.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
    target.mBtRefetch = Utils.findRequiredViewAsType(source, R.id.bt_refetch, "field 'mBtRefetch'", Button.class);
  }

  @Override
  public void unbind() {
    SendSMSCodeDailog.Builder target = this.target;
    // The target is cleared right after this check, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSendSmsTitle = null;
    target.mTvContent = null;
    target.mConfirm = null;
    target.mBtRefetch = null;
  }
}
