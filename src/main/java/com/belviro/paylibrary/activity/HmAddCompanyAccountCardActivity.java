/*
 * Screen for entering a company bank account, or editing one when bank details are passed in, then
 * sending it to the server. launch or launchWithBankInfo puts ssoid and the optional bankInfo in
 * the Intent and hands the result callback over through a static field. onCreate reads these back
 * and runs initViews, initData and initListeners in that order. The next button validates the four
 * inputs into bankCardVo, checks the network, shows a loading dialog and calls
 * BankCardService.bindEnterpriseCard, whose answer goes to the callback. The card number icon's
 * drawable level acts as a mode flag: 1 starts a card.io camera scan and 0 clears the field.
 */
package com.belviro.paylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.api.BankCardService;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.data.bean.HmCashBank;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.uitl.EditTextFilters;
import com.belviro.paylibrary.uitl.HttpManager2;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.uitl.ToastUtil2;
import com.belviro.paylibrary.widget.HmCardEditText;
import com.belviro.paylibrary.widget.HmCustomAlertDialog;
import com.belviro.paylibrary.widget.LoadDialog;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class HmAddCompanyAccountCardActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_company_name_value)
    EditText mEtCompanyNameValue;
    @BindView(R.id.et_bank_name_value)
    EditText mEtBankNameValue;
    @BindView(R.id.et_card_num)
    HmCardEditText mEtCardNum;
    @BindView(R.id.iv_card_num_scan)
    ImageView mIvCardNumScan;
    @BindView(R.id.et_sub_branch_name)
    EditText mEtSubBranchName;

    @BindView(R.id.tv_next)
    TextView mTvNext;
    /**
     * Account id taken from the "ssoid" extra and passed unchanged to bindEnterpriseCard.
     */
    private String ssoid;
    /**
     * Request object created once in initData and overwritten by each validateInput call.
     */
    private BankCardVo bankCardVo;
    /**
     * Last error dialog shown, kept so onDestroy can dismiss it if it is still on screen.
     */
    private HmCustomAlertDialog alertDialog;
    private HmCustomAlertDialog.Builder alertDialogBuilder;
    /**
     * Request code matched in onActivityResult to recognise the card.io scan result.
     */
    private int scanRequestCode = 111;
    /**
     * Present only when launched through launchWithBankInfo; when it is non-null the screen
     * switches to edit mode in fillBankInfo.
     */
    private HmCashBank.ResInfoBean bankInfo;
    /**
     * Copy of the static callback taken in onCreate, so onDestroy can tell whether the static
     * field still belongs to this instance.
     */
    private AddCardCallBack launchCallBack;


    /**
     * The callback goes into a static field rather than the Intent. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity Context such as an Application start the screen.
     */
    public static void launch(Context context, String ssoid, AddCardCallBack callBack) {
        Intent intent = new Intent(context, HmAddCompanyAccountCardActivity.class);
        intent.putExtra("ssoid", ssoid);
        addCardCallBack = callBack;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * bankInfo travels as a Serializable extra and is read back with getSerializableExtra in
     * onCreate.
     */
    public static void launchWithBankInfo(Context context, String ssoid, HmCashBank.ResInfoBean bankInfo, AddCardCallBack callBack) {
        Intent intent = new Intent(context, HmAddCompanyAccountCardActivity.class);
        intent.putExtra("ssoid", ssoid);
        intent.putExtra("bankInfo", bankInfo);
        addCardCallBack = callBack;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * ButterKnife.bind must come before the init calls because they all use the bound views;
     * initData comes after initViews since fillBankInfo overwrites the text and hides the scan
     * icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_add_company_account_card);
        ButterKnife.bind(this);
        ssoid = getIntent().getStringExtra("ssoid");
        bankInfo = (HmCashBank.ResInfoBean) getIntent().getSerializableExtra("bankInfo");
        launchCallBack = addCardCallBack;
        initViews();
        initData();
        initListeners();
    }

    /**
     * The static callback is cleared only when the activity is really finishing, not being
     * recreated, and only if no later launch has replaced it, so a newer screen's callback
     * survives.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (isFinishing() && addCardCallBack == launchCallBack) {
            addCardCallBack = null;
        }
    }

    /**
     * One handler serves all three bound clicks and branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_card_num_scan, R.id.tv_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_card_num_scan) {
            // 根据级别来判断是跳转还是清除
            ImageView iv = (ImageView) view;
            // The level is kept in step with the text: 1 when the trimmed card number is empty,
            // which means scan; otherwise the icon is in clear mode and a tap empties the field.
            if (iv.getDrawable().getLevel() == 1) {
                startCardScan();
            } else {
                // 清除卡号
                mEtCardNum.setText("");
            }
        } else if (id == R.id.tv_next) {
            // validateInput also copies the current text into bankCardVo, so the request below
            // sends what the user sees.
            if (!validateInput()) {
                return;
            }
            if (!HttpManager2.isNetworkAvailable(this)) {
                showErrorDialog(getString(R.string.hm_str_net_error));
                return;
            }

            // A new LoadDialog is created for each submit and captured by the callback so it can
            // be dismissed when the reply arrives.
            final LoadDialog loadDialog = new LoadDialog(HmAddCompanyAccountCardActivity.this);
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
            BankCardService.bindEnterpriseCard(ssoid, bankCardVo, new MessageCallback() {
                @Override
                public void onErrorMessage(String message) {

                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    if (addCardCallBack != null)
                        addCardCallBack.onAddCardSuccess(null);
                    finish();

                }

                // The error payload is cast to String both for the dialog and for onAddCardFailed;
                // the screen stays open so the user can retry.
                @Override
                public void onError(final Object message) {

                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismissLoading();
                    }
                    showErrorDialog((String) message);
                    if (addCardCallBack != null)
                        addCardCallBack.onAddCardFailed((String) message);
                }
            });
        }
    }

    /**
     * The builder is created here and reused by every showErrorDialog call through reset.
     */
    private void initData() {
        bankCardVo = new BankCardVo();
        alertDialogBuilder = new HmCustomAlertDialog.Builder(this);
        // 回显银行信息
        fillBankInfo();
    }

    /**
     * Runs after fillBankInfo, so prefilled text does not pass through this watcher.
     */
    private void initListeners() {
        // 卡号为空时显示扫描图标，否则显示清除图标
        mEtCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "6" makes the trimmed text non-empty, so the level becomes 0
                // (clear); deleting it sets 1 (scan) again.
                mIvCardNumScan.setImageLevel(mEtCardNum.getText().toString().trim().isEmpty() ? 1 : 0);
            }
        });

        // 在编辑框内输出时设置下一步按钮状态
        //设置下一步点亮未点亮
        RxViewUtil.bindEnabledWhenAllNotEmpty(mEtCompanyNameValue, mEtBankNameValue, mEtCardNum, mEtSubBranchName, mTvNext);

        // Each field gets its own maximum length (45, 50, 30 and 25 characters) as well as the
        // character filter, applied as input filters while typing.
        EditTextFilters.setIllegalCharFilterWithMaxLength(this, mEtCompanyNameValue, 45);
        EditTextFilters.setIllegalCharFilterWithMaxLength(this, mEtBankNameValue, 50);
        EditTextFilters.setIllegalCharFilterWithMaxLength(this, mEtCardNum, 30);
        EditTextFilters.setIllegalCharFilterWithMaxLength(this, mEtSubBranchName, 25);
    }



    /**
     * The scan icon's starting level comes from the initial card text, which is empty before
     * fillBankInfo runs, giving level 1 (scan).
     */
    private void initViews() {
        mTvTitle.setText(R.string.hm_add_card);
        // 设置扫描图标
        mIvCardNumScan.setImageLevel(mEtCardNum.getText().toString().trim().isEmpty() ? 1 : 0);
    }

    /**
     * Shared by every instance; set by launch and launchWithBankInfo, read in onCreate and in the
     * bind callbacks, and cleared in onDestroy.
     */
    private static AddCardCallBack addCardCallBack;

    /**
     * 开始相机扫描
     */
    public void startCardScan() {
        // Only the card number is requested: expiry, CVV and postal code are switched off and
        // manual entry is suppressed, so the result is always a camera scan; the UI language is
        // Simplified Chinese.
        Intent intent = new Intent(this, CardIOActivity.class);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);;
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);;
        intent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);;
        intent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "zh-Hans");
        startActivityForResult(intent, scanRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a result counts only when the data carries EXTRA_SCAN_RESULT,
        // so cancelling, which returns no data, leaves the field unchanged.
        if (requestCode == scanRequestCode && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard card = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            // Spaces in the formatted number are removed, so "6222 0000 1111" is stored as
            // "622200001111"; the text change then switches the icon to clear mode.
            mEtCardNum.setText(card.getFormattedCardNumber().replace(" ", ""));

        }
    }

    /**
     * All four values are written into bankCardVo before any check. The checks then run in order
     * (card number, company, bank, branch), and only the first empty one shows a toast.
     */
    private boolean validateInput() {

        // The card number also loses inner spaces through getTrimmedText, while the other fields
        // are only trimmed at the ends.
        String cardNum = getTrimmedText(mEtCardNum);
        String enterpriseName = mEtCompanyNameValue.getText().toString().trim();
        String bankName = mEtBankNameValue.getText().toString().trim();
        String branchName = mEtSubBranchName.getText().toString().trim();


        bankCardVo.setCardNum(cardNum);
        bankCardVo.setEnterpriseName(enterpriseName);//企业名称
        bankCardVo.setBankName(bankName);
        bankCardVo.setSubBranchBank(branchName);//开户支行


        if (TextUtils.isEmpty(cardNum)) {
            ToastUtil2.showResource(R.string.hm_str_cardnum_error);
            return false;
        }
        if (TextUtils.isEmpty(enterpriseName)) {
            ToastUtil2.showResource(R.string.hm_company_name_hint);
            return false;
        }
        if (TextUtils.isEmpty(bankName)) {
            ToastUtil2.showResource(R.string.hm_bank_name_hint);
            return false;
        }
        if (TextUtils.isEmpty(branchName)) {
            ToastUtil2.showResource(R.string.hm_sub_branch_name_hint);
            return false;
        }
        return true;
    }

    /**
     * Edit mode: the server's values are shown, the card number cannot be focused and the scan
     * icon is hidden, so the number cannot be changed; the next button's label changes too.
     */
    private void fillBankInfo() {
        if (bankInfo == null) {
            return;
        }
        mEtBankNameValue.setText(bankInfo.getBankName());
        mEtCardNum.setText(bankInfo.getCardNo());
        mEtCardNum.setFocusable(false);
        mIvCardNumScan.setVisibility(View.GONE);
        mEtCompanyNameValue.setText(bankInfo.getEnterpriseName());

        mEtSubBranchName.setText(bankInfo.getSubBranchBank());
        mTvNext.setText("修改");
    }


    /**
     * Example: " 6222 0000 " becomes "62220000": first the ends are trimmed, then the inner spaces
     * are removed.
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim().replace(" ", "");
    }

    /**
     * Nothing is shown once the activity is finishing. The reference is stored before show so
     * onDestroy can dismiss it, and a BadTokenException from a window that is already gone is
     * logged instead of crashing.
     */
    private void showErrorDialog(String string) {
        if (!isFinishing()) {
            HmCustomAlertDialog dialog = alertDialogBuilder.reset().setTitle(R.string.hm_hm_str_warm_hint).setContent(string).resolveString(R.string.hm_str_known).create();
            alertDialog = dialog;
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException exception) {
                Log.e("paysdk", exception.toString());
            }
        }
    }

}
