package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.android.oa.activity.OpenOaActivity;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "open OA (pay)" (shared/parts/work.md): oaopener, whose cloud terminal is open (/phone/checkCHCIStatus.vhtm)
 * but who is in no OA team, taps 审批 under 更多; the app offers to open OA; the open screen shows the yearly
 * price (/oaOffice/phoneOpenOA.do); he names his company, agrees and opens: the bill (/oaOffice/getStoreBill.do)
 * goes to the payment screen and stays unpaid; once the test sets it paid (as a bank would), his balance payment goes
 * through and the result screen shows the OA open for a year (/pay/backJson.do, asked with the pay answer's signInfo).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
public class OpenOaTest {

    @Test
    public void openingOaLeavesAnUnpaidBill() throws Exception {
        AppDriver driver = new AppDriver();
        Activity open = WorkNav.terminalOffer(driver, "oaopener", "whetherOaNet", "whetherChci");
        assertEquals(OpenOaActivity.class, open.getClass());

        TextView price = open.findViewById(R.id.tv_money_open);
        driver.waitUntil(() -> "299".contentEquals(price.getText()), 15000);
        ((EditText) open.findViewById(R.id.et_name_open)).setText("绿野农业合作社");
        ((CheckBox) open.findViewById(R.id.cb_open)).setChecked(true);
        // the open button has its word and the back arrow its picture
        driver.screenshot(new File("target/screens/work-open-oa.png"));
        assertEquals("立即开通", ((Button) open.findViewById(R.id.btn_open)).getText().toString());
        assertTrue(((ImageView) open.findViewById(R.id.iv_back_cloud)).getDrawable() != null);
        // he has a pay password (the pay screen asks whether he has one as it opens)
        com.belviro.devices.DevicesTestSupport.setPayPassword();
        driver.tap(open.findViewById(R.id.btn_open));
        Activity pay = driver.waitForNextScreen(20000);
        assertEquals(HmPaymentChoiceActivity.class, pay.getClass());
        String bills = WorkNav.table("oaOpenings");
        assertTrue(bills, bills.contains("绿野农业合作社") && bills.contains("\"paid\":false"));

        // he pays with his balance; the test's own call sets the order paid, so the pay screen hands its answer (signInfo)
        // to the result screen, which asks the OA for the paid bill (/pay/backJson.do?signInfo)
        Activity result = com.belviro.devices.DevicesTestSupport.payPaidWithBalance(driver, (HmPaymentChoiceActivity) pay, "13800000009");
        assertEquals(com.belviro.android.oa.activity.OpenOaresultActivity.class, result.getClass());
        TextView until = result.findViewById(R.id.tv_result_time);
        driver.waitUntil(() -> until.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"), 20000);
        assertEquals("开通成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("299.0", ((TextView) result.findViewById(R.id.tv_result_money)).getText().toString());
        assertTrue(WorkNav.table("oaOpenings").contains("\"paid\":true"));
    }
}
