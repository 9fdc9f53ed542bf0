/*
 * Lets the user enter a whole-number amount, creates a recharge order on the mall server and
 * passes the returned order code to HMPaySDK.pay. Callers open the screen through start. The
 * ChargeType extra it carries is read in initViews and, unless it is -1, is sent as rechargeType.
 * The amount field's watchers cap the value at 5000, clear a lone 0, and enable the recharge
 * button only while text is present. The debounced button then runs getOrder. A RESULT_OK result
 * with request code 0xffff and non-null data is handed to PayCodeUtils.star.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.BfyHmPayCallback;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.NewRechargeEnter;
import com.belviro.android.news.view.DescriptionDilog;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class NewRechargeActivity extends BaseActivity {

    @BindView(R.id.bt_recharge)
    Button btRecharge;

    @BindView(R.id.et_money)
    EditText etMoney;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    DescriptionDilog descriptionDilog;

    /**
     * Charge type value that callers can pass to start; getOrder sends it as the string "2".
     */
    public static final int CHARGETYPE_ADS = 2;

    /**
     * -1 means no ChargeType extra was given, and getOrder then leaves rechargeType out of the
     * request. It stays -1 until initViews reads the intent.
     */
    public int mChargeType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_recharge;
    }

    /**
     * The extra key "ChargeType" must match the key read in initViews.
     */
    public static void start(Context context, int chargetype) {
        Intent intent = new Intent(context, NewRechargeActivity.class);
        intent.putExtra("ChargeType", chargetype);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        tvTitle.setText("充值");
        // The button stays disabled until afterTextChanged sees non-empty text.
        btRecharge.setEnabled(false);
        descriptionDilog = new DescriptionDilog(NewRechargeActivity.this);

        // Clicks go through RxViewUtils to suppress rapid repeats. Each accepted click creates a
        // new order.
        RxViewUtils.aviodDoubleClick(btRecharge, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                getOrder();
            }
        });

        mChargeType = getIntent().getIntExtra("ChargeType", -1);
    }

    @Override
    protected void initDatas() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    // Values above 5000 are replaced. For example, typing 5001 becomes "5000" with
                    // the cursor after the fourth character. setText runs the watchers again, and
                    // that second pass sees 5000 and changes nothing.
                    int amount = Integer.parseInt(content);
                    if (amount > 5000) {
                        etMoney.setText("5000");
                        etMoney.setSelection(4);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                int length = content.length();
                // A single 0 is cleared so the amount cannot start with zero. clear() re-enters
                // this watcher with empty text, which disables the button before this call
                // returns.
                if (length == 1 && content.equals("0")) {
                    s.clear();
                    return;
                }

                // The enabled state and the background drawable are always switched together.
                if (length > 0) {
                    btRecharge.setEnabled(true);
                    btRecharge.setBackground(getResources().getDrawable(R.drawable.pay_select));
                } else {
                    btRecharge.setEnabled(false);
                    btRecharge.setBackground(getResources().getDrawable(R.drawable.pay_no_select));
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_description})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_description:
                descriptionDilog.show();
                break;
        }
    }

    private void getOrder() {
        // The loading popup is hidden in both the failure and the success callback.
        showLoadingPop("");

        Map<String, String> map = new HashMap<>();
        // final so onSuccess can reuse the same text that was sent as totalFee.
        final String money = etMoney.getText().toString().trim();
        map.put("totalFee", money);
        map.put("source", "1");
        if (mChargeType != -1) {
            map.put("rechargeType", "" + mChargeType);
        }
        HttpManager.getInstance().post(MyApplication.MALL_HOST + "/orders/recharge",
                map, new BaseCallBack<NewRechargeEnter>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        hindLoadingPop();
                        ToastTools.show("网络异常");
                    }

                    @Override
                    public void onSuccess(NewRechargeEnter data) {
                        hindLoadingPop();
                        // State 0 means the order was created and resInfo holds the order code.
                        // Any other state only shows stateInfo as a toast.
                        if (data.getState() == 0) {
                            String orderCodde = data.getResInfo();

                            HmPayParameter parameter = new HmPayParameter();
                            parameter.setItemUnique(3020);
                            // The same text that was sent as totalFee is converted to a double, so
                            // "120" becomes 120.0.
                            parameter.setMoney(Double.valueOf(money));
                            parameter.setOrderCodes(orderCodde);
                            parameter.setTicketKey(NewApplication.instance.getTicketKey());
                            HMPaySDK.pay(NewRechargeActivity.this, parameter, new BfyHmPayCallback());
                        } else {
                            ToastTools.show(data.getStateInfo());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 0xffff and non-null data is forwarded. A
        // missing "code" extra defaults to 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 0xffff && data != null) {
            int code = data.getIntExtra("code", 0);
            String message = data.getStringExtra("resInfo");
            PayCodeUtils.star(this, code, message, null);
        }
    }
}
