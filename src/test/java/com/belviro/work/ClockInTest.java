package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.oa.activity.PunchResultActivity;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "clock in" (shared/parts/work.md): from the start, my-centre grid 考勤 → PunchCheckActivity reads the
 * team's clock rule and opens the punch screen; pressing punch clocks in at the stand-in server, on time or late.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    @Test
    public void clockInFromMyCentre() throws Exception {
        AppDriver driver = new AppDriver();
        Activity result = WorkNav.clockIn(driver);
        assertEquals(PunchResultActivity.class, result.getClass());
        String clocks = WorkNav.table("oaClocks");
        assertTrue(clocks.contains("\"oaId\":931"));
        // After the rule's 09:00 start the server marks the clock late (clockType 1).
        String title = clocks.contains("\"clockType\":1") ? "迟到打卡" : "打卡成功";
        assertTrue(driver.visibleTexts().contains(title));
    }

    @Test
    public void failedLocationClosesAttendanceEachTime() throws Exception {
        AppDriver driver = new AppDriver();
        Activity centre = WorkNav.myCentre(driver, "testuser1");
        for (int attempt = 1; attempt <= 2; attempt++) {
            Activity check = WorkNav.tapItem(driver, com.belviro.android.news.util.MycenterSetImageUtils.CHECK_WORK_ATTENDANCE);
            assertEquals(com.belviro.android.oa.activity.PunchCheckActivity.class, check.getClass());
            // the location service finds no fix (AMap's error 12: location permission or service off)
            com.amap.api.location.AMapLocation noFix = new com.amap.api.location.AMapLocation("gps");
            noFix.setErrorCode(12);
            com.belviro.android.mallnew.AmapLocationUtils.INSTANCE.mLocationListener.onLocationChanged(noFix);
            driver.waitUntil(check::isFinishing, 10000);
            assertEquals(centre, driver.back());
        }
    }
}
