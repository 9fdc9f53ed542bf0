package com.belviro.mall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.devices.DevicesTestSupport;
import com.belviro.devices.ShadowToastWithView;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        // the order's money goes to the pay library's choice screen (HMPaySDK.pay, item 3003)
        HmPaymentChoiceActivity pay = (HmPaymentChoiceActivity) MallNav.checkOut(driver, detail);
        String orders = MallNav.state("mallOrders");
        assertTrue(orders, orders.contains("\"user\":\"testuser1\""));
        assertTrue(orders, !orders.contains("\"paid\":true"));

        DevicesTestSupport.payWithBalance(driver, pay, "13800000001");
        assertFalse(pay.isFinishing());
        String payOrders = MallNav.state("payOrders");
        assertTrue(payOrders, payOrders.contains("\"itemUnique\":3003") && payOrders.contains("\"paid\":false"));
    }
}
