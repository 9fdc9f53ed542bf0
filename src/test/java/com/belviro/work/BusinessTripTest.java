/*
 * Fills and submits the business-trip form reached from the approval screen, and checks that a
 * refused time span clears the shown length. Both tests reach the form the same way: tap the trip
 * entry, call deliverFix on the approval screen, then wait for the next screen. confirmTime opens
 * a time item's popup and accepts it unchanged, which sets the value the length request depends
 * on. The stored oaApplications table and the latest toast confirm each outcome.
 */
package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.belviro.android.oa.activity.BusinessAwayActivity;
import com.belviro.android.oa.view.OaSelectItem;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "request a business trip" (shared/parts/work.md): testuser1 opens 更多 → 审批 → 外出, confirms the start
 * and end pickers (they open on the rule's clock-in and clock-out times), gets the length from
 * /getTimeLength.do, fills reason and place, picks 测试二号 and submits (/saveOut.do).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTripTest {

    /**
     * Opens the picker popup of the given OaSelectItem and presses its submit button without
     * changing the time.
     */
    private static void confirmTime(AppDriver driver, Activity form, int item) {
        driver.tap(((OaSelectItem) form.findViewById(item)).findViewById(R.id.ly_select_value));
        // The popup is the latest one the application showed, so it must be read right after the
        // opening tap.
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit));
        driver.settle();
    }

    @Test
    public void requestBusinessTrip() throws Exception {
        AppDriver driver = new AppDriver();
        Activity examine = WorkNav.examine(driver, "testuser1");
        driver.tap(examine.findViewById(R.id.rl_business_trip));
        WorkNav.deliverFix(examine);
        Activity form = driver.waitForNextScreen(20000);
        assertEquals(BusinessAwayActivity.class, form.getClass());
        confirmTime(driver, form, R.id.osi_start_time);
        confirmTime(driver, form, R.id.osi_end_time);
        OaSelectItem total = form.findViewById(R.id.osi_total_days);
        // The length arrives asynchronously; a value containing 天 or 小时 shows the reply has been
        // applied.
        driver.waitUntil(() -> total.getValue().contains("天") || total.getValue().contains("小时"), 20000);
        // The length must not start with 0.0, so the default start and end times have to span a
        // nonzero period.
        assertTrue(total.getValue(), !total.getValue().startsWith("0.0"));
        ((EditText) form.findViewById(R.id.ed_leave_reason)).setText("拜访客户");
        ((EditText) form.findViewById(R.id.ed_address)).setText("北京市海淀区中关村");
        WorkNav.pickApprover(driver, form);

        driver.tap(form.findViewById(R.id.bt_commit));
        driver.waitUntil(form::isFinishing, 20000);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        String stored = WorkNav.table("oaApplications");
        assertTrue(stored, stored.contains("北京市海淀区中关村") && stored.contains("\"type\":2"));
    }

    /** The end moved back onto the start: the stand-in refuses the length, and the old length is no longer shown. */
    @Test
    public void refusedLengthClearsTheShownLength() throws Exception {
        AppDriver driver = new AppDriver();
        Activity examine = WorkNav.examine(driver, "testuser1");
        driver.tap(examine.findViewById(R.id.rl_business_trip));
        WorkNav.deliverFix(examine);
        Activity form = driver.waitForNextScreen(20000);
        confirmTime(driver, form, R.id.osi_start_time);
        confirmTime(driver, form, R.id.osi_end_time);
        OaSelectItem total = form.findViewById(R.id.osi_total_days);
        driver.waitUntil(() -> total.getValue().contains("天") || total.getValue().contains("小时"), 20000);

        // Characters 11–12 of this value are the hour and 14–15 the minute; for a value ending in
        // 09:00 they parse to 9 and 0.
        String start = ((OaSelectItem) form.findViewById(R.id.osi_start_time)).getValue();   // yyyy-MM-dd HH:mm
        driver.tap(((OaSelectItem) form.findViewById(R.id.osi_end_time)).findViewById(R.id.ly_select_value));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TimePicker time = pop.findViewById(R.id.time_picker);
        // The end picker is set to the start's hour and minute, so the end no longer falls after
        // the start.
        time.setHour(Integer.parseInt(start.substring(11, 13)));
        time.setMinute(Integer.parseInt(start.substring(14, 16)));
        driver.tap(pop.findViewById(R.id.tv_submit));
        // The refusal toast must appear, after which the length item shows the placeholder instead
        // of the earlier value.
        driver.waitUntil(() -> "结束时间须晚于开始时间".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("--", total.getValue());
    }
}
