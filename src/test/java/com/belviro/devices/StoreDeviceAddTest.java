/*
 * Adds a camera to the seeded store. It waits for the monitor's store info, opens
 * DeviceAddActivity from the add button and fills in the name and serial number. Advancing makes
 * the server return an rtmp live address, and completing finishes the screen. The server's
 * monitorCameras table and the fragment's device adapter must then both contain the new camera.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belviro.android.storemonitor.StoreMainFragment;
import com.belviro.collect_library.comm.entity.CameraDeviceDto;
import com.belviro.collect_library.view.DeviceAddActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Add camera to store" (shared/parts/devices.md): the store monitor's add button opens
 * DeviceAddActivity; name and serial number, the server makes the live address, and completing adds
 * the camera to the store; the store's grid then shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreDeviceAddTest {

    @Test
    public void cameraIsAddedToTheStore() throws Exception {
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver);
        StoreMainFragment store = DevicesTestSupport.fragments((FragmentActivity) monitor, StoreMainFragment.class).get(0);
        // The fragment must have loaded before the add button is tapped; its adapter is polled
        // again at the end.
        driver.waitUntil(() -> store.getStoreInfo() != null, 20000);

        driver.tap(monitor.findViewById(R.id.ivAdd));
        Activity add = driver.settle();
        assertEquals(DeviceAddActivity.class, add.getClass());
        assertFalse(add.findViewById(R.id.tvNextOutDoorOther).isShown()); // the outdoor forms' 下一步
        ((EditText) add.findViewById(R.id.etName)).setText("门口");
        ((EditText) add.findViewById(R.id.etNumber)).setText("D20000009");
        driver.tap(add.findViewById(R.id.tvNextOutDoor));
        TextView address = add.findViewById(R.id.tvDeviceAddress);
        driver.waitUntil(() -> address.getText().toString().startsWith("rtmp://"), 20000);
        driver.tap(add.findViewById(R.id.tvComplete));
        // The screen finishing marks the completing request as done; only then is the server table
        // read.
        driver.waitUntil(add::isFinishing, 20000);

        String cameras = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=monitorCameras", null);
        // (?s) lets . span line breaks. The name, serialNo and liveUrl must appear in that order,
        // and [^}]* keeps relationId 9101 inside the same JSON object.
        assertTrue(cameras, cameras.matches("(?s).*\"name\":\"门口\",\"serialNo\":\"D20000009\",\"liveUrl\":\"rtmp://[^\"]+\"[^}]*\"relationId\":\"9101\".*"));
        // The grid refreshes after DeviceAddActivity closes, so the adapter is polled until a
        // camera named 门口 appears.
        driver.waitUntil(() -> {
            for (CameraDeviceDto c : store.getStoreDeviceAdapter().getData()) if ("门口".equals(c.getName())) return true;
            return false;
        }, 20000);
    }
}
