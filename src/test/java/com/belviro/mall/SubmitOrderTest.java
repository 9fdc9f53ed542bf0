package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "place an order, pay": cart → check out → the order screen with the user's default address → submit;
 * the stand-in stores the order, unpaid (paying hands over to HMPaySDK, whose stand-in answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {
    @Test
    public void cartCheckOutSubmitsUnpaidOrder() {
        AppDriver driver = new AppDriver();
        // the order's money goes to the pay library's choice screen (HMPaySDK.pay, item 3003)
        assertEquals(HmPaymentChoiceActivity.class, MallNav.submitOrder(driver).getClass());
        String orders = MallNav.state("mallOrders");
        assertTrue(orders, orders.contains("\"user\":\"testuser1\""));
        assertTrue(orders, !orders.contains("\"paid\":true"));
    }
}
