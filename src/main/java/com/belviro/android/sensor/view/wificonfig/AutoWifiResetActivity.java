/*
 * Static help screen: sets its title and makes the back arrow act like the system back key.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.view.View;
import android.widget.TextView;

import com.belviro.android.ezsdk.EzBaseActivity;
import com.example.com.belviro.R;

/**
 * Wi-Fi setup help: how to reset the device before configuring it again.
 */
public class AutoWifiResetActivity extends EzBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_wifi_reset;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.text_top_title)).setText(R.string.ez_wifi_reset_title);
        findViewById(R.id.lift_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Nothing is loaded; the screen only shows its layout.
     */
    @Override
    public void initData() {
    }
}
