package com.belviro.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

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
 * spec only) and puts one bag into his cart (/buyCart/inCart, original npsc).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
public class FarmCartTest {

    @Test
    public void brandGoodGoesIntoCart() throws Exception {
        AppDriver driver = new AppDriver();
        Activity brands = WorkNav.brandList(driver);
        // each row's cart button shows its picture (issue 25)
        driver.waitUntil(() -> brands.findViewById(R.id.iv_buys) != null, 20000);
        driver.screenshot(new File("target/screens/work-brands.png"));
        ImageView buy = brands.findViewById(R.id.iv_buys);
        assertTrue(buy.isShown() && buy.getDrawable() != null);

        WorkNav.tapRow(driver, brands, R.id.recyclerView, "绿野农业合作社", R.id.iv_buys);
        driver.waitUntil(() -> WorkNav.table("mallCart").contains("\"productId\":\"8701\""), 20000);
        String cart = WorkNav.table("mallCart");
        assertTrue(cart, cart.contains("\"user\":\"testuser1\",\"productId\":\"8701\"") && cart.contains("\"amount\":1,\"selected\":true,\"original\":\"npsc\""));
    }
}
