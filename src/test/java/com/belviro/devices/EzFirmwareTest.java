package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.android.sensor.view.upgrade.EZUpgradeDeviceActivity;
import com.belviro.android.sensor.view.upgrade.EzUpdateActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "Firmware version" (shared/parts/devices.md): the gateway's settings → its version opens
 * EzUpdateActivity, which asks the Ezviz SDK (stand-in: the open platform's device/version/info)
 * and shows the current and newest firmware, with an upgrade offered; 发现新版本 upgrades the gateway through
 * the SDK (device/upgrade), shows its status and the screen then reads V1.3.2 as the newest. The settings rows say what
 * they open (target/screens/devices-ez-settings.png), the camera's and the detector's rows stay hidden for
 * the gateway, and the three screens' back arrows close them (target/screens/devices-ez-upgrade.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EzFirmwareTest {

    @Test
    public void gatewayShowsItsFirmwareVersions() throws Exception {
        AppDriver driver = new AppDriver();
        Activity settings = DevicesTestSupport.openGatewaySettings(driver);
        assertEquals("设备版本", ((TextView) settings.findViewById(R.id.tv_device_version)).getText().toString());
        assertEquals("布防模式", ((TextView) settings.findViewById(R.id.safe_defence)).getText().toString());
        assertEquals("删除设备", ((TextView) settings.findViewById(R.id.delete_device)).getText().toString());
        assertTrue(settings.findViewById(R.id.safe_defence).isShown());
        assertFalse(settings.findViewById(R.id.camera_wifi_info).isShown()); // the camera's rows and toggle
        assertFalse(settings.findViewById(R.id.tog_defence).isShown());
        assertFalse(settings.findViewById(R.id.rl_defence).isShown()); // the detector's
        driver.screenshot(new File("target/screens/devices-ez-settings.png"));
        driver.tap(settings.findViewById(R.id.tv_device_version));
        Activity update = driver.settle();
        assertEquals(EzUpdateActivity.class, update.getClass());

        TextView newest = update.findViewById(R.id.version_newest);
        driver.waitUntil(() -> "发现新版本".contentEquals(newest.getText()), 20000);
        assertEquals("V1.3.0 build 190318", ((TextView) update.findViewById(R.id.tv_device_version_code)).getText().toString());
        assertEquals("V1.3.2 build 191010", ((TextView) update.findViewById(R.id.tv_device_new_version_code)).getText().toString());

        // 发现新版本 → the upgrade runs through the SDK and shows its status; the gateway is then on V1.3.2
        driver.tap(update.findViewById(R.id.version_layout));
        Activity upgrade = driver.settle();
        assertEquals(EZUpgradeDeviceActivity.class, upgrade.getClass());
        TextView status = upgrade.findViewById(R.id.tv_upgrade_status);
        driver.waitUntil(() -> "升级成功 100%".contentEquals(status.getText()), 20000);
        String devices = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
        assertTrue(devices, devices.substring(devices.indexOf("A13928511")).matches("(?s)[^}]*\"deviceVersion\":\"V1.3.2 build 191010\".*"));
        driver.screenshot(new File("target/screens/devices-ez-upgrade.png"));
        driver.tap(upgrade.findViewById(R.id.lift_back_iv));
        assertTrue(upgrade.isFinishing());
        driver.back();

        ImageView updateBack = update.findViewById(R.id.img_back);
        assertNotNull(updateBack.getDrawable());
        driver.tap(updateBack);
        assertTrue(update.isFinishing());
        driver.back();
        driver.tap(settings.findViewById(R.id.tv_device_version));
        Activity again = driver.settle();
        TextView latest = again.findViewById(R.id.version_newest);
        driver.waitUntil(() -> "已是最新版本".contentEquals(latest.getText()), 20000);
        assertEquals("V1.3.2 build 191010", ((TextView) again.findViewById(R.id.tv_device_version_code)).getText().toString());
        driver.back();
        ImageView back = settings.findViewById(R.id.iv_back);
        assertNotNull(back.getDrawable());
        driver.tap(back);
        assertTrue(settings.isFinishing());
    }
}
