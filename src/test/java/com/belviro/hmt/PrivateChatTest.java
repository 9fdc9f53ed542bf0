package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.entity.ChatEntity;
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
 * Job "1:1 text chat" (shared/parts/hmt.md): from the contacts tab the user opens the chat with
 * testuser2, types a text and sends it over the chat socket (messageAction.inMessage); the server
 * stores it and answers MessageProcessor.sendReceiptMessage with its id; the text shows as a bubble
 * that carries that id.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @Test
    public void textToFriendIsStoredAndShown() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试二号");
        d.tapRow("测试二号");
        Activity chat = d.app.waitForNextScreen(10000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        d.runServices();

        String text = "晚上一起吃饭吗";
        ((EditText) chat.findViewById(R.id.input_sms)).setText(text);
        chat.findViewById(R.id.send_sms).performClick();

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
    }
}
