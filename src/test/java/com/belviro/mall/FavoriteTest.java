/*
 * Both tests collect goods 705 from its detail, go back to the mall, open favourites from the
 * "mine" tab and switch to its goods list. The first test deletes the goods through the screen's
 * edit mode. The second removes it with direct HTTP posts, as another phone would, and checks that
 * the list empties once the app returns from the goods' detail.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.belviro.android.mall.activity.MyFavoriteActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "favourites": collect a goods on its detail; the mall's "mine" tab → favourites → goods lists it; 编辑, tick it, 删除 → 确定 removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    @Test
    public void collectedGoodsIsListedAndDeleted() {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.openFirstGoods(driver, MallNav.openMall(driver));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        driver.tap(detail.findViewById(R.id.ll_save));
        driver.waitUntil(() -> MallNav.state("mallProductCollects").contains("\"productId\":\"705\""), 15000);

        Activity mall = driver.back();
        driver.tap(mall.findViewById(R.id.bottom_ia));
        driver.settle();
        Activity favourites = MallNav.tapMine(driver, mall, R.id.mi_favorite);
        assertEquals(MyFavoriteActivity.class, favourites.getClass());
        // Favourites does not open on the goods list, so its tab is tapped first; the detail shows
        // the name without a space and this list shows it with one.
        driver.tap(favourites.findViewById(R.id.name_goods));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);

        MallNav.deleteFavourite(driver, favourites.findViewById(R.id.goods_list), "阿胶糕 500g", R.id.id_select_icon);
        assertFalse(MallNav.state("mallProductCollects").contains("\"productId\":\"705\""));
        assertFalse(driver.visibleTexts().contains("阿胶糕 500g"));
    }

    /** A favourite removed on the user's other phone: back from a goods' detail, the favourites' goods list no longer shows it. */
    @Test
    public void favouriteRemovedElsewhereLeavesList() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.openFirstGoods(driver, MallNav.openMall(driver));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        driver.tap(detail.findViewById(R.id.ll_save));
        driver.waitUntil(() -> MallNav.state("mallProductCollects").contains("\"productId\":\"705\""), 15000);
        Activity mall = driver.back();
        driver.tap(mall.findViewById(R.id.bottom_ia));
        driver.settle();
        Activity favourites = MallNav.tapMine(driver, mall, R.id.mi_favorite);
        driver.tap(favourites.findViewById(R.id.name_goods));
        android.widget.ListView list = favourites.findViewById(R.id.goods_list);
        // The row is taken while it is shown and tapped only after the remote delete, so the
        // detail opens for goods already removed.
        android.view.View row = MallNav.shownRow(driver, list, "阿胶糕 500g");

        // Logs in over HTTP as the same user and reads ticketVo.ticketEncryptKey from the JSON
        // reply; the next post sends it as SSOID.
        String ticket = com.google.gson.JsonParser.parseString(MallNav.post(null, "http://im.msgcloud.example/ssoJsonLogin.do", "username=testuser1&password=abc12345"))
                .getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        MallNav.post(ticket, "http://api.tradehub.example/product/deleteCollectedProduct", "ids=705");
        driver.tap(row);
        driver.settle();
        driver.back();
        // The list found before the detail opened is polled here, for up to 15 seconds, until its
        // adapter holds no rows.
        driver.waitUntil(() -> list.getAdapter().getCount() == 0, 15000);
        assertFalse(driver.visibleTexts().contains("阿胶糕 500g"));
    }
}
