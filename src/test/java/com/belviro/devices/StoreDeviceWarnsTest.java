/*
 * Opens the store monitor and waits for the unread warning count, held in the warnCount view's
 * mMessageNum field, to reach 2. It then taps the warnings bell and checks the loading dialog, the
 * warning titles, the count cleared to 0 and the server's monitorMsgs table. Those checks together
 * show that opening the list marked messages 9301 and 9302 read.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.belviro.android.hmt.entity.DeviceVo;
import com.belviro.android.storemonitor.StoreDeviceWarnsActivity;
import com.belviro.android.storemonitor.StoreMainFragment;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Device warnings" (shared/parts/devices.md): the store monitor's warning bell opens
 * StoreDeviceWarnsActivity, which lists the user's device messages from the server (marking them
 * read); the bell's count is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreDeviceWarnsTest {

    @Test
    public void bellListsTheDeviceWarnings() throws Exception {
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver);
        StoreMainFragment store = DevicesTestSupport.fragments((FragmentActivity) monitor, StoreMainFragment.class).get(0);
        driver.waitUntil(() -> store.getStoreInfo() != null, 20000);
        // fieldOrNull reads the field by reflection, and Integer.valueOf(2).equals treats a
        // missing or null value as false, so polling continues until the count arrives.
        driver.waitUntil(() -> Integer.valueOf(2).equals(DevicesTestSupport.fieldOrNull(store.getView().findViewById(R.id.warnCount), "mMessageNum")), 20000);   // the unread count arrived

        driver.tap(monitor.findViewById(R.id.ivWarnings));
        Activity warns = driver.settle();
        assertEquals(StoreDeviceWarnsActivity.class, warns.getClass());
        StoreDeviceWarnsActivity screen = (StoreDeviceWarnsActivity) warns;
        Dialog loading = screen.getLoadingDilog();   // the loading dialog shows until the warnings arrive
        // Passes if the dialog is showing or the data is already in, since a fast answer may have
        // hidden the dialog before this check.
        assertTrue("no loading dialog", loading != null && (loading.isShowing() || !screen.getDeviceWarnAdapter().getData().isEmpty()));
        // At least two rows are expected, one for each seeded unread message.
        driver.waitUntil(() -> screen.getDeviceWarnAdapter().getData().size() >= 2, 20000);
        assertFalse(loading.isShowing());
        StringBuilder titles = new StringBuilder();
        for (DeviceVo vo : screen.getDeviceWarnAdapter().getData()) titles.append(vo.getTitle()).append(' ');
        assertTrue(titles.toString(), titles.toString().contains("设备离线") && titles.toString().contains("画面遮挡"));

        // Back on the monitor, the same field must now read 0.
        assertEquals(0, DevicesTestSupport.field(store.getView().findViewById(R.id.warnCount), "mMessageNum"));
        String msgs = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=monitorMsgs", null);
        // The response must contain 9301, and the negated regex fails if 9301 or 9302 still has
        // read:false within the same object, because [^}]* cannot cross a closing brace.
        assertTrue(msgs, msgs.contains("\"id\":\"9301\"") && !msgs.matches("(?s).*\"id\":\"930[12]\"[^}]*\"read\":false.*"));
    }
}
