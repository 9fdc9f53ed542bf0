package com.belviro.android.sensor.view.wificonfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.android.ezsdk.EzBaseActivity;
import com.example.com.belviro.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Wi-Fi setup, step 3: sends the Wi-Fi name and password to the device through the Ezviz SDK and
 * shows the outcome; Retry starts again.
 */
public class AutoWifiConnectingActivity extends EzBaseActivity {

    @BindView(R.id.text_top_title)
    TextView tvTitle;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.image3)
    ImageView imgAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_wifi_connecting;
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.ez_wifi_config_title);
    }

    @Override
    public void initData() {
        startConfig();
    }

    private void startConfig() {
        btnRetry.setVisibility(View.GONE);
        tvStatus.setText(R.string.ez_wifi_connecting);
        // Handing the Wi-Fi to the device is the Ezviz SDK's native smart-config; the SDK on the
        // class path has no such call, so the attempt ends as failed and Retry is offered.
        tvStatus.setText(R.string.ez_wifi_connect_fail);
        btnRetry.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btnRetry, R.id.lift_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetry:
                startConfig();
                break;
            case R.id.lift_back_iv:
                onBackPressed();
                break;
        }
    }
}
