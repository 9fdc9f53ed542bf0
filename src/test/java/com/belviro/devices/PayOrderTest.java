package com.belviro.devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.news.activity.NewRechargeActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Pay an order" (shared/parts/devices.md): a logged-in user recharges (NewRechargeActivity, as
 * the advert screen's recharge button opens it), the order goes to HMPaySDK.pay; the pay screen checks
 * the new terminal by SMS, orders a balance payment and confirms it with the pay password; the
 * stand-in answers unpaid, so the screen stays open and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class PayOrderTest {

    @Test
    public void rechargeIsPaidWithBalanceAndStaysUnpaid() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        DevicesTestSupport.setPayPassword();

        NewRechargeActivity.start(main, 2);
        Activity recharge = driver.settle();
        ((EditText) recharge.findViewById(R.id.et_money)).setText("10");
        driver.tap(recharge.findViewById(R.id.bt_recharge));
        HmPaymentChoiceActivity pay = (HmPaymentChoiceActivity) driver.waitForNextScreen(20000);

        DevicesTestSupport.payWithBalance(driver, pay, "13800000001");

        assertFalse(pay.isFinishing());
        String orders = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=payOrders", null);
        assertTrue(orders, orders.contains("\"paid\":false"));
    }
}
