package com.belviro.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "buy farm produce" (shared/parts/work.md): on the farm home's 品牌入驻 list testuser1 taps the cart button
 * of the cooperative's rice; ShopCartUtils checks his bound phone, asks the goods' spec (/productSpec/spec: one
 * spec only) and puts one bag into his cart (/buyCart/inCart, original npsc); the mall's cart lists it under the farm
 * seller (agriSellers 8900) and 结算 → 提交订单 stores his unpaid order of it (mallOrders).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
public class FarmCartTest {

    @Test
    public void brandGoodGoesIntoCart() throws Exception {
        AppDriver driver = new AppDriver();
        Activity brands = WorkNav.brandList(driver);
        // each row's cart button shows its picture
        driver.waitUntil(() -> brands.findViewById(R.id.iv_buys) != null, 20000);
        driver.screenshot(new File("target/screens/work-brands.png"));
        ImageView buy = brands.findViewById(R.id.iv_buys);
        assertTrue(buy.isShown() && buy.getDrawable() != null);

        WorkNav.tapRow(driver, brands, R.id.recyclerView, "绿野农业合作社", R.id.iv_buys);
        driver.waitUntil(() -> WorkNav.table("mallCart").contains("\"productId\":\"8701\""), 20000);
        String cart = WorkNav.table("mallCart");
        assertTrue(cart, cart.contains("\"user\":\"testuser1\",\"productId\":\"8701\"") && cart.contains("\"amount\":1,\"selected\":true,\"original\":\"npsc\""));

        // the cart (the brand list's cart button) counts the farm seller's rice and checks it out: an unpaid order stored
        driver.tap(brands.findViewById(R.id.iv_shopping_cart));
        Activity mall = driver.waitForNextScreen(20000);
        TextView total = mall.findViewById(R.id.id_totalmoney);
        driver.waitUntil(() -> total.getText().toString().contains("59.9"), 20000);
        driver.screenshot(new File("target/screens/work-farm-cart.png"));
        android.graphics.Rect go = new android.graphics.Rect(), out = new android.graphics.Rect();
        mall.findViewById(R.id.iv_go).getGlobalVisibleRect(go);
        mall.findViewById(R.id.check_out).getGlobalVisibleRect(out);
        assertTrue(go + " over " + out, !android.graphics.Rect.intersects(go, out));   // the page-jump float clears 结算
        driver.tap(mall.findViewById(R.id.check_out));
        Activity commit = driver.waitForNextScreen(20000);
        driver.waitUntil(() -> driver.visibleTexts().contains("张三"), 20000);
        driver.tap(commit.findViewById(R.id.tv_submit));
        driver.waitUntil(() -> WorkNav.table("mallOrders").contains("\"storeId\":\"8900\""), 20000);
        String orders = WorkNav.table("mallOrders");
        assertTrue(orders, orders.contains("\"productId\":8701,\"amount\":1") && !orders.contains("\"paid\":true"));
    }
}
