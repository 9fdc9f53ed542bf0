/*
 * Logs in, walks from the alarm gateway to one door detector's defence screen, checks the starting
 * toggle states, saves a screenshot and arms the at-home mode. Success is judged on the server:
 * serverDoor cuts that detector's object out of the device table text, so the check cannot match
 * another detector's fields.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.sensor.ezbean.SensorItemBean;
import com.belviro.android.sensor.view.EzSettingActivity;
import com.belviro.android.sensor.view.defence.SingleDefenceSettingActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "Arm detectors per mode" (shared/parts/devices.md): gateway → its door detector → settings →
 * defence (SingleDefenceSettingActivity) shows the detector's modes, each toggle saying its mode
 * (target/screens/devices-detector-defence.png); tapping "at home" on arms it on the Ezviz API (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetectorDefenceTest {

    @Test
    public void doorDetectorIsArmedAtHome() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity box = DevicesTestSupport.openGateway(driver, driver.login("testuser1", "abc12345"));
        RecyclerView list = box.findViewById(R.id.sensorList);
        BaseQuickAdapter<?, ?> detectors = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int door = -1;
        // Scans every row and keeps the last index whose serial matches; door stays -1 if none
        // does.
        for (int i = 0; i < detectors.getData().size(); i++) {
            if ("Q00000001".equals(((SensorItemBean.SensorItem) detectors.getData().get(i)).getDetectorSerial())) door = i;
        }
        // Header rows come before data in the adapter, so the header count is added to the data
        // index.
        driver.tapRow(list, door + detectors.getHeaderLayoutCount());
        Activity settings = driver.settle();
        assertEquals(EzSettingActivity.class, settings.getClass());
        driver.tap(settings.findViewById(R.id.rl_defence));
        Activity defence = driver.settle();
        assertEquals(SingleDefenceSettingActivity.class, defence.getClass());

        ToggleButton home = defence.findViewById(R.id.home_tog_defence);
        assertFalse(home.isChecked());
        assertTrue(((ToggleButton) defence.findViewById(R.id.out_tog_defence)).isChecked());
        assertEquals("在家　未布防", home.getText().toString());
        driver.screenshot(new java.io.File("target/screens/devices-detector-defence.png"));
        driver.tap(home);
        // Arming goes over the network, so the server's record is polled; the toggle is checked
        // afterwards to confirm it stayed on.
        driver.waitUntil(() -> serverDoor().contains("\"atHomeEnable\":1"), 20000);
        assertTrue(home.isChecked());
    }

    private static String serverDoor() {
        try {
            String all = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
            // Starts the text at this detector's serial key; if the key is absent, indexOf gives
            // -1, substring throws and the catch below returns an empty string.
            String from = all.substring(all.indexOf("\"detectorSerial\":\"Q00000001\""));
            // Ends at the first closing brace, keeping only the fields that follow the serial
            // within that object.
            return from.substring(0, from.indexOf('}'));
        } catch (Exception e) {
            // An empty result lets waitUntil keep polling instead of failing on a transient read
            // error.
            return "";
        }
    }
}
