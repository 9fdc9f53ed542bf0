package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.RedPacketReceiveActivity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "red packets", receiving (shared/parts/hmt.md): testuser2 (on another phone) sends testuser1 a red packet,
 * which reaches testuser1's chat (RedPacektsMessageProcessor.inMessage); the user taps the packet
 * (redPacketsAction.getOpenPackets), opens it in the pop (redPacketsAction.receiveNormalPackets): the server books
 * the money to testuser1 and the packet's details (RedPacketReceiveActivity) show.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveRedPacketTest {

    @Test
    public void friendsPacketIsOpened() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        ServerState.post("/__test/hmt/redPacket", "from", "testuser2", "to", "testuser1", "money", "0.08", "remark", "请你喝茶");
        ChatActivityNew chat = HmtChat.openChat(d);
        d.waitUntil(() -> packetBubble(chat) != null, 10000);

        d.app.tap(packetBubble(chat));
        d.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 10000);
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_pop_open));

        Activity details = d.app.waitForNextScreen(15000);
        assertEquals(RedPacketReceiveActivity.class, details.getClass());
        String packets = ServerState.rows("redPackets");
        assertTrue(packets, packets.contains("\"receivers\":[{\"username\":\"testuser1\",\"money\":0.08"));
    }

    /** The packet bubble shown in the chat, or null. */
    private static View packetBubble(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View wrap = list.getChildAt(i).findViewById(R.id.child_view_wrap);
            if (wrap != null && wrap.findViewById(R.id.tv_packet_title) != null) return wrap;
        }
        return null;
    }
}
