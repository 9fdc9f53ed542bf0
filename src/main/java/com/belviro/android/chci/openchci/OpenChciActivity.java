/*
 * Runs the screen for opening or renewing the chci service and paying for it. The launch extra
 * openType picks the mode and the header controls shown. The presenter loads the yearly fee,
 * places the order, and hands replies back through disposeData with a type tag, which setResult
 * uses to choose a branch. annualFee and year are kept as shared state: they set the shown price
 * and the amount later charged in toPay. The payment result comes back through onActivityResult.
 */
package com.belviro.android.chci.openchci;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.chci.openchci.persenter.OpenChciPresenter;
import com.belviro.android.chci.openchci.view.OpenChciView;
import com.belviro.android.chci.terminal.CreateDialogHelper;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.BfyHmPayCallback;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenChciActivity extends BaseActivity implements OpenChciView {

    @BindView(R.id.back_open_chci)
    ImageView backOpenChci;
    @BindView(R.id.title_open_chci)
    TextView titleOpenChci;
    @BindView(R.id.out_open_chci)
    TextView outOpenChci;
    @BindView(R.id.et_web_name)
    TextView etWebName;
    @BindView(R.id.one_time)
    RadioButton oneTime;
    @BindView(R.id.two_time)
    RadioButton twoTime;
    @BindView(R.id.three_time)
    RadioButton threeTime;
    @BindView(R.id.time_rg)
    RadioGroup timeRg;
    @BindView(R.id.money_open_chci)
    TextView moneyOpenChci;
    @BindView(R.id.open_chci_agreement)
    LinearLayout openChciAgreement;
    @BindView(R.id.open_chci_pay)
    TextView openChciPay;
    @BindView(R.id.tv_look_open)
    TextView openLook;

    //开通状态
    public static final String OPEN = "0";
    //续费状态
    public static final String RENEW = "1";

    //年费
    private double annualFee = 960;
    //几年
    private int year = 1;
    //年费
    public static final String MONEY = "money";
    /**
     * Created in initViews. initDatas, the pay click and onDestroy all use it without a null
     * check.
     */
    private OpenChciPresenter openChciPresenter;

    /**
     * Replaced with a new dialog on every agreement click. The field lets the agree button's
     * listener dismiss the dialog it belongs to.
     */
    private Dialog mustKonwDialog;
    //开通类型
    private String openType;

    /**
     * openType should be OPEN or RENEW. Any other value leaves both header views as the layout
     * sets them, and the pay button then does nothing.
     */
    public static void start(Context context, String openType) {
        Intent intent = new Intent(context, OpenChciActivity.class);
        intent.putExtra("openType", openType);
        context.startActivity(intent);
    }

    /**
     * ifShow matters only in RENEW mode, where true reveals outOpenChci. In OPEN mode that view is
     * hidden whatever ifShow is.
     */
    public static void start(Context context, String openType, boolean ifShow) {
        Intent intent = new Intent(context, OpenChciActivity.class);
        intent.putExtra("openType", openType);
        intent.putExtra("ifShow", ifShow);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_chci;
    }

    @Override
    protected void initViews() {
        etWebName.setText("http://" + NewApplication.instance.getHmtUser().getUserid() + ".cloudsite.example");
        //开通状态(0开通，1续费)
        Intent intent = getIntent();
        openType = intent.getStringExtra("openType");
        // A missing extra reads as false, so the two-argument start never shows outOpenChci.
        boolean ifShow = intent.getBooleanExtra("ifShow", false);
        if (OPEN.equals(openType)) {//未开通
            outOpenChci.setVisibility(View.GONE);
            openLook.setVisibility(View.VISIBLE);
        } else if (RENEW.equals(openType)) {//已开通
            openLook.setVisibility(View.GONE);
            if (ifShow) {
                outOpenChci.setVisibility(View.VISIBLE);
            }
        }
        openChciPresenter = new OpenChciPresenter(this);

        oneTime.setChecked(true);

        RxViewUtils.aviodDoubleClick(backOpenChci, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxViewUtils.aviodDoubleClick(openChciAgreement, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The agreement dialog is informational: its only button just dismisses it, and
                // nothing records that the user agreed.
                mustKonwDialog = CreateDialogHelper.createDailog(OpenChciActivity.this, 0, R.string.must_konw_title, R.string.must_konw_content, false, true, true, R.string.agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mustKonwDialog != null && mustKonwDialog.isShowing()) {
                            mustKonwDialog.dismiss();
                        }
                    }
                });
                if (mustKonwDialog != null && !mustKonwDialog.isShowing()) {
                    mustKonwDialog.show();
                }
            }
        });
        RxViewUtils.aviodDoubleClick(openChciPay, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                String name = etWebName.getText().toString();
                // OPEN refuses an empty site name and sends order type "0"; RENEW sends "1". year
                // travels as a string, e.g. "2". The reply comes back through disposeData tagged
                // with the same order type.
                if (OPEN.equals(openType)) {
                    if (name == null || "".equals(name)) {
                        com.belviro.android.mall.utils.ToastTools.show("请填写网站名称");
                        return;
                    }
                    openChciPresenter.goOpenOrRenew("0", String.valueOf(year));
                } else if (RENEW.equals(openType)) {
                    openChciPresenter.goOpenOrRenew("1", String.valueOf(year));
                }
            }
        });

        timeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice stores the year count and shows fee times years. With a fee of 960
                // and the second option, the text becomes "1920.0", because a double concatenated
                // into a string keeps its ".0".
                if (oneTime.getId() == checkedId) {
                    year = 1;
                    moneyOpenChci.setText(annualFee * year + "");
                } else if (twoTime.getId() == checkedId) {
                    year = 2;
                    moneyOpenChci.setText(annualFee * year + "");
                } else if (threeTime.getId() == checkedId) {
                    year = 3;
                    moneyOpenChci.setText(annualFee * year + "");
                }
            }
        });

        //查看开通过程
        RxViewUtils.aviodDoubleClick(openLook, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                SystemNoticeUrlTools.openSystemUrl(OpenChciActivity.this, "http://guide.cloudsite.example/pic_356782.html", true);
            }
        });
    }

    @Override
    protected void initDatas() {
        // The fee arrives later through disposeData tagged MONEY. Until then annualFee keeps its
        // default of 960.
        openChciPresenter.getMoney();
    }

    /**
     * A state of 0 passes the resInfo object to setResult. Any other state shows stateInfo as a
     * toast. Unparseable JSON only prints a stack trace, so the user sees nothing and no branch
     * runs.
     */
    @Override
    public void disposeData(String result, String typeModle) {
        JSONObject object;
        try {
            object = new JSONObject(result);
            int resState = object.optInt("state");
            if (resState == 0) {
                JSONObject resInfo = object.optJSONObject("resInfo");
                setResult(resInfo, typeModle);
            } else {
                ToastTools.show(object.optString("stateInfo"));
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

    }

    /**
     * The type tag picks the branch: MONEY stores the fee and shows the one-year amount. OPEN and
     * RENEW read orderId and start payment, each with its own item code. An unknown tag is
     * ignored.
     */
    public void setResult(JSONObject object, String type) {
        if (type.equals(MONEY)) {//年费
            annualFee = object.optDouble("annualFee");
            moneyOpenChci.setText(annualFee + "");
        } else if (type.equals(OPEN)) {//立即开通
            String orderId = object.optString("orderId");
            toPay(orderId, 3013);
        } else if (type.equals(RENEW)) {//立即续费
            String orderId = object.optString("orderId");
            toPay(orderId, 3021);
        }
    }

    /**
     * The amount is worked out at pay time from the current fee and year choice, e.g. 960 × 3 =
     * 2880.0. A year change made after the order request is therefore reflected in the charge.
     */
    public void toPay(String orderCodes, int itemUnique) {
        com.belviro.paylibrary.data.bean.HmPayParameter hmPayParameter = new HmPayParameter();
        hmPayParameter.setItemUnique(itemUnique);
        hmPayParameter.setMoney(annualFee * year);
        hmPayParameter.setOrderCodes(orderCodes);
        hmPayParameter.setTicketKey(NewApplication.instance.getTicketKey());
        HMPaySDK.pay(this, hmPayParameter, new BfyHmPayCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 65535 with RESULT_OK is passed on. Cancelled or other results are
        // dropped silently. A missing code extra reads as 0.
        if (requestCode == 65535 && resultCode == RESULT_OK) {
            int code = data.getIntExtra("code", 0);
            String resInfo = data.getStringExtra("resInfo");
            PayCodeUtils.star(this, code, resInfo, null);
        }
    }


    @Override
    protected void onDestroy() {
        // The view is detached from the presenter before the activity is torn down, so late
        // network replies are not delivered to a destroyed screen.
        openChciPresenter.detachView();
        super.onDestroy();
    }
}
