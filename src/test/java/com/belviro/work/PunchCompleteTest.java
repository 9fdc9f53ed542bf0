package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.oa.activity.PunchCompleteActivity;
import com.belviro.android.oa.activity.PunchResultActivity;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "clock in/out" (shared/parts/work.md), the finished day: testuser1 clocks in and out (as in ClockOutTest),
 * goes back to the my-centre grid and opens 考勤 again; /team_rule/get.do answers status 3 (clocked out) and
 * PunchCheckActivity routes him to PunchCompleteActivity (打卡完成) instead of the punch screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchCompleteTest {

    @Test
    public void clockedOutDayOpensCompleteScreen() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.clockOut(driver);
        driver.waitUntil(() -> driver.current() instanceof PunchResultActivity
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        assertEquals(PunchResultActivity.class, driver.current().getClass());

        for (int i = 0; i < 5 && !(driver.current() instanceof MyCenterNewActivity); i++) driver.back();
        assertEquals(MyCenterNewActivity.class, driver.current().getClass());
        Activity complete = WorkNav.attendance(driver);
        assertEquals(PunchCompleteActivity.class, complete.getClass());
        assertTrue(driver.visibleTexts().contains("打卡完成"));
    }
}
