/*
 * Builds a cart of two units of the seeded goods and opens the order screen. It picks the shop's
 * coupon through the coupon screen and submits. Then it reads the stored orders and held coupons
 * to check the discount. The order screen, the coupon picker and the submit share the one order
 * screen, which back returns to after the pick. Totals are checked in cents: 17600 (176.00) less
 * the 1500 coupon gives the asserted 16100.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.android.mall.activity.SelectCouponActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "place an order: coupon": the user holds shop 503's coupon 15 off 150 (seed 802); with two 阿胶糕 (176) in the
 * cart the order screen offers it, the coupon screen picks it, and the submitted order is 15 cheaper, the coupon used.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCouponTest {
    @Test
    public void orderUsesShopCoupon() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.addFirstGoodsToCart(driver).findViewById(R.id.fl_jumptoshopcar));
        Activity mall = driver.settle();
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);
        // One tap on the count-up control raises the count from 1 to 2. The wait on the count
        // field keeps checkout from running before the cart updates.
        driver.tap(mall.findViewById(R.id.rl_count_up));
        driver.waitUntil(() -> "2".contentEquals(((TextView) mall.findViewById(R.id.id_count)).getText()), 15000);
        driver.tap(mall.findViewById(R.id.check_out));
        Activity commit = driver.waitForNextScreen(15000);
        assertEquals(CommitOrderActivity.class, commit.getClass());

        // The coupon row is found by its offer text in the pay-mode list, and its coupon area
        // opens the picker.
        driver.tap(MallNav.listRow(driver, commit.findViewById(R.id.lv_pay_mode), "店铺满150.0减15.0").findViewById(R.id.rl_coupon));
        Activity pick = driver.settle();
        assertEquals(SelectCouponActivity.class, pick.getClass());
        ListView coupons = pick.findViewById(R.id.id_coupon_list);
        // Tapping use on the matching coupon closes the picker, so back has to land on the same
        // order screen.
        driver.tap(MallNav.listRow(driver, coupons, "购物满150.0元立减").findViewById(R.id.id_use));
        assertEquals(commit, driver.back());

        // The recipient's name appearing shows the order screen has its address loaded before
        // submit.
        driver.waitUntil(() -> driver.visibleTexts().contains("张三"), 15000);
        driver.tap(commit.findViewById(R.id.tv_submit));
        driver.waitForNextScreen(15000);
        JsonObject order = null;
        // Every order for store 503 is scanned, and the last match is kept. If none matches, order
        // stays null and the next line fails with a NullPointerException, not an assertion
        // message.
        for (JsonElement e : JsonParser.parseString(MallNav.state("mallOrders")).getAsJsonArray()) {
            if ("503".equals(e.getAsJsonObject().get("storeId").getAsString())) order = e.getAsJsonObject();
        }
        assertEquals(1500, order.get("couponCents").getAsLong());
        assertEquals(16100, order.get("totalCents").getAsLong());
        String held = MallNav.state("mallUserCoupons");
        // The held coupon's JSON has to show coupon 802 marked used, in this key order, for the
        // substring to match.
        assertTrue(held, held.contains("\"couponId\":\"802\",\"used\":true"));
    }
}
