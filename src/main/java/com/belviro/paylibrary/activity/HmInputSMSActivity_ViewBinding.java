/*
 * Binds the SMS screen's views from the root view and routes clicks on the back arrow, hint text,
 * cannot-receive text and send button to the activity's onViewClicked(View), which branches on the
 * view id. The code field and next button are bound without listeners; the activity handles the
 * next button's click itself. unbind() nulls every field it set, detaches the four listeners, and
 * throws if called a second time.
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

public class HmInputSMSActivity_ViewBinding implements Unbinder {
  private HmInputSMSActivity target;

  /**
   * The four clickable views are kept here only so unbind can detach their listeners.
   */
  private View ivBackView;

  private View tvSmsHintView;

  private View tvCannotReceiveCodeView;

  private View tvSendSmsView;

  public HmInputSMSActivity_ViewBinding(final HmInputSMSActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws, and the error names both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view, so the activity's single handler can branch on
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sms_hint, "field 'mTvSmsHint' and method 'onViewClicked'");
    target.mTvSmsHint = Utils.castView(view, R.id.tv_sms_hint, "field 'mTvSmsHint'", TextView.class);
    tvSmsHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAlreadySendMsg = Utils.findRequiredViewAsType(source, R.id.tv_already_send_msg, "field 'mTvAlreadySendMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cannot_receive_code, "field 'mTvCannotReceiveCode' and method 'onViewClicked'");
    target.mTvCannotReceiveCode = Utils.castView(view, R.id.tv_cannot_receive_code, "field 'mTvCannotReceiveCode'", TextView.class);
    tvCannotReceiveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'mEtInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    tvSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvNext gets no listener here; its throttled click and enabled state come from the
    // activity's RxViewUtil calls.
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    HmInputSMSActivity target = this.target;
    // The first call nulls target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSmsHint = null;
    target.mTvAlreadySendMsg = null;
    target.mTvCannotReceiveCode = null;
    target.mEtInputCode = null;
    target.mTvSendSms = null;
    target.mTvNext = null;

    // Detaching the listeners drops the references to the activity that the views held through
    // them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSmsHintView.setOnClickListener(null);
    tvSmsHintView = null;
    tvCannotReceiveCodeView.setOnClickListener(null);
    tvCannotReceiveCodeView = null;
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
  }
}
