package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.OrderListActivity;
import com.belviro.devices.DevicesTestSupport;
import com.belviro.devices.ShadowToastWithView;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Job "place an order, pay": cart → check out → the order screen with the user's default address → submit;
 * the stand-in stores the order, unpaid. Paying hands over to HMPaySDK (item 3003): the pay screen checks the
 * new terminal by SMS, orders a balance payment, takes the pay password; the stand-in answers unpaid. The pay choice
 * ticked (a shop's row, the footer for the whole order) is the one stored and decides what opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class SubmitOrderTest {
    @Test
    public void cartCheckOutSubmitsUnpaidOrder() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.addFirstGoodsToCart(driver);
        DevicesTestSupport.setPayPassword();
        // shop 503 takes no 货到付款: the footer's pair shows 在线支付 alone, ticked, as the shop's row ticks it
        Activity commit = MallNav.orderForm(driver, detail, "阿胶糕 500g");
        RadioButton footer = commit.findViewById(R.id.rb_online);
        driver.scrollTo(footer);
        // the form asks again once the address is in (areaLayer), and the second answer draws the rows anew
        Activity form = commit;
        driver.waitUntil(() -> {
            RadioButton shop = shopMode(form, "在线支付");
            return shop.isShown() && shop.isChecked() && footer.isShown() && footer.isChecked() && !form.findViewById(R.id.rb_cod).isShown();
        }, 15000);
        // the order stores 在线支付 (payableWay 1), and its money goes to the pay library's choice screen (HMPaySDK.pay, item 3003)
        driver.tap(commit.findViewById(R.id.tv_submit));
        HmPaymentChoiceActivity pay = (HmPaymentChoiceActivity) driver.waitForNextScreen(15000);
        String orders = MallNav.state("mallOrders");
        JsonObject order = lastOrder();
        assertEquals("testuser1", order.get("user").getAsString());
        assertEquals("1", order.get("payableWay").getAsString());
        assertTrue(orders, !orders.contains("\"paid\":true"));

        DevicesTestSupport.payWithBalance(driver, pay, "13800000001");
        assertFalse(pay.isFinishing());
        String payOrders = MallNav.state("payOrders");
        assertTrue(payOrders, payOrders.contains("\"itemUnique\":3003") && payOrders.contains("\"paid\":false"));

        // shop 501 takes 货到付款 too, ticked at first in its row and the footer; an order of 原味薯片 (6.5, shipping 5) each:
        pay.finish();
        Activity chips = MallNav.openGoods(driver, driver.start(new Intent(pay, MainMarketActivity.class)), "原味薯片");
        // its row touched to 在线支付 ticks the footer's too: stored 1, the pay screen asks 11.5元
        commit = MallNav.orderForm(driver, MallNav.addToCart(driver, chips), "原味薯片 100g");
        assertEquals("￥6.5", ((TextView) commit.findViewById(R.id.tv_total_price)).getText().toString());   // 商品金额, the shipping apart
        driver.tap(shopMode(commit, "在线支付"));
        assertTrue(((RadioButton) commit.findViewById(R.id.rb_online)).isChecked());
        payOnline(driver, commit);
        // the footer touched to 在线支付 ticks the row's too: stored 1, the pay screen
        commit = MallNav.orderForm(driver, MallNav.addToCart(driver, chips), "原味薯片 100g");
        driver.scrollTo(commit.findViewById(R.id.rb_online));
        driver.tap(commit.findViewById(R.id.rb_online));
        assertTrue(shopMode(commit, "在线支付").isChecked() && !shopMode(commit, "货到付款").isChecked());
        payOnline(driver, commit);
        // untouched, 货到付款: stored 2 for the seller to send (WAITCONFIRM); the order list opens, its row 待发货
        commit = MallNav.orderForm(driver, MallNav.addToCart(driver, chips), "原味薯片 100g");
        assertTrue(shopMode(commit, "货到付款").isChecked());
        driver.tap(commit.findViewById(R.id.tv_submit));
        assertEquals(OrderListActivity.class, driver.waitForNextScreen(15000).getClass());
        JsonObject cod = lastOrder();
        assertEquals("2WAITCONFIRM", cod.get("payableWay").getAsString() + cod.get("state").getAsString());
        View row = MallNav.waitForText(driver, "订单编号：" + cod.get("code").getAsLong());
        while (row.findViewById(R.id.tv_order_title) == null) row = (View) row.getParent();
        assertEquals("待发货", ((TextView) row.findViewById(R.id.tv_order_title)).getText().toString());
    }

    /** Submits the order form: the order is stored 在线支付 (1), the pay screen asks its 11.5元; back to the goods' detail. */
    private static void payOnline(AppDriver driver, Activity commit) {
        driver.tap(commit.findViewById(R.id.tv_submit));
        assertEquals(HmPaymentChoiceActivity.class, driver.waitForNextScreen(15000).getClass());
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("11.5元"));
        assertEquals("1", lastOrder().get("payableWay").getAsString());
        for (int i = 0; i < 3; i++) driver.back();
    }

    /** The radio of the shop's pay mode with this word, in the order form's list. */
    private static RadioButton shopMode(Activity commit, String word) {
        ArrayList<View> words = new ArrayList<>();
        commit.findViewById(R.id.lv_pay_mode).findViewsWithText(words, word, View.FIND_VIEWS_WITH_TEXT);
        View found = words.stream().filter(v -> v.getId() == R.id.tv_pay_mode).findFirst().get();
        return ((View) found.getParent()).findViewById(R.id.rb_pay_mode);
    }

    /** The stand-in's newest order. */
    private static JsonObject lastOrder() {
        JsonArray rows = JsonParser.parseString(MallNav.state("mallOrders")).getAsJsonArray();
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
