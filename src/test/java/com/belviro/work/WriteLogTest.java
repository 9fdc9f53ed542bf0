package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.activity.CompanyStructActivity;
import com.belviro.android.oa.activity.LogActivity;
import com.belviro.android.oa.activity.WriteDailyActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "write a log" (shared/parts/work.md): testuser1 opens 更多 → 日志 → 写日报 from the my-centre grid,
 * fills in the day's work, picks 测试二号 as receiver in the company structure and sends the daily report.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteLogTest {

    @Test
    public void writeDailyReport() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.myCentre(driver, "testuser1");
        assertEquals(OperationActivity.class, WorkNav.tapItem(driver, MycenterSetImageUtils.MORE).getClass());
        Activity logs = WorkNav.tapItem(driver, R.id.content_recyclerview_operation, MycenterSetImageUtils.JOURNAL);
        assertEquals(LogActivity.class, logs.getClass());
        logs.findViewById(R.id.rl_daily).performClick();
        Activity write = driver.settle();
        assertEquals(WriteDailyActivity.class, write.getClass());
        ((EditText) write.findViewById(R.id.et_today_complete)).setText("完成考勤模块联调");
        ((EditText) write.findViewById(R.id.et_today_unfinished)).setText("审批列表分页");
        ((EditText) write.findViewById(R.id.et_next_plan)).setText("日志评论");

        // receivers: the add tile opens the company structure; tick 测试二号 under 总经办 → 技术部, confirm
        RecyclerView people = write.findViewById(R.id.rv_addperson);
        people.getChildAt(0).findViewById(R.id.iv_headpic).performClick();
        Activity struct = driver.settle();
        assertEquals(CompanyStructActivity.class, struct.getClass());
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "总经办", R.id.ll_layer_item_right);
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "技术部", R.id.ll_layer_item_right);
        WorkNav.clickRow(driver, struct, R.id.rv_struct_list, "测试二号", R.id.iv_layer_item_select);
        struct.findViewById(R.id.ll_bottom_right_submit).performClick();
        assertTrue(struct.isFinishing());
        assertEquals(write, driver.back());

        write.findViewById(R.id.btn_submit).performClick();
        driver.waitUntil(write::isFinishing, 20000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        String stored = WorkNav.table("oaLogs");
        assertTrue(stored, stored.contains("完成考勤模块联调") && stored.contains("\"receivers\":[932]"));
    }
}
