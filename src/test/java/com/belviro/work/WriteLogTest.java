package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.oa.activity.DailyDetailActivity;
import com.belviro.android.oa.activity.WriteDailyActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job "write a log" (shared/parts/work.md): testuser1 opens 更多 → 日志 → 写周报 from the my-centre grid,
 * fills in the week's work and what needs 需协调, picks two receivers in the company structure (测试二号 and
 * 书友小王 of 技术部) and sends the weekly report to both (the daily one: LinkedLogTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshots
public class WriteLogTest {

    @Test
    public void writeWeeklyReport() throws Exception {
        AppDriver driver = new AppDriver();
        Activity logs = WorkNav.journal(driver, "testuser1");
        driver.tap(logs.findViewById(R.id.rl_weekly));
        Activity write = driver.settle();
        assertEquals(WriteDailyActivity.class, write.getClass());
        TextView needHelp = write.findViewById(R.id.tv_need_help);
        assertTrue(needHelp.isShown() && "需协调".contentEquals(needHelp.getText()));
        ((EditText) write.findViewById(R.id.et_need_help)).setText("申请测试服务器");
        ((EditText) write.findViewById(R.id.et_today_complete)).setText("完成考勤模块联调");
        ((EditText) write.findViewById(R.id.et_today_unfinished)).setText("审批列表分页");
        ((EditText) write.findViewById(R.id.et_next_plan)).setText("日志评论");

        // receivers: the add tile opens the company structure; tick 测试二号 and 书友小王 under 总经办 → 技术部, confirm
        WorkNav.pickReceivers(driver, write, "测试二号", "书友小王");
        // the picked receivers stay in sight beside the add tile (a cell is as wide as its head and name)
        String[] receivers = {"测试二号", "书友小王"};
        for (int i = 0; i < receivers.length; i++) {
            android.view.View picked = ((RecyclerView) write.findViewById(R.id.rv_addperson)).getChildAt(i);
            android.graphics.Rect seen = new android.graphics.Rect();
            assertTrue(receivers[i].contentEquals(((TextView) picked.findViewById(R.id.tv_name)).getText())
                    && picked.getGlobalVisibleRect(seen) && seen.width() == picked.getWidth());
        }
        driver.screenshot(new File("target/screens/work-weekly-form.png"));

        driver.tap(write.findViewById(R.id.btn_submit));
        driver.waitUntil(write::isFinishing, 20000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        String stored = WorkNav.table("oaLogs");
        assertTrue(stored, stored.contains("完成考勤模块联调") && stored.contains("\"receivers\":[932,933]")
                && stored.contains("\"workType\":1") && stored.contains("申请测试服务器"));

        // the sent weekly report's detail shows 需协调 with its text
        assertEquals(logs, driver.back());
        driver.tap(((TabLayout) logs.findViewById(R.id.tabs)).getTabAt(1).view);
        driver.settle();
        driver.tap(((TabLayout) logs.findViewById(R.id.tablayout_looklog)).getTabAt(1).view);
        driver.settle();
        WorkNav.tapRow(driver, logs, R.id.rv_sentlog, "测试一号的周报", 0);
        Activity detail = driver.current();
        assertEquals(DailyDetailActivity.class, detail.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("申请测试服务器"), 20000);
        assertTrue(driver.visibleTexts().contains("需协调"));
        // the head, inflated with no parent, is as wide as its texts
        TextView finished = detail.findViewById(R.id.tv_today_finish);
        assertTrue(finished.getWidth() >= finished.getPaint().measureText("完成考勤模块联调"));
        driver.screenshot(new File("target/screens/work-weekly-detail.png"));
    }

    /**
     * In the receivers' company structure the layer title text steps up one level: after 总经办 → 技术部 it shows
     * 总经办 again with two tabs left (it showed 技术部 itself and dropped it from the history).
     */
    @Test
    public void layerTitleStepsUpOneLevel() throws Exception {
        AppDriver driver = new AppDriver();
        Activity write = WorkNav.writeDaily(driver, "testuser1");
        RecyclerView people = write.findViewById(R.id.rv_addperson);
        driver.scrollTo(people.getChildAt(0));
        driver.tap(people.getChildAt(0).findViewById(R.id.iv_headpic));
        Activity struct = driver.settle();
        WorkNav.tapRow(driver, struct, R.id.rv_struct_list, "总经办", R.id.ll_layer_item_right);
        WorkNav.tapRow(driver, struct, R.id.rv_struct_list, "技术部", R.id.ll_layer_item_right);
        driver.tap(struct.findViewById(R.id.tv_struct_layer));
        driver.settle();
        TabLayout tabs = struct.findViewById(R.id.tl_struct_layer);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        // 总经办's level is shown again, so 技术部 is a row to enter once more
        WorkNav.tapRow(driver, struct, R.id.rv_struct_list, "技术部", R.id.ll_layer_item_right);
        assertEquals(3, tabs.getTabCount());
    }
}
