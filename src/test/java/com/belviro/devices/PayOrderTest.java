package com.belviro.devices;

import static org.junit.Assert.assertEquals;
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
 * stand-in answers unpaid, so the screen stays open and the order stays unpaid; closing the password dialog asks
 * whether to leave, and 继续支付 stays.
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

        // closing the password dialog asks whether to leave (HmTipDialog, one readable card: the question, then 退出
        // and 继续支付 side by side, each a finger's height); 继续支付 keeps the pay screen
        android.app.Dialog password = (android.app.Dialog) DevicesTestSupport.field(pay, "phoneDialog");
        driver.tap(password.findViewById(R.id.hm_iv_back));
        android.app.Dialog leave = (android.app.Dialog) DevicesTestSupport.field(pay, "passwordDialog");
        assertTrue(leave.isShowing());
        android.widget.TextView stay = leave.findViewById(R.id.hm_dialog_right), quit = leave.findViewById(R.id.hm_dialog_left);
        assertEquals("您确定要退出吗？", ((android.widget.TextView) leave.findViewById(R.id.hm_dialog_title)).getText().toString());
        assertTrue("继续支付".contentEquals(stay.getText()) && "退出".contentEquals(quit.getText()));
        float dp = stay.getResources().getDisplayMetrics().density;
        assertTrue(stay.getHeight() >= 44 * dp && stay.getTop() == quit.getTop() && stay.getLeft() >= quit.getRight());
        driver.tap(stay);
        assertFalse(leave.isShowing() || pay.isFinishing());
    }

    @Test
    public void aCardAddedOnThePayScreenIsTheOnePaidWith() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        NewRechargeActivity.start(driver.login("testuser2", "abc12345"), 2);
        Activity recharge = driver.settle();
        ((EditText) recharge.findViewById(R.id.et_money)).setText("10");
        driver.tap(recharge.findViewById(R.id.bt_recharge));
        HmPaymentChoiceActivity pay = (HmPaymentChoiceActivity) driver.waitForNextScreen(20000);
        DevicesTestSupport.checkMobile(driver, pay, "13800000002");
        // testuser2 has no card: 使用新卡支付 opens the card form; once the card is added the pay screen shows it
        driver.tap(pay.findViewById(R.id.hm_new_bank));
        driver.tap(pay.findViewById(R.id.hm_btn));
        Activity form = driver.settle();
        ((EditText) form.findViewById(R.id.et_card_num)).setText("6217001234567890123");
        ((EditText) form.findViewById(R.id.et_card_owner)).setText("测试二号");
        ((EditText) form.findViewById(R.id.et_card_owner_idnum)).setText("110101199202021234");
        ((EditText) form.findViewById(R.id.et_owner_phonenum)).setText("13800000002");
        driver.tap(form.findViewById(R.id.tv_next));
        Activity sms = driver.waitForNextScreen(20000);
        ((EditText) sms.findViewById(R.id.et_input_code)).setText(DevicesTestSupport.smsCode("13800000002"));
        driver.tap(sms.findViewById(R.id.tv_next));
        android.widget.TextView card = pay.findViewById(R.id.hm_tv_balance_bank);
        driver.waitUntil(() -> card.isShown() && card.getText().toString().contains("0123"), 20000);
    }
}
