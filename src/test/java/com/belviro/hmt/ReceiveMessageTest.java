package com.belviro.hmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belviro.android.hmt.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "receive + notify" (shared/parts/hmt.md): while the chat home is open, the server pushes a
 * private message from testuser2 (MessageProcessor.inMessage, as HmtRoutes delivers it); it passes
 * MessageNotifyManager into the newest list, and the chats tab shows the conversation with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageTest {

    @Test
    public void pushedMessageShowsInChatsTab() {
        HmtDriver d = new HmtDriver();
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
    }
}
