/*
 * Shows a dialog for entering the SMS code sent to a phone number. Builder.build inflates the
 * view, binds it with ButterKnife, appends the number to the title and starts a 60-second
 * countdown on the refetch button. It wires refetch and confirm to OnConfrimLisenter. Confirm is
 * enabled only for codes of 1 to 7 characters. When the countdown ends, changeStateFinish
 * re-enables refetch. The listener has to be set before build, because the confirm handler is
 * attached only if it exists then.
 */
package com.belviro.android.hmt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.util.TimeCountUtil;

public class SendSMSCodeDailog extends Dialog {

    public SendSMSCodeDailog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @OnClick(2131297057)
    public void onViewClicked() {
    }

    public static class Builder implements TimeCountUtil.TimeCountFinish {

        @BindView(R.id.tv_send_sms_title)
        TextView mTvSendSmsTitle;
        @BindView(R.id.tv_content)
        EditText mTvContent;
        @BindView(R.id.confirm)
        TextView mConfirm;
        @BindView(R.id.bt_refetch)
        Button mBtRefetch;

        /**
         * Read by the refetch and confirm handlers; build only wires confirm when this is already
         * set.
         */
        private OnConfrimLisenter mOnConfrimLisenter;
        private Context mContext;

        public Builder() {

        }

        public Builder setOnConfrimLisenter(OnConfrimLisenter mOnConfrimLisenter) {
            this.mOnConfrimLisenter = mOnConfrimLisenter;
            return this;
        }

        /**
         * The context must be an Activity, since setEnable casts it for TimeCountUtil.
         */
        public Dialog build(final Context context, String phoneNum) {
            mContext = context;
            final Dialog dailog = new SendSMSCodeDailog(context);
            View view = View.inflate(context, R.layout.send_sms_dialog, null);
            // The bound fields are null until this call, so nothing below may run before it.
            ButterKnife.bind(this, view);
            // The width comes from the dimen290 resource in pixels; the height wraps content.
            dailog.setContentView(view, new FrameLayout.LayoutParams(context.getResources().getDimensionPixelOffset
                    (R.dimen.dimen290), ViewGroup.LayoutParams.WRAP_CONTENT));
            mTvSendSmsTitle.append(phoneNum);
            // Both buttons start disabled and the first countdown begins as soon as the dialog is
            // built.
            setEnable(context, false, true);

            mBtRefetch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refetch clears the entered code, disables both buttons, restarts the
                    // countdown and asks the listener to send a new code.
                    mTvContent.setText("");
                    setEnable(context, false, true);
                    if (mOnConfrimLisenter != null) {
                        mOnConfrimLisenter.onReCheckInfo();
                    }
                }
            });

            if (mOnConfrimLisenter != null) {
                mConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String code = mTvContent.getText().toString().trim();
                        if (mOnConfrimLisenter != null) {
                            mOnConfrimLisenter.onConfirm(code);
                        }
                    }
                });
            }
            mTvContent.addTextChangedListener(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // For example, "123456" enables confirm, while an empty field or 8 or more
                    // characters disables it.
                    if (s.length() > 0 && s.length() < 8) {
                        mConfirm.setEnabled(true);
                    } else {
                        mConfirm.setEnabled(false);
                    }
                }
            });
            return dailog;
        }

        /**
         * Confirm is always disabled here. When isReSend is true, a new 60000 ms countdown ticking
         * every 1000 ms runs on the refetch button, with this builder as its finish callback.
         */
        public void setEnable(Context context, boolean isStart, boolean isReSend) {
            mBtRefetch.setEnabled(isStart);
            mConfirm.setEnabled(false);
            if (isReSend) {
                TimeCountUtil timeCountUtil = new TimeCountUtil((Activity) context, 60000L, 1000L, mBtRefetch);
                timeCountUtil.setTimeCountFinish(this);
                timeCountUtil.start();
            }
        }

        /**
         * Runs when the countdown ends: enables refetch without starting another countdown.
         */
        @Override
        public void changeStateFinish() {

            setEnable(mContext, true, false);
        }

        /**
         * onConfirm receives the trimmed code; onReCheckInfo is called when the user asks for a
         * new code.
         */
        public interface OnConfrimLisenter {

            void onConfirm(String checkCode);

            void onReCheckInfo();
        }


    }
}
