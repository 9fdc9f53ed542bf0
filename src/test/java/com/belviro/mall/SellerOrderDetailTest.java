/*
 * Reaches the seller's order list, picks order 903 by its entity's id rather than by text, and
 * opens its detail. It then waits for each field in turn before pressing the ship button, which
 * must lead to SetLogisticsActivity.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belviro.android.logistics.ui.SetLogisticsActivity;
import com.belviro.android.seller.activity.SellerOrderDetailActivity;
import com.belviro.android.seller.entity.SellerOrdersEntity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "seller: order detail": the shop owner's seller page → my orders → tapping the paid order (seed 903) opens
 * its detail with code and state, buyer, recipient, goods and sums; its "ship" button leads to shipping.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderDetailTest {
    @Test
    public void sellerOpensOrderDetail() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_myorders));
        ListView list = driver.settle().findViewById(R.id.lv_order);
        // Waiting for this row ensures the adapter is filled before the loop below reads its
        // items.
        MallNav.listRow(driver, list, "订单编号：1794000000103");
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            // Items of other types fail the instanceof test and are skipped; if no item has id
            // 903, nothing is tapped and the class check below fails.
            if (row instanceof SellerOrdersEntity.OrderEntity && ((SellerOrdersEntity.OrderEntity) row).getOrderId() == 903) {
                driver.tapRow(list, i);
            }
        }
        Activity detail = driver.settle();
        assertEquals(SellerOrderDetailActivity.class, detail.getClass());
        // The state in brackets is part of the same text as the code, so this checks both at once.
        MallNav.waitForText(driver, "订单编号：1794000000103(待发货)");
        MallNav.waitForText(driver, "测试一号");
        MallNav.waitForText(driver, "张三");
        MallNav.waitForText(driver, "北京市东城区南池子大街1号");
        MallNav.waitForText(driver, "原味薯片 100g");
        MallNav.waitForText(driver, "￥24.5");

        // waitForText returns the view that shows the text, so the ship button is found by its
        // words.
        driver.tap(MallNav.waitForText(driver, "发货"));
        assertEquals(SetLogisticsActivity.class, driver.settle().getClass());
    }
}
