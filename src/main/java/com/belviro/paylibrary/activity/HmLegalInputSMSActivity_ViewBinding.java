/*
 * ButterKnife's binding for HmLegalInputSMSActivity, created by ButterKnife.bind(this) in its
 * onCreate. The constructor looks up each required view by id, casts it and assigns it to the
 * activity's package-visible field. The four clickable views also get a debounced listener that
 * forwards to onViewClicked. unbind reverses this: it nulls the fields and detaches those
 * listeners.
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

public class HmLegalInputSMSActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also serves as the guard against unbinding twice.
     */
    private HmLegalInputSMSActivity target;

    /**
     * Only views with click handlers are kept, so unbind can remove their listeners.
     */
    private View viewIvBack;
    private View viewTvSmsHint;
    private View viewTvCannotReceiveCode;
    private View viewTvSendSms;

    /**
     * Any missing id or wrong view type throws at bind time; the description string names the
     * field and method in that error.
     */
    public HmLegalInputSMSActivity_ViewBinding(final HmLegalInputSMSActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a second click that arrives before the first one's
        // re-enable post has run, which limits double taps on back and resend.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without handlers use findRequiredViewAsType, which looks up and casts in one step
        // and keeps no reference here.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sms_hint, "field 'mTvSmsHint' and method 'onViewClicked'");
        target.mTvSmsHint = Utils.castView(view, R.id.tv_sms_hint, "field 'mTvSmsHint'", TextView.class);
        viewTvSmsHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvAlreadySendMsg = Utils.findRequiredViewAsType(source, R.id.tv_already_send_msg, "field 'mTvAlreadySendMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cannot_receive_code, "field 'mTvCannotReceiveCode' and method 'onViewClicked'");
        target.mTvCannotReceiveCode = Utils.castView(view, R.id.tv_cannot_receive_code, "field 'mTvCannotReceiveCode'", TextView.class);
        viewTvCannotReceiveCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'mEtInputCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
        target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
        viewTvSendSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        HmLegalInputSMSActivity target = this.target;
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

        // Detaching listeners drops the anonymous listeners' references to the activity, so the
        // views no longer hold it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSmsHint.setOnClickListener(null);
        viewTvSmsHint = null;
        viewTvCannotReceiveCode.setOnClickListener(null);
        viewTvCannotReceiveCode = null;
        viewTvSendSms.setOnClickListener(null);
        viewTvSendSms = null;
    }
}
