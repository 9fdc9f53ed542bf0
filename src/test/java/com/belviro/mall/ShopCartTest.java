package com.belviro.mall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "manage the cart": after adding a goods, the detail's cart button opens the mall's cart tab listing it;
 * "+" raises its amount on the stand-in, the row's tick changes its selection there; a store's coupon is taken (领取) there.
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

    /** A store's coupons in the cart → 领取: the user (testuser2, who holds none) takes the Jinan shop's coupon. */
    @Test
    public void cartCouponTaken() {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.openFirstGoods(driver, MallNav.openMall(driver, "testuser2"));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        driver.tap(MallNav.addToCart(driver, detail).findViewById(R.id.fl_jumptoshopcar));
        Activity mall = driver.settle();
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);
        driver.tap(mall.findViewById(R.id.id_coupon_bottom));
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView coupons = pop.findViewById(R.id.list);
        View row = MallNav.listRow(driver, coupons, "领取");
        ShadowToast.reset();
        driver.tap(row.findViewById(R.id.button));
        driver.waitUntil(() -> ShadowToast.showedToast("领取成功"), 15000);
        assertTrue(MallNav.state("mallUserCoupons").contains("{\"user\":\"testuser2\",\"couponId\":\"802\""));
        MallNav.listRow(driver, coupons, "已领取");
    }
}
