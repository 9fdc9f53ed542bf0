/*
 * Bank card verification screen that collects the cardholder name, ID number, reserved phone
 * number and SMS code. It copies them into a BankCardVo, asks for a code via checkCardInfo, and
 * submits via certifyPerson, then opens HmCertificationResultActivity. The launchers store a
 * static CertificationCallBack; when a "type" extra is present, the final outcome arrives later
 * through ChciCallBack from the result screen, otherwise success is reported at once. The call
 * order in onCreate matters: initView creates the dialog builder that every later dialog needs,
 * and readArguments sets bankCardVo and bankCardId before loadBankCardInfo uses them.
 */
package com.belviro.paylibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.belviro.paylibrary.config.ApiEndpoints;
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.callback.CertificationCallBack;
import com.belviro.paylibrary.callback.ChciCallBack;
import com.belviro.paylibrary.data.bean.HmCertificateVo;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.data.dto.BankCardInfoDto;
import com.belviro.paylibrary.uitl.EditTextFilters;
import com.belviro.paylibrary.uitl.HmSpanUtils;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.PhoneUtils;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.uitl.ToastUtil2;
import com.belviro.paylibrary.widget.HmCustomAlertDialog;
import com.belviro.paylibrary.widget.LoadDialog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**银行卡验证界面
 * 提供三个入口：
 * 入口1：仅传ssoid
 * 入口2：带认证回调
 * 入口3：带类型及认证回调，认证结果通过ChciCallBack回传
 */
public class HmCertificationActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_support)
    TextView mTvSupport;
    @BindView(R.id.et_card_owner)
    EditText mEtCardOwner;
    @BindView(R.id.tv_card_owner)
    TextView mTvCardOwner;
    @BindView(R.id.iv_card_owner_hint)
    ImageView mIvCardOwnerHint;
    @BindView(R.id.et_card_owner_idnum)
    EditText mEtCardOwnerIdnum;
    @BindView(R.id.tv_card_owner_idnum)
    TextView mTvCardOwnerIdnum;
    @BindView(R.id.iv_card_owner_idnum_hint)
    ImageView mIvCardOwnerIdnumHint;
    @BindView(R.id.et_owner_phonenum)
    EditText mEtOwnerPhonenum;
    @BindView(R.id.tv_owner_phonenum)
    TextView mTvOwnerPhonenum;
    @BindView(R.id.iv_phonenum_hint)
    ImageView mIvPhonenumHint;
    @BindView(R.id.et_veri_code)
    EditText mEtVeriCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_quick_pay_agreement)
    TextView mTvQuickPayAgreement;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_info_declare)
    TextView mTvInfoDeclare;

    /**
     * One builder, reset and reused for every dialog; created in initView, so showError and the
     * hint dialogs depend on initView having run.
     */
    private HmCustomAlertDialog.Builder dialogBuilder;
    /**
     * onDestroy dismisses whichever dialog this holds; each hint tap replaces it with the newly
     * shown one.
     */
    private HmCustomAlertDialog alertDialog;
    /**
     * Request object for both service calls; validateInput rewrites owner, ID number, phone and
     * code from the form on each check, and fillCardInfo sets the remaining card fields.
     */
    private BankCardVo bankCardVo;
    private String ssoId;
    private Integer bankCardId;
    /**
     * Static and shared across instances, so the last launcher that passes a callback wins;
     * startCallBack holds this instance's copy for the check in onDestroy.
     */
    private static CertificationCallBack certificationCallBack;
    private CertificationCallBack startCallBack;
    /**
     * A non-null value sends the outcome through the result screen's ChciCallBack; null reports
     * success as soon as certification returns.
     */
    private String type;

    private void readArguments() {
        bankCardVo = new BankCardVo();
        Intent intent = getIntent();
        ssoId = intent.getStringExtra("ssoid");
        // With no extra this is -1, which becomes a null card id; for example, a call to
        // start(context, ssoid) ends with cardId null.
        bankCardId = intent.getIntExtra("bankCardId", -1);
        type = intent.getStringExtra("type");
        bankCardVo.setCardId(bankCardId == -1 ? null : bankCardId);
    }

    private void initView() {
        mTvTitle.setText(R.string.hm_certification_title);
        SpannableStringBuilder builder = new HmSpanUtils()
                .append(getString(R.string.hm_str_agree))
                .setForegroundColor(getResources().getColor(R.color.hm_9f9f9f))
                .setFontSize(12, true)
                .append(getString(R.string.hm_certification_agreement))
                .setForegroundColor(getResources().getColor(R.color.hm_508cee))
                .setFontSize(12, true)
                .create();
        mTvQuickPayAgreement.setText(builder);

        dialogBuilder = new HmCustomAlertDialog.Builder(this);
        alertDialog = dialogBuilder.reset()
                .setTitle(R.string.hm_certification_description_key)
                .setContentAndGravity(R.string.hm_certification_description_value, Gravity.LEFT)
                .resolveString(R.string.hm_str_known)
                .create();
        // The explanatory dialog appears on every onCreate, including after recreation.
        alertDialog.show();
    }

    private void loadBankCardInfo() {
        // Without a card id there is nothing to prefill, so the form stays empty.
        if (bankCardId == null || bankCardId == -1)
            return;
        // Errors are ignored here, so a failed lookup just leaves the fields blank for manual
        // entry.
        BankCardApi.queryBankCardInfo(ssoId, bankCardId, new ResultCallback<BankCardInfoDto>() {
            @Override
            public void onSuccess(BankCardInfoDto cardInfoDto) {
                fillCardInfo(cardInfoDto);
            }

            @Override
            public void onError(Object errorMsg) {
            }
        });
    }

    private void initListeners() {
        //下一步可点击判断
        RxViewUtil.bindEnabledWhenAllNotEmpty(mEtCardOwner, mEtCardOwnerIdnum, mEtOwnerPhonenum,
                mEtVeriCode, mTvNext);
        EditTextFilters.setIllegalCharFilter(this, mEtVeriCode);
        EditTextFilters.setIllegalCharFilter(this, mEtCardOwner);
        EditTextFilters.setIllegalCharFilter(this, mEtCardOwnerIdnum);
        EditTextFilters.setIllegalCharFilter(this, mEtOwnerPhonenum);
        //点击事件
        RxViewUtil.bindThrottledClick(mTvGetCode, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                sendVerificationCode();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_certification);
        ButterKnife.bind(this);
        // Picks up the callback stored by the launcher before this instance started.
        startCallBack = certificationCallBack;
        initView();
        readArguments();
        initListeners();
        loadBankCardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaving a dialog window attached to a destroyed activity.
        if(alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
            alertDialog=null;
        }
        // Clears the shared callback only on a real exit and only if no newer launch replaced it.
        if (isFinishing() && certificationCallBack == startCallBack) {
            certificationCallBack = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_card_owner_hint, R.id.iv_card_owner_idnum_hint,
            R.id.iv_phonenum_hint, R.id.tv_quick_pay_agreement, R.id.tv_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        Dialog dialog;
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_phonenum_hint) {
            dialog = dialogBuilder.reset()
                    .setTitle(R.string.hm_str_card_phonenum_declare_key)
                    .setContentAndGravity(R.string.hm_str_card_phonenum_declare_value, Gravity.LEFT)
                    .resolveString(R.string.hm_str_known)
                    .create();
            // create() returns a Dialog; the cast keeps it in alertDialog so onDestroy can dismiss
            // it.
            alertDialog=(HmCustomAlertDialog)dialog;
            alertDialog.show();
        } else if (id == R.id.iv_card_owner_hint) {
            dialog = dialogBuilder.reset()
                    .setTitle(R.string.hm_str_card_owner_declare_key)
                    .setContentAndGravity(R.string.hm_str_card_owner_declare_value, Gravity.LEFT)
                    .resolveString(R.string.hm_str_known)
                    .create();
            alertDialog=(HmCustomAlertDialog)dialog;
            alertDialog.show();
        } else if (id == R.id.iv_card_owner_idnum_hint) {
            dialog = dialogBuilder.reset()
                    .setTitle(R.string.hm_str_card_idnum_declare_key)
                    .setContentRes(R.string.hm_str_card_idnum_declare_value)
                    .resolveString(R.string.hm_str_known)
                    .create();
            alertDialog=(HmCustomAlertDialog)dialog;
            alertDialog.show();
        } else if (id == R.id.tv_quick_pay_agreement) {
            HmWebViewCommActivity.start(this, getString(R.string.hm_certification_agreement_str), ApiEndpoints.authenticateAgreementUrl);
        } else if (id == R.id.tv_next) {
            // The full check includes the SMS code, unlike the code request.
            if (!validateInput(false))
                return;
            if (!HttpManager2.isNetworkAvailable(this)) {
                showError(getString(R.string.hm_str_net_error));
                return;
            }
            // A fresh dialog is made per tap and captured by the callback below, which dismisses
            // it on both outcomes.
            final LoadDialog loadDialog = new LoadDialog(this);
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
            BankCardService.certifyPerson(ssoId, bankCardVo, new ResultCallback<HmCertificateVo>() {
                @Override
                public void onSuccess(HmCertificateVo certificateResultDto) {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    // The result screen reports pay: 0 gives failure with "", 2 gives failure with
                    // "2", 1 gives success, and each closes this screen; any other value leaves it
                    // open.
                    if (type != null) {
                        HmCertificationResultActivity.startWithCallBack(HmCertificationActivity.this, certificateResultDto, new ChciCallBack() {
                            @Override
                            public void chciSuccess(int pay) {
                                if (pay == 0) {
                                    if (certificationCallBack != null) certificationCallBack.onCertificationFailed("");
                                    finish();
                                } else if (pay == 2) {
                                    if (certificationCallBack != null) certificationCallBack.onCertificationFailed("2");
                                    finish();
                                } else if (pay == 1) {
                                    if (certificationCallBack != null) certificationCallBack.onCertificationSuccess();
                                    finish();
                                }
                            }
                        });
                    } else {
                        // Without a type, the result screen is opened, success is reported, and
                        // this screen closes in the same step.
                        HmCertificationResultActivity.start(HmCertificationActivity.this, certificateResultDto);
                        if (certificationCallBack != null) certificationCallBack.onCertificationSuccess();
                        finish();
                    }
                }

                @Override
                public void onError(Object errorMsg) {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    // Expects the service to pass a String; the same text goes to the dialog and
                    // the callback, and the screen stays open for another attempt.
                    showError((String) errorMsg);
                    if (certificationCallBack != null)
                        certificationCallBack.onCertificationFailed((String) errorMsg);
                }
            });
        }
    }

    private void sendVerificationCode() {
        if (!validateInput(true))
            return;
        if (!HttpManager2.isNetworkAvailable(this)) {
            showError(getString(R.string.hm_str_net_error));
            return;
        }
        final LoadDialog loadDialog = new LoadDialog(this);
        loadDialog.show();
        // Only the onErrorMessage branch starts the 60-second countdown; onError shows the message
        // and leaves the button usable.
        BankCardService.checkCardInfo(ssoId, bankCardVo, new MessageCallback() {
            @Override
            public void onErrorMessage(String message) {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismissLoading();
                }
                startCountdown(mTvGetCode);
            }

            @Override
            public void onError(Object errorMsg) {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismissLoading();
                }
                showError((String) errorMsg);
            }
        });
    }

    /**
     * 提供跳转入口
     *
     * @param context 携带上下文信息
     */
    public static void start(Context context, String ssoid) {
        Intent intent = new Intent(context, HmCertificationActivity.class);
        intent.putExtra("ssoid", ssoid);
        // Passes only ssoid and leaves certificationCallBack as it was; FLAG_ACTIVITY_NEW_TASK
        // allows a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 提供跳转入口
     *
     * @param context 携带上下文信息
     */
    public static void startWithCallBack(Context context, String ssoid, CertificationCallBack callBack) {
        Intent intent = new Intent(context, HmCertificationActivity.class);
        intent.putExtra("ssoid", ssoid);
        // Assigned before startActivity so that onCreate of the new instance picks it up.
        certificationCallBack = callBack;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 提供跳转入口
     *
     * @param context 携带上下文信息
     */
    public static void startWithType(Context context, String ssoid, String type, CertificationCallBack callBack) {
        Intent intent = new Intent(context, HmCertificationActivity.class);
        intent.putExtra("ssoid", ssoid);
        // A non-null type routes the outcome through ChciCallBack after the result screen.
        intent.putExtra("type", type);
        certificationCallBack = callBack;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void fillCardInfo(BankCardInfoDto cardInfoDto) {
        // The server's protocol id replaces the card id taken from the intent.
        bankCardVo.setCardId(cardInfoDto.getProtocolId());
        bankCardVo.setCardType(cardInfoDto.getCardType());
        bankCardVo.setCardNum(cardInfoDto.getCardNo());
        bankCardVo.setCardOwner(cardInfoDto.getOwner());
        bankCardVo.setCardIdNum(cardInfoDto.getCertNo());
        bankCardVo.setCardSafeNum(cardInfoDto.getCvv2());
        bankCardVo.setCreditCardExpireDate(cardInfoDto.getValidthru());
        bankCardVo.setCardReservedPhoneNum(cardInfoDto.getPhone());

        // Only three values reach the form; the card number, type, CVV and expiry stay in the VO
        // alone. validateInput later overwrites owner, ID number and phone with the form text.
        mEtCardOwner.setText(cardInfoDto.getOwner());
        mEtCardOwnerIdnum.setText(cardInfoDto.getCertNo());
        mEtOwnerPhonenum.setText(cardInfoDto.getPhone());
    }

    private void startCountdown(final TextView tvGetOtpCode) {
        // 60秒倒计时，期间按钮不可点击
        RxViewUtil.countdown(60, new Consumer<Long>() {
            @Override
            public void accept(Long remaining) throws Exception {
                tvGetOtpCode.setText(String.format(getString(R.string.hm_verification_sms_countdown),
                        String.valueOf(remaining)));
                tvGetOtpCode.setTextColor(Color.parseColor("#999999"));
                tvGetOtpCode.setEnabled(false);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                tvGetOtpCode.setText(R.string.hm_verification_resend_sms);
                tvGetOtpCode.setTextColor(Color.parseColor("#108EE9"));
                tvGetOtpCode.setEnabled(true);
            }
        });
    }

    private boolean validateInput(boolean isSend) {
        String cardOwner = getTrimmedText(mEtCardOwner);
        String cardOwnerIdnum = getTrimmedText(mEtCardOwnerIdnum);
        String ownerPhonenum = getTrimmedText(mEtOwnerPhonenum);
        String veriCode = getTrimmedText(mEtVeriCode);

        // The VO is updated before any check, so even a failed validation leaves it holding the
        // latest form text.
        bankCardVo.setCardOwner(cardOwner);
        bankCardVo.setCardIdNum(cardOwnerIdnum);
        bankCardVo.setCardReservedPhoneNum(ownerPhonenum);
        bankCardVo.setVerificationCode(veriCode);

        // The first failing rule shows a toast and stops: the name needs at least 2 characters,
        // and the ID number needs exactly 18. Example: a 17-character ID fails here, before the
        // phone is checked.
        if (cardOwner.length() < 2) {
            ToastUtil2.showResource(R.string.hm_str_card_owner_name_error);
            return false;
        }
        if (cardOwnerIdnum.length() != 18) {
            ToastUtil2.showResource(R.string.hm_str_idnum_error);
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(ownerPhonenum)) {
            ToastUtil2.showResource(R.string.hm_str_phonenum_error);
            return false;
        }
        // When sending a code, isSend is true, so an empty code is allowed.
        if (TextUtils.isEmpty(veriCode) && !isSend) {
            ToastUtil2.showResource(R.string.hm_input_code);
            return false;
        }
        return true;
    }

    private String getTrimmedText(EditText et){
        // Trims the ends and then removes every inner space; for example, " 138 0013 8000 "
        // becomes "13800138000".
        return et.getText().toString().trim().replace(" ", "");
    }

    private void showError(String error) {
        // Skipped while finishing; a BadTokenException from a window that is no longer valid is
        // only logged.
        if (!isFinishing()) {
            Dialog dialog = dialogBuilder.reset()
                    .setTitle(R.string.hm_hm_str_warm_hint)
                    .setContent(error)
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
