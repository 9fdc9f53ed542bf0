/*
 * Lets the user enter an amount and pay a store. start() packs a ShopMipVo and a user name into
 * the Intent, and initDatas reads them back to show the store name, the avatar and a link to the
 * store page. initViews limits what the amount field accepts and enables the transfer button only
 * for a positive amount. The button calls pay, which converts the amount to cents, posts an order
 * to the mall host and, on state 0, hands the returned order codes to HMPaySDK; a RESULT_OK result
 * with request code 65535 goes to PayCodeUtils.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.BfyHmPayCallback;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.mall.entity.ShopMipVo;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.view.NoMenuEditText;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码转账
 *
 */
public class ScanPayActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_go_shop)
    TextView tvGoShop;
    @BindView(R.id.et_edit_money)
    NoMenuEditText etEditMoney;
    @BindView(2131298539)
    ImageView ivBack;
    @BindView(R.id.btn_transfer)
    Button btnTransfer;

    /**
     * Sent as payeeName in the order request; read from the starting Intent.
     */
    private String userName;
    /**
     * Read with getSerializableExtra and used right away in initDatas, so a missing extra fails on
     * the first getter call.
     */
    private ShopMipVo shopMipVo;

    /**
     * The extra keys here must match the keys read in initDatas.
     */
    public static void start(Context context, ShopMipVo shopMipVo, String userName) {
        Intent starter = new Intent(context, ScanPayActivity.class);
        starter.putExtra("shopMipVo", shopMipVo);
        starter.putExtra("userName", userName);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_pay;
    }

    @Override
    protected void initViews() {
        btnTransfer.setEnabled(false);
        etEditMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest holds the text before this edit; returning null accepts source unchanged,
                // and returning a string replaces it.
                String lastInputContent = dest.toString();

                // Typing "." into an empty field inserts "0." instead, so the value starts with a
                // digit.
                if (source.equals(".") && lastInputContent.length() == 0) {
                    return "0.";
                }
                // 首位为0时后面只能接小数点
                else if (!source.equals(".") && "0".equals(lastInputContent)) {
                    return "";
                }
                // 这里保证小数点后只有两位
                else if (lastInputContent.contains(".")) {
                    // max is how far the edit end lies past the dot. For dest "12.34" with the
                    // cursor at the end, index is 2 and dend is 5, so max is 3 and a third decimal
                    // is rejected, while "12.3" gives 2 and is accepted. Edits before the dot give
                    // a negative max and pass.
                    int index = lastInputContent.indexOf(".");
                    int max = dend - index;
                    if (max >= 3) {
                        return "";
                    }
                }
                return null;
            }
        }});

        etEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field disables the button and returns.
                if (TextUtils.isEmpty(editable)) {
                    changeBtn(false);
                    return;
                } else {
                    // parseDouble reads "0." as 0.0, which keeps the button disabled.
                    double num = Double.parseDouble(editable.toString());
                    if(num>0){
                        // An amount over maxMoney is replaced by maxMoney, so 60000 becomes 50000.
                        // setText runs this watcher again, and on that pass the value is not over
                        // the cap, so the button is enabled.
                        if (num > Double.parseDouble(maxMoney)) {
                            etEditMoney.setText(maxMoney);
                            etEditMoney.setSelection(maxMoney.length());
                        }
                        changeBtn(true);
                    }else {
                        changeBtn(false);
                    }
                }
            }
        });

        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxViewUtils.aviodDoubleClick(btnTransfer, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Reads the field at click time; the button is enabled only while afterTextChanged
                // has last seen a positive value.
                pay(etEditMoney.getText().toString());
            }
        });
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        shopMipVo = (ShopMipVo) intent.getSerializableExtra("shopMipVo");

        tvUsername.setText(shopMipVo.getStoreName());
        ImageLoadUtil.INSTANCE.loadCircle(this, shopMipVo.getStoreImage(), ivHead, R.mipmap.head_default);

        RxViewUtils.aviodDoubleClick(tvGoShop, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ShopFrontPageActivity.start(ScanPayActivity.this, String.valueOf(shopMipVo.getStoreId()));
            }
        });
    }

    /**
     * Upper bound for the amount, kept as text so it can be written straight back into the field.
     */
    private String maxMoney="50000";//扫一扫的最大金额

    private void changeBtn(boolean isEnable){
        if (isEnable){
            btnTransfer.setEnabled(true);
            btnTransfer.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_blue));
        }else{
            btnTransfer.setEnabled(false);
            btnTransfer.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_gray));
        }
    }


    private void pay(final String moneys) {
        // Amounts are sent in cents: Math.round(12.34 * 100) gives 1234, and the rounding absorbs
        // binary error such as 0.1 * 100 = 10.000000000000002.
        double moneyInt = Double.parseDouble(moneys);
        int money = (int) Math.round(moneyInt * 100);
        final String fee = String.valueOf(money);
        String url= MyApplication.MALL_HOST+"/v3/orders/placeScanPayOrder";
        Map<String, String> parms = new HashMap<>();
        parms.put("payeeName", userName);
        parms.put("fee", fee);
        parms.put("source", "1");
        // Both callbacks hide this popup before doing anything else.
        showLoadingPop("");
        HttpManager.getInstance().post(url, parms, new BaseCallBack<String>() {

            @Override
            public void onFailure(int errorNo, Exception e) {
                hindLoadingPop();
                ToastTools.show(ScanPayActivity.this);
            }
            @Override
            public void onSuccess(String s) {
                hindLoadingPop();
                try {
                    JSONObject object=new JSONObject(s);
                    // Only state 0 goes on to payment; any other value shows stateInfo in a toast.
                    int code = object.optInt("state");
                    if(code==0){
                        HmPayParameter hmPayParameter = new HmPayParameter();
                        hmPayParameter.setItemUnique(3031);
                        // The SDK receives the original amount, not the cents sent in fee, along
                        // with the order codes returned in resInfo.
                        hmPayParameter.setMoney(moneyInt);
                        hmPayParameter.setOrderCodes(object.optString("resInfo"));
                        hmPayParameter.setTicketKey(NewApplication.instance.getTicketKey());
                        HMPaySDK.pay(ScanPayActivity.this,hmPayParameter,new BfyHmPayCallback());
                    }else{
                        String stateInfo = object.optString("stateInfo");
                        ToastTools.show(ScanPayActivity.this,stateInfo);

                    }
                } catch (JSONException e) {
                    // A response that is not JSON is only logged, and the user sees nothing beyond
                    // the hidden popup.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 65535){
                // Both extras are passed on as they are; a missing code reads as 0.
                int code = data.getIntExtra("code",0);
                String resInfo = data.getStringExtra("resInfo");
                PayCodeUtils.star(this, code,resInfo,null);
            }

        }
    }
}
