package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.OrderListActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "my orders": after submitting an order (left unpaid), the mall's "mine" tab → "to pay" lists it; its 立即支付
 * opens the pay screen with the order's price; once paid, the purchase result lists goods to buy next.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @Test
    public void submittedOrderIsListedUnpaid() throws Exception {
        AppDriver driver = new AppDriver();
        Activity pay = MallNav.submitOrder(driver);
        // the user leaves the pay screen unpaid and comes back to the mall
        pay.finish();
        Activity mall = driver.start(new Intent(pay, MainMarketActivity.class));
        driver.tap(mall.findViewById(R.id.bottom_ia));
        driver.settle();
        Activity list = MallNav.tapMine(driver, mall, R.id.rl_wait_pay);
        assertEquals(OrderListActivity.class, list.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);
        assertTrue(driver.visibleTexts().contains("待支付"));
        // with orders listed, the empty list's 去逛逛 stays hidden
        View page = MallNav.waitForText(driver, "阿胶糕 500g");
        while (page.findViewById(R.id.ly_no_order) == null) page = (View) page.getParent();
        assertFalse(page.findViewById(R.id.tv_go_shop).isShown());

        // 立即支付 asks the order's price (/orders/getPayPrice) and opens the pay screen with it, still unpaid
        com.belviro.devices.DevicesTestSupport.setPayPassword();
        driver.tap(MallNav.waitForText(driver, "立即支付"));
        Activity payAgain = driver.waitForNextScreen(15000);
        assertEquals(HmPaymentChoiceActivity.class, payAgain.getClass());
        long cents = 0;
        for (com.google.gson.JsonElement o : com.google.gson.JsonParser.parseString(MallNav.state("mallOrders")).getAsJsonArray()) {
            if ("NOPAY".equals(o.getAsJsonObject().get("state").getAsString())) cents = o.getAsJsonObject().get("totalCents").getAsLong();
        }
        assertTrue(driver.visibleTexts().toString(), cents > 0 && driver.visibleTexts().contains(cents / 100.0 + "元"));

        // paid (the test's own call sets it paid, as a bank would): the purchase result lists goods to buy next
        // (/product/guessListBuyBack), and the order's shop is kept among the shops bought from (/v3/storeAptitude/getByOrderCodes)
        com.belviro.devices.DevicesTestSupport.payPaidWithBalance(driver, (HmPaymentChoiceActivity) payAgain, "13800000001");
        driver.waitUntil(() -> {
            Activity shown = driver.settle();   // the pay result screen closed, then the finished pay screen hands its result on
            if (shown instanceof com.belviro.paylibrary.activity.HmPayResultActivity || shown.isFinishing()) driver.back();
            return driver.settle() instanceof com.belviro.android.mall.activity.PurchaseSuccessActivity;
        }, 15000);
        android.widget.GridView goods = driver.current().findViewById(R.id.gv_scroll_content);
        driver.waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0, 15000);
        driver.waitUntil(() -> !com.belviro.android.mall.utils.MallFastStoresDtoInstance.INSTANCE.getLatelyStoresByType(2).isEmpty(), 15000);
    }
}
