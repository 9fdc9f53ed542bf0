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
 * team's clock rule and opens the punch screen; pressing punch clocks in at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    @Test
    public void clockInFromMyCentre() throws Exception {
        AppDriver driver = new AppDriver();
        Activity result = WorkNav.clockIn(driver);
        assertEquals(PunchResultActivity.class, result.getClass());
        assertTrue(driver.visibleTexts().contains("打卡成功"));
        assertTrue(WorkNav.table("oaClocks").contains("\"oaId\":931"));
    }
}
