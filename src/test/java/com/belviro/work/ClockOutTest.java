package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.android.oa.activity.PunchResultActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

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
        PunchActivity punch = WorkNav.punchScreen(driver);
        assertEquals(PunchResultActivity.class, WorkNav.punch(driver, punch).getClass());
        assertEquals(punch, driver.back());
        TextView hint = punch.findViewById(R.id.tv_punch_hint);
        driver.waitUntil(() -> "下班打卡".contentEquals(hint.getText()), 20000);

        Thread.sleep(1100); // the punch button ignores taps within a second of the last
        punch.findViewById(R.id.rl_punch_punching).performClick();
        punch.mLocationListener.onLocationChanged(WorkNav.atWork());
        driver.waitUntil(() -> punch.isFinishing() || early() != null, 20000);
        if (early() != null) early().getContentView().findViewById(R.id.tv_pop_submit).performClick();
        driver.waitUntil(() -> WorkNav.table("oaClocks").contains("\"kind\":\"out\"")
                && (driver.current() instanceof PunchResultActivity
                        || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null), 20000);
        assertEquals(PunchResultActivity.class, driver.current().getClass());
        assertTrue(punch.isFinishing());
    }

    /** The early-leave question (pop_punch_location_out), when it is showing. */
    private static PopupWindow early() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() && pop.getContentView().findViewById(R.id.tv_pop_submit) != null ? pop : null;
    }
}
