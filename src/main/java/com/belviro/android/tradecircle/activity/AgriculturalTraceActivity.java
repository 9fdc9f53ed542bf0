/*
 * Lets the user apply for trusted agricultural tracing and shows how far the application has got.
 * On start it posts to the get endpoint, and the reply picks the layout: with no record it shows
 * the three-field form and a submit button, and with status 0 it shows an in-review notice and a
 * back button. The ifUp flag, set during that choice, makes the bottom button either submit or
 * close. Submitting checks the fields, posts them to the add endpoint and, on success, fetches the
 * state again so the screen redraws from the server's answer.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.entity.Agricultural.TrustTraceInforEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请可信农业溯源
 */
public class AgriculturalTraceActivity extends BaseActivity implements View.OnClickListener{

    private  ImageView mImgBack;
    private  TextView mTvTitle;
    private  ImageView mImgTitle;
    private  EditText mEtCompanyName;
    private  EditText mEtCompanyAddress;
    private  EditText mEtCompanyBrand;
    private  RelativeLayout mRlAudit;
    private  TextView mAuditType;
    private  TextView mAuditTypeMessage;
    private  LinearLayout mLlAuditing;
    private  TextView mTvAuditOrBack;

    /**
     * Both endpoints are the AGRICULTURAL host followed by a fixed path, e.g. host +
     * "/backstage/trustTrace/get.do".
     */
    private String getTraceUrl = String.format("%s%s",
            MyApplication.AGRICULTURAL, "/backstage/trustTrace/get.do");
    private String upTraceUrl = String.format("%s%s",
            MyApplication.AGRICULTURAL, "/backstage/trustTrace/add.do");

    public static void start(Context context) {
        Intent starter = new Intent(context, AgriculturalTraceActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trace;
    }

    @Override
    protected void initViews() {

        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImgTitle = (ImageView) findViewById(R.id.img_title);
        mEtCompanyName = (EditText) findViewById(R.id.et_companyName);
        mEtCompanyAddress = (EditText) findViewById(R.id.et_companyAddress);
        mEtCompanyBrand = (EditText) findViewById(R.id.et_companyBrand);
        mRlAudit = (RelativeLayout) findViewById(R.id.rl_audit);
        mAuditType = (TextView) findViewById(R.id.audit_type);
        mAuditTypeMessage = (TextView) findViewById(R.id.audit_type_message);
        mLlAuditing = (LinearLayout) findViewById(R.id.ll_auditing);
        mTvAuditOrBack = (TextView) findViewById(R.id.tv_auditOrBack);
        mTvAuditOrBack.setOnClickListener(this);

        // One filter array is shared by all three fields: entry 0 blocks emoji input and entry 1
        // caps each field at 50 characters.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = EmojiFilters.getFilters(this);// 设置禁止输入表情
        filters[1] = new InputFilter.LengthFilter(50);
        mEtCompanyName.setFilters(filters);
        mEtCompanyAddress.setFilters(filters);
        mEtCompanyBrand.setFilters(filters);
    }

    @Override
    protected void initDatas() {
        // This first fetch decides which layout and which button action the screen starts with.
        getTraceMessage();
    }

    /**
     * Chooses what the bottom button does: true submits the form, false closes the screen. It
     * starts false and only initTrace changes it.
     */
    private boolean ifUp;

    /**
     * 获得可信农业溯源的信息
     */
    private void getTraceMessage() {
        // The status query sends no parameters.
        Map<String, String> params = new HashMap<>();
        HttpManager.getInstance().post(getTraceUrl, params, new BaseCallBack<TrustTraceInforEntity>() {
            @Override
            public void onSuccess(TrustTraceInforEntity response) {
                // A non-zero state means the server refused the request; its message is shown and
                // the current layout is left as it is.
                if (response.getState() != 0) {
                    ToastTools.show(AgriculturalTraceActivity.this, response.getStateInfo());
                    return;
                }
                initTrace(response);
            }

            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(AgriculturalTraceActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    private void initTrace(TrustTraceInforEntity response) {

        // A null record means nothing has been submitted yet, so the form is shown and the button
        // submits.
        if (response.getResInfo().getTrustTraceInfor() == null) {//无记录
            // 显示申请信息
            mTvTitle.setVisibility(View.GONE);
            mImgTitle.setVisibility(View.VISIBLE);
            mRlAudit.setVisibility(View.VISIBLE);
            mLlAuditing.setVisibility(View.GONE);
            mTvAuditOrBack.setBackground(getResources()
                    .getDrawable(R.drawable.ag_trace_audio));
            mTvAuditOrBack.setText("提交审核");
            mTvAuditOrBack.setTextColor(getResources()
                    .getColor(com.mingle.headsUp.R.color.white));
            ifUp = true;
        } else {
            // Status 0 means the application is under review. Any other status matches neither
            // branch, so the views and ifUp keep their current values.
            if (response.getResInfo().getTrustTraceInfor().getStatus() == 0) {// 审核中
                // 显示审核中的信息
                mTvTitle.setVisibility(View.VISIBLE);
                mImgTitle.setVisibility(View.GONE);
                mRlAudit.setVisibility(View.GONE);
                mLlAuditing.setVisibility(View.VISIBLE);
                mTvAuditOrBack.setBackground(getResources()
                        .getDrawable(R.drawable.ag_trace_back));
                mTvAuditOrBack.setText("返回首页");
                mAuditType.setText("信息正在审核中...");
                mAuditTypeMessage.setText("信息正在审核中,请耐心等待");
                mTvAuditOrBack.setTextColor(getResources()
                        .getColor(R.color.text_black_color));
                ifUp = false;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_auditOrBack:
                // The button's action follows ifUp as last set by initTrace.
                if(!ifUp)
                finish();
                else
                    upMessage();
                break;
        }
    }

    private void upMessage() {
        // The values are trimmed, so a field holding only spaces counts as empty.
        String titlt=mEtCompanyName.getText().toString().trim();
        String address=mEtCompanyAddress.getText().toString().trim();
        String brand=mEtCompanyBrand.getText().toString().trim();
        // All three fields are required; if any one is empty, no request is sent.
        if(TextUtils.isEmpty(titlt)||TextUtils.isEmpty(address)||TextUtils.isEmpty(brand)){
            ToastTools.show(this,"以上内容都不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseName",titlt );
        params.put("companyAddress",address);
        params.put("brand",brand );
        HttpManager.getInstance().post(upTraceUrl, params, new BaseCallBack<TrustTraceInforEntity>() {
            @Override
            public void onSuccess(TrustTraceInforEntity response) {
                if (response.getState() != 0) {
                    ToastTools.show(AgriculturalTraceActivity.this, response.getStateInfo());
                    return;
                }
                // On success the state is fetched again; if the server then reports status 0, the
                // screen switches to the in-review layout and ifUp becomes false, so a second tap
                // closes the screen instead of submitting again.
                getTraceMessage();
            }

            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(AgriculturalTraceActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
