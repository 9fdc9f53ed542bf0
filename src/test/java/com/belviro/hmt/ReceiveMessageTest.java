package com.belviro.hmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Job "receive + notify" (shared/parts/hmt.md): while testuser1 is offline, testuser2's other phone sends him a
 * picture (HMT/sendPrivatePic.do); at his login the server delivers it (MessageProcessor.inMessage(SuperMessage), as
 * it sends media online). While the chat home is open, the server pushes a private message from testuser2
 * (MessageProcessor.inMessage, as HmtRoutes delivers it); it passes MessageNotifyManager into the newest list, and
 * the chats tab shows the conversation with its text. The conversation opened from there shows the picture.
 * While he is online there, testuser2's other phone (its own chat socket) forwards that picture to him
 * (forwardAction.privateForwardPrivate): it reaches him (MessageProcessor.inMessage(SuperMessage)) and shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageTest {

    @Test
    public void pushedMessageShowsInChatsTab() throws IOException {
        HmtDriver d = new HmtDriver();
        String ticket = HmtChat.ticket("testuser2");
        long picture = HmtChat.sendPicture(ticket, "sendPrivatePic.do", "friendname", "testuser1", "uuid", "uuid-offline-picture");
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.app.settle();

        String text = "明天见";
        String reply = ServerState.post("/__test/chat/push", "to", "testuser1", "className", "MessageProcessor",
                "methodName", "inMessage", "types", "com.belviro.hmt.domain.ChatMessage",
                "params", "[{\"type\":\"PRIVATE_CHAT\",\"id\":5001,\"uuid\":\"uuid-recv-5001\",\"username\":\"testuser2\","
                        + "\"friendname\":\"testuser1\",\"contend\":\"" + text + "\",\"time\":\"2026-12-16 08:30:00\","
                        + "\"headPic\":\"/head_pic/testuser2.png\",\"markName\":\"测试二号\"}]");
        assertTrue(reply, reply.contains("\"sent\":true"));

        d.waitUntil(() -> d.findText(text) != null, 15000);
        assertNotNull(d.app.visibleTexts().toString(), d.findText("测试二号"));

        d.tapRow("测试二号");
        Activity chat = d.app.waitForNextScreen(10000);
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatPic
                && Long.valueOf(picture).equals(((ChatEntity) e).getLocalNetMessageId() == null ? null : ((ChatEntity) e).getLocalNetMessageId().longValue())), 15000);

        long forwarded = HmtChat.otherPhone(ticket, "forwardAction", "privateForwardPrivate", "com.belviro.hmt.vo.ForwardVo",
                "{\"oldMessageId\":" + picture + ",\"newForwardToken\":\"testuser1\",\"newMessageType\":\"SEND_PIC\"}", "forwardSucess")
                .getAsJsonObject().get("id").getAsLong();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatPic
                && Long.valueOf(forwarded).equals(((ChatEntity) e).getLocalNetMessageId() == null ? null : ((ChatEntity) e).getLocalNetMessageId().longValue())), 15000);
    }
}
