/*
 * Collects a debit card number and its reserved phone number, checks them, and asks
 * BankCardService for a deposit-card protocol before handing off to HmInputSMSActivity for SMS
 * confirmation. start stores the caller's AddCardCallBackAdapter in a static field, onCreate
 * snapshots it, and the success and failure paths report through that static field. onCreate must
 * build the dialog builder (initViews) and cardInfo (initBankCard) before the listeners and the
 * card lookup run, because error dialogs, fillBankCard and validateInputs all use them. The scan
 * icon doubles as a clear button: its drawable level follows the card-number text and decides
 * which action a tap takes.
 */
package com.belviro.paylibrary.activity;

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
import com.belviro.paylibrary.api.BankCardApi;
import com.belviro.paylibrary.api.BankCardService;
import com.belviro.paylibrary.callback.AddCardCallBackAdapter;
import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.data.bean.HmCertificateVo;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.data.dto.BankCardInfoDto;
import com.belviro.paylibrary.data.dto.DepositCardDto;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.uitl.EditTextFilters;
import com.belviro.paylibrary.uitl.HmSpanUtils;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.PhoneUtils;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.uitl.ToastUtil2;
import com.belviro.paylibrary.widget.HmCardEditText;
import com.belviro.paylibrary.widget.HmCustomAlertDialog;
import com.belviro.paylibrary.widget.LoadDialog;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class HmAddDepositCardActivity extends AppCompatActivity {

    /**
     * Static because the callback cannot travel in the Intent; start writes it and onDestroy may
     * clear it.
     */
    private static AddCardCallBackAdapter callback;

    /**
     * Copy of callback taken in onCreate, so onDestroy clears the static field only if no later
     * start has replaced it.
     */
    private AddCardCallBackAdapter startCallback;

    /**
     * Card being added: built by initBankCard, overwritten by fillBankCard and validateInputs,
     * then sent to queryDepositCard and HmInputSMSActivity.
     */
    private BankCardVo cardInfo;
    @BindView(R.id.et_card_num)
    HmCardEditText mEtCardnum;
    @BindView(R.id.et_owner_phonenum)
    EditText mEtOwnerPhonenum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_card_owner_value)
    TextView mTvCardOwner;

    private HmCustomAlertDialog.Builder alertBuilder;
    @BindView(R.id.tv_quick_pay_agreement)
    TextView mTvQuickPayAgreement;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_card_num_scan)
    ImageView mIvCardNumScan;

    private String ssoId;
    /**
     * Read with a default of -1, which stands for no existing card; start does not put this extra.
     */
    private Integer bankCardId;

    /**
     * Matched in onActivityResult to recognise results coming back from the card scanner.
     */
    private int requestCode = 111;
    private HmCustomAlertDialog alertDialog;

    /**
     * Fetches the certificate holder's name for ssoId and shows it as the card owner; a failure
     * shows the error string in a dialog.
     */
    private void loadCertificateOwner() {
        BankCardService.queryCertificate(ssoId, new ResultCallback<HmCertificateVo>() {
            @Override
            public void onSuccess(HmCertificateVo data) {
                mTvCardOwner.setText(data.getPersonName());
            }

            @Override
            public void onError(Object codeMessage) {
                showErrorDialog((String)codeMessage);
            }
        });
    }

    /**
     * A -1 id becomes a null card id, so a new card carries no id; certificate is set to true
     * here.
     */
    private void initBankCard() {
        cardInfo = new BankCardVo();
        cardInfo.setCertificate(true);
        cardInfo.setCardId(bankCardId == -1? null: bankCardId);
    }

    /**
     * Builds the agreement label from two spans, a grey prefix and a blue agreement name, both at
     * size 12. alertBuilder must exist before loadCertificateOwner, because its error callback
     * calls showErrorDialog.
     */
    private void initViews() {
        mTvTitle.setText(R.string.hm_add_card);
        SpannableStringBuilder builder = new HmSpanUtils()
                .append(getString(R.string.hm_str_agree)).setForegroundColor(getResources()
                        .getColor(R.color.hm_9f9f9f)).setFontSize(12, true)
                .append(getString(R.string.hm_str_quick_pay_agreement)).setForegroundColor(getResources()
                        .getColor(R.color.hm_508cee)).setFontSize(12, true).create();
        mTvQuickPayAgreement.setText(builder);
        alertBuilder = new HmCustomAlertDialog.Builder(this);
        loadCertificateOwner();
        // Level 1 (empty field) shows the scan action and level 0 the clear action; onViewClicked
        // reads this level back.
        mIvCardNumScan.setImageLevel(mEtCardnum.getText().toString().trim().isEmpty()? 1: 0);
    }

    /**
     * Runs only for an existing card id; a null or -1 id leaves cardInfo as initBankCard made it.
     */
    private void loadBankCardInfo() {
        if(bankCardId == null || bankCardId == -1)
            return;

        BankCardApi.queryBankCardInfo(ssoId, bankCardId, new ResultCallback<BankCardInfoDto>() {
            @Override
            public void onSuccess(BankCardInfoDto data) {
                fillBankCard(data);
            }

            @Override
            public void onError(Object codeMessage) {
            }
        });
    }

    private void bindListeners() {
        mEtCardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the icon level in step with the text: typing the first digit moves it from
                // 1 to 0, and clearing all text moves it back to 1.
                mIvCardNumScan.setImageLevel(mEtCardnum.getText().toString().trim().isEmpty()? 1: 0);
            }
        });
        // Next is enabled only while both fields hold text; the filters are applied to both
        // inputs.
        RxViewUtil.bindEnabledWhenBothNotEmpty(mEtCardnum, mEtOwnerPhonenum, mTvNext);
        EditTextFilters.setIllegalCharFilter(this, mEtCardnum);
        EditTextFilters.setIllegalCharFilter(this, mEtOwnerPhonenum);
    }

    /**
     * Opens card.io for the card number only: expiry, CVV and postal code are not requested and
     * manual entry is hidden, so the user has to scan.
     */
    public void launchCardScanner(){
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "zh-Hans");
        startActivityForResult(scanIntent, requestCode);;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignores other request codes and results without a scan extra. Spaces are removed from
        // the formatted number, so '4111 1111 1111 1111' becomes '4111111111111111'.
        if (requestCode == this.requestCode && intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)){
            CreditCard result = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            mEtCardnum.setText(result.getFormattedCardNumber().replace(" ", ""));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_add_deposit_card);
        ButterKnife.bind(this);
        ssoId = getIntent().getStringExtra("ssoid");
        bankCardId = getIntent().getIntExtra("bankCardId", -1);
        startCallback = callback;

        // Order matters: initViews creates alertBuilder, initBankCard creates cardInfo, and
        // fillBankCard (reached through loadBankCardInfo) writes into that cardInfo.
        initViews();
        initBankCard();
        bindListeners();
        loadBankCardInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback only when the activity is really finishing rather than being
        // recreated, and only if it is still the one captured in onCreate.
        if(isFinishing() && callback == startCallback){
            callback = null;
        }
        // Dismisses the phone-hint dialog so it does not outlive the activity window.
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_card_num_scan, R.id.iv_phonenum_hint, R.id.tv_quick_pay_agreement, R.id.tv_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_card_num_scan) {
            // Level 1 means the field is empty, so the tap starts a scan. Any other level clears
            // the field, and the text watcher then sets the level back to 1.
            int level = ((ImageView)view).getDrawable().getLevel();
            if(level == 1){
                launchCardScanner();
            }else {
                mEtCardnum.setText("");
            }
        } else if (id == R.id.iv_phonenum_hint) {
            // The shared builder is reset first so settings from an earlier dialog do not carry
            // over.
            alertDialog = alertBuilder.reset()
                    .setTitle(R.string.hm_str_card_phonenum_declare_key)
                    .setContentAndGravity(R.string.hm_str_card_phonenum_declare_value, Gravity.LEFT)
                    .resolveString(R.string.hm_str_known).create();
            alertDialog.show();
        } else if (id == R.id.tv_quick_pay_agreement) {
            HmWebViewCommActivity.start(this, getString(R.string.hm_pay_service_agreement), ApiEndpoints.agreementUrl);
        } else if (id == R.id.tv_next) {
            // Validation also copies the inputs into cardInfo, so the request below sends what the
            // user typed.
            if(!validateInputs()){
                return;
            }
            if(!HttpManager2.isNetworkAvailable(this)){
                showErrorDialog(getString(R.string.hm_str_net_error));
                return;
            }
            // A new loading dialog is made for each tap; both callbacks dismiss it before doing
            // anything else.
            final LoadDialog loadDialog = new LoadDialog(this);
            if(!loadDialog.isShowing()){
                loadDialog.show();
            }
            BankCardService.queryDepositCard(ssoId, cardInfo, new ResultCallback<DepositCardDto>() {
                @Override
                public void onSuccess(DepositCardDto data) {
                    if (!(loadDialog == null || !loadDialog.isShowing())) {
                        loadDialog.dismissLoading();
                    }
                    // Passes the server's protocol id along with cardInfo. The adapter forwards
                    // SMS-step errors and failures to the static callback, and only reportError
                    // also closes this screen.
                    HmInputSMSActivity.start(HmAddDepositCardActivity.this,
                            cardInfo,
                            data.getProtocolId(),
                            ssoId,
                            0,
                            new AddCardCallBackAdapter(){
                                @Override
                                public void reportError(String reason) {
                                    if(callback != null){
                                        callback.reportError(reason);
                                    }
                                    finish();
                                }

                                @Override
                                public void onAddCardFailed(String reason) {
                                    if(callback != null){
                                        callback.onAddCardFailed(reason);
                                    }
                                }
                            }
                    );
                }
                @Override
                public void onError(Object codeMessage) {
                    if (!(loadDialog == null || !loadDialog.isShowing())) {
                        loadDialog.dismissLoading();
                    }
                    // A server error is shown to the user and is also reported to the caller as an
                    // add-card failure.
                    showErrorDialog((String)codeMessage);
                    if(callback != null){
                        callback.onAddCardFailed((String)codeMessage);
                    }
                }
            });
        }
    }


    /**
     * Writes both trimmed inputs into cardInfo before checking them, so cardInfo changes even when
     * validation fails. The card number only has to be non-empty, while the phone must pass
     * PhoneUtils.isPhoneNumber. Each failure shows a toast and returns false.
     */
    private boolean validateInputs() {
        String cardNum = getTrimmedText(mEtCardnum);
        String reservedPhoneNum = getTrimmedText(mEtOwnerPhonenum);

        cardInfo.setCardNum(cardNum);
        cardInfo.setCardReservedPhoneNum(reservedPhoneNum);

        if(TextUtils.isEmpty(cardNum)){
            ToastUtil2.showResource(R.string.hm_str_cardnum_error);
            return false;
        }
        if(!PhoneUtils.isPhoneNumber(reservedPhoneNum)){
            ToastUtil2.showResource(R.string.hm_str_phonenum_error);
            return false;
        }
        return true;
    }

    /**
     * The callback is stored statically before the activity starts so that onCreate can pick it
     * up. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. No bankCardId extra is put,
     * so onCreate reads -1.
     */
    public static void start(Context context, String ssoId, AddCardCallBackAdapter operatorCallback) {
        Intent intent = new Intent(context, HmAddDepositCardActivity.class);
        intent.putExtra("ssoid", ssoId);
        callback = operatorCallback;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies the fetched card into cardInfo and replaces its id with the protocol id;
     * Integer.valueOf throws NumberFormatException if that id is not a decimal integer. Only the
     * phone field is shown in the UI.
     */
    private void fillBankCard(BankCardInfoDto data) {
        cardInfo.setCardId(Integer.valueOf(data.getProtocolId()));
        cardInfo.setCardType(data.getCardType());
        cardInfo.setCardNum(data.getCardNo());
        cardInfo.setCardOwner(data.getOwner());
        cardInfo.setCardIdNum(data.getCertNo());
        cardInfo.setCardSafeNum(data.getCvv2());
        cardInfo.setCreditCardExpireDate(data.getValidthru());
        cardInfo.setCardReservedPhoneNum(data.getPhone());

        mEtOwnerPhonenum.setText(data.getPhone());
    }

    private String getTrimmedText(EditText editText) {
        // Removes inner spaces too, so ' 6222 0202 ' becomes '62220202'.
        return editText.getText().toString().trim().replace(" ", "");
    }


    /**
     * Skips the dialog while the activity is finishing. It also catches BadTokenException, which
     * show throws when the window token is no longer valid, so a late network callback cannot
     * crash the activity.
     */
    private void showErrorDialog(String alertMsg) {
        if(isFinishing()){
            return;
        }
        HmCustomAlertDialog dialog = alertBuilder.reset()
                .setTitle(R.string.hm_hm_str_warm_hint)
                .setContent(alertMsg)
                .resolveString(R.string.hm_str_known).create();
        try{
            dialog.show();
        }catch (WindowManager.BadTokenException e){
            Log.e("paysdk", e.toString());
        }

    }
}
