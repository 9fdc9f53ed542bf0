package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.logistics.ui.CheckLogisticsActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "track a parcel": "mine" → orders to receive → "view logistics" of the shipped order (seed 904) shows carrier, waybill, trace and the shop (卖家昵称). */
@RunWith(RobolectricTestRunner.class)
public class TrackParcelTest {
    @Test
    public void shippedOrderShowsItsParcel() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMine(driver).findViewById(R.id.rl_wait_receive));
        Activity orders = driver.settle();
        driver.tap(MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000104").findViewById(R.id.tv_button1));
        Activity logistics = driver.settle();
        assertEquals(CheckLogisticsActivity.class, logistics.getClass());
        MallNav.waitForText(driver, "物流公司：顺丰速运");
        MallNav.waitForText(driver, "运单号码：SF1000000104");
        MallNav.waitForText(driver, "多福巷鲜果铺 已发货，顺丰速运 已揽收");
        MallNav.waitForText(driver, "卖家昵称：多福巷鲜果铺");   // the order's shop
    }
}
