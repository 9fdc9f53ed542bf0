/*
 * Collects a shop from a goods' detail, walks back to the mall's "mine" tab and deletes that shop
 * from the favourites' shop list through MallNav.deleteFavourite. The shop is matched on screen by
 * its shown name and in the server's store-collect table by storeId 503, both after collecting and
 * after deleting.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.MyFavoriteActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "favourites" for shops: collect a shop on its front page; the mall's "mine" tab → favourites → shops lists it; 编辑, tick it, 删除 → 确定 removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteShopTest {
    @Test
    public void collectedShopIsListedAndDeleted() {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.openFirstGoods(driver, MallNav.openMall(driver));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        // The shop row on the detail opens the shop's front page, and the shop's name is awaited
        // before the collect tap.
        driver.tap(detail.findViewById(R.id.ll_shop));
        Activity shop = driver.settle();
        driver.waitUntil(() -> driver.visibleTexts().contains("济南特产直供"), 15000);
        driver.tap(shop.findViewById(R.id.fg_ll_collections));
        // The collect counts as done only when the server's table holds storeId 503, not when the
        // screen changes.
        driver.waitUntil(() -> MallNav.state("mallStoreCollects").contains("\"storeId\":\"503\""), 15000);

        // The two backs leave the shop page and then the goods detail, which lands on the mall
        // screen asserted next.
        driver.back();
        Activity mall = driver.back();
        assertEquals(MainMarketActivity.class, mall.getClass());
        driver.tap(mall.findViewById(R.id.bottom_ia));
        driver.settle();
        Activity favourites = MallNav.tapMine(driver, mall, R.id.mi_favorite);
        assertEquals(MyFavoriteActivity.class, favourites.getClass());
        MallNav.deleteFavourite(driver, favourites.findViewById(R.id.shop_list), "济南特产直供", R.id.id_shop_select_icon);
        assertFalse(MallNav.state("mallStoreCollects").contains("\"storeId\":\"503\""));
        assertFalse(driver.visibleTexts().contains("济南特产直供"));
    }
}
