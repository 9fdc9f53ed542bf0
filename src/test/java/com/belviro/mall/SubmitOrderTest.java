package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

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
 * new terminal by SMS, orders a balance payment, takes the pay password; the stand-in answers unpaid.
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
        Activity commit = MallNav.orderForm(driver, detail);
        ArrayList<View> words = new ArrayList<>();
        commit.findViewById(R.id.lv_pay_mode).findViewsWithText(words, "在线支付", View.FIND_VIEWS_WITH_TEXT);
        View word = words.stream().filter(v -> v.getId() == R.id.tv_pay_mode).findFirst().get();
        RadioButton shop = ((View) word.getParent()).findViewById(R.id.rb_pay_mode), footer = commit.findViewById(R.id.rb_online);
        driver.scrollTo(footer);
        assertTrue(shop.isShown() && shop.isChecked() && footer.isShown() && footer.isChecked() && !commit.findViewById(R.id.rb_cod).isShown());
        // the order stores 在线支付 (payableWay 1), and its money goes to the pay library's choice screen (HMPaySDK.pay, item 3003)
        driver.tap(commit.findViewById(R.id.tv_submit));
        HmPaymentChoiceActivity pay = (HmPaymentChoiceActivity) driver.waitForNextScreen(15000);
        String orders = MallNav.state("mallOrders");
        JsonArray rows = JsonParser.parseString(orders).getAsJsonArray();
        JsonObject order = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("testuser1", order.get("user").getAsString());
        assertEquals("1", order.get("payableWay").getAsString());
        assertTrue(orders, !orders.contains("\"paid\":true"));

        DevicesTestSupport.payWithBalance(driver, pay, "13800000001");
        assertFalse(pay.isFinishing());
        String payOrders = MallNav.state("payOrders");
        assertTrue(payOrders, payOrders.contains("\"itemUnique\":3003") && payOrders.contains("\"paid\":false"));
    }
}
