package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belviro.android.hmt.activity.GroupMemberActivity;
import com.belviro.android.hmt.activity.InviteRefresherActivity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "manage group", inviting a friend (shared/parts/hmt.md): groupleader opens 读书分享群's details, taps the
 * add-member button (InviteRefresherActivity lists his friends), picks 书友小王 (a friend outside the group) and taps
 * 完成(1); CustomGroupAction.inviteMember adds bookfriend to the group on the server and
 * CustomGroupProcessor.inviteSuccess closes the screen with 邀请成功. The details' 全部群成员 search says when no member has the name.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteGroupMemberTest {

    @Test
    public void leaderInvitesFriend() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openGroupDetails(d, "groupleader", "读书分享群", "706");

        d.app.tap(detail.findViewById(R.id.img_add_person));
        Activity invite = d.app.waitForNextScreen(10000);
        assertEquals(InviteRefresherActivity.class, invite.getClass());
        ExpandableListView list = invite.findViewById(R.id.exlv_friend);
        if (!list.isGroupExpanded(0)) d.app.tapRow(list, 0);   // the user opens the group
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals("书友小王", ((ContactPersonFriend) a.getChild(0, 0)).getMarkName());
        d.app.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));   // the user ticks the friend
        TextView done = invite.findViewById(R.id.top_tv_right);
        assertEquals("完成(1)", done.getText().toString());
        d.app.tap(done);

        d.waitUntil(invite::isFinishing, 15000);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("\"members\":{\"groupleader\":\"GROUP_LEADE\",\"bookfriend\":\"GROUP_MEMBER\"}"));

        d.app.back();   // 全部群成员 → search: a name no member has
        d.app.scrollTo(detail.findViewById(R.id.ly_show_all));
        d.app.tap(detail.findViewById(R.id.ly_show_all));
        Activity members = d.app.waitForNextScreen(10000);
        assertEquals(GroupMemberActivity.class, members.getClass());
        d.app.tap(members.findViewById(R.id.search));
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText field = search.getContentView().findViewById(R.id.et_pop_mem_search);
        field.setText("无此成员");
        View none = search.getContentView().findViewById(R.id.ll_none);
        d.waitUntil(none::isShown, 10000);
        assertEquals("没有找到相关成员", ((TextView) ((ViewGroup) none).getChildAt(0)).getText().toString());
        View cancel = search.getContentView().findViewById(R.id.bt_search_cancel);
        assertTrue(cancel.getParent() == field.getParent() && cancel.getLeft() >= field.getRight());   // 取消 beside the field
        d.app.tap(cancel);
        assertFalse(search.isShowing());
    }
}
