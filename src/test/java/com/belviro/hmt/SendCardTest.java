package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatSelfCard;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "send cards/links" (shared/parts/hmt.md): the user, who has a business card, opens the chat
 * with testuser2, + panel → 名片; the card panel (HMT_HOST/self_card/getNewMy.do) preselects the
 * card and 发送 sends it over the socket (selfCardPrivateMessageAction.inMessage); the server stores
 * it and answers the receipt, which gives the card bubble the server's id.
 */
@RunWith(RobolectricTestRunner.class)
public class SendCardTest {

    @Test
    public void ownCardIsSentToFriend() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        // the user made a card earlier (as CardActivity saves it)
        HmtChat.postAsUser("/self_card/save.do", "realName", "张测试", "mobilePhone", "13800000001", "company", "蝴蝶科技");
        String name = null;   // the card's name (kept as saved, or as the user made it before)
        for (com.google.gson.JsonElement e : JsonParser.parseString(ServerState.rows("selfCards")).getAsJsonArray()) {
            if ("testuser1".equals(e.getAsJsonObject().get("userName").getAsString())) name = e.getAsJsonObject().get("realName").getAsString();
        }
        String realName = name;
        ChatActivityNew chat = HmtChat.openChat(d);

        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.SELF_CARD);
        d.waitUntil(() -> chat.findViewById(R.id.tv_send_card).isEnabled(), 10000);
        d.app.tap(chat.findViewById(R.id.tv_send_card));

        d.waitUntil(() -> ServerState.rows("messages").contains("selfCardPrivateMessageAction"), 15000);
        JsonArray rows = JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        JsonObject stored = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("testuser2", stored.get("to").getAsString());
        assertEquals(realName, stored.getAsJsonObject("message").get("realName").getAsString());
        int serverId = stored.get("id").getAsInt();
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatSelfCard
                && Integer.valueOf(serverId).equals(((PrivateChatSelfCard) e).getLocalNetMessageId())), 10000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains(realName));
    }

    /** 名片 in a group chat (selfCardGroupMessageAction.inMessage): kept for the group and handed to its member testuser2's phone. */
    @Test
    public void ownCardReachesGroupMember() throws Exception {
        HmtDriver d = new HmtDriver();
        java.util.concurrent.BlockingQueue<String> member = HmtChat.otherPhoneListening("testuser2");
        android.app.Activity chat = HmtChat.openGroupChat(d, "testuser1", "周末爬山群");
        HmtChat.postAsUser("/self_card/save.do", "realName", "张测试", "mobilePhone", "13800000001", "company", "蝴蝶科技");
        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.SELF_CARD);
        d.waitUntil(() -> chat.findViewById(R.id.tv_send_card).isEnabled(), 10000);
        d.app.tap(chat.findViewById(R.id.tv_send_card));

        d.waitUntil(() -> ServerState.rows("groupMessages").contains("SelfCardGroupMessageProcessor"), 15000);
        JsonArray rows = JsonParser.parseString(ServerState.rows("groupMessages")).getAsJsonArray();
        JsonObject stored = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("701", stored.get("groupid").getAsString());
        String realName = stored.getAsJsonObject("message").get("realName").getAsString();
        d.waitUntil(() -> member.stream().anyMatch(c -> c.startsWith("SelfCardGroupMessageProcessor.inMessage") && c.contains(realName)), 10000);
    }
}
