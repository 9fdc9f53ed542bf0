package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.NewRechargeActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
        // the pay password is set on the gateway's page (as its form posts it)
        DevicesTestSupport.http("POST", "http://finance.pay-service.example/gateway/pay/password",
                "SSOID=" + NewApplication.instance.getTicketKey() + "&password=123456&password2=123456");

        NewRechargeActivity.start(main, 2);
        Activity recharge = driver.settle();
        ((EditText) recharge.findViewById(R.id.et_money)).setText("10");
        recharge.findViewById(R.id.bt_recharge).performClick();
        HmPaymentChoiceActivity pay = (HmPaymentChoiceActivity) driver.waitForNextScreen(20000);

        // a new terminal: the code sent to the bound phone is typed into the check dialog
        // the code is sent, and the check dialog with its input is on the screen (not only the code in the store)
        driver.waitUntil(() -> DevicesTestSupport.smsCode("13800000001") != null && DevicesTestSupport.fieldOrNull(
                DevicesTestSupport.fieldOrNull(pay, "smsCodeDialog"), "messageEdit") != null, 20000);
        Object dialog = DevicesTestSupport.field(pay, "smsCodeDialog");
        ((EditText) DevicesTestSupport.field(dialog, "messageEdit")).setText(DevicesTestSupport.smsCode("13800000001"));
        ((android.app.Dialog) dialog).findViewById(R.id.hm_tv_verification).performClick();
        driver.waitUntil(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()), 20000);

        pay.findViewById(R.id.hm_btn).performClick();
        driver.waitUntil(() -> DevicesTestSupport.fieldOrNull(pay, "payResInfo") != null, 20000);
        pay.paySuccess("123456");
        driver.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未支付"), 20000);

        assertFalse(pay.isFinishing());
        String orders = DevicesTestSupport.http("GET", "http://127.0.0.1/__test/state?table=payOrders", null);
        assertTrue(orders, orders.contains("\"paid\":false"));
    }
}
