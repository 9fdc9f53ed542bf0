package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.belviro.android.hmt.activity.ShareToFriendActivity;
import com.belviro.android.hmt.entity.FriendVoSelect;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "share to friends/groups" (shared/parts/hmt.md): the invite link's share sheet (side menu →
 * 添加蕉蕉 → share → 云助手) opens ShareToChooseActivity; its search finds the user's friends and groups by name
 * (userAction.searchFriendAndGroup → UserProcessor.searchFriendAndGroupSucess); 选择好友 opens ShareToFriendActivity, which asks the
 * socket for all friends (friendAction.getFriendsFromServer → FriendProcessor.putFriends); the user taps
 * 测试二号 and confirms: the link goes to testuser2 as a share message (sharePrivateMessageAction.inMessage).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {

    @Test
    public void inviteLinkIsSharedToAFriend() {
        HmtDriver d = new HmtDriver();
        Activity choose = HmtChat.shareInviteLink(d);
        d.app.tap(choose.findViewById(R.id.search));   // 搜索: friends and groups by name (userAction.searchFriendAndGroup)
        Activity search = d.app.waitForNextScreen(10000);
        ((EditText) search.findViewById(R.id.searc_editor)).setText("测试");
        d.waitUntil(() -> d.findText("测试二号") != null, 15000);
        ((EditText) search.findViewById(R.id.searc_editor)).setText("爬山");
        d.waitUntil(() -> d.findText("周末爬山群") != null && d.findText("测试二号") == null, 15000);
        d.app.tap(search.findViewById(R.id.tv_cancel));
        d.app.back();

        sendToFriend(d, choose);

        d.waitUntil(() -> ServerState.rows("messages").contains("app/code.html"), 15000);
        JsonArray messages = JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        JsonObject m = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("sharePrivateMessageAction", m.get("action").getAsString());
        assertEquals("testuser2", m.get("to").getAsString());
        assertTrue(m.toString(), m.toString().contains("http://im.msgcloud.example/app/code.html"));
    }

    /** In the share chooser: 选择好友 (ShareToFriendActivity, once the friends arrived) → 测试二号 → 确定. */
    static void sendToFriend(HmtDriver d, Activity choose) {
        d.app.tap(choose.findViewById(R.id.share_choose_friend));
        Activity friends = d.app.settle();
        assertEquals(ShareToFriendActivity.class, friends.getClass());
        ExpandableListView list = friends.findViewById(R.id.expandableListView);
        d.waitUntil(() -> {   // the friends arrived: the user opens 测试二号's group and scrolls to him
            ExpandableListAdapter a = list.getExpandableListAdapter();
            for (int g = 0; a != null && g < a.getGroupCount(); g++) {
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    if ("测试二号".equals(((FriendVoSelect) a.getChild(g, c)).getFriendVo().getFriend().getMarkname())) {
                        list.expandGroup(g);
                        list.setSelectedChild(g, c, true);
                        return true;
                    }
                }
            }
            return false;
        }, 15000);
        d.app.settle();
        d.tapRow("测试二号");
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_to_confirm));
    }
}
