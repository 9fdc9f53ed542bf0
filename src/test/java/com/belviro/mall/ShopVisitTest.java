package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "visit a shop": the shop button of a goods' detail opens the shop's front page with its name and goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopVisitTest {
    @Test
    public void goodsDetailOpensItsShop() {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.openFirstGoods(driver, MallNav.openMall(driver));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        detail.findViewById(R.id.ll_shop).performClick();
        Activity shop = driver.settle();
        assertEquals(ShopFrontPageActivity.class, shop.getClass());
        // name and goods of store 503 from the stand-in's store
        driver.waitUntil(() -> driver.visibleTexts().contains("济南特产直供"), 15000);
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);
    }
}
