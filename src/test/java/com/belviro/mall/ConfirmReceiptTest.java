package com.belviro.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "my orders: receive": "mine" → orders to receive → "confirm receipt" of the shipped order (seed 904); the pop-up
 * takes the tick "I agree" and the confirm; the stand-in stores the order as received and the list reloads without it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmReceiptTest {
    @Test
    public void buyerConfirmsReceipt() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMine(driver).findViewById(R.id.rl_wait_receive));
        Activity orders = driver.settle();
        MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000104");
        driver.tap(MallNav.waitForText(driver, "确认收货"));
        driver.settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        driver.tap(pop.findViewById(R.id.rece_iv_select));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the user reads the note before confirming
        driver.tap(pop.findViewById(R.id.rece_tv_right));
        driver.waitUntil(() -> "RECEIVED".equals(MallNav.order(904).get("state").getAsString()), 15000);
        driver.waitUntil(() -> !MallNav.texts(orders.findViewById(R.id.lv_order)).contains("确认收货|"), 15000);
    }
}
