/*
 * Runs the SMS-code step of binding a bank card. start() stores the callback in a static field and
 * passes the card, protocol id and ssoid as extras. onCreate reads them, shows the masked reserved
 * phone number and starts the resend countdown. Next sends the typed code with the current
 * protocolId. Resend queries the deposit card again, replaces protocolId and restarts the
 * countdown. Failures are reported through the static callback, which onDestroy clears only if
 * this instance still owns it.
 */
package com.belviro.paylibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.api.BankCardService;
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.callback.AddCardCallBackAdapter;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.data.dto.DepositCardDto;
import com.belviro.paylibrary.uitl.EditTextFilters;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.widget.HmCustomAlertDialog;
import com.belviro.paylibrary.widget.LoadDialog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class HmLegalInputSMSActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sms_hint)
    TextView mTvSmsHint;
    @BindView(R.id.tv_already_send_msg)
    TextView mTvAlreadySendMsg;
    @BindView(R.id.tv_cannot_receive_code)
    TextView mTvCannotReceiveCode;
    @BindView(R.id.et_input_code)
    EditText mEtInputCode;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    private BankCardVo card;
    /**
     * Starts as the extra passed to start(); each successful resend overwrites it, and
     * verifySmsCode always sends the latest value.
     */
    private String protocolId;
    private String ssoid;
    /**
     * Static so it can be handed over before the activity exists; a later start() call overwrites
     * it for every instance.
     */
    private static AddCardCallBack callBack;
    /**
     * Snapshot of the static callback at creation, used by onDestroy to tell whether the static
     * field still belongs to this instance.
     */
    private AddCardCallBack startCallBack;
    private HmCustomAlertDialog.Builder dialogBuilder;

    /**
     * Extra keys must match the ones written in start(), and start() must have set callBack before
     * this runs, or the snapshot captures a stale value.
     */
    private void readIntentExtras() {
        card = (BankCardVo) getIntent().getSerializableExtra("bankcard");
        protocolId = getIntent().getStringExtra("protocolId");
        ssoid = getIntent().getStringExtra("ssoid");
        startCallBack = callBack;
    }

    private void initViews() {
        mTvTitle.setText(R.string.hm_str_input_sms_title);
        dialogBuilder = new HmCustomAlertDialog.Builder(this);

        // Requires a non-null card; initViews therefore runs after readIntentExtras in onCreate.
        String phone = card.getCardReservedPhoneNum();
        // Keeps the first three characters and everything from index 7 on, so "13812345678"
        // becomes "138****5678"; a number shorter than 7 characters makes substring throw.
        String phoneText = phone.substring(0, 3) + "****" + phone.substring(7);
        String formatText = String.format(getString(R.string.hm_al_send_to_phone), phoneText);
        mTvAlreadySendMsg.setText(formatText);

        mTvSendSms.setBackgroundResource(R.drawable.hm_selector_blue_grey_rect_bg);
        mTvNext.setBackgroundResource(R.drawable.hm_selector_blue_round_bg);
    }

    private void setupListeners() {
        EditTextFilters.setIllegalCharFilter(this, mEtInputCode);

        RxViewUtil.bindEnabledWhenNotEmpty(mEtInputCode, mTvNext);

        // Starts on entry because the previous screen's queryDepositCard request has already run,
        // so resend stays disabled until the countdown completes.
        startCountdown();

        RxViewUtil.bindThrottledClick(mTvNext, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception { // 处理点击

                // Checked before the loader is created, so no spinner is left showing when
                // offline.
                if (!HttpManager2.isNetworkAvailable(HmLegalInputSMSActivity.this)) {
                    showErrorDialog(getString(R.string.hm_str_net_error));
                    return;
                }

                // A fresh loader per click; verifySmsCode dismisses it in both of its callbacks.
                final LoadDialog loadDialog = new LoadDialog(HmLegalInputSMSActivity.this);
                loadDialog.show();
                verifySmsCode(loadDialog);
            }
        });
    }

    /**
     * Order matters: views must be bound before initViews touches them, and extras must be read
     * before initViews uses card.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_input_sms);

        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing() keeps the callback across a configuration-change recreation; the identity
        // check leaves it alone if a newer start() has already replaced it.
        if (isFinishing() && callBack == startCallBack) {
            callBack = null;
        }
    }

    /**
     * Invoked by the generated binding's debounced listeners for the four ids listed; the hint
     * text deliberately does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_sms_hint, R.id.tv_cannot_receive_code, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sms_hint) { // no action
        } else if (id == R.id.tv_cannot_receive_code) {
            HmNoMessageActivity.start(this);
        } else if (id == R.id.tv_send_sms) { // re-send

            if (!HttpManager2.isNetworkAvailable(HmLegalInputSMSActivity.this)) {
                showErrorDialog(getString(R.string.hm_str_net_error));
                return;
            }

            final LoadDialog loadDialog = new LoadDialog(this);
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
            // A successful resend yields a new protocol id; an error only shows the message and
            // leaves the countdown state untouched.
            BankCardService.queryDepositCard(ssoid, card, new ResultCallback<DepositCardDto>() {
                @Override
                public void onSuccess(DepositCardDto result) {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    // The verification request must use the protocol issued by this latest query,
                    // not the one from the extras.
                    protocolId = result.getProtocolId();
                    startCountdown();
                }

                @Override
                public void onError(Object data) {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    showErrorDialog((String) data);
                }
            });
        }
    }

    /**
     * The tick consumer shows the remaining value and keeps resend disabled; the completion action
     * restores the label and re-enables it.
     */
    private void startCountdown() {
        RxViewUtil.countdown(60, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception { // 倒计时
                mTvSendSms.setText(String.format(getString(R.string.hm_resend_sms_code), String.valueOf(aLong)));
                mTvSendSms.setEnabled(false);
            }
        }, new Action() {
            @Override
            public void run() throws Exception { // 倒计时结束
                mTvSendSms.setText(R.string.hm_send_sms_code);
                mTvSendSms.setEnabled(true);
            }
        });
    }

    /**
     * The static field is assigned before startActivity so the new instance's readIntentExtras
     * sees this callback.
     */
    public static void start(Context context, BankCardVo card, String protocolId, String ssoid, AddCardCallBack callBack) {
        Intent starter = new Intent(context, HmLegalInputSMSActivity.class);
        starter.putExtra("bankcard", card);
        starter.putExtra("protocolId", protocolId);
        starter.putExtra("ssoid", ssoid);

        HmLegalInputSMSActivity.callBack = callBack;
        context.startActivity(starter);
    }

    /**
     * The shared builder is reset first so content from a previous dialog does not carry over.
     */
    private void showErrorDialog(String content) {
        Dialog dialog = dialogBuilder.reset().setTitle(R.string.hm_hm_str_warm_hint)
                .setContent(content)
                .resolveString(R.string.hm_str_known)
                .create();
        dialog.show();
    }

    /**
     * Sends the trimmed code. onErrorMessage reports through the adapter and closes this screen.
     * onError notifies onAddCardFailed and keeps the screen open with a dialog so the user can
     * retry.
     */
    private void verifySmsCode(final LoadDialog loadDialog) {
        BankCardService.confirmProtocolBind(ssoid, protocolId, mEtInputCode.getText().toString().trim(), new MessageCallback() {
            @Override
            public void onErrorMessage(String errorMsg) {
                loadDialog.dismissLoading();

                // The cast requires the stored callback to be an AddCardCallBackAdapter;
                // HmLegalPersonCardActivity always passes one, and any other type throws
                // ClassCastException.
                if (callBack != null) { // 回参
                    ((AddCardCallBackAdapter)callBack).reportError(errorMsg);
                }
                finish();
            }

            @Override
            public void onError(Object data) {
                loadDialog.dismissLoading();
                if (callBack != null) { // 回参
                    callBack.onAddCardFailed((String) data);
                }
                // The activity is not finished on this path, so the code field stays editable for
                // another attempt.
                showErrorDialog((String) data);
            }
        });
    }
}
