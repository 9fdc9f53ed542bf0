package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.oa.activity.PunchHistoryActivity;
import com.belviro.android.oa.activity.PunchWeekendActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "clock in/out" (shared/parts/work.md), a day off: farmstaff's team (seed.json team 902) has a clock rule
 * without work days and he has no overtime, so /team_rule/get.do answers workDay false on any day and
 * PunchCheckActivity routes 考勤 to PunchWeekendActivity; its title's right action opens his attendance history.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchWeekendTest {

    @Test
    public void dayOffOpensWeekendScreen() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.myCentre(driver, "farmstaff");
        Activity weekend = WorkNav.attendance(driver);
        assertEquals(PunchWeekendActivity.class, weekend.getClass());
        assertTrue(driver.visibleTexts().contains("打卡"));

        driver.tap(weekend.findViewById(R.id.myTitleBar).findViewById(R.id.ll_title_right)); // the history icon
        assertEquals(PunchHistoryActivity.class, driver.waitForNextScreen(20000).getClass());
    }
}
