package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.android.oa.activity.PunchResultActivity;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "clock out" (shared/parts/work.md): after clocking in (as in ClockInTest) testuser1 returns to the punch
 * screen, which reloads the day (/team_rule/get.do) and offers 下班打卡; he punches again (confirming the
 * early-leave question if it is before the rule's end) and the server stores his clock-out.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockOutTest {

    @Test
    public void clockOutAfterClockIn() throws Exception {
        AppDriver driver = new AppDriver();
        PunchActivity punch = WorkNav.clockOut(driver);
        driver.waitUntil(() -> WorkNav.table("oaClocks").contains("\"kind\":\"out\"")
                && (driver.current() instanceof PunchResultActivity
                        || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null), 20000);
        assertEquals(PunchResultActivity.class, driver.current().getClass());
        assertTrue(punch.isFinishing());
    }
}
