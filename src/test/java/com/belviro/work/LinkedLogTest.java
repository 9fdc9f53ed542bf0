package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.oa.activity.SelectLogActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "write a log" (shared/parts/work.md), its linked logs: testuser1 writes a daily report, taps 添加 under
 * 添加成员日志, ticks the daily log testuser2 sent him (seed.json oaLogs 952; SelectLogActivity,
 * /recorder/listRecorder.do userType 1), confirms, sends the report to 测试二号: the server stores it with that
 * log as team work.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedLogTest {

    @Test
    public void dailyReportLinksReceivedLog() throws Exception {
        AppDriver driver = new AppDriver();
        Activity write = WorkNav.writeDaily(driver, "testuser1");
        ((EditText) write.findViewById(R.id.et_today_complete)).setText("汇总打卡接口联调结果");

        // linked logs: the add tile opens the log picker; tick testuser2's daily log, confirm
        RecyclerView linked = write.findViewById(R.id.rv_addlog);
        driver.scrollTo(linked.getChildAt(0));
        driver.tap(linked.getChildAt(0).findViewById(R.id.iv_headpic));
        Activity pick = driver.settle();
        assertEquals(SelectLogActivity.class, pick.getClass());
        WorkNav.tapRow(driver, pick, R.id.rv_selectlog, "测试二号的日报", R.id.cb_isSelect);
        driver.tap(pick.findViewById(R.id.tv_confirm));
        assertTrue(pick.isFinishing());
        assertEquals(write, driver.back());
        assertTrue(driver.visibleTexts().contains("测试二号"));

        WorkNav.pickReceivers(driver, write, "测试二号");

        driver.tap(write.findViewById(R.id.btn_submit));
        driver.waitUntil(write::isFinishing, 20000);
        String stored = WorkNav.table("oaLogs");
        assertTrue(stored, stored.contains("\"workFinished\":\"汇总打卡接口联调结果\"") && stored.contains("\"teamWork\":[952],\"receivers\":[932]"));
    }
}
