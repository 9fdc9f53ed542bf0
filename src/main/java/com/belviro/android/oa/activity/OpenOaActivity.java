/*
 * Lets a user open a yearly subscription to a cloud office system for a named company. onResume
 * fetches the price and the user's balance, shows the price, and sets one of three flags in
 * isEnabled; btnEnabled recomputes the open button from all three after each change. A debounced
 * click on the open button checks the name and the agreement box, then placeCloudOaOrder asks the
 * server for an order and hands its order code, item id and the price to HMPaySDK.pay; the SDK's
 * answer arrives in onActivityResult. A second path, openCloud, then initAndShowPop, then toOpen,
 * builds a pay-password popup and posts the company name and password with request code 1, which
 * onReceiveMsg matches.
 */
package com.belviro.android.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CreateDialogHelper;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.BfyHmPayCallback;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.hmt.activity.CustomerActivity;
import com.belviro.android.hmt.activity.PayPassWordSetActivity;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.hmt.view.ConfigToShowPop;
import com.belviro.android.hmt.view.PayPasswordPopLayout;
import com.belviro.android.hmt.view.PayPwdEditText;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.NewRechargeActivity;
import com.belviro.android.oa.entity.OpenOaEntity;
import com.belviro.android.oa.entity.OpenResultEntity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as its own TextWatcher so afterTextChanged can drive the name flag; the other two watcher
 * callbacks are empty.
 */
public class OpenOaActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back_cloud)
    ImageView ivBackCloud;
    @BindView(R.id.tv_title_cloud)
    TextView tvTitleCloud;
    @BindView(R.id.et_name_open)
    EditText etNameOpen;
    @BindView(R.id.tv_money_open)
    TextView tvMoneyOpen;
    @BindView(R.id.tv_balance_open)
    TextView tvBalanceOpen;
    @BindView(R.id.tv_recharge_open)
    TextView tvRechargeOpen;
    @BindView(R.id.ll_recharge_open)
    LinearLayout llRechargeOpen;
    @BindView(R.id.tv_explain_open)
    TextView tvExplainOpen;
    @BindView(R.id.cb_open)
    CheckBox cbOpen;
    @BindView(R.id.tv_agreement_open)
    TextView tvAgreementOpen;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.iv_right_cloud)
    ImageView ivRightCloud;

    /**
     * Price from the server; stays 0.0 until initData succeeds, and feeds the price label, the
     * popup amount and the SDK amount.
     */
    private double openOaMoney;
    /**
     * Set from the same response as the price.
     */
    double userFinance;
    /**
     * Assigned only in initAndShowPop; onReceiveMsg and onError call these two, so that method has
     * to have run before a reply arrives.
     */
    public ConfigToShowPop configToShowPop;
    public PayPasswordPopLayout passwordPopLayout;

    // Conditions for enabling the open button: agreement checked, valid name, price loaded
    private boolean[] isEnabled = new boolean[3];
    private static final int REQUEST_COMMIT = 1;
    /**
     * Kept in a field so the dialog's own agree listener can dismiss it.
     */
    private Dialog mustKonwDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_oa);
        ButterKnife.bind(this);
        ivRightCloud.setImageResource(R.mipmap.term_chat);
        ivRightCloud.setVisibility(View.GONE);
        tvTitleCloud.setText("云终端办公系统开通");
        // The agreement flag starts true, so at first the button waits only on the name and price
        // flags; the call below therefore leaves it disabled.
        isEnabled[0] = true;
        btnEnabled();
        etNameOpen.addTextChangedListener(this);
        // Keeps flag 0 in step with the box, including when the agreement dialog checks it from
        // code.
        cbOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isEnabled[0] = true;
                    btnEnabled();
                } else {
                    isEnabled[0] = false;
                    btnEnabled();
                }
            }
        });

        // RxViewUtils wraps the click to block rapid repeats. The name is trimmed, so "   " counts
        // as empty and shows the empty-name toast; the agreement box is checked again here before
        // an order is placed.
        RxViewUtils.aviodDoubleClick(btnOpen, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                String name = etNameOpen.getText().toString().trim();
                if(!TextUtils.isEmpty(name) && !"".equals(name)){
                    if(!cbOpen.isChecked()){
                        ToastTools.show(OpenOaActivity.this, "请先同意开通协议");
                        return;
                    }
                    placeCloudOaOrder(name);
                } else {
                    ToastTools.show(OpenOaActivity.this, "公司名称不能为空");
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the price is read again after returning from the recharge
        // or wallet screens.
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // Sends no parameters.
        HttpManager.getInstance().post(MyApplication.OA_HOST + "/oaOffice/phoneOpenOA.do", params, new BaseCallBack<OpenOaEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(OpenOaActivity.this,"获取信息失败，请检查网络");
            }

            @Override
            public void onSuccess(OpenOaEntity openOaEntity) {
                // Only state 0 is used; any other state shows nothing and leaves flag 2 false, so
                // the button stays disabled.
                if(openOaEntity.getState() == 0){
                    OpenOaEntity.ResInfoBean resInfo = openOaEntity.getResInfo();
                    openOaMoney = resInfo.getOpenOaMoney();
                    userFinance = resInfo.getUserFinance();
                    // A whole price shows without a decimal part; a fractional price, e.g. 299.9,
                    // shows as 299.9, which is what gets paid.
                    String money = openOaMoney == (int) openOaMoney ? String.valueOf((int) openOaMoney) : String.valueOf(openOaMoney);
                    // Marks the price as loaded; the button turns on only if flags 0 and 1 are
                    // also true.
                    isEnabled[2] = true;
                    btnEnabled();
                    tvExplainOpen.setText("云终端办公系统" + money + "/年");
                    tvMoneyOpen.setText(money + "");
                }
            }
        });
    }


    /**
     * The four views are wired to this method by the binding class; the open button is not among
     * them.
     */
    @OnClick({R.id.iv_back_cloud, R.id.ll_recharge_open, R.id.tv_agreement_open, R.id.iv_right_cloud})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right_cloud:
                startActivity(new Intent(this, CustomerActivity.class));
                break;
            case R.id.iv_back_cloud:
                finish();
                break;
            case R.id.ll_recharge_open:
                startActivity(new Intent(this, NewRechargeActivity.class));
                break;
            case R.id.tv_agreement_open:
                // A new dialog is built on each tap; its agree button checks the box, which fires
                // the listener set in onCreate and sets flag 0.
                mustKonwDialog = CreateDialogHelper.createDailog(this,0,R.string.open_konw_title,R.string.must_konw_content,false,true,true,R.string.agree,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cbOpen.setChecked(true);
                        if(mustKonwDialog != null && mustKonwDialog.isShowing()){
                            mustKonwDialog.dismiss();
                        }
                    }
                });
                // Shows it only when the helper returned a dialog that is not already on screen.
                if(mustKonwDialog != null && !mustKonwDialog.isShowing()){
                    mustKonwDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void openCloud(){
        // Without a pay password the user is sent to set one (type 1) instead of seeing the popup.
        boolean paypassword = GloableVarShareprefrence.getPaypassword();
        if (!paypassword) {
            Intent intent = new Intent(OpenOaActivity.this, PayPassWordSetActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            initAndShowPop();
        }
    }

    private void initAndShowPop() {
        // The amount is formatted by plain concatenation, so a price of 299.0 reads "299.0" here
        // while the page label shows "299".
        passwordPopLayout = new PayPasswordPopLayout(this).setContent("支付金额").setMoney(openOaMoney + "").setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Fires once the password field is full and passes the typed password on.
                toOpen(str);
            }
        }).setOnViewClick(new PayPasswordPopLayout.OnViewClickListener() {
            @Override
            public void onFinishIvClick() {
                configToShowPop.hindPopView();
            }

            @Override
            public void onResourceClick() {
                // Opens the wallet with needNet set to true.
                Intent intent = new Intent(OpenOaActivity.this, WalletActivity.class);
                intent.putExtra("needNet", true);
                startActivity(intent);
            }
        });
        // The popup is centred relative to the open button.
        configToShowPop = new ConfigToShowPop.Builder(this)
                .setPopView(passwordPopLayout)
                .setBaseOnView(btnOpen)
                .setGravity(Gravity.CENTER)
                .build();
    }

    private void toOpen(String payOption) {
        String url = MyApplication.OA_HOST + "/oaOffice/openOaOffice.do";
        RequestParams requestParams = new RequestParams(url);
        // The name is sent as typed, without the trim the click handler applies.
        requestParams.addBodyParameter("teamName", etNameOpen.getText().toString());
        requestParams.addBodyParameter("payPassword", payOption);
        // Request code 1 ties the reply to case 1 in onReceiveMsg.
        PostEntity postEntity = new PostEntity(this, 1, OpenResultEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object result, int requestCode) {
        switch (requestCode) {
            case 1:
                OpenResultEntity mallBaseData = (OpenResultEntity) result;
                // On state 0 the popup closes and the screen finishes; otherwise the typed
                // password is cleared so it can be entered again, and the server's message is
                // shown.
                if (mallBaseData.getState() == 0) {
                    configToShowPop.hindPopView();
                    ToastTools.showCenter(OpenOaActivity.this);
                    finish();
                } else {
                    passwordPopLayout.clearPassword();
                    ToastTools.show(OpenOaActivity.this, mallBaseData.getStateInfo());
                }
                break;
        }
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        // Clears the password on a network error so a retry starts from an empty field.
        passwordPopLayout.clearPassword();
        ToastTools.show(this,"获取信息失败，请检查网络");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths 1 to 100 set the name flag; 101 or more shows a toast and clears it. A length of
        // 0 changes nothing, and the click handler's empty check covers that case.
        if (s.length() <= 100) {
            if (s.length() > 0) {
                isEnabled[1] = true;
                btnEnabled();
            }
        } else {
            ToastTools.show(this, "单位名称不符合规则");
            isEnabled[1] = false;
            btnEnabled();
        }
    }


    /**
     * Stops at the first false flag: with {true, true, false} the button is disabled with the grey
     * background; only all three true enables it with the blue one.
     */
    private void btnEnabled() {
        for (int i = 0; i < isEnabled.length; i++) {
            if (!isEnabled[i]) {
                btnOpen.setEnabled(false);
                btnOpen.setBackground(getResources().getDrawable(R.drawable.rte_no_btn));
                return;
            }
        }
        btnOpen.setEnabled(true);
        btnOpen.setBackground(getResources().getDrawable(R.drawable.light_blue_background));
    }


    private void placeCloudOaOrder(String teamName) {
        // Both callbacks hide this loading popup before doing anything else.
        showLoadingPop("");
        String url = String.format("%s%s", MyApplication.OA_HOST, "/oaOffice/getStoreBill.do");
        Map<String, String> map = new HashMap<>();
        // Source is sent as the fixed string "1" along with the company name.
        map.put("source", "1");
        map.put("teamName", teamName);
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                hindLoadingPop();
                ToastTools.showShort("网络异常");
            }

            @Override
            public void onSuccess(String jsonData) {
                hindLoadingPop();
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // optInt returns 0 when "state" is absent, and 0 is the success value here.
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        String orderCode = resInfo.optString("orderCode");
                        // The order code and item id from the server, plus the ticket key and the
                        // price, make up the SDK's pay request.
                        int itemUnique = resInfo.optInt("itemUnique");

                        HmPayParameter hmPayParameter = new HmPayParameter();
                        hmPayParameter.setTicketKey(NewApplication.instance.getTicketKey());
                        hmPayParameter.setOrderCodes(orderCode);
                        // The amount sent to the SDK is the full double price, the same value
                        // shown on screen.
                        hmPayParameter.setMoney(openOaMoney);
                        hmPayParameter.setItemUnique(itemUnique);

                        // The SDK's result comes back through onActivityResult.
                        HMPaySDK.pay(OpenOaActivity.this, hmPayParameter, new BfyHmPayCallback());

                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the loading popup is already hidden.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the HM pay SDK
        if (requestCode == 65535 && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("code", 0);
            String resInfo = data.getStringExtra("resInfo");

            PayCodeUtils.star(OpenOaActivity.this, code, resInfo, null);
        }
    }
}
