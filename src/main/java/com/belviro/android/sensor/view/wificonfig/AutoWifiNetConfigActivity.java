/*
 * Reads the SSID of the network the phone is on and shows it. On Next it starts
 * AutoWifiConnectingActivity with every extra this screen received, plus the SSID and the typed
 * password. The constants are the extra keys both screens share, and start fills the first three.
 * Next requires a non-empty SSID, so the phone must be on Wi-Fi before setup can go on.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belviro.android.ezsdk.EzBaseActivity;
import com.example.com.belviro.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Wi-Fi setup, step 2: shows the phone's current Wi-Fi name and asks for its password, then hands
 * both to AutoWifiConnectingActivity together with the device's serial, verify code and type.
 */
public class AutoWifiNetConfigActivity extends EzBaseActivity {

    public static final String SERIAL = "deviceSerial", VERIFY_CODE = "deviceVerifyCode", DEVICE_TYPE = "deviceType",
            SSID = "wifiSsid", PASSWORD = "wifiPassword";

    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvSSID)
    TextView tvSSID;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.text_top_title)
    TextView tvTitle;

    public static void start(Context context, String deviceSerial, String verifyCode, String deviceType) {
        Intent intent = new Intent(context, AutoWifiNetConfigActivity.class);
        intent.putExtra(SERIAL, deviceSerial);
        intent.putExtra(VERIFY_CODE, verifyCode);
        intent.putExtra(DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_wifi_net_config;
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.ez_wifi_config_title);
    }

    @Override
    public void initData() {
        // Falls back to an empty name when there is no Wi-Fi service or connection info, when
        // reading it throws SecurityException, or when Android reports its unknown-SSID
        // placeholder.
        String ssid = null;
        try {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getSSID() != null) {
                // Android wraps the SSID in double quotes, which are stripped so the bare name is
                // shown and sent.
                ssid = info.getSSID().replace("\"", "");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (ssid == null || ssid.contains("unknown ssid")) {
            ssid = "";
        }
        tvSSID.setText(ssid);
    }

    @OnClick({R.id.btnNext, R.id.lift_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                String ssid = tvSSID.getText().toString();
                // Empty means the lookup in initData found no network.
                if (TextUtils.isEmpty(ssid)) {
                    Toast.makeText(this, R.string.ez_wifi_not_connected, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, AutoWifiConnectingActivity.class);
                // Copies serial, verify code and type from this screen's intent, so the next
                // screen reads them under the same keys.
                intent.putExtras(getIntent());
                intent.putExtra(SSID, ssid);
                // The password is not checked; an empty field is sent as an empty string.
                intent.putExtra(PASSWORD, edtPassword.getText().toString());
                startActivity(intent);
                break;
            case R.id.lift_back_iv:
                onBackPressed();
                break;
        }
    }
}
