package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "group chat" (shared/parts/hmt.md): from 我的群 the user opens the group's chat
 * (ChatActivityNew, MESSAGE_CUSTOM_GROUP), types a text and sends it over the chat socket
 * (groupMessageAction.inMessage); the server stores it for the group and the text shows as a bubble. A text testuser2 sent
 * the group earlier (from another device) is not in the chat until the user pulls it down: the app asks the chat socket for
 * the group's messages before the oldest shown (SuperGroupMessageAction.getNoCheckMessage) and shows the server's answer.
 * Long press → 转发 sends a copy to a group (选择群聊, forwardAction.groupForwardGroup) and to a friend (选择好友, groupForwardPrivate).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Test
    public void textToGroupIsStoredAndShown() {
        HmtDriver d = new HmtDriver();
        String old = "上周的路线图发群里了";
        ServerState.post("/__test/hmt/pastMessage", "from", "testuser2", "groupid", "701", "text", old);
        Activity chat = HmtChat.openGroupChat(d, "testuser1", "周末爬山群");

        String text = "周六几点出发";
        d.app.tap(chat.findViewById(R.id.input_sms));
        ((EditText) chat.findViewById(R.id.input_sms)).setText(text);
        d.app.tap(chat.findViewById(R.id.send_sms));

        d.waitUntil(() -> ServerState.rows("groupMessages").contains(text), 15000);
        JsonArray rows = JsonParser.parseString(ServerState.rows("groupMessages")).getAsJsonArray();
        JsonObject stored = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("701", stored.get("groupid").getAsString());
        assertEquals("testuser1", stored.get("from").getAsString());
        assertEquals(text, stored.getAsJsonObject("message").get("contend").getAsString());
        d.waitUntil(() -> d.findText(text) != null, 10000);
        assertNotNull(d.app.visibleTexts().toString(), d.findText(text));

        assertNull(d.app.visibleTexts().toString(), d.findText(old));
        ((SmartRefreshLayout) chat.findViewById(R.id.smart_refresh)).autoRefresh();   // the user pulls the chat down
        d.waitUntil(() -> d.findText(old) != null, 15000);
        d.app.settle();   // the acknowledgement has given the bubble the server's id

        // 转发 to a group (forwardAction.groupForwardGroup): a copy of the group's text goes to 周末爬山群 as his new message
        RevokeForwardTest.longPressMenu(d, text, "转发");
        JsonObject copy = RevokeForwardTest.forwardToGroup(d, d.app.settle());
        assertEquals(text, copy.getAsJsonObject("message").get("contend").getAsString());
        assertEquals(stored.get("id"), copy.get("forwardOf"));
        while (d.app.current() != chat) d.app.back();

        // 转发 to a friend (forwardAction.groupForwardPrivate): 选择好友 → 测试二号; the copy goes to testuser2 as a private text
        ShadowToast.reset();
        RevokeForwardTest.longPressMenu(d, text, "转发");
        ShareToFriendTest.sendToFriend(d, d.app.settle());
        d.waitUntil(() -> ServerState.rows("messages").contains("\"forwardOf\":" + stored.get("id")), 15000);
        JsonArray sent = JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        JsonObject toFriend = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("testuser2", toFriend.get("to").getAsString());
        assertEquals("PRIVATE_CHAT", toFriend.getAsJsonObject("message").get("type").getAsString());
        assertEquals(text, toFriend.getAsJsonObject("message").get("contend").getAsString());
        d.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
