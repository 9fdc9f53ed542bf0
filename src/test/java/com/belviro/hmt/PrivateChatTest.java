package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.ChatBigTextActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job "1:1 text chat" (shared/parts/hmt.md): from the contacts tab the user opens the chat with
 * testuser2, touches the field, types a text, adds a face from the face panel and sends it with 发送
 * over the chat socket (messageAction.inMessage); the server
 * stores it and answers MessageProcessor.sendReceiptMessage with its id; the text shows as a bubble
 * that carries that id. A double tap on it shows the text large (ChatBigTextActivity), whose back returns.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @Test
    public void textToFriendIsStoredAndShown() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试二号");
        d.tapRow("测试二号");
        Activity chat = d.app.waitForNextScreen(10000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        d.runServices();

        EditText input = chat.findViewById(R.id.input_sms);
        d.app.tap(input);
        input.setText("晚上一起吃饭吗");
        input.setSelection(input.length());   // the cursor after the typed words
        d.app.tap(chat.findViewById(R.id.image_face));   // the face panel: its first face goes into the text
        GridView faces = HmtChat.find(chat.findViewById(R.id.face_viewpager), GridView.class);
        d.app.tapRow(faces, 0);
        String text = "晚上一起吃饭吗#[" + ((String) faces.getAdapter().getItem(0)).replace(".png", "") + "]#";
        assertEquals(text, input.getText().toString());
        d.app.tap(chat.findViewById(R.id.send_sms));

        d.waitUntil(() -> ServerState.rows("messages").contains(text), 15000);
        JsonArray rows = JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        JsonObject stored = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("testuser2", stored.get("to").getAsString());
        assertEquals(text, stored.getAsJsonObject("message").get("contend").getAsString());
        int serverId = stored.get("id").getAsInt();

        // The receipt gives the bubble the server's id.
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream()
                .anyMatch(e -> Integer.valueOf(serverId).equals(((ChatEntity) e).getLocalNetMessageId())), 10000);
        assertNotNull(d.app.visibleTexts().toString(), d.findText(text));

        // a double tap on the bubble shows the text large (ChatBigTextActivity); its back goes back to the chat
        doubleTap(d.findText(text));
        Activity big = d.app.waitForNextScreen(10000);
        assertEquals(ChatBigTextActivity.class, big.getClass());
        assertTrue(((TextView) big.findViewById(R.id.tv_big_text)).getText().toString().startsWith("晚上一起吃饭吗"));
        d.app.tap(big.findViewById(R.id.iv_back));
        assertTrue(big.isFinishing());
    }

    /**
     * A text with a face that the user leaves unsent is kept as the chat's draft: going back from the chat
     * saves it, and the chat opened again shows it in the field.
     */
    @Test
    public void unsentTextWithFaceIsKeptAsDraft() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试二号");
        d.tapRow("测试二号");
        Activity chat = d.app.waitForNextScreen(10000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        d.runServices();

        EditText input = chat.findViewById(R.id.input_sms);
        d.app.tap(input);
        input.setText("明天见");
        input.setSelection(input.length());
        d.app.tap(chat.findViewById(R.id.image_face));
        GridView faces = HmtChat.find(chat.findViewById(R.id.face_viewpager), GridView.class);
        d.app.tapRow(faces, 0);
        String text = "明天见#[" + ((String) faces.getAdapter().getItem(0)).replace(".png", "") + "]#";
        assertEquals(text, input.getText().toString());

        assertEquals(home, d.app.back());
        d.tapRow("测试二号");
        Activity again = d.app.waitForNextScreen(10000);
        assertEquals(ChatActivityNew.class, again.getClass());
        assertEquals(text, ((EditText) again.findViewById(R.id.input_sms)).getText().toString());
    }

    /**
     * A group's chat opened over the chat with 测试二号 (as a group message's notification opens it) leaves that
     * chat a private one: back in it, a text sent goes to testuser2.
     */
    @Test
    public void textAfterGroupChatOnTopGoesToFriend() {
        HmtDriver d = new HmtDriver();
        ChatActivityNew chat = HmtChat.openChatWithFriend(d);
        Intent group = new Intent(chat, ChatActivityNew.class);
        group.putExtra("groupType", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
        group.putExtra("groupName", "周末爬山群");
        group.putExtra("groupId", 701);
        chat.startActivity(group);
        assertNotSame(chat, d.app.settle());
        assertSame(chat, d.app.back());

        EditText input = chat.findViewById(R.id.input_sms);
        d.app.tap(input);
        input.setText("我回到私聊了");
        d.app.tap(chat.findViewById(R.id.send_sms));
        d.waitUntil(() -> ServerState.rows("messages").contains("我回到私聊了"), 15000);
        JsonArray rows = JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        assertEquals("testuser2", rows.get(rows.size() - 1).getAsJsonObject().get("to").getAsString());
    }

    /**
     * Two taps at the view's centre 200 ms apart, as a finger double-taps (the driver's tap waits half a second after each);
     * the bubble times them by the wall clock (System.currentTimeMillis), so the pause is a real one.
     */
    private static void doubleTap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int i = 0; i < 2; i++) {
            long down = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
                view.getRootView().dispatchTouchEvent(touch);
                touch.recycle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (i == 0) Thread.sleep(200);
        }
    }
}
