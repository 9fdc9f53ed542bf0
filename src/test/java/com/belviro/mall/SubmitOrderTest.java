package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.devices.ShadowToastWithView;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
        // the pay password is set on the gateway's page (as its form posts it)
        MallNav.http("http://finance.pay-service.example/gateway/pay/password",
                "SSOID=" + NewApplication.instance.getTicketKey() + "&password=123456&password2=123456");
        // the order's money goes to the pay library's choice screen (HMPaySDK.pay, item 3003)
        HmPaymentChoiceActivity pay = (HmPaymentChoiceActivity) MallNav.checkOut(driver, detail);
        String orders = MallNav.state("mallOrders");
        assertTrue(orders, orders.contains("\"user\":\"testuser1\""));
        assertTrue(orders, !orders.contains("\"paid\":true"));

        driver.waitUntil(() -> sms() != null && field(pay, "smsCodeDialog") != null && ((Dialog) field(pay, "smsCodeDialog")).isShowing(), 20000);
        Dialog check = (Dialog) field(pay, "smsCodeDialog");
        ((EditText) check.findViewById(R.id.hm_check_message)).setText(sms());
        check.findViewById(R.id.hm_tv_verification).performClick();
        driver.waitUntil(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        pay.findViewById(R.id.hm_btn).performClick();
        driver.waitUntil(() -> field(pay, "payResInfo") != null, 20000);
        pay.paySuccess("123456");
        driver.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未支付"), 20000);
        assertFalse(pay.isFinishing());
        String payOrders = MallNav.state("payOrders");
        assertTrue(payOrders, payOrders.contains("\"itemUnique\":3003") && payOrders.contains("\"paid\":false"));
    }

    /** The newest code the stand-in sent to testuser1's phone. */
    private static String sms() {
        String s = MallNav.http("http://127.0.0.1/__test/sms?phone=13800000001", null);
        com.google.gson.JsonElement code = com.google.gson.JsonParser.parseString(s).getAsJsonObject().get("code");
        return code == null || code.isJsonNull() ? null : code.getAsString();
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
