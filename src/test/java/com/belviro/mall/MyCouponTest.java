/*
 * Opens the mall's "mine" tab, taps its coupon entry and checks that the coupon screen shows the
 * seeded coupon's shop, its 50.0 threshold and its 5.0 amount, each waited for in turn.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.mall.activity.MyCouponActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "coupons": "mine" → coupons lists the user's coupon (seed: store 501's 5 off 50) with shop and terms. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponTest {
    @Test
    public void mineTabListsCoupons() {
        AppDriver driver = new AppDriver();
        Activity coupons = MallNav.tapMine(driver, MallNav.openMine(driver), R.id.mi_coupon);
        assertEquals(MyCouponActivity.class, coupons.getClass());
        // Amounts show with one decimal, as "50.0" and "5.0", so the expected texts must keep the
        // ".0".
        MallNav.waitForText(driver, "南池子便民超市");
        MallNav.waitForText(driver, "购物满50.0元立减");
        MallNav.waitForText(driver, "¥5.0");
    }
}
