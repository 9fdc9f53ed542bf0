package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.sensor.view.BoxActivity;
import com.belviro.android.sensor.view.EzSettingActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "Gateway detectors, defence mode" (shared/parts/devices.md): smart agriculture → the gateway
 * tab → the A1C alarm gateway opens BoxActivity, which lists its detectors; choosing "外出" sets the
 * gateway's defence mode (16) on the Ezviz open API (stand-in server); deleting its two detectors in
 * their settings empties the list; once the gateway is deleted elsewhere, a refused mode leaves "外出" chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class GatewayDefenceTest {

    @Test
    public void gatewayListsDetectorsAndSetsOuterMode() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        Activity box = DevicesTestSupport.openGateway(driver, main); // smart agriculture → the gateway tab → the A1C gateway
        assertEquals(BoxActivity.class, box.getClass());

        RecyclerView detectors = box.findViewById(R.id.sensorList);
        driver.waitUntil(() -> detectors.getAdapter().getItemCount() >= 2, 20000);
        driver.tap(box.findViewById(R.id.rb_defence_outer));
        driver.waitUntil(() -> DevicesTestSupport.fieldOrNull(box, "device") != null
                && serverDefence().contains("\"defence\":16"), 20000);
        assertTrue(serverDefence(), serverDefence().contains("\"defence\":16"));

        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) detectors.getAdapter();
        for (int left = 1; left >= 0; left--) {
            int after = left;
            driver.tapRow(detectors, shown.getHeaderLayoutCount());
            Activity settings = driver.settle();
            assertEquals(EzSettingActivity.class, settings.getClass());
            driver.tap(settings.findViewById(R.id.delete_device));
            driver.tap(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            driver.waitUntil(settings::isFinishing, 20000);
            driver.waitUntil(() -> shown.getData().size() == after, 20000);
        }

        // the gateway is deleted from another phone: choosing "睡眠" is refused and the buttons go back to "外出"
        DevicesTestSupport.http("POST", "http://open.ys7.com/api/lapp/device/delete", "accessToken=at.ez-test-token&deviceSerial=A13928511");
        driver.tap(box.findViewById(R.id.rb_defence_sleep));
        driver.waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertTrue(((RadioButton) box.findViewById(R.id.rb_defence_outer)).isChecked());
        assertEquals(16, DevicesTestSupport.field(shown, "mDefenceMode"));
    }

    private static String serverDefence() {
        try {
            String all = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
            return all.substring(all.indexOf("A13928511"));
        } catch (Exception e) {
            return "";
        }
    }
}
