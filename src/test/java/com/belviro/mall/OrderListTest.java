package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.OrderListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "my orders": after submitting an order (left unpaid), the mall's "mine" tab → "to pay" lists it. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @Test
    public void submittedOrderIsListedUnpaid() {
        AppDriver driver = new AppDriver();
        Activity pay = MallNav.submitOrder(driver);
        // the user leaves the pay screen unpaid and comes back to the mall
        pay.finish();
        Activity mall = driver.start(new Intent(pay, MainMarketActivity.class));
        mall.findViewById(R.id.bottom_ia).performClick();
        driver.settle();
        mall.findViewById(R.id.rl_wait_pay).performClick();
        Activity list = driver.settle();
        assertEquals(OrderListActivity.class, list.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);
        assertTrue(driver.visibleTexts().contains("待支付"));
    }
}
