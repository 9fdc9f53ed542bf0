/*
 * Walks testuser1 through the app's screens to the overtime form, waits for the values the server
 * fills in, then fills and submits it and checks the toast and the stored application row.
 */
package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.oa.activity.WorkOverTimeActivity;
import com.belviro.android.oa.view.OaSelectItem;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "request overtime" (shared/parts/work.md): testuser1 opens 更多 → 审批 → 加班, keeps the rule's
 * default times (their length from the server's calcTime), writes a reason, picks 测试二号 and submits
 * (/saveOvertime.do).
 */
@RunWith(RobolectricTestRunner.class)
public class OvertimeRequestTest {

    @Test
    public void requestOvertime() throws Exception {
        AppDriver driver = new AppDriver();
        Activity examine = WorkNav.examine(driver, "testuser1");
        driver.tap(examine.findViewById(R.id.rl_work_overtime));
        // The form is awaited only after a location result reaches the examine screen; deliverFix
        // supplies one here, while RemedyPunchTest's no-location case feeds a failed one instead.
        WorkNav.deliverFix(examine);
        Activity form = driver.waitForNextScreen(20000);
        assertEquals(WorkOverTimeActivity.class, form.getClass());
        OaSelectItem total = form.findViewById(R.id.osi_total_days);
        // The total length is filled in asynchronously from the server, so the test waits for it
        // before writing the reason.
        driver.waitUntil(() -> total.getValue().endsWith("小时"), 20000);
        ((EditText) form.findViewById(R.id.ed_leave_reason)).setText("版本上线加班");
        WorkNav.pickApprover(driver, form);

        driver.tap(form.findViewById(R.id.bt_commit));
        // A finishing form marks an accepted submit, so the toast and the table are read only
        // after it.
        driver.waitUntil(form::isFinishing, 20000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String stored = WorkNav.table("oaApplications");
        // Type 3 tells this overtime row apart from the other requests in the table, such as the
        // make-up punch's type 4.
        assertTrue(stored, stored.contains("版本上线加班") && stored.contains("\"type\":3"));
    }
}
