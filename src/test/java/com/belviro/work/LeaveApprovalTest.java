/*
 * Runs a leave request end to end with two accounts on one device. The requester fills in and
 * submits LeaveActivity, the NewApplication state is cleared, and the approver logs in, finds the
 * request in the waiting list and agrees. The two halves share only the server's oaApplications
 * table, which the test reads first for the stored reason and then for the result flag.
 */
package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.oa.activity.ExamineDetailActivity;
import com.belviro.android.oa.activity.LeaveActivity;
import com.belviro.android.oa.activity.WaitExamineActivity;
import com.belviro.android.oa.entity.ExamineInfo;
import com.belviro.android.oa.view.OaSelectItem;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs "request leave" and "approvals" (shared/parts/work.md): testuser1 opens 更多 → 审批 → 请假 from the
 * my-centre grid, keeps the rule's day times, writes a reason, picks testuser2 (测试二号) in the company
 * structure and submits; then testuser2 logs in, opens 审批 → 待我审批, opens the request and agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {

    @Test
    public void applyForLeaveAndApproveIt() throws Exception {
        AppDriver driver = new AppDriver();
        Activity examine = WorkNav.examine(driver, "testuser1");
        driver.tap(examine.findViewById(R.id.rl_leave));
        WorkNav.deliverFix(examine);
        Activity leave = driver.waitForNextScreen(20000);
        assertEquals(LeaveActivity.class, leave.getClass());
        OaSelectItem total = leave.findViewById(R.id.osi_total_days);
        // The total is filled once the rule's day times arrive and may be shown in hours or in
        // days, so the wait accepts either unit.
        driver.waitUntil(() -> total.getValue().contains("小时") || total.getValue().contains("天"), 20000);
        ((EditText) leave.findViewById(R.id.ed_leave_reason)).setText("家中有事请假一天");

        WorkNav.pickApprover(driver, leave);

        driver.tap(leave.findViewById(R.id.bt_commit));
        driver.waitUntil(() -> leave.isFinishing(), 20000);
        // The toast is read only after the screen finishes, so the latest toast is the submit
        // answer.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(WorkNav.table("oaApplications").contains("家中有事请假一天"));

        // the approver logs in on this phone and agrees
        NewApplication.instance.clearAll();
        examine = WorkNav.examine(driver, "testuser2");
        driver.tap(examine.findViewById(R.id.ly_wait_for_examine));
        Activity wait = driver.waitForNextScreen(20000);
        assertEquals(WaitExamineActivity.class, wait.getClass());
        ListView list = wait.findViewById(R.id.listView);
        // The list may have no adapter yet, or rows that are not requests, so the wait polls for
        // the first ExamineInfo position instead of assuming row 0.
        driver.waitUntil(() -> firstRequest(list) >= 0, 20000);
        int at = firstRequest(list);
        driver.tapRow(list, at);
        Activity detail = driver.waitForNextScreen(20000);
        assertEquals(ExamineDetailActivity.class, detail.getClass());
        assertTrue(driver.visibleTexts().contains("家中有事请假一天"));
        driver.tap(detail.findViewById(R.id.tv_examine_agree));
        driver.waitUntil(() -> detail.isFinishing(), 20000);
        // The result flag becomes 1 in the stored application once the approver has agreed.
        assertTrue(WorkNav.table("oaApplications").contains("\"result\":1"));
    }

    /**
     * Returns the adapter position of the first ExamineInfo item, or -1 when the adapter is null,
     * empty or holds none. The adapter null check sits in the loop condition, so a missing adapter
     * ends the loop at once. For example, items [other, ExamineInfo] give 1.
     */
    private static int firstRequest(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ExamineInfo) return i;
        }
        return -1;
    }
}
