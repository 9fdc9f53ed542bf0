/*
 * Opens the store monitor and waits for StoreMainFragment's store info. It then follows the store
 * name into StoreDetailActivity, checks the name, the device count and the member shown there, and
 * taps the name to reach CollectMainActivity. The expected device count is read from the
 * fragment's loaded data, so the two screens must agree.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belviro.android.storemonitor.StoreDetailActivity;
import com.belviro.android.storemonitor.StoreMainFragment;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Store detail, create or edit" (shared/parts/devices.md): the store monitor's store name opens
 * StoreDetailActivity with the store's name, its number of devices and the member; tapping the
 * name opens the collect screen to edit the store (CollectSdk.collectWithType, operation 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreDetailTest {

    @Test
    public void showsTheStoreAndOpensItForEditing() throws Exception {
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver);
        StoreMainFragment store = DevicesTestSupport.fragments((FragmentActivity) monitor, StoreMainFragment.class).get(0);
        // getStoreInfo stays null until the server answers; reading the camera list before then
        // would throw a NullPointerException.
        driver.waitUntil(() -> store.getStoreInfo() != null, 20000);
        int devices = store.getStoreInfo().getStoreVo().getDeviceCameraDtos().size();

        driver.tap(monitor.findViewById(R.id.tvStoreName));
        Activity detail = driver.settle();
        assertEquals(StoreDetailActivity.class, detail.getClass());
        assertEquals("南池子便民店", ((TextView) detail.findViewById(R.id.tvStoreNameValue)).getText().toString());
        // The text is the count followed by 个设备; for example, three cameras give "3个设备".
        assertEquals(devices + "个设备", ((TextView) detail.findViewById(R.id.tvTotalDeviceValue)).getText().toString());
        assertEquals("storeowner", ((TextView) detail.findViewById(R.id.tvMemberUsername)).getText().toString());

        driver.tap(detail.findViewById(R.id.tvStoreNameValue));
        // Waits up to 20000 ms for the next activity; the class check proves the tap opened the
        // collect screen.
        Activity collect = driver.waitForNextScreen(20000);
        assertEquals(CollectMainActivity.class, collect.getClass());
    }
}
