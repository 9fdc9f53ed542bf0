package com.belviro.mall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "goods detail": a goods of the mall's home tab opens its detail screen with name and price. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    @Test
    public void goodsOfHomeTabOpensDetail() {
        AppDriver driver = new AppDriver();
        Activity mall = MallNav.openMall(driver);
        MallNav.openFirstGoods(driver, mall);
        // name and price come from /product/detail20 of the stand-in's store
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("88.00"));
    }
}
