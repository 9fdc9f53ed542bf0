package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.chci.openchci.OpenChciActivity;
import com.belviro.android.oa.activity.OpenOaresultActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "open or renew a terminal (pay)" (shared/parts/work.md): siteopener, whose terminal is not open yet
 * (/app/chciStatus.vhtm: 4), takes the cloud-terminal offer; OpenChciActivity shows the yearly fee
 * (/app/annualFee.vhtm); he picks two years and opens: the order (/app/placeCloudOrder.vhtm) goes to the
 * payment screen and stays unpaid; once the test sets it paid (as a bank would), his balance payment goes through and
 * the result screen shows the terminal open for two years (/app/payBack.vhtm). siterenewer (status 2, terminal due)
 * renews it the same way for three years.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenTerminalTest {

    @Test
    public void openingTerminalForTwoYearsIsPaidWithBalance() throws Exception {
        AppDriver driver = new AppDriver();
        Activity open = WorkNav.terminalOffer(driver, "siteopener", "whetherOaNet");
        assertEquals(OpenChciActivity.class, open.getClass());

        TextView money = open.findViewById(R.id.money_open_chci);
        driver.waitUntil(() -> "960.0".contentEquals(money.getText()), 15000);
        driver.tap(open.findViewById(R.id.two_time));
        assertEquals("1920.0", money.getText().toString());
        // he has a pay password (the pay screen asks whether he has one as it opens)
        com.belviro.devices.DevicesTestSupport.setPayPassword();
        driver.tap(open.findViewById(R.id.open_chci_pay));
        Activity pay = driver.waitForNextScreen(20000);
        assertEquals(HmPaymentChoiceActivity.class, pay.getClass());
        String orders = WorkNav.table("cloudOrders");
        assertTrue(orders, orders.contains("\"user\":\"siteopener\"") && orders.contains("\"orderType\":\"0\"")
                && orders.contains("\"year\":2") && orders.contains("\"paid\":false"));

        // he pays with his balance; the test's own call sets the order paid, so the pay screen hands the order to the
        // result screen (首云收银台), which reads the paid order's period from the server
        Activity result = com.belviro.devices.DevicesTestSupport.payPaidWithBalance(driver, (HmPaymentChoiceActivity) pay, "13800000071");
        assertEquals(OpenOaresultActivity.class, result.getClass());
        TextView until = result.findViewById(R.id.tv_result_time);
        driver.waitUntil(() -> until.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"), 20000);
        assertEquals("开通成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("1920.0", ((TextView) result.findViewById(R.id.tv_result_money)).getText().toString());
        assertTrue(WorkNav.table("cloudOrders").contains("\"paid\":true"));
    }

    @Test
    public void renewingTerminalForThreeYearsLeavesAnUnpaidOrder() throws Exception {
        AppDriver driver = new AppDriver();
        Activity renew = WorkNav.terminalOffer(driver, "siterenewer", "whetherOaNet");
        assertEquals(OpenChciActivity.class, renew.getClass());
        assertEquals(android.view.View.VISIBLE, renew.findViewById(R.id.out_open_chci).getVisibility());

        TextView money = renew.findViewById(R.id.money_open_chci);
        driver.waitUntil(() -> "960.0".contentEquals(money.getText()), 15000);
        driver.tap(renew.findViewById(R.id.three_time));
        driver.tap(renew.findViewById(R.id.open_chci_pay));
        assertEquals(HmPaymentChoiceActivity.class, driver.waitForNextScreen(20000).getClass());
        String orders = WorkNav.table("cloudOrders");
        assertTrue(orders, orders.contains("\"user\":\"siterenewer\"") && orders.contains("\"orderType\":\"1\"")
                && orders.contains("\"year\":3") && orders.contains("\"paid\":false"));
    }
}
