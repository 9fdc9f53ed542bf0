package com.belviro.mall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "manage the cart": after adding a goods, the detail's cart button opens the mall's cart tab listing it;
 * "+" raises its amount on the stand-in, the row's tick changes its selection there.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {
    @Test
    public void cartTabListsAddedGoodsAndChangesAmount() {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.addFirstGoodsToCart(driver);
        driver.tap(detail.findViewById(R.id.fl_jumptoshopcar));
        Activity mall = driver.settle();
        assertTrue(mall instanceof MainMarketActivity);
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);

        driver.tap(mall.findViewById(R.id.rl_count_up));
        driver.waitUntil(() -> MallNav.state("mallCart").contains("\"amount\":2"), 15000);
        driver.waitUntil(() -> "2".contentEquals(((TextView) mall.findViewById(R.id.id_count)).getText()), 15000);

        String before = MallNav.state("mallCart");   // the row's tick toggles its selection on the stand-in
        driver.settle();   // the row as the list shows it after the amount's redraw
        driver.tap(mall.findViewById(R.id.rl_select_down));
        driver.waitUntil(() -> !MallNav.state("mallCart").equals(before), 15000);
    }
}
