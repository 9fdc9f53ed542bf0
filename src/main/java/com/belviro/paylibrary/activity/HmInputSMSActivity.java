/*
 * Collects the SMS verification code for binding a bank card, using the BankCardVo, protocol id,
 * ssoid and auth value from the launch intent. A resend countdown starts as soon as the screen
 * opens. The send button requests a new code through BankCardApi.preBindCard, which replaces the
 * protocol id and restarts the countdown. On submit, a certified card goes through
 * BankCardService.confirmProtocolBind and any other card through BankCardApi.bindCard, and the
 * outcome is reported to a static AddCardCallBack set by start(); each instance remembers its
 * starting callback so that onDestroy clears the static only when no newer launch replaced it.
 */
package com.belviro.paylibrary.activity;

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
import com.belviro.paylibrary.api.BankCardApi;
import com.belviro.paylibrary.api.BankCardService;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.callback.AddCardCallBackAdapter;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.uitl.EditTextFilters;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.uitl.ToastUtil2;
import com.belviro.paylibrary.widget.HmCustomAlertDialog;
import com.belviro.paylibrary.widget.LoadDialog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 功能  短信输入页
 */
public class HmInputSMSActivity extends AppCompatActivity {
    @BindView(R.id.et_input_code)
    EditText mEtInputCode;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.tv_cannot_receive_code)
    TextView mTvCannotReceiveCode;
    @BindView(R.id.tv_sms_hint)
    TextView mTvSmsHint;
    @BindView(R.id.tv_already_send_msg)
    TextView mTvAlreadySendMsg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private BankCardVo bankCard;
    /**
     * Starts as the intent extra and is replaced by each successful resend, so verification always
     * sends the most recent one.
     */
    private String protocolId;
    private String ssoid;
    /**
     * Passed to both preBindCard and bindCard; 0 is also the default when the extra is missing.
     */
    private int auth = 0;

    /**
     * One builder per screen, reset by showError before each use.
     */
    private HmCustomAlertDialog.Builder alertDialogBuilder;

    private static AddCardCallBack addCardCallBack;
    /**
     * Compared in onDestroy to tell whether the static callback still belongs to this instance.
     */
    private AddCardCallBack startCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_input_sms);
        ButterKnife.bind(this);
        // Captured here in onCreate, before this screen's own actions can lead to another start()
        // that would overwrite the static.
        startCallBack = addCardCallBack;

        // Extras are read before initViews, which needs bankCard for the phone mask and the button
        // styling.
        readIntentExtras();
        initViews();
        setupListeners();
    }

    private void readIntentExtras() {
        bankCard = (BankCardVo) getIntent().getSerializableExtra("bankcard");
        protocolId = getIntent().getStringExtra("protocolId");
        ssoid = getIntent().getStringExtra("ssoid");
        auth = getIntent().getIntExtra("auth",0);
    }

    private void initViews() {
        mTvTitle.setText(R.string.hm_str_input_sms_title);
        alertDialogBuilder = new HmCustomAlertDialog.Builder(this);

        String cardReservedPhoneNum = bankCard.getCardReservedPhoneNum();
        // Keeps the first three characters and everything from index 7 on, e.g. "13812345678"
        // becomes "138****5678"; a number shorter than seven characters makes substring throw.
        cardReservedPhoneNum = cardReservedPhoneNum.substring(0, 3)
                + "****" + cardReservedPhoneNum.substring(7);

        String sendToPhone = String.format(getString(R.string.hm_al_send_to_phone), cardReservedPhoneNum);
        mTvAlreadySendMsg.setText(sendToPhone);

        // Certified cards get different button backgrounds, and the same flag later chooses the
        // verification call.
        if (bankCard.isCertificate()) {
            mTvSendSms.setBackgroundResource(R.drawable.hm_selector_blue_grey_rect_bg);
            mTvNext.setBackgroundResource(R.drawable.hm_selector_blue_round_bg);
        }
    }

    private void setupListeners() {
        EditTextFilters.setIllegalCharFilter(this, mEtInputCode);
        // The next button is enabled only while the code field has text.
        RxViewUtil.bindEnabledWhenNotEmpty(mEtInputCode, mTvNext);

        // Runs on open, so the send button stays disabled until the countdown ends.
        startCountdown();

        RxViewUtil.bindThrottledClick(mTvNext, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Checked before the loading dialog appears, so an offline tap shows only the
                // error dialog.
                if (!HttpManager2.isNetworkAvailable(HmInputSMSActivity.this)) {
                    showError(getString(R.string.hm_str_net_error));
                    return;
                }

                // Each verification path dismisses this dialog in both of its callbacks.
                LoadDialog loadDialog = new LoadDialog(HmInputSMSActivity.this);
                loadDialog.show();

                if (bankCard.isCertificate()) {
                    verifyCode(loadDialog);
                } else {
                    verifyCodeWithAuth(loadDialog);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_sms_hint, R.id.tv_cannot_receive_code, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.tv_sms_hint) {

        } else if (i == R.id.tv_cannot_receive_code) {
            // Opens the help screen on top of this one without finishing it.
            HmNoMessageActivity.start(HmInputSMSActivity.this);

        } else if (i == R.id.tv_send_sms) {
            if (!HttpManager2.isNetworkAvailable(this)) {
                showError(getString(R.string.hm_str_net_error));
                return;
            }

            // The same card and auth are sent again to get a fresh code.
            BankCardApi.preBindCard(ssoid, bankCard, auth, new MessageCallback() {
                @Override
                public void onErrorMessage(String protocolId) {
                    // Here onErrorMessage delivers the new protocol id; storing it makes the next
                    // verification use the protocol of the new code.
                    HmInputSMSActivity.this.protocolId = protocolId;
                    startCountdown();
                }

                @Override
                public void onError(Object error) {
                    // The error is cast to String; the screen stays open so the user can retry.
                    ToastUtil2.show((String) error);
                }
            });
        }
    }

    private void verifyCode(LoadDialog loadDialog) {
        BankCardService.confirmProtocolBind(ssoid,
                protocolId,
                mEtInputCode.getText().toString().trim(),
                new MessageCallback() {
                    @Override
                    public void onErrorMessage(String message) {
                        // On this path the callback must be an AddCardCallBackAdapter, since it is
                        // cast to one for reportError; a null callback only skips the report, and
                        // the screen closes either way.
                        loadDialog.dismissLoading();
                        if (addCardCallBack != null)
                            ((AddCardCallBackAdapter) addCardCallBack).reportError(message);
                        finish();
                    }

                    @Override
                    public void onError(Object error) {
                        loadDialog.dismissLoading();
                        // The failure is both reported to the caller and shown here, and the
                        // screen stays open for another attempt.
                        if (addCardCallBack != null)
                            addCardCallBack.onAddCardFailed((String) error);
                        showError((String) error);
                    }
                });
    }

    private void verifyCodeWithAuth(LoadDialog loadDialog) {
        BankCardApi.bindCard(ssoid
                , protocolId
                , mEtInputCode.getText().toString().trim()
                , auth
                , new MessageCallback() {
                    @Override
                    public void onErrorMessage(String message) {
                        loadDialog.dismissLoading();
                        // On this path onErrorMessage marks a completed binding, so the card from
                        // the intent is handed back as added.
                        if (addCardCallBack != null)
                            addCardCallBack.onAddCardSuccess(bankCard);

                        finish();
                    }

                    @Override
                    public void onError(Object error) {
                        loadDialog.dismissLoading();
                        if (addCardCallBack != null)
                            addCardCallBack.onAddCardFailed((String) error);
                        showError((String) error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real finish clears it, and only if no later start() installed another callback.
        if (isFinishing() && addCardCallBack == startCallBack) {
            addCardCallBack = null;
        }
    }

    public static void start(Context context, BankCardVo bankcard, String protocolId, String ssoid, int auth, AddCardCallBack callBack) {
        // Unlike the result screen's start, this sets no FLAG_ACTIVITY_NEW_TASK, so the context is
        // expected to be an Activity.
        Intent intent = new Intent(context, HmInputSMSActivity.class);
        intent.putExtra("bankcard", bankcard);
        intent.putExtra("protocolId", protocolId);
        intent.putExtra("ssoid", ssoid);
        intent.putExtra("auth", auth);

        // Static, so each start replaces the callback, with null as well; it is cleared when the
        // screen it was given to finishes.
        addCardCallBack = callBack;
        context.startActivity(intent);
    }

    private void startCountdown() {
        // Each tick writes the value it receives into the resend label and keeps the button
        // disabled; completion restores the send label and re-enables the button.
        RxViewUtil.countdown(60, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mTvSendSms.setText(String.format(getString(R.string.hm_resend_sms_code), String.valueOf(aLong)));
                mTvSendSms.setEnabled(false);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                mTvSendSms.setText(R.string.hm_send_sms_code);
                mTvSendSms.setEnabled(true);
            }
        });
    }


    private void showError(String error) {
        // reset() clears content left over from an earlier error before the new content is set.
        alertDialogBuilder
                .reset()
                .setTitle(R.string.hm_hm_str_warm_hint)
                .setContent(error)
                .resolveString(R.string.hm_str_known)
                .create()
                .show();
    }
}
