package com.belviro.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "buy farm produce" (shared/parts/work.md): on the farm home's 品牌入驻 list testuser1 taps the cart button
 * of the cooperative's rice; ShopCartUtils checks his bound phone, asks the goods' spec (/productSpec/spec: one
 * spec only) and puts one bag into his cart (/buyCart/inCart, original npsc).
 */
@RunWith(RobolectricTestRunner.class)
public class FarmCartTest {

    @Test
    public void brandGoodGoesIntoCart() throws Exception {
        AppDriver driver = new AppDriver();
        Activity brands = WorkNav.brandList(driver);

        WorkNav.clickRow(driver, brands, R.id.recyclerView, "绿野农业合作社", R.id.iv_buys);
        driver.waitUntil(() -> WorkNav.table("mallCart").contains("\"productId\":\"8701\""), 20000);
        String cart = WorkNav.table("mallCart");
        assertTrue(cart, cart.contains("\"user\":\"testuser1\",\"productId\":\"8701\"") && cart.contains("\"amount\":1,\"selected\":true,\"original\":\"npsc\""));
    }
}
