package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.SystemNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "system/work/pay notices" (shared/parts/hmt.md), system notices: while the chat home is open
 * the server pushes a system notice (SystemNoticeProcessor.inNotice); the chats tab shows it under
 * 系统消息, and tapping the row opens SystemNoticeActivity, which lists the notice
 * (HMT_HOST/system_notice/list.do) with its text; a long area notice shows three lines and 全文, which opens it
 * whole and reads 收起.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn: the long notice's line count
public class SystemNoticeTest {

    @Test
    public void pushedNoticeIsListedAndOpens() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.app.settle();

        String reply = ServerState.post("/__test/hmt/systemNotice", "to", "testuser1",
                "title", "系统维护通知", "contend", "今晚十点系统维护一小时");
        assertTrue(reply, reply.contains("\"sent\":true"));
        d.waitUntil(() -> d.findText("系统维护通知") != null, 15000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("系统消息"));

        ServerState.post("/__test/core/areaNotice", "to", "testuser1", "title", "本区停水通知", "contend", "本区明日全天停水，请提前储水。".repeat(12));

        d.tapRow("系统维护通知");
        Activity notices = d.app.waitForNextScreen(10000);
        assertEquals(SystemNoticeActivity.class, notices.getClass());
        d.waitUntil(() -> d.findText("今晚十点系统维护一小时") != null, 15000);
        d.waitUntil(() -> d.findText("全文") != null, 15000);   // the long notice, collapsed, offers its full text
        d.app.screenshot(new java.io.File("target/screens/hmt-system-notice-collapsed.png"));
        d.app.tap(d.findText("全文"));
        d.waitUntil(() -> d.findText("收起") != null && d.findText("全文") == null, 5000);
    }
}
