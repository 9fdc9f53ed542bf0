/*
 * Switches the mall to its shops tab and checks that two seeded shops appear as rows, then opens
 * one and waits for its page to show its name and goods.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "browse shops": the mall's shops tab lists the area's shops of the stand-in; a shop's row opens its front page. */
@RunWith(RobolectricTestRunner.class)
public class BrowseShopsTest {
    @Test
    public void shopsTabListsAndOpensShops() {
        AppDriver driver = new AppDriver();
        Activity mall = MallNav.openMall(driver);
        driver.tap(mall.findViewById(R.id.bottom_sp));
        driver.settle();
        ListView shops = mall.findViewById(R.id.id_shop_lv);
        // This only checks that the row exists; the next row is the one tapped.
        MallNav.listRow(driver, shops, "南池子便民超市");
        driver.tap(MallNav.listRow(driver, shops, "多福巷鲜果铺"));
        Activity shop = driver.settle();
        assertEquals(ShopFrontPageActivity.class, shop.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("多福巷鲜果铺"), 15000);
        // The goods line shows that the shop's own goods loaded, not just its header; each wait
        // polls for up to 15 seconds.
        driver.waitUntil(() -> driver.visibleTexts().contains("红富士苹果 5斤"), 15000);
    }
}
