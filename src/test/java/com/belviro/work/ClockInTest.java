package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.mallnew.AmapLocationUtils;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.android.oa.activity.PunchResultActivity;
import com.belviro.android.oa.view.RelationMobileDialog;
import org.robolectric.shadows.ShadowDialog;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "clock in" (shared/parts/work.md): from the start, my-centre grid 考勤 → PunchCheckActivity reads the
 * team's clock rule and opens the punch screen; pressing punch clocks in at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    private static android.app.Dialog relationDialog() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof RelationMobileDialog && d.isShowing()) return d;
        }
        return null;
    }

    @Test
    public void clockInFromMyCentre() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.myCentre(driver, "testuser1");
        WorkNav.tapItem(driver, MycenterSetImageUtils.CHECK_WORK_ATTENDANCE);
        // PunchCheckActivity locates the phone, reads the rule, and opens the punch screen
        AmapLocationUtils.INSTANCE.mLocationListener.onLocationChanged(WorkNav.atWork());
        Activity punch = driver.waitForNextScreen(20000);
        assertEquals(PunchActivity.class, punch.getClass());
        // the first punch asks to link this phone (RelationMobileDialog); the user agrees, then punches again
        punch.findViewById(R.id.rl_punch_punching).performClick();
        ((PunchActivity) punch).mLocationListener.onLocationChanged(WorkNav.atWork());
        driver.waitUntil(() -> relationDialog() != null, 20000);
        relationDialog().findViewById(R.id.sure_phone).performClick();
        driver.waitUntil(() -> WorkNav.table("oaDevices").contains("\"oaId\":931"), 20000);
        Thread.sleep(1100); // the punch button ignores taps within a second of the last
        punch.findViewById(R.id.rl_punch_punching).performClick();
        ((PunchActivity) punch).mLocationListener.onLocationChanged(WorkNav.atWork());
        Activity result = driver.waitForNextScreen(20000);
        assertEquals(PunchResultActivity.class, result.getClass());
        assertTrue(driver.visibleTexts().contains("打卡成功"));
        assertTrue(WorkNav.table("oaClocks").contains("\"oaId\":931"));
    }
}
