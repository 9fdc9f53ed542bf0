package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.belviro.android.hmt.activity.WorkNoticeActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job "system/work/pay notices" (shared/parts/hmt.md), work notices: while the chat home is open
 * the server pushes a work notice (WorkNoticeProcessor.inNotice); the chats tab shows it in its
 * 工作通知 row, and tapping the row (NewestLocalEventUtils) opens WorkNoticeActivity, which lists
 * the notice (HMT_HOST/work_notice/list.do) with its title and text; tapping it marks it read; a long
 * press deletes it (work_notice/remove.do).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkNoticeTest {

    @Test
    public void pushedWorkNoticeIsListedAndOpens() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        d.openChatHome();
        d.app.settle();

        String reply = ServerState.post("/__test/hmt/workNotice", "to", "testuser1",
                "title", "日志审批", "contend", "张三提交了今日工作日志");
        assertTrue(reply, reply.contains("\"sent\":true"));
        d.waitUntil(() -> d.findText("张三提交了今日工作日志") != null, 15000);

        d.tapRow("张三提交了今日工作日志");
        Activity notices = d.app.waitForNextScreen(10000);
        assertEquals(WorkNoticeActivity.class, notices.getClass());
        d.waitUntil(() -> d.findText("日志审批") != null && d.findText("张三提交了今日工作日志") != null, 15000);

        // tapping the unread notice marks it read on the stand-in (work_notice/updateHasRead.do) and hides its dot
        d.tapRow("张三提交了今日工作日志");
        d.waitUntil(() -> ServerState.rows("workNotices").contains("\"readStatus\":1")
                && notices.findViewById(R.id.iv_isRead).getVisibility() == android.view.View.GONE, 15000);

        // back from the log it opened, a long press and 确定 delete it (work_notice/remove.do): gone from the list and the store
        if (d.app.current() != notices) d.app.back();
        d.app.longPress(d.findText("张三提交了今日工作日志"));
        d.app.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        d.waitUntil(() -> d.findText("张三提交了今日工作日志") == null && !ServerState.rows("workNotices").contains("日志审批"), 15000);
    }
}
