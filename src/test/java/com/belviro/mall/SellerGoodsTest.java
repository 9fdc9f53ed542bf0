package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.seller.activity.ManageStockActivity;
import com.belviro.host.AppDriver;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "seller: goods, stock": the shop owner's seller page → stock control lists the shop's goods on sale;
 * ticking one and "off shelf" takes it off sale on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerGoodsTest {
    @Test
    public void sellerTakesGoodsOffShelf() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_stock_contorl));
        Activity stock = driver.settle();
        assertEquals(ManageStockActivity.class, stock.getClass());
        View row = MallNav.waitForText(driver, "原味薯片 100g");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        driver.tap(row.findViewById(R.id.check_sale));
        driver.tap(stock.findViewById(R.id.from_sell));
        driver.waitUntil(() -> state("701") == 2, 15000);
        assertEquals(1, state("702"));
    }

    private static long state(String productId) {
        for (JsonElement p : JsonParser.parseString(MallNav.state("mallProducts")).getAsJsonArray()) {
            if (productId.equals(p.getAsJsonObject().get("id").getAsString())) {
                return p.getAsJsonObject().has("state") ? p.getAsJsonObject().get("state").getAsLong() : 1;
            }
        }
        throw new AssertionError("no goods " + productId);
    }
}
