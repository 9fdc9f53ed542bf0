/*
 * Shows the outcome of an opening or renewal order. The launcher passes a JSON string and a type
 * ("oa", "0" or "1"). initIntent pulls ids from that JSON and asks OpenResultPresenter for the
 * result, and the presenter calls back showProgress, hideProgress, showError or showData. showData
 * uses setResult for the "oa" type or a failure and setChci for the "0" and "1" types; each then
 * reveals the hidden content layout. The type field, read once in onCreate, decides both which
 * data is requested and what the complete button does, and a sticky EventBus event supplies a task
 * key that setChci completes on success.
 */
package com.belviro.android.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.chci.openchci.NewChciMateActivity;
import com.belviro.android.chci.openchci.persenter.OpenResultPresenter;
import com.belviro.android.chci.openchci.view.OpenResultView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.kotlin.sign_in.SignPresenter;
import com.belviro.kotlin.sign_in.vo.OpenTerminalStickyEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通结果页面
 */
public class OpenOaresultActivity extends BaseActivity implements OpenResultView {
    /**
     * Type value for the flow whose data comes from signInfo; "0" and "1" select the two order
     * flows.
     */
    public static final String OA_OPEN = "oa";
    private String signInfo;
    /**
     * Taken from the launch JSON for types "0" and "1" and shown by setChci, because the response
     * used there supplies only validPeriod.
     */
    private String totalFee;
    /**
     * Read from the intent in initIntent; null or any value other than the three known ones sends
     * no request and leaves the complete button without an action.
     */
    private String type;
@BindView(2131298539)
    ImageView ivBack;
@BindView(2131302376)
    TextView tvTitle;
@BindView(R.id.iv_result)
    ImageView ivResult;
@BindView(R.id.tv_result)
    TextView tvResult;
@BindView(R.id.tv_result_explain)
    TextView tvResultExplain;
    @BindView(R.id.tv_result_money)
    TextView tvResultMoney;
    @BindView(R.id.tv_result_time)
    TextView tvResultTime;
    /**
     * A TextView despite its name; initIntent sets its label per type and initClick routes its
     * click per type.
     */
    @BindView(R.id.iv_result_complete)
    TextView ivResultComplete;
    @BindView(R.id.const_content)
    ConstraintLayout constContent;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    private OpenResultPresenter openResultPresenter;


    /**
     * resInfo must be a JSON object string and type one of OA_OPEN, "0" or "1" for anything to
     * load.
     */
    public static void start(Context context, String resInfo, String type) {
        Intent intent = new Intent(context, OpenOaresultActivity.class);
        intent.putExtra("resInfo", resInfo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_oaresult);
        ButterKnife.bind(this);
        tvTitle.setText("首云收银台");
        // Registered before any data is requested, so a pending sticky OpenTerminalStickyEvent is
        // handed to task at registration and mItemUnique is set ahead of any result.
        EventBus.getDefault().register(this);
        openResultPresenter = new OpenResultPresenter(this);
        // Must follow the presenter's creation, because initIntent calls the presenter straight
        // away.
        initIntent();
        initClick();
    }

    private void initClick() {
        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxViewUtils.aviodDoubleClick(ivResultComplete, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // OA_OPEN only closes, "0" opens NewChciMateActivity and "1" opens the terminal
                // web page before closing; any other type does nothing, not even finish.
                if (OA_OPEN.equals(type)) {
                    finish();
                } else if ("0".equals(type)) {
                    NewChciMateActivity.start(OpenOaresultActivity.this);
                    finish();
                } else if ("1".equals(type)) {
                    startPushCloud();
                    finish();
                }
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        String resInfo = intent.getStringExtra("resInfo");
        try {
            // A malformed resInfo is only logged by the catch below, so no request is sent and the
            // content layout stays hidden.
            JSONObject jsonObject = new JSONObject(resInfo);
            if (OA_OPEN.equals(type)) {
                signInfo = jsonObject.optString("signInfo");
                openResultPresenter.getOaData(signInfo);
            } else if ("0".equals(type)) {
                // The label is set before data arrives so that it matches the action initClick
                // will take for this type.
                ivResultComplete.setText("继续完善资料");
                String orderId = jsonObject.optString("orderId");
                String orderNo = jsonObject.optString("orderNo");
                totalFee = jsonObject.optString("totalFee");
                openResultPresenter.getChciData("0", orderId, orderNo);
            } else if ("1".equals(type)) {
                ivResultComplete.setText("进入终端后台");
                String orderId = jsonObject.optString("orderId");
                String orderNo = jsonObject.optString("orderNo");
                totalFee = jsonObject.optString("totalFee");
                openResultPresenter.getChciData("1", orderId, orderNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 when state is absent, so a response without state counts as success;
            // any other value shows the failure view using the top-level stateInfo.
            if (jsonObject.optInt("state") == 0) {
                JSONObject resInfo = jsonObject.optJSONObject("resInfo");

                if (OA_OPEN.equals(type)) {
                    setResult(resInfo, true);
                } else if ("0".equals(type)) {
                    // true marks the "0" flow as an opening and false marks "1" as a renewal,
                    // which chooses the headline text in setChci.
                    setChci(resInfo.optString("validPeriod"), true);
                } else if ("1".equals(type)) {
                    setChci(resInfo.optString("validPeriod"), false);
                }
            } else {
                setResult(jsonObject, false);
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
        ToastTools.show(this);
    }

    /**
     * On success it reads payType, money and validateDateStr from resInfo, and a payType other
     * than OPEN or RENEW leaves the headline as the layout has it. On failure the caller passes
     * the whole response, so stateInfo comes from its top level and the amount row is hidden.
     */
    private void setResult(JSONObject resInfo, boolean isOpen) {
        if (isOpen) {
            String payType = resInfo.optString("payType");
            if ("OPEN".equals(payType)) {
                tvResult.setText(R.string.text_open_true);
            } else if ("RENEW".equals(payType)) {
                tvResult.setText(R.string.text_renew_true);
            }

            tvResultExplain.setText(R.string.oa_result_explain);
            ivResult.setImageResource(R.mipmap.image_open_true);
            tvResultMoney.setText(resInfo.optString("money"));
            tvResultTime.setText(resInfo.optString("validateDateStr"));
            llResult.setVisibility(View.VISIBLE);
        } else {
            tvResult.setText(R.string.text_open_false);
            tvResultExplain.setText(resInfo.optString("stateInfo"));
            ivResult.setImageResource(R.mipmap.image_open_false);
            llResult.setVisibility(View.GONE);
        }

        // Content stays hidden until a result is known, so both branches end by revealing it.
        constContent.setVisibility(View.VISIBLE);


    }

    /**
     * Builds the terminal admin URL from two MyApplication host values and opens it in
     * PushCloudDetailActivity with istoShow off and a fixed title.
     */
    private void startPushCloud() {
        String processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, MyApplication.CHCI_MOBILE_ADMIN_HOST2);
        Intent intent_oa = new Intent(this, PushCloudDetailActivity.class);
        intent_oa.putExtra("url", processUrl);
        intent_oa.putExtra("istoShow", false);
        intent_oa.putExtra("title", "终端");
        startActivity(intent_oa);
    }

    /**
     * For the "0" flow it also marks the sign-in task done when task has stored a key. The
     * explanation line is hidden, and the money shown is totalFee from the launch intent, not a
     * value from the response.
     */
    public void setChci(String validateDate, boolean isOpen) {
        if (isOpen) {
            if (mItemUnique != null) {
                SignPresenter.INSTANCE.completeTask(mItemUnique, null);
            }

            tvResult.setText(R.string.text_open_true);
        } else {
            tvResult.setText(R.string.text_renew_true);
        }
        tvResultExplain.setVisibility(View.GONE);
        ivResult.setImageResource(R.mipmap.image_open_true);
        tvResultMoney.setText(totalFee);
        tvResultTime.setText(validateDate);
        llResult.setVisibility(View.VISIBLE);
        constContent.setVisibility(View.VISIBLE);

    }

    /**
     * Null until a sticky OpenTerminalStickyEvent arrives; while it is null, setChci skips
     * completing the task.
     */
    private String mItemUnique;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void task(OpenTerminalStickyEvent signInStickyEvent) {
        mItemUnique = signInStickyEvent.getItemUnique();
        // Removing the sticky event stops a later registration from receiving the same key again.
        EventBus.getDefault().removeStickyEvent(signInStickyEvent);

    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down, and the unregister below pairs
        // with the register call in onCreate.
        openResultPresenter.detachView();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
