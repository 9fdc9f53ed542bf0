package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.RedPacketCommandReceiveActivity;
import com.belviro.android.hmt.activity.RedPacketReceiveActivity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job "red packets", receiving (shared/parts/hmt.md): testuser2 (on another phone) sends testuser1 a red packet,
 * which reaches testuser1's chat (RedPacektsMessageProcessor.inMessage); the user taps the packet
 * (redPacketsAction.getOpenPackets), opens it in the pop (redPacketsAction.receiveNormalPackets): the server books
 * the money to testuser1 and the packet's details (RedPacketReceiveActivity) show. Then a password packet (口令红包,
 * read as a PasswordRedPackets): its pop shows the password, 开 opens the command screen (RedPacketCommandReceiveActivity),
 * where a wrong password is refused (口令不正确) and the right one takes it (redPacketsAction.receivePasswordPackets):
 * the money goes to testuser1's points and the details show the password.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the command screen's screenshot
public class ReceiveRedPacketTest {

    @Test
    public void friendsPacketIsOpened() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        ServerState.post("/__test/hmt/redPacket", "from", "testuser2", "to", "testuser1", "money", "0.08", "remark", "请你喝茶");
        ChatActivityNew chat = HmtChat.openChat(d);
        d.waitUntil(() -> packetBubble(chat) != null, 10000);

        d.app.tap(openPop(d, packetBubble(chat)).findViewById(R.id.iv_pop_open));

        Activity details = d.app.waitForNextScreen(15000);
        assertEquals(RedPacketReceiveActivity.class, details.getClass());
        String packets = ServerState.rows("redPackets");
        assertTrue(packets, packets.contains("\"receivers\":[{\"username\":\"testuser1\",\"money\":0.08"));

        // a password packet: the pop shows its password, 开 leads to the command screen
        assertEquals(chat, d.app.back());
        long id = JsonParser.parseString(ServerState.post("/__test/hmt/passwordRedPacket", "from", "testuser2", "to", "testuser1",
                "money", "0.06", "password", "芝麻开门")).getAsJsonObject().getAsJsonObject("resInfo").get("id").getAsLong();
        d.waitUntil(() -> packetBubble(chat) != null
                && "口令红包".equals(((TextView) packetBubble(chat).findViewById(R.id.tv_packet_title)).getText().toString()), 10000);
        View pop = openPop(d, packetBubble(chat));
        assertEquals("口令：芝麻开门", ((TextView) pop.findViewById(R.id.tv_content)).getText().toString());
        d.app.tap(pop.findViewById(R.id.iv_pop_open));
        Activity command = d.app.waitForNextScreen(10000);
        assertEquals(RedPacketCommandReceiveActivity.class, command.getClass());
        assertEquals("\"芝麻开门\"", ((TextView) command.findViewById(R.id.tv_password)).getText().toString());

        d.app.screenshot(new File("target/screens/hmt-red-packet-command.png"));
        EditText typed = command.findViewById(R.id.et_password);
        d.app.tap(typed);
        typed.setText("芝麻关门");
        d.app.tap(command.findViewById(R.id.btn_command));
        d.waitUntil(() -> "口令不正确".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(command, d.app.current());
        long before = TransferTest.points("testuser1");
        typed.setText("芝麻开门");
        d.app.tap(command.findViewById(R.id.btn_command));
        Activity taken = d.app.waitForNextScreen(15000);
        assertEquals(RedPacketReceiveActivity.class, taken.getClass());
        assertTrue(command.isFinishing());
        d.waitUntil(() -> d.findText("口令：芝麻开门") != null, 10000);
        assertEquals(before + 6, TransferTest.points("testuser1"));   // 0.06 at 0.01 a point
        for (JsonElement e : JsonParser.parseString(ServerState.rows("redPackets")).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsLong() == id) assertEquals("testuser1", p.getAsJsonArray("receivers").get(0).getAsJsonObject().get("username").getAsString());
        }
    }

    /** Taps the packet and waits for its pop (after redPacketsAction.getOpenPackets); returns the pop's view. */
    private static View openPop(HmtDriver d, View bubble) {
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        d.app.tap(bubble);
        d.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 10000);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The newest packet bubble shown in the chat, or null. */
    private static View packetBubble(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View wrap = list.getChildAt(i).findViewById(R.id.child_view_wrap);
            if (wrap != null && wrap.findViewById(R.id.tv_packet_title) != null) return wrap;
        }
        return null;
    }
}
