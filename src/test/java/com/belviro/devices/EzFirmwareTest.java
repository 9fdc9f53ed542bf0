package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.sensor.view.upgrade.EzUpdateActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Firmware version" (shared/parts/devices.md): the gateway's settings → its version opens
 * EzUpdateActivity, which asks the Ezviz SDK (stand-in: the open platform's device/version/info)
 * and shows the current and newest firmware, with an upgrade offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class EzFirmwareTest {

    @Test
    public void gatewayShowsItsFirmwareVersions() throws Exception {
        AppDriver driver = new AppDriver();
        Activity settings = DevicesTestSupport.openGatewaySettings(driver);
        settings.findViewById(R.id.tv_device_version).performClick();
        Activity update = driver.settle();
        assertEquals(EzUpdateActivity.class, update.getClass());

        TextView newest = update.findViewById(R.id.version_newest);
        driver.waitUntil(() -> "发现新版本".contentEquals(newest.getText()), 20000);
        assertEquals("V1.3.0 build 190318", ((TextView) update.findViewById(R.id.tv_device_version_code)).getText().toString());
        assertEquals("V1.3.2 build 191010", ((TextView) update.findViewById(R.id.tv_device_new_version_code)).getText().toString());
    }
}
