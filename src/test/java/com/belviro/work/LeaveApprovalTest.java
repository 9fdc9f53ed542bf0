package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.activity.CompanyStructActivity;
import com.belviro.android.oa.activity.ExamineActivity;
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

    private static Activity examineScreen(AppDriver driver, String user) throws Exception {
        WorkNav.myCentre(driver, user);
        assertEquals(OperationActivity.class, WorkNav.tapItem(driver, MycenterSetImageUtils.MORE).getClass());
        Activity examine = WorkNav.tapItem(driver, R.id.content_recyclerview_operation, MycenterSetImageUtils.APPROVAL);
        assertEquals(ExamineActivity.class, examine.getClass());
        return examine;
    }

    @Test
    public void applyForLeaveAndApproveIt() throws Exception {
        AppDriver driver = new AppDriver();
        Activity examine = examineScreen(driver, "testuser1");
        examine.findViewById(R.id.rl_leave).performClick();
        WorkNav.deliverFix(examine);
        Activity leave = driver.waitForNextScreen(20000);
        assertEquals(LeaveActivity.class, leave.getClass());
        OaSelectItem total = leave.findViewById(R.id.osi_total_days);
        driver.waitUntil(() -> total.getValue().contains("小时") || total.getValue().contains("天"), 20000);
        ((EditText) leave.findViewById(R.id.ed_leave_reason)).setText("家中有事请假一天");

        // approver: the add cell opens the company structure; 总经办 → 技术部 → 测试二号
        androidx.recyclerview.widget.RecyclerView people = leave.findViewById(R.id.rc_people);
        people.getChildAt(0).performClick();
        Activity struct = driver.waitForNextScreen(20000);
        assertEquals(CompanyStructActivity.class, struct.getClass());
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "总经办", R.id.ll_layer_item_right);
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "技术部", R.id.ll_layer_item_right);
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "测试二号", R.id.ll_layer_item_right);
        assertTrue(struct.isFinishing());
        shadowOf(leave).receiveResult(new Intent(leave, CompanyStructActivity.class),
                shadowOf(struct).getResultCode(), shadowOf(struct).getResultIntent());

        leave.findViewById(R.id.bt_commit).performClick();
        driver.waitUntil(() -> leave.isFinishing(), 20000);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(WorkNav.table("oaApplications").contains("家中有事请假一天"));

        // the approver logs in on this phone and agrees
        NewApplication.instance.clearAll();
        examine = examineScreen(driver, "testuser2");
        examine.findViewById(R.id.ly_wait_for_examine).performClick();
        Activity wait = driver.waitForNextScreen(20000);
        assertEquals(WaitExamineActivity.class, wait.getClass());
        ListView list = wait.findViewById(R.id.listView);
        driver.waitUntil(() -> firstRequest(list) >= 0, 20000);
        int at = firstRequest(list);
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, at);
        Activity detail = driver.waitForNextScreen(20000);
        assertEquals(ExamineDetailActivity.class, detail.getClass());
        assertTrue(driver.visibleTexts().contains("家中有事请假一天"));
        detail.findViewById(R.id.tv_examine_agree).performClick();
        driver.waitUntil(() -> detail.isFinishing(), 20000);
        assertTrue(WorkNav.table("oaApplications").contains("\"result\":1"));
    }

    private static int firstRequest(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ExamineInfo) return i;
        }
        return -1;
    }
}
