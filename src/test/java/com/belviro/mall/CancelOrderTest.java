package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "my orders: cancel": an order submitted and left unpaid → "mine" → "to pay" → "cancel order", pick a reason in
 * the pop-up, confirm; the stand-in stores the order as cancelled with that reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {
    @Test
    public void buyerCancelsUnpaidOrder() {
        AppDriver driver = new AppDriver();
        Activity pay = MallNav.submitOrder(driver);
        pay.finish();   // the user leaves the pay screen unpaid and comes back to the mall
        Activity mall = driver.start(new Intent(pay, MainMarketActivity.class));
        driver.tap(mall.findViewById(R.id.bottom_ia));
        driver.settle();
        driver.tap(mall.findViewById(R.id.rl_wait_pay));
        driver.settle();
        driver.tap(MallNav.waitForText(driver, "取消订单"));
        // the reasons' pop-up opens once the reasons have come from the stand-in
        driver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(R.id.lv_cancel_reason) != null, 15000);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView reasons = pop.findViewById(R.id.lv_cancel_reason);
        driver.waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4, 15000);
        driver.tapRow(reasons, 2);   // "卖家缺货"
        driver.tap(pop.findViewById(R.id.tv_confirm));

        driver.waitUntil(() -> "CANCEL".equals(newOrder().get("state").getAsString()), 15000);
        assertEquals("卖家缺货", newOrder().get("cancelReason").getAsString());
    }

    /** The order this test submitted (the seeded ones have ids 901-906). */
    private static JsonObject newOrder() {
        for (JsonElement row : JsonParser.parseString(MallNav.state("mallOrders")).getAsJsonArray()) {
            if (row.getAsJsonObject().get("id").getAsLong() > 906) return row.getAsJsonObject();
        }
        throw new AssertionError("no new order");
    }
}
