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
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "write a log" (shared/parts/work.md), its drafts: testuser1 starts a daily report, goes back and answers
 * 保存 to "save as draft?" (DailyDraft in the app's database); when he opens 写日报 again the fields hold his draft.
 */
@RunWith(RobolectricTestRunner.class)
public class LogDraftTest {

    @Test
    public void dailyReportDraftIsSavedAndReopened() throws Exception {
        AppDriver driver = new AppDriver();
        Activity logs = WorkNav.journal(driver, "testuser1");
        Activity write = WorkNav.writeDaily(driver, logs);
        ((EditText) write.findViewById(R.id.et_today_complete)).setText("接口文档初稿");
        ((EditText) write.findViewById(R.id.et_next_plan)).setText("评审接口文档");

        write.onBackPressed();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.option_two)); // 保存
        assertTrue(write.isFinishing());
        assertEquals(logs, driver.back());

        Activity again = WorkNav.writeDaily(driver, logs);
        assertTrue(again != write);
        assertEquals("接口文档初稿", ((EditText) again.findViewById(R.id.et_today_complete)).getText().toString());
        assertEquals("评审接口文档", ((EditText) again.findViewById(R.id.et_next_plan)).getText().toString());
    }
}
