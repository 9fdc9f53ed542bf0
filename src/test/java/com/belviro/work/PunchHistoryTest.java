package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.android.oa.activity.PunchHistoryActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "attendance history" (shared/parts/work.md): testuser1 has clocked in today (punching first unless an
 * earlier test of this run did); the title action of the punch screen (or of the punch result) opens the
 * month's records (/clock_recorder/get.do), where today, selected on opening, shows the clock-in time; the
 * calendar's white day numbers stand on a dark ground.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchHistoryTest {

    @Test
    public void historyShowsTodaysClockIn() throws Exception {
        AppDriver driver = new AppDriver();
        boolean clockedIn = WorkNav.table("oaClocks").contains("\"oaId\":931");
        PunchActivity punch = WorkNav.punchScreen(driver);
        Activity from = punch;
        if (clockedIn) {
            // the punch screen's title action needs the rule, read once the phone is located
            punch.mLocationListener.onLocationChanged(WorkNav.atWork());
            TextView hint = punch.findViewById(R.id.tv_hint_bottom);
            driver.waitUntil(() -> hint.getText().length() > 0, 20000);
        } else {
            from = WorkNav.punch(driver, punch);
        }
        driver.tap(from.findViewById(R.id.ll_title_right));
        Activity history = driver.settle();
        assertEquals(PunchHistoryActivity.class, history.getClass());
        driver.waitUntil(() -> history.findViewById(R.id.sc_calendar).getVisibility() == View.VISIBLE, 20000);
        String come = ((TextView) history.findViewById(R.id.tv_come_card)).getText().toString();
        assertTrue(come, come.matches("(上班|迟到)打卡\\d{2}:\\d{2}"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_come_card).getVisibility());
        // the screen paints the day numbers white: the calendar's ground keeps them readable
        int ground = ((ColorDrawable) history.findViewById(R.id.monthDateView).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, ground) >= 4.5);
    }
}
