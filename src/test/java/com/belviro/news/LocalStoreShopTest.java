package com.belviro.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.news.activity.HungYunCircleActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "local store circle" (shared/parts/news.md), a shop's row: in the store circle (home menu → 鸿云 → its
 * navigation button) the 店铺 button of an online shop opens that shop's front page, and the stand-in counts
 * the visit (MALL_NEW_HOST/app/addStoreViews).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreShopTest {

    @Test
    public void shopButtonOpensTheShopAndCountsAView() {
        AppDriver driver = new AppDriver();
        driver.tap(NewsFlow.homeMenu(driver).findViewById(R.id.rl_yunshuo));
        Activity mall = driver.settle();
        driver.tap(mall.findViewById(R.id.rl_close_planet));   // 展开: the sheet rises, 全部店铺 comes on screen
        driver.tap(mall.findViewById(R.id.tv_navi));
        Activity circle = driver.settle();
        assertEquals(HungYunCircleActivity.class, circle.getClass());
        RecyclerView list = circle.findViewById(R.id.recyclerView_hy);
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(list, "南池子便民超市")) != null, 10000);
        assertEquals(java.util.Collections.singletonList("浏览0"), NewsFlow.texts(row[0].findViewById(R.id.hy_store_browse_num)));

        driver.tap(row[0].findViewById(R.id.hy_store_shop));
        Activity shop = driver.waitForNextScreen(10000);
        assertEquals(ShopFrontPageActivity.class, shop.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("南池子便民超市"), 10000);
        driver.waitUntil(() -> NewsFlow.state("mallStores").contains("\"views\":1"), 10000);
    }
}
