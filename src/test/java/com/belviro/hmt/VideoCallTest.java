package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.hmt.im.view.VideoCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "video call" (shared/parts/hmt.md), the ringing side: while the chat home is open testuser2
 * calls (the server pushes VideoChatPrivateMessageProcessor.inMessage, a request); the incoming-call
 * screen VideoCallActivity opens for that caller. The RTMP streams themselves (librestreaming push,
 * player pull) are device/SDK stand-ins and are not exercised.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @Test
    public void incomingCallOpensCallScreen() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        d.openChatHome();
        d.app.settle();

        String reply = ServerState.post("/__test/chat/push", "to", "testuser1", "className", "VideoChatPrivateMessageProcessor",
                "methodName", "inMessage", "types", "com.belviro.hmt.domain.VideoChatPrivateMessage",
                "params", "[{\"type\":\"SEND_PRIVATE_VIDEO_CHAT\",\"id\":7001,\"uuid\":\"uuid-call-7001\",\"username\":\"testuser2\","
                        + "\"friendname\":\"testuser1\",\"time\":\"2026-12-16 08:30:00\",\"videoChatType\":0,"
                        + "\"headPic\":\"/head_pic/testuser2.png\",\"markName\":\"测试二号\"}]");
        assertTrue(reply, reply.contains("\"sent\":true"));
        Activity call = d.app.waitForNextScreen(15000);
        assertEquals(VideoCallActivity.class, call.getClass());
        d.waitUntil(() -> d.findText("测试二号") != null, 10000);
    }
}
