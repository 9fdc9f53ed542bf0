/*
 * Lets the user pay the account behind a scanned payment code. The code result arrives as the
 * serialized "data" extra, and the screen shows either the fixed amount the code carries or an
 * editable amount field. Tapping the transfer button checks that the payee is not the current user
 * and that a pay password exists, then validates the amount and opens a password pop-up. Finishing
 * the password posts the transfer and, on state 0, moves to the success screen. One pop-up at a
 * time is tracked in configToShowPop, which hidePop and the password pop-up's close button both
 * rely on.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.hmt.entity.QcCodeResultEntity;
import com.belviro.android.hmt.util.MoneyEditTextUtils;
import com.belviro.android.hmt.view.ConfigToShowPop;
import com.belviro.android.hmt.view.PayPasswordPopLayout;
import com.belviro.android.hmt.view.PayPwdEditText;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.PayResult;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.QRCodePaymentModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 金额选择页面
 */
public class QcPayTransferActivity extends BaseActivity {

    /**
     * Payment details taken from the intent's result in initData; every later method reads it, so
     * it must be set before any click can fire.
     */
    private QRCodePaymentModel codePaymentModel;
    /**
     * Set to this activity in initView and used as the Context for toasts, intents and pop-ups.
     */
    private Context mContext;

    /**
     * The views below are filled in by ButterKnife.bind in onCreate through the generated binding
     * class; they are null before that and after unbind.
     */
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_go_shop)
    TextView tvGoShop;
    @BindView(R.id.et_edit_money)
    EditText etEditMoney;
    @BindView(R.id.rl_transfer_edit)
    RelativeLayout rlTransferEdit;
    @BindView(R.id.tv_no_edit_money)
    TextView tvNoEditMoney;
    @BindView(R.id.ll_transfer_no_edit)
    LinearLayout llTransferNoEdit;
    @BindView(R.id.btn_transfer)
    Button btnTransfer;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Holds the most recently shown pop-up; each showPop call replaces it, so hidePop only closes
     * the latest one.
     */
    private ConfigToShowPop configToShowPop = null;
    /**
     * Password pop-up from the latest initAndShowPop; the network callbacks clear its digits after
     * a failed attempt.
     */
    private PayPasswordPopLayout payPasswordPopLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_pay_transfer);
        // Binding must happen before initView, which touches the bound views such as etEditMoney,
        // the two layouts and btnTransfer.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContext = this;
        //设置editText输入规则
        MoneyEditTextUtils.setEditPointMoney(etEditMoney, new MoneyEditTextUtils.AfterTextChangedListener() {
            @Override
            public void onAfterChange(double num) {
                if (num > 0) {
                    changeBtn(true);
                }else{
                    changeBtn(false);
                }
            }
        });
        // The screen depends on the caller passing a QcCodeResultEntity under the "data" key.
        QcCodeResultEntity payResultEntity = (QcCodeResultEntity) getIntent().getSerializableExtra("data");
        initData(payResultEntity);
    }

    private void initData(QcCodeResultEntity payResultEntity) {
        codePaymentModel = payResultEntity.getResInfo().getQrCodePaymentModel();
        // With no preset amount the edit field is shown and the button starts disabled until a
        // positive amount is typed; with a preset amount the fixed value is displayed and the
        // button is enabled at once.
        if (!isHasMoney()) {
            changeBtn(false);
            llTransferNoEdit.setVisibility(View.GONE);
            rlTransferEdit.setVisibility(View.VISIBLE);
        } else {
            changeBtn(true);
            llTransferNoEdit.setVisibility(View.VISIBLE);
            rlTransferEdit.setVisibility(View.GONE);
            tvNoEditMoney.setText(codePaymentModel.getMoney() + "");
        }
        addTransferClick();
        addGoShopClick(codePaymentModel.getStoreId());

        tvUsername.setText(getNickName());
        // The head picture path from the payment model is joined onto LOGIN_HOST; head_default is
        // the placeholder image.
        ImageLoadUtil.INSTANCE.loadCircle(mContext, MyApplication.LOGIN_HOST + codePaymentModel.getHeadPic(), ivHead, R.mipmap.head_default);
    }

    /**
     * Keeps the enabled flag and the background in step: blue when enabled, gray when disabled.
     */
    private void changeBtn(boolean isEnable) {
        if (isEnable) {
            btnTransfer.setEnabled(true);
            btnTransfer.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_blue));
        } else {
            btnTransfer.setEnabled(false);
            btnTransfer.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_gray));
        }
    }

    /**
     * A preset amount counts only when it is non-null and strictly positive, so a code carrying 0
     * falls back to manual entry.
     */
    private boolean isHasMoney() {
        return codePaymentModel.getMoney() != null && codePaymentModel.getMoney() > 0;
    }

    /**
     * Handles only the back arrow, wired through the binding class's debounced listener; it closes
     * the screen.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void addGoShopClick(final int storeId) {
        tvGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // storeId is captured when initData runs and passed as text to the shop page.
                ShopFrontPageActivity.start(QcPayTransferActivity.this, String.valueOf(storeId));
            }
        });
    }

    private void addTransferClick() {
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing the logged-in user id with the payee's userName blocks paying oneself;
                // that alert has only an OK action.
                String username = NewApplication.instance.getHmtUser().getUserid();
                if (username.equals(codePaymentModel.getUserName())) {
                    initAndShowError("不支持向自己付款", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePop();
                        }
                    }, null);
                } else {
                    // Without a stored pay password the alert offers going to
                    // PayPassWordSetActivity with type 1, or cancelling; both first close the
                    // alert.
                    if (!GloableVarShareprefrence.getPaypassword()) {
                        initAndShowError("请先设置支付密码", "去设置", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hidePop();
                                Intent intent = new Intent(mContext, PayPassWordSetActivity.class);
                                //设置密码
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {//取消跳转编辑支付密码页面
                            @Override
                            public void onClick(View v) {
                                hidePop();
                            }
                        });
                    } else {
                        goTransfer();
                    }
                }
            }
        });
    }

    private void goTransfer() {
        double money;
        // The preset amount wins over anything in the edit field. For a typed amount an empty
        // field shows a toast, and anything above 50000 is refused, e.g. 50000 passes but 50000.01
        // does not.
        if (isHasMoney()) {
            money = codePaymentModel.getMoney();
        } else {
            if (etEditMoney.getText().toString().length() <= 0) {
                ToastTools.show(mContext, "请输入正确金额");
                return;
            }
            money = Double.parseDouble(etEditMoney.getText().toString());
            if (money > 50000) {
                ToastTools.show(mContext, "最大金额不能超过5万元");
                return;
            }
        }
        initAndShowPop(money);
    }

    /**
     * 获取展示名
     */
    private String getNickName() {
        // The mark name, when present, is preferred over the nickname; the same text appears in
        // the header and in the password pop-up title.
        return codePaymentModel.getMarkName() == null ? codePaymentModel.getNickName() : codePaymentModel.getMarkName();
    }

    /**
     * 显示支付密码输入页面
     */
    public void initAndShowPop(final double money) {
        // A new password pop-up is built on every call, including retries from the wrong-password
        // alert, and showPop makes it the current pop-up.
        payPasswordPopLayout = new PayPasswordPopLayout(mContext);
        payPasswordPopLayout.setContent("向" + getNickName() + "转账")
                .setMoney(money + "")
                .setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String passWord) {
                        // The amount fixed at this call travels with the entered password, so
                        // edits to the field after the pop-up opens are not sent.
                        sendCodeTransfer(passWord, money);
                    }
                }).setOnViewClick(new PayPasswordPopLayout.OnViewClickListener() {
            @Override//取消支付密码页面
            public void onFinishIvClick() {
                // Closing goes through configToShowPop, which showPop set to this pop-up.
                configToShowPop.hindPopView();
            }

            @Override//跳转至钱包页面
            public void onResourceClick() {
                // The wallet link opens WalletActivity with needNet set to true.
                Intent intent = new Intent(mContext,WalletActivity.class);
                intent.putExtra("needNet",true);
                startActivity(intent);
            }
        });

        showPop(payPasswordPopLayout);
    }

    private void sendCodeTransfer(String payPassword, final double money) {
        // The form carries the payee userName, the amount as Java's decimal string (e.g. 100
        // becomes "100.0") and the entered password, posted to qrCodePayment.do under HMT_HOST.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", codePaymentModel.getUserName());
        map.put("money", money + "");
        map.put("payPassword", payPassword);
        // The loading pop-up is hidden first in both callbacks.
        showLoadingPop("");
        HttpManager.getInstance().post(MyApplication.HMT_HOST + "/qrCodePayment.do", map, new BaseCallBack<PayResult>() {
            @Override
            public void onFailure(int what, Exception e) {
                // On a network failure the digits are cleared so the user can retry in the same
                // pop-up.
                ToastTools.show(mContext, "网络连接失败");
                payPasswordPopLayout.clearPassword();
                hindLoadingPop();
            }

            @Override
            public void onSuccess(PayResult entity) {
                hindLoadingPop();
                // State 0 means success: the pop-up closes, the success screen gets the payment
                // model and amount, and this screen finishes so back does not return to it.
                if (entity.getState() == 0) {
                    //转账成功
                    hidePop();
                    Intent intent = new Intent(mContext, QcPaySuccessActivity.class);
                    intent.putExtra("data", codePaymentModel);
                    intent.putExtra("money", money);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other state clears the password; the exact wrong-password message swaps
                    // the pop-up for an alert with forgot and retry choices, while any other
                    // message is shown as a toast with the pop-up left open.
                    payPasswordPopLayout.clearPassword();
                    if (entity.getStateInfo().equals("支付密码不正确")) {
                        hidePop();
                        showPwdNotTrueErrorPop();
                    } else {
                        ToastTools.show(mContext, entity.getStateInfo());
                    }
                }
            }
        });
    }

    /**
     * 显示支付密码不正确警示框
     */
    private void showPwdNotTrueErrorPop() {
        // The right action leads to BindingActivity; the left one, retry, reruns goTransfer, which
        // rebuilds the password pop-up with the current amount.
        initAndShowError("支付密码不正确", "忘记密码", "重试", new View.OnClickListener() {//跳转至绑定手机页面
            @Override
            public void onClick(View v) {
                hidePop();
                Intent intent = new Intent(mContext, BindingActivity.class);
                // bindingType is 0 when IsPhoneBindViewed is false and 2 when it is true.
                if (!IsPhoneBindViewed()) {
                    intent.putExtra("bindingType", 0);
                } else {
                    intent.putExtra("bindingType", 2);
                }
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
                goTransfer();
            }
        });
    }

    private boolean IsPhoneBindViewed() {
        boolean isBindViewed = false;
        String telephone = NewApplication.instance.getHmtUser().getTelephone();
        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        // True only when the user has a non-empty telephone and the validation status is one of
        // the two listed mobile-validated values; any other or null status gives false.
        if (telephone != null && !telephone.isEmpty() && validatestatus != null && ("ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus)
                || "ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus))) {
            isBindViewed = true;
        }
        return isBindViewed;
    }

    /**
     * 显示提示窗体
     * @param content          内容文本
     * @param rightStr         右侧文本
     * @param leftStr          左侧文本
     * @param okListener       右侧点击事件
     * @param cancelListener   左侧点击事件
     */
    private void initAndShowError(String content, String rightStr, String leftStr, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_alert_msg, null);
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tvOk = (TextView) inflate.findViewById(R.id.tv_ok);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        LinearLayout llCancel = inflate.findViewById(R.id.ll_cancel);
        // The cancel row is made visible only when a cancel listener is given; leftStr only
        // replaces the cancel text.
        if (cancelListener != null) {
            llCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(cancelListener);
        }
        if (leftStr != null) {
            tvCancel.setText(leftStr);
        }
        tvContent.setText(content);
        tvOk.setText(rightStr);
        tvOk.setOnClickListener(okListener);
        showPop(inflate);
    }

    /**
     * 显示pop(中间)
     */
    private void showPop(View view) {
        // Each call builds and shows a new centered pop-up anchored on btnTransfer and overwrites
        // configToShowPop.
        configToShowPop = new ConfigToShowPop.Builder(this)
                .setPopView(view)
                .setBaseOnView(btnTransfer)
                .setGravity(Gravity.CENTER)
                .build();
    }

    private void hidePop() {
        // The null check covers the case where no pop-up has been shown yet.
        if (configToShowPop != null) {
            configToShowPop.hindPopView();
        }
    }

}
