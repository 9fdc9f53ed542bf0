package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.activity.OpenOaActivity;
import com.belviro.android.oa.view.TerminalDialog;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmPaymentChoiceActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "open OA (pay)" (shared/parts/work.md): oaopener, whose cloud terminal is open (/phone/checkCHCIStatus.vhtm)
 * but who is in no OA team, taps 审批 under 更多; the app offers to open OA; the open screen shows the yearly
 * price (/oaOffice/phoneOpenOA.do); he names his company, agrees and opens: the bill (/oaOffice/getStoreBill.do)
 * goes to the payment screen and stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenOaTest {

    @Test
    public void openingOaLeavesAnUnpaidBill() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("oaopener", "abc12345");
        assertEquals(MainActivity.class, main.getClass());
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        MyCenterNewActivity centre = (MyCenterNewActivity) driver.settle();
        java.lang.reflect.Field oaAnswered = MyCenterNewActivity.class.getDeclaredField("whetherOaNet");
        java.lang.reflect.Field chci = MyCenterNewActivity.class.getDeclaredField("whetherChci");
        oaAnswered.setAccessible(true);
        chci.setAccessible(true);
        driver.waitUntil(() -> {
            try {
                return oaAnswered.getBoolean(centre) && chci.getBoolean(centre);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 15000);
        assertEquals(OperationActivity.class, WorkNav.tapItem(driver, MycenterSetImageUtils.MORE).getClass());
        WorkNav.clickItem(driver, R.id.content_recyclerview_operation, MycenterSetImageUtils.APPROVAL);
        driver.settle();
        Dialog offer = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TerminalDialog && d.isShowing()) offer = d;
        offer.findViewById(R.id.tv_terminal).performClick();
        Activity open = driver.waitForNextScreen(20000);
        assertEquals(OpenOaActivity.class, open.getClass());

        TextView price = open.findViewById(R.id.tv_money_open);
        driver.waitUntil(() -> "299".contentEquals(price.getText()), 15000);
        ((EditText) open.findViewById(R.id.et_name_open)).setText("绿野农业合作社");
        ((CheckBox) open.findViewById(R.id.cb_open)).setChecked(true);
        open.findViewById(R.id.btn_open).performClick();
        Activity pay = driver.waitForNextScreen(20000);
        assertEquals(HmPaymentChoiceActivity.class, pay.getClass());
        String bills = WorkNav.table("oaOpenings");
        assertTrue(bills, bills.contains("绿野农业合作社") && bills.contains("\"paid\":false"));
    }
}
