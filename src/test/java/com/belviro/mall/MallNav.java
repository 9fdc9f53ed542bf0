package com.belviro.mall;

import android.app.Activity;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.host.AppDriver;
import com.galterel.library.view.LoopRotarySwitchView;
import com.example.com.belviro.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Shared navigation of the mall tests: start, log in, tap the mall ("商城") on the home screen's carousel. */
final class MallNav {
    private MallNav() {
    }

    static Activity openMall(AppDriver driver) {
        driver.launchPastGuide();
        Activity home = driver.login("testuser1", "abc12345");
        LoopRotarySwitchView carousel = home.findViewById(R.id.lp_rs);
        // a tap on an item behind turns it to the front; a tap on the front item opens it
        if (carousel.getSelectItem() != 0) carousel.getChildAt(0).performClick();
        carousel.getChildAt(0).performClick();
        Activity mall = driver.settle();
        if (!(mall instanceof MainMarketActivity)) throw new AssertionError("mall not reached: " + mall);
        return mall;
    }

    /** On the mall's home tab, waits for the first goods grid and taps its first goods. */
    static Activity openFirstGoods(AppDriver driver, Activity mall) {
        GridView grid = mall.findViewById(R.id.gv1);
        driver.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 15000);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity detail = driver.settle();
        if (!(detail instanceof GoodsDetailActivity)) throw new AssertionError("goods detail not reached: " + detail);
        return detail;
    }

    /** The rows of one table of the stand-in server's store (JSON text). */
    static String state(String table) {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1/__test/state?table=" + table).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the first goods of the mall's home tab, taps "add to cart" and confirms the spec pop-up. */
    static Activity addFirstGoodsToCart(AppDriver driver) {
        Activity detail = openFirstGoods(driver, openMall(driver));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        detail.findViewById(R.id.addToCart).performClick();
        driver.settle();
        PopupWindow spec = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (spec != null && spec.isShowing()) spec.getContentView().findViewById(R.id.id_commit).performClick();
        driver.waitUntil(() -> ShadowToast.showedToast("加入购物车成功"), 15000);
        return detail;
    }

    /** Adds the first goods to the cart, opens the cart, checks out, and submits the order with the default address. */
    static Activity submitOrder(AppDriver driver) {
        Activity detail = addFirstGoodsToCart(driver);
        detail.findViewById(R.id.fl_jumptoshopcar).performClick();
        Activity mall = driver.settle();
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);
        mall.findViewById(R.id.check_out).performClick();
        Activity commit = driver.waitForNextScreen(15000);
        if (!(commit instanceof CommitOrderActivity)) throw new AssertionError("order screen not reached: " + commit);
        driver.waitUntil(() -> driver.visibleTexts().contains("张三"), 15000);
        commit.findViewById(R.id.tv_submit).performClick();
        return driver.waitForNextScreen(15000);
    }
}
