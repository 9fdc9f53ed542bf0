package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belviro.android.hmt.activity.RedPacketReceiveActivity;
import com.belviro.android.hmt.activity.RedWelfareRecordActivity;
import com.belviro.android.hmt.activity.SendRedPacketActivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "red packets" (shared/parts/hmt.md): in the chat with testuser2 the user taps 红包; without a
 * pay password the app first has one set (PayPassWordSetActivity, LOGIN_HOST/paypassword/add.do).
 * On SendRedPacketActivity (普通红包) the user enters 0.05 and confirms with the pay password;
 * redPacketsAction.sendPackets checks the password and the wallet (the user's points), keeps the
 * packet and answers sendPacektsSucess: the screen closes and the chat shows the packet bubble;
 * tapping it shows the sender the packet's details (RedPacketReceiveActivity). In a group the screen first learns the group's
 * size (groupMemberAction.getMemberCount); the packet sent there is listed in 红包记录 (RedWelfareRecordActivity, the send
 * screen's top right: redPacketsRecordeAction.getTatalMoney / serverGetRecorder).
 */
@RunWith(RobolectricTestRunner.class)
// one graphics mode for the class, so its tests share a sandbox and a test's launch closes the chat socket of the one before
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPacketTest {

    @Test
    public void packetIsPaidWithPayPasswordAndShown() throws Exception {
        HmtDriver d = new HmtDriver();
        ChatActivityNew chat = HmtChat.openPaidEntry(d, "1104", EnumLocalMessageType.REDPACKETS);
        Activity send = d.app.current();
        assertEquals(SendRedPacketActivity.class, send.getClass());

        ViewPager pages = send.findViewById(R.id.vp_tl_send_red);
        View normal = ((androidx.fragment.app.FragmentActivity) send).getSupportFragmentManager().getFragments()
                .get(pages.getCurrentItem()).getView();
        ((EditText) normal.findViewById(R.id.et_money)).setText("0.05");
        d.app.tap(normal.findViewById(R.id.btn_send));
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        HmtChat.typePayPassword(pay, "135790");

        d.waitUntil(send::isFinishing, 15000);   // sendPacektsSucess closes the screen
        JsonArray packets = JsonParser.parseString(ServerState.rows("redPackets")).getAsJsonArray();
        JsonObject packet = packets.get(packets.size() - 1).getAsJsonObject();
        assertEquals("testuser2", packet.get("friendname").getAsString());
        assertEquals(0.05, packet.get("money").getAsDouble(), 1e-9);
        JsonArray messages = JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        int messageId = messages.get(messages.size() - 1).getAsJsonObject().get("id").getAsInt();
        d.app.back();
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatRedPackets
                && Integer.valueOf(messageId).equals(((PrivateChatRedPackets) e).getLocalNetMessageId())), 10000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("恭喜发财，大吉大利"));

        // the sender taps the packet: its details (redPacketsRecordeAction.getReceiveRecoder), not yet taken
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        View bubble = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View wrap = list.getChildAt(i).findViewById(R.id.child_view_wrap);
            if (wrap != null && wrap.findViewById(R.id.tv_packet_title) != null) bubble = wrap;
        }
        if (bubble == null) throw new AssertionError("no packet bubble shown");
        d.app.tap(bubble);
        Activity details = d.app.waitForNextScreen(10000);
        assertEquals(RedPacketReceiveActivity.class, details.getClass());
        d.waitUntil(() -> d.findText("测试一号的红包") != null, 10000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("0/1"));
    }

    @Test
    public void groupPacketIsSentAndListedInRecords() throws Exception {
        HmtDriver d = new HmtDriver();
        Activity chat = HmtChat.openGroupChat(d, "testuser1", "周末爬山群");
        HmtChat.postAsUser("/treasure/explore.do", "itemUnique", "1106");
        Activity send = openSendScreen(d, chat);
        d.waitUntil(() -> d.findText("本群共2人") != null, 10000);
        ViewPager pages = send.findViewById(R.id.vp_tl_send_red);
        View lucky = ((androidx.fragment.app.FragmentActivity) send).getSupportFragmentManager().getFragments()
                .get(pages.getCurrentItem()).getView();
        ((EditText) lucky.findViewById(R.id.et_money)).setText("0.02");
        ((EditText) lucky.findViewById(R.id.et_count)).setText("2");
        d.app.tap(lucky.findViewById(R.id.btn_send));
        HmtChat.typePayPassword(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "135790");
        d.waitUntil(send::isFinishing, 15000);
        JsonArray packets = JsonParser.parseString(ServerState.rows("redPackets")).getAsJsonArray();
        JsonObject packet = packets.get(packets.size() - 1).getAsJsonObject();
        assertEquals("701", packet.get("groupmark").getAsString());
        assertEquals(2, packet.get("num").getAsInt());

        d.app.tap(openSendScreen(d, chat).findViewById(R.id.top_tv_right));   // 红包记录
        Activity records = d.app.waitForNextScreen(10000);
        assertEquals(RedWelfareRecordActivity.class, records.getClass());
        d.app.tap(records.findViewById(R.id.tv_record_send));
        d.waitUntil(() -> d.findText("共发出") != null && d.findText("0.02") != null && d.findText("0.02元") != null, 10000);
        d.app.screenshot(new java.io.File("target/screens/red-packet-records.png"));
    }

    /** From the chat: + → 红包, setting the pay password first if the app asks; the send screen. */
    private static Activity openSendScreen(HmtDriver d, Activity chat) {
        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.REDPACKETS);
        d.app.settle();
        HmtChat.setPayPasswordIfAsked(d, "135790");
        if (d.app.current() == chat) HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.REDPACKETS);
        Activity send = d.app.settle();
        assertEquals(SendRedPacketActivity.class, send.getClass());
        return send;
    }
}
