package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.storemonitor.StoreDeviceUtil;
import com.belviro.android.storemonitor.StoreMainFragment;
import com.belviro.collect_library.comm.entity.CameraDeviceDto;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Store cameras: warning count, rename, delete" (shared/parts/devices.md): a user whose terminal
 * is open (chciStatus 1) opens 看家看店; StoreMainFragment shows the store's cameras and the unread
 * warning count, renames one camera and deletes another through the item's menu; the server keeps both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreMonitorTest {

    @Test
    public void listsCamerasCountsWarningsRenamesAndDeletes() throws Exception {
        // the bell counts the store's unread messages (2 seeded; the warnings screen reads them)
        String msgs = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=monitorMsgs", null);
        int unread = msgs.split("\"relationId\":\"9101\"[^}]*\"read\":false", -1).length - 1;
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver);
        StoreMainFragment store = DevicesTestSupport.fragments((FragmentActivity) monitor, StoreMainFragment.class).get(0);
        driver.waitUntil(() -> store.getStoreDeviceAdapter() != null && store.getStoreDeviceAdapter().getData().size() >= 3
                && Integer.valueOf(unread).equals(DevicesTestSupport.fieldOrNull(store.getView().findViewById(R.id.warnCount), "mMessageNum")), 20000);
        assertEquals("收银台", store.getStoreDeviceAdapter().getData().get(0).getName());

        // rename the first camera: its menu → 编辑 → the name dialog
        driver.tap(moreOf(driver, monitor, 0));
        driver.tap(menu(store).findViewById(R.id.item_edit));
        android.app.Dialog edit = (android.app.Dialog) store.getMEditDialog();
        ((EditText) edit.findViewById(R.id.etContent)).setText("前台收银");
        driver.tap(edit.findViewById(R.id.tvRight));
        driver.waitUntil(() -> cameras().contains("\"name\":\"前台收银\""), 20000);

        // delete the second camera (后厨)
        driver.settle();
        driver.tap(moreOf(driver, monitor, 1));
        driver.tap(menu(store).findViewById(R.id.item_delete));
        driver.tap(((android.app.Dialog) store.getMDeleteDialog()).findViewById(R.id.tvRight));
        driver.waitUntil(() -> !cameras().contains("\"id\":\"9202\""), 20000);
        driver.waitUntil(() -> {
            for (CameraDeviceDto c : store.getStoreDeviceAdapter().getData()) if ("后厨".equals(c.getName())) return false;
            return true;
        }, 20000);
        assertFalse(cameras().contains("后厨"));
    }

    /** The menu button of the camera at this position, once the grid is laid out. */
    private static View moreOf(AppDriver driver, Activity monitor, int position) {
        RecyclerView grid = monitor.findViewById(R.id.recyclerView);
        driver.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null, 20000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivMore);
    }

    private static View menu(StoreMainFragment store) throws Exception {
        return ((StoreDeviceUtil) DevicesTestSupport.field(store, "mMenuUtil")).getPopView();
    }

    private static String cameras() {
        try {
            return DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=monitorCameras", null);
        } catch (Exception e) {
            return "";
        }
    }
}
