package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.belviro.android.hmt.activity.GroupManagerActivity;
import com.belviro.android.hmt.activity.GroupManagerMemActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "manage group", administrators and removing a member (shared/parts/hmt.md): the leader opens the group details,
 * 群管理 (GroupManagerActivity) → 添加管理员, ticks testuser2 and taps 完成 (CustomGroupAction.addAdministrator): the server
 * makes him an administrator and the list shows him; 编辑 → 解除 → 确定 (CustomGroupAction.deleteAdministrator) makes him a
 * member again and his row goes. Then the leader taps the remove-member button (GroupManagerMemActivity, members from HMT/getGroupMember.do), taps testuser2 and confirms;
 * CustomGroupAction.deleteGroupMember takes testuser2 out of the group on the server and
 * CustomGroupProcessor.deleteSuccess drops the row from the list; testuser2 is kept a REMOVE notice (CustomGroupProcessor.inNotice).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveGroupMemberTest {

    @Test
    public void leaderRemovesMember() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openGroupDetails(d, "testuser1", "周末爬山群", "701");

        d.app.scrollTo(detail.findViewById(R.id.rl_set_group_manager));
        d.app.tap(detail.findViewById(R.id.rl_set_group_manager));
        Activity managers = d.app.waitForNextScreen(10000);
        assertEquals(GroupManagerActivity.class, managers.getClass());
        d.app.tap(managers.findViewById(R.id.add_group_manager));
        Activity pick = d.app.waitForNextScreen(10000);
        d.waitUntil(() -> d.findText("(testuser2)") != null, 10000);
        d.tapRow("(testuser2)");
        d.app.tap(pick.findViewById(R.id.top_tv_right));   // 完成
        d.waitUntil(pick::isFinishing, 15000);
        assertTrue(ServerState.rows("customGroups"), ServerState.rows("customGroups").contains("\"testuser2\":\"GROUP_ADMINISTRATOR\""));
        d.app.back();
        d.waitUntil(() -> d.findText("(testuser2)") != null, 10000);   // listed as an administrator
        d.app.tap(managers.findViewById(R.id.top_tv_right));   // 编辑
        d.app.tap(((ListView) managers.findViewById(R.id.lv_group_manager)).getChildAt(0).findViewById(R.id.bt_relieve));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit));
        d.waitUntil(() -> d.findText("(testuser2)") == null, 15000);   // relieved: a member again
        assertTrue(ServerState.rows("customGroups"), ServerState.rows("customGroups").contains("\"testuser2\":\"GROUP_MEMBER\""));
        d.app.back();

        d.app.tap(detail.findViewById(R.id.img_del_person));
        Activity members = d.app.waitForNextScreen(10000);
        assertEquals(GroupManagerMemActivity.class, members.getClass());
        d.waitUntil(() -> d.findText("(testuser2)") != null, 10000);   // the members arrived (getGroupMember.do)
        d.tapRow("(testuser2)");
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit));

        d.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        d.waitUntil(() -> d.findText("(testuser2)") == null, 5000);   // the row is gone
        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("\"members\":{\"testuser1\":\"GROUP_LEADE\"}"));
        assertFalse(groups, groups.contains("\"testuser2\""));
        String notices = ServerState.rows("groupNotices");   // testuser2 is told at his next login (a REMOVE notice)
        assertTrue(notices, notices.contains("\"user\":\"testuser2\"") && notices.contains("\"noticeType\":\"REMOVE\""));
    }
}
