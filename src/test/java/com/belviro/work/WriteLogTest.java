package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;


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
        Activity write = WorkNav.writeDaily(driver, "testuser1");
        ((EditText) write.findViewById(R.id.et_today_complete)).setText("完成考勤模块联调");
        ((EditText) write.findViewById(R.id.et_today_unfinished)).setText("审批列表分页");
        ((EditText) write.findViewById(R.id.et_next_plan)).setText("日志评论");

        // receivers: the add tile opens the company structure; tick 测试二号 under 总经办 → 技术部, confirm
        WorkNav.pickReceiverTestuser2(driver, write);

        write.findViewById(R.id.btn_submit).performClick();
        driver.waitUntil(write::isFinishing, 20000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        String stored = WorkNav.table("oaLogs");
        assertTrue(stored, stored.contains("完成考勤模块联调") && stored.contains("\"receivers\":[932]"));
    }
}
