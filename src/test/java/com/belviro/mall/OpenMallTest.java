package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belviro.android.mall.activity.AccurateCountActivity;

import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "open the mall for an area" and "browse goods": the home screen's carousel opens the mall,
 * whose home tab shows the area and its goods; with 南池子社区 picked, 精打细算's 更多 lists that area's discounted goods. */
@RunWith(RobolectricTestRunner.class)
public class OpenMallTest {
    @Test
    public void homeCarouselOpensMall() {
        AppDriver driver = new AppDriver();
        android.app.Activity mall = MallNav.openMall(driver);
        // the home tab names the area and lists the area's goods of the stand-in's store
        driver.waitUntil(() -> driver.visibleTexts().contains("红富士苹果 5斤"), 15000);
        assertTrue(driver.visibleTexts().contains("中国"));

        // the area picked on top (南池子社区, a last level: its sections offer 更多); 精打细算 → 更多 lists that area's
        // discounted goods only (not those of the fruit shop next door or of the Jinan shop)
        driver.tap(mall.findViewById(com.example.com.belviro.R.id.rl_top));
        MallNav.pickArea(driver, driver.settle(), "北京市", "北京市", "东城区", "东华门街道", "南池子社区");
        driver.back();
        android.view.View more = mall.findViewById(com.example.com.belviro.R.id.tv_accurate_more);
        driver.waitUntil(() -> more.getVisibility() == android.view.View.VISIBLE, 15000);
        driver.scrollTo(mall.findViewById(com.example.com.belviro.R.id.gv2));   // the section's goods below it in view
        driver.tap(more);
        assertEquals(AccurateCountActivity.class, driver.settle().getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("原味薯片 100g"), 15000);
        assertFalse(driver.visibleTexts().contains("阿胶糕 500g") || driver.visibleTexts().contains("红富士苹果 5斤"));
    }
}
