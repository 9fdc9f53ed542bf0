package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import com.belviro.android.seller.activity.SellerOrderActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "seller: orders": the shop owner's seller page → "my orders" lists the paid order of the shop (seed 903) to ship,
 * under the counts of its orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrdersTest {
    @Test
    public void sellerSeesOrdersOfTheShop() {
        AppDriver driver = new AppDriver();
        Activity orders = MallNav.tapMine(driver, MallNav.openSellerPage(driver), R.id.mi_myorders);
        assertEquals(SellerOrderActivity.class, orders.getClass());
        String row = MallNav.texts(MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000103"));
        assertTrue(row, row.contains("原味薯片 100g|") && row.contains("待发货|"));
        // the counts above the list: the shop's deals in all (seed 903, 905, 906), none unpaid
        driver.waitUntil(() -> MallNav.texts(orders.findViewById(R.id.ssi_total_order)).equals("总成交|3笔|"), 15000);
        assertEquals("未支付|0笔|", MallNav.texts(orders.findViewById(R.id.ssi_new_order)));
    }

    /** The shop has no unpaid order, so the 未支付 tab shows 暂无订单 with its 去逛逛 button instead of a blank list. */
    @Test
    public void emptyTabShowsNoOrders() {
        AppDriver driver = new AppDriver();
        Activity orders = MallNav.tapMine(driver, MallNav.openSellerPage(driver), R.id.mi_myorders);
        MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000103");
        driver.tap(((TabLayout) orders.findViewById(R.id.tablayout)).getTabAt(1).view);
        driver.waitUntil(() -> {
            androidx.fragment.app.Fragment unpaid = ((FragmentActivity) orders).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
            return unpaid != null && unpaid.getView() != null
                    && unpaid.getView().findViewById(R.id.ly_no_order).getVisibility() == View.VISIBLE;
        }, 15000);
    }
}
