/*
 * Exercises the make-up punch form twice: once with a location fix, where choosing the clock-in
 * shift fills in a 09:00 time and the request is submitted and stored, and once with a failed
 * location, where the time stays unset but can still be picked.
 */
package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.belviro.android.oa.activity.RemedyCardActivity;
import com.belviro.android.oa.utils.CalendarUtils;
import com.belviro.android.oa.view.OaSelectItem;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "request a make-up punch" (shared/parts/work.md): testuser1 opens 更多 → 审批 → 补卡, picks the
 * clock-in shift (its time follows the team rule), writes a reason, picks 测试二号 and submits (/saveFillClock.do).
 */
@RunWith(RobolectricTestRunner.class)
public class RemedyPunchTest {

    @Test
    public void requestMakeUpPunch() throws Exception {
        AppDriver driver = new AppDriver();
        Activity examine = WorkNav.examine(driver, "testuser1");
        driver.tap(examine.findViewById(R.id.rl_remedy_card));
        WorkNav.deliverFix(examine);
        Activity form = driver.waitForNextScreen(20000);
        assertEquals(RemedyCardActivity.class, form.getClass());
        // The shift field opens a pop-up when its value row is tapped; the next line picks the
        // clock-in entry from the latest pop-up window.
        driver.tap(form.findViewById(R.id.osi_buka_shift).findViewById(R.id.ly_select_value));
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_gotowork));
        // This is read after the shift is picked, so it carries the rule's time, for example a
        // date followed by " 09:00"; it is reused below to match the stored row.
        String time = ((OaSelectItem) form.findViewById(R.id.osi_buka_time)).getValue();
        assertTrue(time, time.endsWith(" 09:00"));
        ((EditText) form.findViewById(R.id.ed_leave_reason)).setText("早上忘记打卡");
        WorkNav.pickApprover(driver, form);

        driver.tap(form.findViewById(R.id.bt_commit));
        driver.waitUntil(form::isFinishing, 20000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String stored = WorkNav.table("oaApplications");
        assertTrue(stored, stored.contains("早上忘记打卡") && stored.contains("\"type\":4") && stored.contains(time));
    }

    /**
     * Without a location fix the screen opens without punch info: picking the shift leaves the time unset
     * (no "null" hour), and the time field still opens its picker.
     */
    @Test
    public void makeUpPunchWithoutLocation() throws Exception {
        AppDriver driver = new AppDriver();
        Activity examine = WorkNav.examine(driver, "testuser1");
        driver.tap(examine.findViewById(R.id.rl_remedy_card));
        // calendarUtils is a private field of the examine screen, so reflection is used to reach
        // the location listener that opening the form waits on.
        java.lang.reflect.Field helper = examine.getClass().getDeclaredField("calendarUtils");
        helper.setAccessible(true);
        // A location carrying an error code stands for a failed fix; it is fed before waiting for
        // the next screen, so the form opens without punch info.
        AMapLocation failed = new AMapLocation("gps");
        failed.setErrorCode(12);
        ((CalendarUtils) helper.get(examine)).mLocationListener.onLocationChanged(failed);
        Activity form = driver.waitForNextScreen(20000);
        assertEquals(RemedyCardActivity.class, form.getClass());
        driver.tap(form.findViewById(R.id.osi_buka_shift).findViewById(R.id.ly_select_value));
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_gotowork));
        // 请选择 is the unset placeholder, which picking the shift must leave in place rather than a
        // time built from missing info.
        assertEquals("请选择", ((OaSelectItem) form.findViewById(R.id.osi_buka_time)).getValue());
        driver.tap(form.findViewById(R.id.osi_buka_time).findViewById(R.id.ly_select_value));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
