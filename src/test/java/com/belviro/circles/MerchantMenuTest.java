package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;


import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

/**
 * Job "owner tools: merchant menu" (shared/parts/circles.md): testuser2, who keeps the mall shop
 * 南池子便民超市, has a business post; in the hub's 商路 feed testuser1 taps the post's 下发 icon,
 * the menu (/bc/user/brUserMenu.do) offers 看资料, 加好友 and 云网店, and 云网店 opens his shop. The 商路 list's PNG goes
 * to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantMenuTest {

    @Test
    public void merchantMenuOpensHisShop() throws Exception {
        CircleNav.callAs("testuser2", "/fc/fcSubject/save.do", "fcSubjectText.title="
                + URLEncoder.encode("超市新到一批鸡蛋", "UTF-8") + "&fcSubjectText.relationType=2");

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        CircleNav.tapSlidingTab(driver, hub, R.id.tabLayout, 1);
        CircleNav.runCircleServices();
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "超市新到一批鸡蛋") != null, 15000);
        driver.screenshot(new java.io.File("target/screens/circles-merchant-path.png"));
        driver.tap(CircleNav.rowWithText(hub, "超市新到一批鸡蛋").findViewById(R.id.item_iv_lower_show));

        driver.waitUntil(() -> menu() != null && CircleNav.rowWithText(menu(), "云网店") != null, 15000);
        View menu = menu();
        assertEquals(true, CircleNav.rowWithText(menu, "看资料") != null && CircleNav.rowWithText(menu, "加好友") != null);
        driver.tap(CircleNav.rowWithText(menu, "云网店"));
        Activity shop = driver.settle();
        assertEquals(ShopFrontPageActivity.class, shop.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("南池子便民超市"), 15000);
        // the category chips under the notice (全部, 零食, 日用): light, the chosen 全部 told apart from the others
        androidx.recyclerview.widget.RecyclerView cates = shop.findViewById(R.id.whole_recyclerView_cate);
        driver.waitUntil(() -> cates.getChildCount() == 3, 15000);
        int chosen = chip(cates, 0), other = chip(cates, 1);
        assertTrue(Integer.toHexString(chosen) + " " + Integer.toHexString(other), chosen != other
                && Math.min(Color.red(chosen), Math.min(Color.green(chosen), Color.blue(chosen))) > 0xC0
                && Math.min(Color.red(other), Math.min(Color.green(other), Color.blue(other))) > 0xC0);
        driver.screenshot(new java.io.File("target/screens/circles-merchant-shop-chips.png"));
    }

    /** The colour of the i-th category chip's picture, at its corner (clear of its word). */
    private static int chip(View cates, int i) {
        View chip = ((android.view.ViewGroup) cates).getChildAt(i).findViewById(R.id.tv_cate);
        Bitmap drawn = Bitmap.createBitmap(chip.getWidth(), chip.getHeight(), Bitmap.Config.ARGB_8888);
        chip.draw(new Canvas(drawn));
        return drawn.getPixel(1, 1);
    }

    private static View menu() {
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop == null || !pop.isShowing() ? null : pop.getContentView();
    }
}
