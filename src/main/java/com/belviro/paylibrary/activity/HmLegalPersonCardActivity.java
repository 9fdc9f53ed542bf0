/*
 * Runs the first step of binding a legal-person bank card. It loads the legal person's name and
 * certificate number for display and collects a card number, typed or scanned with card.io, plus
 * the reserved phone number. On next it validates, queries the deposit card and opens
 * HmLegalInputSMSActivity with the returned protocol id. Results go back through a static adapter
 * set by start(); a wrapper adapter passed to the SMS screen forwards errors to it, and on
 * reportError also finishes this screen.
 */
package com.belviro.paylibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.api.BankCardService;
import com.belviro.paylibrary.callback.AddCardCallBackAdapter;
import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.data.dto.DepositCardDto;
import com.belviro.paylibrary.data.dto.LegalPersonVo;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.uitl.EditTextFilters;
import com.belviro.paylibrary.uitl.HmSpanUtils;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.PhoneUtils;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.uitl.ToastUtil;
import com.belviro.paylibrary.uitl.ToastUtil2;
import com.belviro.paylibrary.widget.HmCardEditText;
import com.belviro.paylibrary.widget.HmCustomAlertDialog;
import com.belviro.paylibrary.widget.LoadDialog;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class HmLegalPersonCardActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.legal_tv_cardOwner_value)
    TextView legalTvCardOwnerValue;
    @BindView(R.id.legal_tv_card_value)
    TextView legalTvCardValue;
    @BindView(R.id.legal_et_cardNum)
    HmCardEditText legalEtCardNum;
    @BindView(R.id.legal_iv_card_num_scan)
    ImageView legalIvCardNumScan;
    @BindView(R.id.legal_et_ownerPhonenum)
    EditText legalEtOwnerPhonenum;
    @BindView(R.id.legal_next)
    TextView legalNext;

    /**
     * Shared by the phone-hint dialog and showErrorDialog; every use calls reset() first.
     */
    private HmCustomAlertDialog.Builder dialogBuilder;
    /**
     * Holds only the phone-hint dialog, so onDestroy can dismiss it.
     */
    private HmCustomAlertDialog errorDialog;

    /**
     * Created empty in onCreate; validateInput fills the number and phone just before the request
     * sends it.
     */
    private BankCardVo card;
    private String ssoid;
    /**
     * Static so start() can hand it over before the activity exists; a later start() replaces it.
     */
    private static AddCardCallBackAdapter sCallback;
    /**
     * Snapshot of sCallback taken in onCreate, compared in onDestroy to decide whether to clear
     * the static field.
     */
    private AddCardCallBackAdapter startCallback;
    String certNo;
    @BindView(R.id.legal_quick_pay_agreement)
    TextView legalQuickPayAgreement;

    /**
     * Asynchronous; on success it fills the owner and certificate views, on error it only shows a
     * toast and those views keep their layout text.
     */
    private void loadLegalPerson() {
        BankCardService.queryLegalPerson(ssoid, new ResultCallback<LegalPersonVo>() {
            @Override
            public void onSuccess(LegalPersonVo result) {
                legalTvCardOwnerValue.setText(result.getLegalPersonName());
                certNo = result.getLegalCertNo();
                legalTvCardValue.setText(certNo);
            }

            @Override
            public void onError(Object data) {
                ToastUtil.showToast(HmLegalPersonCardActivity.this, (String) data);
            }
        });
    }

    private void createCardVo() {
        card = new BankCardVo();
    }

    private void initViews() {
        tvTitle.setText(R.string.hm_add_card);

        // Builds "agree" in grey followed by the agreement name in blue, both at size 12, as one
        // tappable text.
        SpannableStringBuilder sb = new HmSpanUtils()
                .append(getString(R.string.hm_str_agree)).setForegroundColor(getResources().getColor(R.color.hm_9f9f9f))
                .setFontSize(12, true)
                .append(getString(R.string.hm_str_quick_pay_agreement)).setForegroundColor(getResources().getColor(R.color.hm_508cee))
                .setFontSize(12, true).create();
        legalQuickPayAgreement.setText(sb);

        dialogBuilder = new HmCustomAlertDialog.Builder(this);
        loadLegalPerson();
        // Icon level encodes the icon's role: an empty field gives level 1 (scan), any text gives
        // level 0 (clear).
        legalIvCardNumScan.setImageLevel(legalEtCardNum.getText().toString().trim().isEmpty() ? 1 : 0);
    }

    /**
     * 同时绑定条件
     */
    private void setupListeners() {
        // Recomputes the icon level after every edit, including setText from a scan, so the icon
        // switches between scan and clear.
        legalEtCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                legalIvCardNumScan.setImageLevel(legalEtCardNum.getText().toString().trim().isEmpty() ? 1 : 0);
            }
        });
        RxViewUtil.bindEnabledWhenBothNotEmpty(legalEtCardNum, legalEtOwnerPhonenum, legalNext);

        EditTextFilters.setIllegalCharFilter(this, legalEtCardNum);
        EditTextFilters.setIllegalCharFilter(this, legalEtOwnerPhonenum);
    }

    /**
     * 开启相机
     */
    public void startCardScan() {
        // Asks card.io for the number only: expiry, CVV and postal code are not required and
        // manual entry is hidden.
        Intent scanIntent = new Intent(this, CardIOActivity.class);

        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);// hides the manual entry button
        scanIntent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "zh-Hans");// 语言文化改成中文
        startActivityForResult(scanIntent, scanRequestCode);
    }

    /**
     * A cancelled scan returns no result extra, so the field is left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == scanRequestCode) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard result = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                // Spaces from the formatted number are removed, for example "4111 1111 1111 1111"
                // becomes "4111111111111111".
                legalEtCardNum.setText(result.getFormattedCardNumber().replace(" ", ""));
            }
        }
    }

    /**
     * An instance field initialised at construction, so it is already 111 when startCardScan and
     * onActivityResult use it.
     */
    private int scanRequestCode = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hm_activity_legal_person_card);
        ButterKnife.bind(this);

        ssoid = getIntent().getStringExtra("ssoid");
        // Must run after start() has set sCallback, or the snapshot does not match and onDestroy
        // never clears it.
        startCallback = sCallback;

        initViews();
        // card is created after initViews, which does not use it; validateInput needs it before
        // any next click.
        createCardVo();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same ownership rule as the SMS screen: clear only when finishing and still the callback
        // this instance captured.
        if (isFinishing() && sCallback == startCallback) {
            sCallback = null;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    /**
     * Bound by ButterKnife to the five ids listed; the scan icon's current drawable level decides
     * between scanning and clearing.
     */
    @OnClick({R.id.iv_back, R.id.legal_iv_card_num_scan, R.id.legal_iv_phonenum_hint, R.id.legal_next, R.id.legal_quick_pay_agreement})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.legal_iv_card_num_scan) { // 1：开启相机；0：清空卡号

            if (((ImageView) view).getDrawable().getLevel() == 1) {
                startCardScan();
            } else {
                legalEtCardNum.setText("");
            }

        } else if (id == R.id.legal_iv_phonenum_hint) {
            errorDialog = dialogBuilder.reset().setTitle(R.string.hm_str_card_phonenum_declare_key)
                    .setContentAndGravity(R.string.hm_str_card_phonenum_declare_value, Gravity.LEFT)
                    .resolveString(R.string.hm_str_known)
                    .create();
            errorDialog.show();

        } else if (id == R.id.legal_next) {
            // Order is validation, then network check, then loader, so a failed check never leaves
            // a loader showing.
            if (!validateInput()) {
                return;
            }

            if (!HttpManager2.isNetworkAvailable(HmLegalPersonCardActivity.this)) {
                showErrorDialog(getString(R.string.hm_str_net_error));
                return;
            }

            final LoadDialog loadDialog = new LoadDialog(this);
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
            BankCardService.queryDepositCard(ssoid, card, new ResultCallback<DepositCardDto>() {
                @Override
                public void onSuccess(DepositCardDto result) {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    // The wrapper lets the SMS screen report back without knowing about this
                    // activity: reportError forwards and finishes this screen, onAddCardFailed
                    // only forwards and keeps it open.
                    HmLegalInputSMSActivity.start(
                            HmLegalPersonCardActivity.this,
                            card,
                            result.getProtocolId(),
                            ssoid,
                            new AddCardCallBackAdapter() {
                                @Override
                                public void reportError(String errorMsg) {
                                    if (sCallback != null) {
                                        sCallback.reportError(errorMsg);
                                    }
                                    HmLegalPersonCardActivity.this.finish();
                                }

                                @Override
                                public void onAddCardFailed(String errorMsg) {
                                    if (sCallback != null) {
                                        sCallback.onAddCardFailed(errorMsg);
                                    }
                                }
                            });
                }

                @Override
                public void onError(Object data) {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    showErrorDialog((String) data);
                    // A failed query both shows the message here and tells the caller through
                    // onAddCardFailed.
                    if (sCallback != null) {
                        sCallback.onAddCardFailed((String) data);
                    }
                }
            });

        } else if (id == R.id.legal_quick_pay_agreement) {
            HmWebViewCommActivity.start(this, getString(R.string.hm_pay_service_agreement), ApiEndpoints.agreementUrl);
        }
    }

    /**
     * Copies the cleaned inputs into card before checking them, so card holds the last typed
     * values even when validation fails. The card number is only checked for emptiness; the phone
     * must pass PhoneUtils.isPhoneNumber.
     */
    private boolean validateInput() {
        /**
         * Check Bankcard Number
         */
        String cardNum = getTrimmedText(legalEtCardNum);
        String phoneNum = getTrimmedText(legalEtOwnerPhonenum);

        card.setCardNum(cardNum);
        card.setCardReservedPhoneNum(phoneNum);

        if (TextUtils.isEmpty(cardNum)) {
            ToastUtil2.showResource(R.string.hm_str_cardnum_error);
            return false;
        }

        if (!PhoneUtils.isPhoneNumber(phoneNum)) {
            ToastUtil2.showResource(R.string.hm_str_phonenum_error);
            return false;
        }

        return true;
    }

    /**
     * 启动
     */
    public static void start(Context context, String ssoid, AddCardCallBackAdapter callback) {
        // sCallback is set before startActivity so onCreate's snapshot picks it up;
        // FLAG_ACTIVITY_NEW_TASK allows callers that are not activities.
        Intent starter = new Intent(context, HmLegalPersonCardActivity.class);
        starter.putExtra("ssoid", ssoid);
        sCallback = callback;

        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Trims, then removes every inner space, so " 6222 0000 1111 " becomes "622200001111".
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim().replace(" ", "");
    }

    /**
     * 错误提示
     */
    private void showErrorDialog(String errorString) {
        // Skipped while finishing; if the window token is already gone, show() throws
        // BadTokenException, which is logged under "paysdk" instead of crashing.
        if (!isFinishing()) {
            Dialog dialog = dialogBuilder.reset().setTitle(R.string.hm_hm_str_warm_hint)
                    .setContent(errorString)
                    .resolveString(R.string.hm_str_known)
                    .create();

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                Log.e("paysdk", e.toString());
            }

        }
    }

}
