/*
 * First screen of the Wi-Fi setup flow: it shows a title and two buttons, and each button opens
 * the next screen, passing on the extras this screen was launched with. Clicks reach onClick(View)
 * through the view binding, which dispatches on the view id. The selected state of the two buttons
 * marks which one was pressed last, and it is reset each time the screen resumes.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.ezsdk.EzBaseActivity;

/**
 *  准备配置
 */
public class AutoWifiPrepareStepOneActivity extends EzBaseActivity implements View.OnClickListener {

    @BindView(R.id.text_top_title)
    TextView toptitleText;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.topTip)
    TextView topTip;
    @BindView(R.id.btnIntroduce)
    Button btnIntroduce;
    @BindView(R.id.imageBg)
    ImageView imageBg;
    private AnimationDrawable aminBg;

    @Override
    public int getLayoutId() {
        return R.layout.auto_wifi_prepare_step_on;
    }

    @Override
    public void initViews() {
        initTitleBar();
    }

    @Override
    public void initData() {
    }

    private void initTitleBar() {
        toptitleText.setText(R.string.auto_wifi_step_one_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the highlight left by a button press, so coming back from
        // AutoWifiNetConfigActivity or AutoWifiResetActivity shows both buttons unselected.
        btnNext.setSelected(false);
        btnIntroduce.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        if (aminBg != null) {
            aminBg.stop();
            aminBg = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btnNext, R.id.lift_back_iv, R.id.btnIntroduce})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                btnNext.setSelected(true);
                btnIntroduce.setSelected(false);
                Intent intent = new Intent(AutoWifiPrepareStepOneActivity.this, AutoWifiNetConfigActivity.class);
                // Copies the extras of the intent that opened this screen, so whatever the caller
                // passed moves on to the next step unchanged.
                intent.putExtras(getIntent());
                startActivity(intent);
                break;
            case R.id.btnIntroduce:
                btnIntroduce.setSelected(true);
                btnNext.setSelected(false);
                Intent intent2 = new Intent(this, AutoWifiResetActivity.class);
                intent2.putExtras(getIntent());
                startActivity(intent2);
                break;
            case R.id.lift_back_iv:
                // The back view in the title bar behaves the same as the system back key.
                onBackPressed();
                break;
        }
    }
}
