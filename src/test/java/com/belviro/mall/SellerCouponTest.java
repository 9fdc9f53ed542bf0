package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.seller.activity.SellerCouponActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "seller: coupons": the shop owner's seller page → coupons lists the shop's running coupon (seed 801: 5 off 50);
 * "add" with name, amount off, threshold and count (dates default to today) issues a new one, which the list then shows;
 * the shop's page offers it on its coupon strip, and the card's button takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCouponTest {
    @Test
    public void sellerIssuesCoupon() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_coupon));
        Activity coupons = driver.settle();
        assertEquals(SellerCouponActivity.class, coupons.getClass());
        MallNav.waitForText(driver, "购物满50元立减");

        driver.tap(coupons.findViewById(R.id.top_iv_right3));
        View form = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.edit_name)).setText("新客立减");
        ((EditText) form.findViewById(R.id.edit_money)).setText("3");
        ((EditText) form.findViewById(R.id.edit_over)).setText("30");
        ((EditText) form.findViewById(R.id.edit_count)).setText("100");
        driver.tap(form.findViewById(R.id.submit));
        driver.waitUntil(() -> ShadowToast.showedToast("添加成功"), 15000);
        MallNav.waitForText(driver, "新客立减");
        String stored = MallNav.state("mallCoupons");
        assertTrue(stored, stored.contains("\"name\":\"新客立减\"") && stored.contains("\"storeId\":\"501\"") && stored.contains("\"amount\":100"));

        // the shop's page (我的店铺) offers it on its coupon strip (点击领取); the card's button takes it, then reads 去使用
        driver.tap(driver.back().findViewById(R.id.mi_mystore));
        RecyclerView strip = driver.settle().findViewById(R.id.fg_recy);
        driver.waitUntil(() -> strip.getAdapter().getItemCount() == 2, 15000);
        strip.scrollToPosition(1);
        driver.settle();
        TextView take = strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_shop_collal);
        assertEquals("点击领取", take.getText().toString());
        driver.tap(take);
        driver.waitUntil(() -> ShadowToast.showedToast("领取成功"), 15000);
        assertEquals("去使用", ((TextView) strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_shop_collal)).getText().toString());
        assertTrue(MallNav.state("mallUserCoupons").contains("\"user\":\"testuser2\""));
    }
}
