/*
 * Starts a firmware upgrade for the serial passed in the intent and polls its status on a
 * background thread, since these SDK calls return their results directly. The loop polls once a
 * second until the status leaves the in-progress range or the screen is finishing. The last status
 * and progress are then written to the status view on the main thread.
 */
package com.belviro.android.sensor.view.upgrade;

import android.view.View;
import android.widget.TextView;

import com.belviro.android.ezsdk.EzBaseActivity;
import com.example.com.belviro.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;

/**
 * Firmware upgrade of one device ("deviceSerial" extra): asks the Ezviz SDK to upgrade and shows
 * the upgrade status the SDK reports.
 */
public class EZUpgradeDeviceActivity extends EzBaseActivity {

    private TextView mStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ez_upgrade_device;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.text_top_title)).setText(R.string.ez_upgrade_title);
        mStatus = findViewById(R.id.tv_upgrade_status);
        findViewById(R.id.lift_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        final String serial = getIntent().getStringExtra("deviceSerial");
        mStatus.setText(R.string.ez_upgrading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    // The device upgrades itself; the SDK reports its status (0 upgrading, 1 restarting, 2 done, 3 failed).
                    EZOpenSDK.getInstance().upgradeDevice(serial);
                    EZDeviceUpgradeStatus status = EZOpenSDK.getInstance().getDeviceUpgradeStatus(serial);
                    // A negative code also ends the loop. So does finishing the activity, which
                    // then shows whatever status was read last.
                    while (status.getUpgradeStatus() < 2 && status.getUpgradeStatus() >= 0 && !isFinishing()) {
                        Thread.sleep(1000);
                        status = EZOpenSDK.getInstance().getDeviceUpgradeStatus(serial);
                    }
                    String[] names = getResources().getStringArray(R.array.ez_upgrade_status);
                    // A negative code maps to index 3 of the string array; e.g. status 2 with
                    // progress 100 gives names[2] + " 100%".
                    text = names[status.getUpgradeStatus() < 0 ? 3 : status.getUpgradeStatus()] + " " + status.getUpgradeProgress() + "%";
                } catch (InterruptedException e) {
                    // An interrupted sleep leaves the view showing the upgrading text.
                    return;
                } catch (BaseException e) {
                    text = getString(R.string.ez_upgrade_failed) + " (" + e.getErrorCode() + ")";
                }
                // Copied into a final local so the anonymous Runnable below can capture it.
                final String shown = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setText(shown);
                    }
                });
            }
        }).start();
    }
}
