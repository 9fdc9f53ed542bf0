package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belviro.android.news.activity.NewRechargeActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "recharge" (shared/parts/news.md): from the advert overview 充值 opens the recharge form; an
 * amount (whole yuan: the field takes digits only; a long pasted number stops at the cap, 5000) and
 * 立即充值 make the stand-in open an unpaid recharge order, and the app hands it to the pay SDK's
 * choice screen (payment itself stays with the SDK, which answers unpaid here).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void amountOpensUnpaidOrderAndPayChoice() {
        AppDriver driver = new AppDriver();
        Activity adverts = NewsFlow.adverts(driver);
        driver.tap(adverts.findViewById(R.id.tv_recharge));
        Activity recharge = driver.settle();
        assertEquals(NewRechargeActivity.class, recharge.getClass());

        assertEquals("立即充值", ((android.widget.Button) recharge.findViewById(R.id.bt_recharge)).getText().toString());
        EditText money = recharge.findViewById(R.id.et_money);
        money.onCreateInputConnection(new EditorInfo()).commitText("123456789012345", 1);   // pasted: kept to the cap
        assertEquals("5000", money.getText().toString());
        money.setText("");
        money.onCreateInputConnection(new EditorInfo()).commitText("66.6", 1);   // typed: the point is not taken
        assertEquals("666", money.getText().toString());
        assertTrue(recharge.findViewById(R.id.bt_recharge).isEnabled());
        driver.tap(recharge.findViewById(R.id.bt_recharge));
        Activity pay = driver.waitForNextScreen(10000);
        assertEquals(HmPaymentChoiceActivity.class, pay.getClass());
        String orders = NewsFlow.state("orders");
        assertTrue(orders, orders.contains("\"userName\":\"storeowner\"") && orders.contains("\"totalFee\":666.0")
                && orders.contains("\"rechargeType\":\"2\"") && orders.contains("\"paid\":false"));
    }
}
