/*
 * Drives the camera rename flow end to end. It opens the camera's settings and goes through device
 * info to RenameActivity. There it types a new name and taps the save icon, then reads the
 * server's ezDevices table until the name is stored.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.sensor.view.EzSettingActivity;
import com.belviro.android.sensor.view.RenameActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Device info, rename" (shared/parts/devices.md): smart agriculture → the camera's settings
 * (EzSettingActivity) → device info (RenameActivity); the new name is saved on the Ezviz open API
 * (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class EzRenameTest {

    @Test
    public void cameraIsRenamed() throws Exception {
        AppDriver driver = new AppDriver();
        Activity settings = DevicesTestSupport.openCameraSettings(driver);

        driver.tap(settings.findViewById(R.id.device_info));
        Activity rename = driver.settle();
        assertEquals(RenameActivity.class, rename.getClass());
        ((EditText) rename.findViewById(R.id.rename)).setText("仓库摄像头");
        driver.tap(rename.findViewById(R.id.iv_setting));
        // The loose contains check only waits, for up to 20000 ms, until the name shows up
        // anywhere in the table. The assert below then requires the exact deviceName field, and
        // prints the whole table if it fails.
        driver.waitUntil(() -> devices().contains("仓库摄像头"), 20000);
        assertTrue(devices(), devices().contains("\"deviceName\":\"仓库摄像头\""));
    }

    private static String devices() {
        try {
            return DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
        } catch (Exception e) {
            // Any failed request gives an empty string, which never holds the name, so waitUntil
            // keeps polling instead of aborting on a network error.
            return "";
        }
    }
}
