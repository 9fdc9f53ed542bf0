/*
 * Lets the user report an advertisement: the launcher passes the ad's id, the user picks one of
 * four reasons from a radio group and may add text and a contact string, and the submit button
 * posts these as a form to the advertising server. The submit button stays disabled until a reason
 * is checked, and the checked reason is kept in type for the request. A loading popup covers the
 * request and is hidden in both callbacks; a successful report closes the screen.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.mall.utils.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAdsActivity extends BaseActivity {

    @BindView(R.id.iv_back_cloud)
    ImageView ivBackCloud;
    @BindView(R.id.tv_title_cloud)
    TextView tvTitleCloud;
    @BindView(R.id.radiogroup_ads)
    RadioGroup radiogroupAds;
    @BindView(R.id.et_ads)
    EditText etAds;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_ads)
    Button btnAds;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.rb_four)
    RadioButton rbFour;
    /**
     * Reason code 1 to 4 from the checked radio button; stays 0 until the user checks one.
     */
    private int type;
    /**
     * Ad id from the launching intent; null if the intent carried no "adsId" extra.
     */
    private String imageIds;

    /**
     * Entry point for this screen; adsId rides as an intent extra and is read back in initViews,
     * then sent as displayIds.
     */
    public static void start(Context context, String adsId) {
        Intent intent = new Intent(context, ReportAdsActivity.class);
        intent.putExtra("adsId", adsId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_ads;
    }

    @Override
    protected void initViews() {
        imageIds = getIntent().getStringExtra("adsId");

        tvTitleCloud.setText(R.string.ads_title);
        // Disabled so no report can be sent before a reason is chosen; the check listener below
        // enables it.
        btnAds.setEnabled(false);
        radiogroupAds.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the four radio ids to codes, e.g. checking rb_three sets type to 3; an id
                // outside the four leaves type unchanged, while the lines after the switch still
                // enable the button.
                switch (checkedId) {
                    case R.id.rb_one:
                        type = 1;
                        break;
                    case R.id.rb_two:
                        type = 2;
                        break;
                    case R.id.rb_three:
                        type = 3;
                        break;
                    case R.id.rb_four:
                        type = 4;
                        break;
                }

                btnAds.setBackground(getResources().getDrawable(R.drawable.light_blue_background));
                btnAds.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
                btnAds.setEnabled(true);
            }
        });

        // Caps the advice text at 300 characters and the contact text at 50; input beyond that is
        // dropped while typing or pasting.
        InputFilter[] adviceFilters = {new InputFilter.LengthFilter(300)};
        InputFilter[] contactFilters = {new InputFilter.LengthFilter(50)};
        etPhone.setFilters(contactFilters);
        etAds.setFilters(adviceFilters);
        // Restricts the contact field to ASCII digits, letters and underscore, while getInputType
        // asks for the phone keyboard.
        etPhone.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numbers = new char[]{'0', '1', '2', '3', '4', '5',
                        '6', '7', '8', '9','q', 'w', 'e', 'r', 't', 'y', 'u',
                        'i', 'o', 'p', 'a', 's', 'd', 'f',
                        'g', 'h', 'j', 'k', 'l', 'z', 'x',
                        'c', 'v', 'b', 'n', 'm','W', 'E', 'Q', 'R', 'T', 'Y', 'U',
                        'I', 'O', 'P', 'A', 'S','D', 'F', 'G', 'H', 'J', 'K',
                        'L', 'Z', 'X','C', 'V', 'B', 'N', 'M','_'
                       };
                return numbers;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.iv_back_cloud, R.id.btn_ads})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_cloud:
                finish();
                break;
            case R.id.btn_ads:
                toReport();
                break;
        }
    }

    private void toReport() {
        showLoadingPop("");
        Map<String, String> map = new HashMap<>();
        // Area layer is read from the shared application instance, so an area entity must already
        // be set there.
        map.put("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
        map.put("displayIds", imageIds);
        // Sends the reason as text, e.g. type 2 becomes "2".
        map.put("type", type + "");
        map.put("advice", etAds.getText().toString());
        map.put("contact", etPhone.getText().toString());
        HttpManager.getInstance().post(MyApplication.ADVERTISING + "/adRemote/report", map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                // The popup is hidden first in each callback so it is removed whichever way the
                // request ends.
                hindLoadingPop();
                ToastTools.show("连接服务器失败，请检查网络");
            }

            @Override
            public void onSuccess(String response) {
                hindLoadingPop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "state" is missing, so a JSON object without it is
                    // handled like a success.
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        ToastTools.topShow(ReportAdsActivity.this, "谢谢您的反馈!");
                        finish();
                    } else {
                        // Any other state shows the server's stateInfo message and keeps the
                        // screen open so the user can submit again.
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTools.show("举报失败，请稍后重试");
                }
            }
        });
    }

}
