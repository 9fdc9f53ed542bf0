/*
 * Opens the store monitor, switches to its second tab and checks the devices-for-sale list as the
 * fragment's adapter renders it. The first test reads one row's name and its price, shown in
 * separate integer and decimal views, then taps the row and checks the product id handed to the
 * goods detail screen. The second appends an item with a whole-number price straight to the
 * adapter and checks how its integer part is shown.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.storemonitor.DeviceSellFragment;
import com.belviro.android.storemonitor.bean.Device2SellDto;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Devices for sale" (shared/parts/devices.md): the store monitor's second tab
 * (DeviceSellFragment) lists the devices on sale from the server with their prices; tapping one
 * opens its goods detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class DeviceSellTest {

    @Test
    public void listsDevicesForSaleAndOpensOne() throws Exception {
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver);
        // Index 1 is the second tab, which hosts DeviceSellFragment.
        driver.tap(((TabLayout) monitor.findViewById(R.id.tabLayout)).getTabAt(1).view);
        driver.settle();
        // fragments throws AssertionError when the activity holds none of this type; get(0) takes
        // the first.
        DeviceSellFragment sell = DevicesTestSupport.fragments((FragmentActivity) monitor, DeviceSellFragment.class).get(0);
        RecyclerView list = sell.getView().findViewById(R.id.recyclerview);
        // Waits for the server's list to load at least two items so that position 1 exists.
        driver.waitUntil(() -> sell.getDeviceSellAdapter().getData().size() >= 2, 20000);
        // A view holder exists only once its row is laid out, so this waits for it before reading
        // the row's views.
        driver.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 20000);

        android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("视频采集器", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        // The price is split across two views: the integer part here, the decimal part with its
        // point below.
        assertEquals("399", ((TextView) row.findViewById(R.id.tvMoneyInt)).getText().toString());
        assertEquals(".00", ((TextView) row.findViewById(R.id.tvMoneyDecimal)).getText().toString());

        driver.tapRow(list, 1);
        Activity detail = driver.settle();
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        // The tapped row's product travels in the intent's serializable extra "productInfo"; its
        // id must be 2.
        assertEquals(2L, (long) ((ProductInfo) detail.getIntent().getSerializableExtra("productInfo")).getProductId());
    }

    @Test
    public void showsADeviceWithAWholeNumberPrice() throws Exception {
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver);
        driver.tap(((TabLayout) monitor.findViewById(R.id.tabLayout)).getTabAt(1).view);
        driver.settle();
        DeviceSellFragment sell = DevicesTestSupport.fragments((FragmentActivity) monitor, DeviceSellFragment.class).get(0);
        RecyclerView list = sell.getView().findViewById(R.id.recyclerview);
        driver.waitUntil(() -> sell.getDeviceSellAdapter().getData().size() >= 2, 20000);

        Device2SellDto whole = new Device2SellDto();   // a page of more devices brings one priced "99"
        whole.setId("3");
        whole.setName("门禁摄像头");
        whole.setPrice("99");
        sell.getDeviceSellAdapter().addData(whole);
        // The appended item is the last one, so with two loaded items at is 2.
        int at = sell.getDeviceSellAdapter().getData().size() - 1;
        // Scrolling brings the position on screen so its holder is bound; otherwise the wait below
        // could keep finding null.
        list.scrollToPosition(at);
        driver.waitUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 20000);

        android.view.View row = list.findViewHolderForAdapterPosition(at).itemView;
        assertEquals("门禁摄像头", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        // Only the integer view is checked for this price; the decimal view is not asserted.
        assertEquals("99", ((TextView) row.findViewById(R.id.tvMoneyInt)).getText().toString());
    }
}
