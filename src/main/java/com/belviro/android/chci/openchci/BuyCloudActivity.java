/*
 * Screen for buying an amount: the user either picks a preset of 20, 50 or 100 or types a custom
 * amount, and cloudTv always shows the chosen value with two decimals. A server reply goes to
 * disposeData. A reply with state 0 yields an orderId and itemUnique, and toPay passes them to
 * HMPaySDK together with the amount read back from cloudTv. The payment result comes back through
 * onActivityResult and is passed to PayCodeUtils. The tip icon toggles a BuyColoudPop popup.
 */
package com.belviro.android.chci.openchci;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.openchci.persenter.BuyCloudPresenter;
import com.belviro.android.chci.openchci.view.BuyCloudView;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.BfyHmPayCallback;
import com.belviro.android.common.util.BuyEditTextUtil;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCloudActivity extends BaseActivity implements BuyCloudView {
    @BindView(R.id.back_open_chci)
    ImageView backOpenChci;
    @BindView(R.id.twenty)
    RadioButton twenty;
    @BindView(R.id.fifty)
    RadioButton fifty;
    @BindView(R.id.one_hundred)
    RadioButton oneHundred;
    @BindView(R.id.cloud_rg)
    RadioGroup cloudRg;
    @BindView(R.id.cloud_et)
    EditText cloudEt;
    @BindView(R.id.cloud_tv)
    TextView cloudTv;
    @BindView(R.id.buy_cloud)
    TextView buyCloud;
    @BindView(R.id.iv_buy_tip)
    ImageView ivBuyTip;
    private BuyColoudPop buyColoudPop;
    private BuyCloudPresenter buyCloudPresenter;
    /**
     * The amount sent to the last payment, taken as text from cloudTv in toPay.
     */
    private String money;


    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_cloud;
    }

    @Override
    protected void initViews() {
        // The popup and presenter are created here, so onViewClicked depends on initViews having
        // run first.
        buyColoudPop = new BuyColoudPop(this);
        buyCloudPresenter = new BuyCloudPresenter(BuyCloudActivity.this);
        cloudRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                BuyEditTextUtil.losePoint(BuyCloudActivity.this, cloudEt);

                // The custom text is cleared before the preset is written. Clearing triggers
                // afterTextChanged, which sets 0.00; writing the preset afterwards overwrites
                // that. In the reverse order the display would end at 0.00.
                if (twenty.getId() == checkedId) {
                    cloudEt.setText(null);
                    cloudTv.setText(String.format("%.2f", 20f));
                } else if (fifty.getId() == checkedId) {
                    cloudEt.setText(null);
                    cloudTv.setText(String.format("%.2f", 50f));
                } else if (oneHundred.getId() == checkedId) {
                    cloudEt.setText(null);
                    cloudTv.setText(String.format("%.2f", 100f));
                }
            }
        });

        cloudEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // clearCheck calls onCheckedChanged with -1, which matches no preset, so the
                // display is then rebuilt from the typed text. Returning true consumes the touch
                // event.
                cloudRg.clearCheck();
                String amount = cloudEt.getText().toString();
                if (!TextUtils.isEmpty(amount)) {
                    // Text that is not a number, such as a lone ".", shows 0.00.
                    try {
                        cloudTv.setText(String.format("%.2f", Float.valueOf(amount)));
                    } catch (NumberFormatException e) {
                        cloudTv.setText(String.format("%.2f", 0f));
                    }
                } else {
                    cloudTv.setText(String.format("%.2f", 0f));
                }
                BuyEditTextUtil.searchPoint(BuyCloudActivity.this, cloudEt);
                return true;
            }
        });

        cloudEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String amount = editable.toString();
                if (amount == null) {
                    return;
                }
                // A lone "0" is removed so the amount cannot start with zero. clear() re-enters
                // this method with empty text, and the outer call then formats "0", so the display
                // still shows 0.00.
                if (editable.toString().length() == 1 && amount.equals("0")) {
                    editable.clear();
                }

                if (!TextUtils.isEmpty(amount)) {
                    try {
                        // For example, "12.5" is shown as "12.50".
                        cloudTv.setText(String.format("%.2f", Float.valueOf(amount)));
                    } catch (NumberFormatException e) {
                        cloudTv.setText(String.format("%.2f", 0f));
                    }
                } else {
                    cloudTv.setText(String.format("%.2f", 0f));
                }

            }
        });

        RxViewUtils.aviodDoubleClick(backOpenChci, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                BuyEditTextUtil.losePoint(BuyCloudActivity.this, cloudEt);
                finish();
            }
        });

        RxViewUtils.aviodDoubleClick(buyCloud, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @OnClick({R.id.iv_buy_tip})
    public void onViewClicked() {
        // Taps that RxViewUtils reports as too close together within 500 ms are ignored. Other
        // taps close the tip if it is open and open it if it is closed.
        if (RxViewUtils.isFastDoubleClick(500L)) {
            return;
        }

        if (buyColoudPop.isPopShow()) {
            buyColoudPop.dismissPop();
        } else {
            buyColoudPop.showPop(ivBuyTip);
        }
    }


    /**
     * For example, {"state":0,"resInfo":{"itemUnique":3,"orderId":"X"}} leads to toPay("X", 3),
     * while any other state shows stateInfo as a toast. Malformed JSON only prints a stack trace,
     * so the user sees nothing.
     */
    @Override
    public void disposeData(String responseResultsVo) {
        try {
            JSONObject jsonObject = new JSONObject(responseResultsVo);
            int state = jsonObject.optInt("state");
            if (state == 0) {
                JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                int itemUnique = resInfo.optInt("itemUnique");
                String orderId = resInfo.optString("orderId");

                toPay(orderId, itemUnique);
            } else {
                ToastTools.show(jsonObject.optString("stateInfo"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        showLoadingPop("");
    }

    @Override
    public void hideProgress() {
        hindLoadingPop();
    }

    @Override
    public void showError() {
        ToastTools.show("网络异常");
    }


    /**
     * 启动支付
     */
    public void toPay(String orderId, int itemUnique){
        HmPayParameter hmPayParameter = new HmPayParameter();
        hmPayParameter.setItemUnique(itemUnique);
        // The amount paid is whatever cloudTv shows at this moment, so "50.00" becomes 50.0; the
        // shown text must parse as a double.
        money = cloudTv.getText().toString();
        hmPayParameter.setMoney(Double.parseDouble(money));
        hmPayParameter.setOrderCodes(orderId);
        hmPayParameter.setTicketKey(NewApplication.instance.getTicketKey());
        HMPaySDK.pay(BuyCloudActivity.this, hmPayParameter, new BfyHmPayCallback());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 65535 with RESULT_OK is handled. A missing "code" extra is read as 0.
        if (requestCode == 65535 && resultCode== Activity.RESULT_OK){
            int code = data.getIntExtra("code", 0);
            String resInfo = data.getStringExtra("resInfo");
            PayCodeUtils.star(this, code, resInfo, null);
        }
    }
}
