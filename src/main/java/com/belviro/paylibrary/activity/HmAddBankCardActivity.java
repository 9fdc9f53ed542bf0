/*
 * Collects bank card details for binding and submits a pre-bind request that leads to an SMS code
 * screen. The form starts empty, or is prefilled from a server lookup when a card id is given.
 * Callers enter through start or startForAuth, which put the user id and either a card id or an
 * auth flag into the intent, and park the result callback in a static field. onCreate binds views,
 * reads the intent, wires listeners and then loads the card. Form values all flow into the shared
 * BankCardVo cardInfo, which the radio listener, validateInput, fillCardInfo and the submit path
 * all write. Results reach the static callback, and a successful SMS step finishes this screen.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.api.BankCardApi;
import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.data.dto.BankCardInfoDto;
import com.belviro.paylibrary.uitl.HmSpanUtils;
import com.belviro.paylibrary.uitl.EditTextFilters;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.PhoneUtils;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.uitl.ToastUtil2;
import com.belviro.paylibrary.widget.HmCardEditText;
import com.belviro.paylibrary.widget.HmCustomAlertDialog;
import com.belviro.paylibrary.widget.LoadDialog;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/**
 * 描述: 添加银行卡界面
 * 1、校验卡信息
 * 2、输入短信验证码
 */
public class HmAddBankCardActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_real_name_warning)
    LinearLayout mLlRealNameWarning;
    @BindView(R.id.et_card_num)
    HmCardEditText mEtCardNum;
    @BindView(R.id.iv_card_num_scan)
    ImageView mIvCardNumScan;
    @BindView(R.id.rb_credit_card)
    RadioButton mRbCreditCard;
    @BindView(R.id.rb_deposit_card)
    RadioButton mRbDepositCard;
    @BindView(R.id.rg_card_type)
    RadioGroup mRgCardType;
    @BindView(R.id.iv_expire_date_hint)
    ImageView mIvExpireDateHint;
    @BindView(R.id.et_expire_date)
    EditText mEtExpireDate;
    @BindView(R.id.iv_safe_num_hint)
    ImageView mIvSafeNumHint;
    @BindView(R.id.et_safe_num)
    EditText mEtSafeNum;
    @BindView(R.id.iv_card_owner_hint)
    ImageView mIvCardOwnerHint;
    @BindView(R.id.et_card_owner)
    EditText mEtCardOwner;
    @BindView(R.id.iv_card_owner_idnum_hint)
    ImageView mIvCardOwnerIdnumHint;
    @BindView(R.id.et_card_owner_idnum)
    EditText mEtCardOwnerIdnum;
    @BindView(R.id.tv_card_num)
    TextView mTvCardNum;
    @BindView(R.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R.id.rl_credit_card_info)
    RelativeLayout mRlCreditCardInfo;
    @BindView(R.id.iv_phonenum_hint)
    ImageView mIvPhonenumHint;
    @BindView(R.id.et_owner_phonenum)
    EditText mEtOwnerPhonenum;
    @BindView(R.id.tv_card_owner)
    TextView mTvCardOwner;
    @BindView(R.id.tv_card_owner_idnum)
    TextView mTvCardOwnerIdnum;
    @BindView(R.id.tv_expire_date)
    TextView mTvExpireDate;
    @BindView(R.id.tv_safe_num)
    TextView mTvSafeNum;
    @BindView(R.id.tv_owner_phonenum)
    TextView mTvOwnerPhonenum;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_info_declare)
    TextView mTvInfoDeclare;
    @BindView(R.id.tv_quick_pay_agreement)
    TextView mTvQuickPayAgreement;
    @BindView(R.id.tv_support)
    TextView mTvSupport;

    // 构造器
    private HmCustomAlertDialog.Builder dialogBuilder;
    /**
     * The last hint dialog opened from onViewClicked, kept so onDestroy can dismiss it if it is
     * still showing; dialogs from showWarning are not stored here.
     */
    private HmCustomAlertDialog dialog;

    /**
     * Created in initFromIntent, so the radio listener, fillCardInfo and the submit path must all
     * run after that call.
     */
    private BankCardVo cardInfo;
    // 用户id
    private String ssoId;
    // 银行卡id
    private Integer bankCardId;
    // 是否需要实名认证：0：否，1：是
    private int authType = 0;
    // 扫卡请求码
    private int scanRequestCode = 111;
    // 回调
    private static AddCardCallBack addCardCallback;
    /**
     * A snapshot of the static callback, taken when this instance starts; onDestroy compares
     * against it so that a newer launch, which overwrote the static field, keeps its own callback.
     */
    private AddCardCallBack startCallback;

    /**
     * Builds the agreement line as two 12-size spans, a grey lead-in followed by a blue agreement
     * label. It also sets the scan icon's level: an empty card field gives 1, which onViewClicked
     * treats as "start a scan", and any text gives 0, meaning "clear the field".
     */
    private void initAgreementText() {
        SpannableStringBuilder ssb = new HmSpanUtils()
                .append(getString(R.string.hm_str_agree))
                .setForegroundColor(getResources().getColor(R.color.hm_9f9f9f))
                .setFontSize(12, true)
                .append(getString(R.string.hm_str_quick_pay_agreement))
                .setForegroundColor(getResources().getColor(R.color.hm_508cee))
                .setFontSize(12, true)
                .create();
        mTvQuickPayAgreement.setText(ssb);

        // 扫描图标
        mIvCardNumScan.setImageLevel(mEtCardNum.getText().toString().trim().isEmpty() ? 1 : 0);
    }

    /**
     * 根据传入的id，获取卡信息
     */
    private void loadCardInfo() {
        // initFromIntent stores -1, not null, when no id was passed, so this check stops both a
        // null field and -1.
        if (bankCardId == null || bankCardId == -1) return;
        // The lookup is asynchronous. On success the form is filled; on error nothing happens, and
        // the form stays blank for manual entry.
        BankCardApi.queryBankCardInfo(ssoId, bankCardId, new ResultCallback<BankCardInfoDto>() {
            @Override
            public void onSuccess(BankCardInfoDto bankCardInfoDto) {
                fillCardInfo(bankCardInfoDto);
            }

            @Override
            public void onError(Object error) {

            }
        });
    }

    /**
     * Must run after initFromIntent, because the radio listener writes cardInfo. It must also run
     * before loadCardInfo, so the values that fillCardInfo sets go through these listeners.
     */
    private void bindListeners() {
        mEtCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the icon level in step with every change, including setText from a scan or
                // from fillCardInfo. For example, a scanned number gives level 0, and clearing the
                // field gives 1.
                mIvCardNumScan.setImageLevel(mEtCardNum.getText().toString().trim().isEmpty() ? 1 : 0);
            }
        });

        // Only these four fields are passed, so the expiry date and security code never affect
        // whether next is enabled, even for credit cards; validateInput still runs on tap.
        RxViewUtil.bindEnabledWhenAllNotEmpty(mEtCardNum,
                mEtCardOwner,
                mEtCardOwnerIdnum,
                mEtOwnerPhonenum,
                mTvNext);

        // The same filter is attached to each of the six editable fields.
        EditTextFilters.setIllegalCharFilter(this, mEtCardNum);
        EditTextFilters.setIllegalCharFilter(this, mEtCardOwner);
        EditTextFilters.setIllegalCharFilter(this, mEtCardOwnerIdnum);
        EditTextFilters.setIllegalCharFilter(this, mEtExpireDate);
        EditTextFilters.setIllegalCharFilter(this, mEtSafeNum);
        EditTextFilters.setIllegalCharFilter(this, mEtOwnerPhonenum);

        mRgCardType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The credit card radio maps to type 1 and shows the expiry and security-code
                // block; any other checked id maps to 0 and hides that block. The submit path
                // reads this type to decide whether to copy those two fields.
                cardInfo.setCardType(checkedId == R.id.rb_credit_card ? 1 : 0);
                mRlCreditCardInfo.setVisibility(checkedId == R.id.rb_credit_card ? View.VISIBLE : View.GONE);
            }
        });
    }

    // 跳转扫描界面
    public void startCardScan() {
        // Asks CardIOActivity for the card number only: expiry, CVV and postal code are not
        // required, manual entry is suppressed and the locale is Simplified Chinese.
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "zh-Hans");
        // The same request code is matched again in onActivityResult.
        startActivityForResult(scanIntent, scanRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data came back with a scan result.
        if (requestCode == scanRequestCode && data != null) {
            if (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                // The formatting spaces are removed before the number goes into the field; the
                // text watcher then switches the icon to clear.
                mEtCardNum.setText(scanResult.getFormattedCardNumber().replace(" ", ""));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound first. initFromIntent then creates cardInfo and the
        // dialog builder that the listeners use. loadCardInfo runs last, so the values it fills
        // pass through the live listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_add_bank_card);
        ButterKnife.bind(this);
        initAgreementText();
        initFromIntent();
        bindListeners();
        loadCardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a hint dialog that is still showing avoids leaving its window attached to a
        // destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // The static callback is cleared only when the activity is really finishing, and only if
        // no newer start call has replaced it.
        if (isFinishing() && addCardCallback == startCallback) {
            addCardCallback = null;
        }
    }

    /**
     * Every listed id routes here; the branches compare the clicked view's id in turn.
     */
    @OnClick({R.id.iv_back,
            R.id.tv_next,
            R.id.iv_card_num_scan,
            R.id.iv_expire_date_hint,
            R.id.iv_safe_num_hint,
            R.id.iv_card_owner_hint,
            R.id.iv_card_owner_idnum_hint,
            R.id.iv_phonenum_hint,
            R.id.tv_quick_pay_agreement,
            R.id.iv_clear_warn})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_clear_warn) {
            mLlRealNameWarning.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_card_num_scan) {
            ImageView imgView = (ImageView) view;
            // Reads the level set by the text watcher. Level 1 (empty field) opens the scanner;
            // level 0 clears the typed number, and that clear sets the level back to 1.
            int level = imgView.getDrawable().getLevel();
            if (level == 1) {
                startCardScan();
            } else {
                mEtCardNum.setText("");
            }
        } else if (viewId == R.id.iv_expire_date_hint) {
            // Each hint reuses the one builder. reset() drops whatever the previous dialog set,
            // such as this icon, which only the expiry hint uses. The result is stored in dialog
            // so onDestroy can close it.
            dialog = dialogBuilder
                    .reset()
                    .setTitle(R.string.hm_str_card_expire_declare_key)
                    .setIcon(R.mipmap.hm_img_credit_card_expire_date_hint)
                    .setContentRes(R.string.hm_str_card_expire_declare_value)
                    .resolveString(R.string.hm_str_known)
                    .create();
            dialog.show();
        } else if (viewId == R.id.iv_safe_num_hint) {
            dialog = dialogBuilder
                    .reset()
                    .setTitle(R.string.hm_str_card_safecode_declare_key)
                    .setContentRes(R.string.hm_str_card_safecode_declare_value)
                    .resolveString(R.string.hm_str_known)
                    .create();
            dialog.show();
        } else if (viewId == R.id.iv_phonenum_hint) {
            // The phone and owner hints set left gravity for their longer content; the other hints
            // use the builder's default.
            dialog = dialogBuilder
                    .reset()
                    .setTitle(R.string.hm_str_card_phonenum_declare_key)
                    .setContentAndGravity(R.string.hm_str_card_phonenum_declare_value, Gravity.LEFT)
                    .resolveString(R.string.hm_str_known)
                    .create();
            dialog.show();
        } else if (viewId == R.id.iv_card_owner_hint) {
            dialog = dialogBuilder
                    .reset()
                    .setTitle(R.string.hm_str_card_owner_declare_key)
                    .setContentAndGravity(
                            R.string.hm_str_card_owner_declare_value,
                            Gravity.LEFT)
                    .resolveString(R.string.hm_str_known)
                    .create();
            dialog.show();
        } else if (viewId == R.id.iv_card_owner_idnum_hint) {
            dialog = dialogBuilder
                    .reset()
                    .setTitle(R.string.hm_str_card_idnum_declare_key)
                    .setContentRes(R.string.hm_str_card_idnum_declare_value)
                    .resolveString(R.string.hm_str_known)
                    .create();
            dialog.show();
        } else if (viewId == R.id.tv_quick_pay_agreement) {
            // Opens the agreement page in the SDK's web view, titled from a string resource.
            HmWebViewCommActivity.start(this, getString(R.string.hm_pay_service_agreement), ApiEndpoints.agreementUrl);
        } else if (viewId == R.id.tv_next) {
            // Expiry and security code are copied only for credit cards (type 1). For savings
            // cards, cardInfo keeps whatever those fields already held, for example values set by
            // fillCardInfo.
            if (cardInfo.getCardType() == 1) {
                cardInfo.setCreditCardExpireDate(readText(mEtExpireDate));
                cardInfo.setCardSafeNum(readText(mEtSafeNum));
            }

            // Validation comes first and shows its own toast. The network check follows, so an
            // offline device gets a warning dialog and no request is sent.
            if (!validateInput()) return;
            if (!HttpManager2.isNetworkAvailable(this)) {
                showWarning(getString(R.string.hm_str_net_error));
                return;
            }
            LoadDialog loadDialog = new LoadDialog(this);
            if (!loadDialog.isShowing()) loadDialog.show();
            //填写完基本信息，提交绑卡并添加短信验证步骤
            BankCardApi.preBindCard(ssoId, cardInfo, authType, new MessageCallback() {
                // In this flow, onErrorMessage is the path that goes forward: the loader closes
                // and the SMS screen opens with the returned message, the filled cardInfo, ssoId
                // and authType.
                @Override
                public void onErrorMessage(String message) {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    HmInputSMSActivity.start(HmAddBankCardActivity.this, cardInfo, message, ssoId, authType, new AddCardCallBack() {
                        @Override
                        public void onAddCardSuccess(BankCardVo bankCardVo) {
                            // Success from the SMS step is passed to the caller's static callback,
                            // and this form closes.
                            if (addCardCallback != null) {
                                addCardCallback.onAddCardSuccess(bankCardVo);
                            }
                            finish();
                        }

                        @Override
                        public void onAddCardFailed(String message) {
                            // Failure is passed on, but this form stays open so the user can edit
                            // and try again.
                            if (addCardCallback != null) {
                                addCardCallback.onAddCardFailed(message);
                            }
                        }
                    });
                }

                @Override
                public void onError(Object error) {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    // The error is cast to String, shown in a warning dialog and also reported to
                    // the caller, while this screen stays open.
                    showWarning((String) error);
                    if (addCardCallback != null) {
                        addCardCallback.onAddCardFailed((String) error);
                    }
                }
            });
        }
    }

    /**
     * Copies the four cleaned values into cardInfo before checking, so cardInfo holds them even
     * when a check fails. The checks stop at the first failure, with a toast: card number
     * non-empty, owner at least 2 characters, ID number exactly 18 characters (17 fails), then the
     * phone check through PhoneUtils.
     */
    private boolean validateInput() {
        String cardNum = readText(mEtCardNum);
        String cardOwner = readText(mEtCardOwner);
        String cardOwnerIdnum = readText(mEtCardOwnerIdnum);
        String phoneNum = readText(mEtOwnerPhonenum);

        cardInfo.setCardNum(cardNum);
        cardInfo.setCardOwner(cardOwner);
        cardInfo.setCardIdNum(cardOwnerIdnum);
        cardInfo.setCardReservedPhoneNum(phoneNum);

        // 验证卡号
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtil2.showResource(R.string.hm_str_cardnum_error);
            return false;
        }
        if (cardOwner.length() < 2) {
            ToastUtil2.showResource(R.string.hm_str_card_owner_name_error);
            return false;
        }
        if (cardOwnerIdnum.length() != 18) {
            ToastUtil2.showResource(R.string.hm_str_idnum_error);
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(phoneNum)) {
            ToastUtil2.showResource(R.string.hm_str_phonenum_error);
            return false;
        }
        return true;
    }

    /**
     * 从界面传递过来的值
     */
    private void initFromIntent() {
        // startCallback takes the static callback that the launcher set just before this activity
        // started. start passes a card id but no auth flag, so authType reads 0. startForAuth
        // passes the auth flag but no card id, so the id reads -1.
        cardInfo = new BankCardVo();
        startCallback = addCardCallback;
        ssoId = getIntent().getStringExtra("ssoid");
        // -1 marks a missing id; it becomes a null card id below and makes loadCardInfo skip the
        // lookup.
        bankCardId = getIntent().getIntExtra("bankCardId", -1);
        // 实名认证
        authType = getIntent().getIntExtra("auth", 0);
        // 绑卡id
        cardInfo.setCardId(bankCardId == -1 ? null : bankCardId);
        // 创建构造器
        dialogBuilder = new HmCustomAlertDialog.Builder(this);
        // authType 1 switches the title and shows the real-name warning banner, which
        // iv_clear_warn can hide.
        if (authType == 1) {
            mTvTitle.setText(R.string.hm_str_bank_real_name_title);
            mLlRealNameWarning.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText(R.string.hm_str_bank_info_title);
            mLlRealNameWarning.setVisibility(View.GONE);
        }
    }

    /**
     * 界面跳转
     */
    public static void start(Context context, String ssoId, Integer bankCardId, AddCardCallBack cardCallback) {
        // Sets the static callback before launching, so the new instance picks it up in
        // initFromIntent. NEW_TASK lets a non-activity context start it. A later start call
        // replaces the callback that any instance still open will use.
        Intent intent = new Intent(context, HmAddBankCardActivity.class);
        intent.putExtra("ssoid", ssoId);
        intent.putExtra("bankCardId", bankCardId);
        addCardCallback = cardCallback;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 界面跳转：实名认证
     */
    public static void startForAuth(Context context, String ssoId, AddCardCallBack cardCallback, int authType) {
        // Works like start, but passes the auth flag and no card id, so the form opens empty; with
        // authType 1 it shows the real-name title.
        Intent intent = new Intent(context, HmAddBankCardActivity.class);
        intent.putExtra("ssoid", ssoId);
        intent.putExtra("auth", authType);
        addCardCallback = cardCallback;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 填充信息
     */
    private void fillCardInfo(BankCardInfoDto cardInfoDto) {
        // Writes the server values into cardInfo first, then into the views. A card type of 0
        // selects savings and any other value selects credit. When the selection changes, the
        // radio listener stores 0 or 1 again.
        cardInfo.setCardId(cardInfoDto.getProtocolId());
        cardInfo.setCardType(cardInfoDto.getCardType());
        cardInfo.setCardNum(cardInfoDto.getCardNo());
        cardInfo.setCardOwner(cardInfoDto.getOwner());
        cardInfo.setCardIdNum(cardInfoDto.getCertNo());
        cardInfo.setCardSafeNum(cardInfoDto.getCvv2());
        cardInfo.setCreditCardExpireDate(cardInfoDto.getValidthru());
        cardInfo.setCardReservedPhoneNum(cardInfoDto.getPhone());
        // 0：储蓄卡，其他：信用卡
        mRgCardType.check(cardInfoDto.getCardType() == 0 ? R.id.rb_deposit_card : R.id.rb_credit_card);
        // setText here also runs the text watcher, which switches the scan icon to clear.
        mEtCardNum.setText(cardInfoDto.getCardNo());
        mEtCardOwner.setText(cardInfoDto.getOwner());
        mEtCardOwnerIdnum.setText(cardInfoDto.getCertNo());
        mEtExpireDate.setText(cardInfoDto.getValidthru());
        mEtSafeNum.setText(cardInfoDto.getCvv2());
        mEtOwnerPhonenum.setText(cardInfoDto.getPhone());
    }

    private String readText(EditText editText){
        // Trims the text and removes every space, so "1234 5678 " becomes "12345678". Every value
        // that validateInput and the submit path put into cardInfo passes through here.
        return editText
                .getText()
                .toString()
                .trim()
                .replace(" ", "");
    }

    /**
     * 警告
     */
    private void showWarning(String message) {
        // Skipped once the activity is finishing. The dialog is local and not kept in the dialog
        // field. A BadTokenException from a window that is already gone is logged under paysdk
        // instead of crashing.
        if (!isFinishing()) {
            Dialog dialog =
                    dialogBuilder.reset()
                            .setTitle(R.string.hm_hm_str_warm_hint)
                            .setContent(message)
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
