/*
 * Reads the serial, Wi-Fi name and password that AutoWifiNetConfigActivity put in the intent and
 * hands them to EZOpenSDK.startConfigWifi, whose callback drives the status text. Only two
 * callback statuses act. Registration with the platform ends the run with a success text, and a
 * config failure ends it with a failure text and shows Retry. Other statuses leave the connecting
 * text. A run is stopped on either result, before a retry and in onDestroy.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.android.ezsdk.EzBaseActivity;
import com.example.com.belviro.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;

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
        // Each run starts with Retry hidden, so it shows again only after a new failure.
        btnRetry.setVisibility(View.GONE);
        tvStatus.setText(R.string.ez_wifi_connecting);
        Intent intent = getIntent();
        // The keys are AutoWifiNetConfigActivity's constants because that screen copied its extras
        // into this intent.
        EZOpenSDK.getInstance().startConfigWifi(this, intent.getStringExtra(AutoWifiNetConfigActivity.SERIAL),
                intent.getStringExtra(AutoWifiNetConfigActivity.SSID), intent.getStringExtra(AutoWifiNetConfigActivity.PASSWORD),
                new EZOpenSDKListener.EZStartConfigWifiCallback() {
                    @Override
                    public void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status) {
                        // Callbacks that arrive after the screen has started finishing are
                        // dropped, so a closing activity's views are not updated.
                        if (isFinishing()) {
                            return;
                        }
                        if (status == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                            EZOpenSDK.getInstance().stopConfigWiFi();
                            tvStatus.setText(R.string.ez_wifi_connect_success);
                        } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_CONFIG_FAILED) {
                            EZOpenSDK.getInstance().stopConfigWiFi();
                            tvStatus.setText(R.string.ez_wifi_connect_fail);
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops any run still going so the SDK does not keep configuring after the screen is gone.
        EZOpenSDK.getInstance().stopConfigWiFi();
        super.onDestroy();
    }

    @OnClick({R.id.btnRetry, R.id.lift_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetry:
                // The previous run is stopped first so only one configuration is active at a time.
                EZOpenSDK.getInstance().stopConfigWiFi();
                startConfig();
                break;
            case R.id.lift_back_iv:
                onBackPressed();
                break;
        }
    }
}
