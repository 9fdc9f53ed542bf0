/*
 * Both tests log in testuser1, open the chat home and then 我的群. The first drives the whole search
 * and apply flow, then lets another session refuse the application and follows the notice until it
 * is deleted. The second lets another session accept testuser1 into group 706 and checks how the
 * group's chat is opened. Server state is read through ServerState rows after each step.
 */
package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belviro.android.hmt.activity.ApplyJoinGroupActivity;
import com.belviro.android.hmt.activity.GroupDetailActivity;
import com.belviro.android.hmt.activity.GroupNoticeActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.RefuseJoinGroupActivity;
import com.belviro.android.hmt.activity.SearchGroupActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "find/join group" (shared/parts/hmt.md): 我的群 → 查找群; the user searches by name
 * (CustomGroupAction.findGroup), opens a found group he is not in (newGroupDetail: 申请加群), writes a
 * note and applies (CustomGroupAction.applyGroup); the server stores the application. The leader refuses it (his other
 * phone): the user is told (a REFUSE_JOIN notice, CustomGroupProcessor.inNotice), his 群通知 opens RefuseJoinGroupActivity,
 * and a long press → 确定 deletes the notice (HMT_HOST/group_notice/remove.do).
 */
@RunWith(RobolectricTestRunner.class)
public class FindGroupTest {

    @Test
    public void foundGroupGetsApplication() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, "周末爬山群");
        d.app.tap(home.findViewById(R.id.ly_group_search));
        Activity search = d.app.waitForNextScreen(10000);
        assertEquals(SearchGroupActivity.class, search.getClass());

        EditText query = search.findViewById(R.id.et_search);
        query.setText("门店");
        // Setting the text alone starts no search; firing IME_ACTION_SEARCH does what the
        // keyboard's search key does.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.waitUntil(() -> d.findText("(群号:702)") != null, 15000);
        d.tapRow("(群号:702)");
        Activity detail = d.app.waitForNextScreen(10000);
        assertEquals(GroupDetailActivity.class, detail.getClass());
        // bt_exit_group shows 申请加群 for a group the user is not in, so the label is awaited before
        // the same button is tapped to apply.
        d.waitUntil(() -> d.findText("申请加群") != null, 10000);
        d.app.scrollTo(detail.findViewById(R.id.bt_exit_group));
        d.app.tap(detail.findViewById(R.id.bt_exit_group));

        Activity apply = d.app.waitForNextScreen(10000);
        assertEquals(ApplyJoinGroupActivity.class, apply.getClass());
        ((EditText) apply.findViewById(R.id.edittext)).setText("我是测试一号");
        d.app.tap(apply.findViewById(R.id.tv_complete));
        d.waitUntil(apply::isFinishing, 15000);
        assertEquals("请求发送成功", ShadowToast.getTextOfLatestToast());
        String rows = ServerState.rows("groupApplications");
        // The check matches a contiguous substring, so it depends on the order of the fields in
        // the row as well as on their values.
        assertTrue(rows, rows.contains("\"groupid\":702,\"username\":\"testuser1\",\"remark\":\"我是测试一号\",\"status\":0"));

        // The three parameter types and three arguments are given as JSON fragments with inner
        // quotes: user testuser1, group 702 and the refusal reason.
        HmtChat.otherPhone(HmtChat.ticket("storeowner"), "customGroupAction", "refuseJoinGroup",
                "java.lang.String\",\"java.lang.Integer\",\"java.lang.String", "\"testuser1\",702,\"群已满员\"", "refuseSuccess");
        // The notice is awaited as sent before navigating, so the notice list opened below can
        // already hold it.
        d.waitUntil(() -> ServerState.rows("groupNotices").contains("\"sent\":true"), 10000);
        while (d.app.current() != home) d.app.back();
        d.app.tap(home.findViewById(R.id.ly_group_notify));
        assertEquals(GroupNoticeActivity.class, d.app.waitForNextScreen(10000).getClass());
        d.waitUntil(() -> d.findText("拒绝让你加群") != null, 10000);
        d.tapRow("拒绝让你加群");
        assertEquals(RefuseJoinGroupActivity.class, d.app.waitForNextScreen(10000).getClass());
        // Back returns to the notice list, where the long press opens the delete dialog.
        d.app.back();
        d.app.longPress(d.findText("拒绝让你加群"));
        d.app.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        d.waitUntil(() -> d.findText("拒绝让你加群") == null, 10000);
        // An empty JSON array means the server removed the only notice.
        assertEquals("[]", ServerState.rows("groupNotices"));
    }

    /** The leader takes testuser1 into 读书分享群 (CustomGroupProcessor.beAgreed): it opens from 我的群 as a joined group, not as his own. */
    @Test
    public void agreedGroupOpensAsJoined() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, "周末爬山群");
        // Two parameter types match the two arguments: the user and group 706.
        HmtChat.otherPhone(HmtChat.ticket("groupleader"), "customGroupAction", "agreeJoinGroup",
                "java.lang.String\",\"java.lang.Integer", "\"testuser1\",706", "agreeSuccess");
        d.waitUntil(() -> d.findText("读书分享群") != null, 15000);
        d.tapRow("读书分享群");
        Activity chat = d.app.waitForNextScreen(10000);
        // The userLimits extra of "join" marks a group the user joined rather than one he leads.
        assertEquals("join", chat.getIntent().getStringExtra("userLimits"));
    }
}
