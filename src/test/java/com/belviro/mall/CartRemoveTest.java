package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "manage the cart: remove": after adding a goods, the cart tab (结算 shown, 删除 only in edit mode) → "edit" →
 * select all → "remove" → the pop asks whether to delete the goods → 确定; the stand-in's cart no longer holds it and the cart tab shows it no more.
 */
@RunWith(RobolectricTestRunner.class)
public class CartRemoveTest {
    @Test
    public void cartRemovesSelectedGoods() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.addFirstGoodsToCart(driver).findViewById(R.id.fl_jumptoshopcar));
        Activity mall = driver.settle();
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);

        assertTrue(mall.findViewById(R.id.check_out).isShown());   // outside edit mode: 结算, no 删除
        assertFalse(mall.findViewById(R.id.id_delete_button).isShown());
        driver.tap(mall.findViewById(R.id.top_iv_right3));   // "edit"
        assertTrue(mall.findViewById(R.id.id_delete_button).isShown());
        driver.tap(mall.findViewById(R.id.rl_all_selector));
        driver.tap(mall.findViewById(R.id.id_delete_button));
        driver.settle();
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定删除所选商品吗？|取消|确定|", MallNav.texts(pop));   // the pop asks its question before 取消 and 确定
        driver.tap(pop.findViewById(R.id.submit));
        driver.waitUntil(() -> !MallNav.state("mallCart").contains("\"user\":\"testuser1\""), 15000);
        driver.waitUntil(() -> !driver.visibleTexts().contains("阿胶糕 500g"), 15000);
        assertFalse(MallNav.state("mallCart").contains("\"productId\":\"705\""));
    }
}
