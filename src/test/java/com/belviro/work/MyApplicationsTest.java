/*
 * Checks the requester's own view of a pending leave request. From the approvals screen the test
 * opens MyApplyActivity and searches the first fragment's list for the seeded reason. It then
 * opens that row and checks that the detail screen shows the reason and the requester but hides
 * the operation panel.
 */
package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.oa.activity.ExamineDetailActivity;
import com.belviro.android.oa.activity.MyApplyActivity;
import com.belviro.android.oa.entity.ExamineInfo;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "approvals", my side (shared/parts/work.md): testuser1 opens 更多 → 审批 → 我的申请; the 审批中 tab
 * lists his pending leave request (/getMyApplicationList.do, seed.json oaApplications 941), which opens
 * read-only in ExamineDetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationsTest {

    @Test
    public void pendingRequestOpensItsDetail() throws Exception {
        AppDriver driver = new AppDriver();
        Activity examine = WorkNav.examine(driver, "testuser1");
        driver.tap(examine.findViewById(R.id.ly_my_apply));
        Activity mine = driver.settle();
        assertEquals(MyApplyActivity.class, mine.getClass());
        // The fragment at index 0 is taken as the pending tab's page. Its view must already exist,
        // which is why this runs after settle.
        View pending = ((MyApplyActivity) mine).getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = pending.findViewById(R.id.listView);
        // The one-element array lets the wait lambda store the found position, since a lambda
        // cannot assign a local variable.
        int[] at = {-1};
        driver.waitUntil(() -> (at[0] = requestWith(list, "回老家办理证件")) >= 0, 20000);
        driver.tapRow(list, at[0]);
        Activity detail = driver.waitForNextScreen(20000);
        assertEquals(ExamineDetailActivity.class, detail.getClass());
        assertTrue(driver.visibleTexts().contains("回老家办理证件"));
        assertTrue(driver.visibleTexts().contains("测试一号"));
        // GONE on the operation panel is what makes the detail read-only for the requester.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_examine_operate).getVisibility());
    }

    /**
     * Returns the position of the first ExamineInfo whose reason equals the given text, or -1.
     * Calling equals on the given reason keeps a null getReason from throwing.
     */
    private static int requestWith(ListView list, String reason) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ExamineInfo && reason.equals(((ExamineInfo) item).getReason())) return i;
        }
        return -1;
    }
}
