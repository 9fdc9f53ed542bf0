package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "group chat" (shared/parts/hmt.md): from 我的群 the user opens the group's chat
 * (ChatActivityNew, MESSAGE_CUSTOM_GROUP), types a text and sends it over the chat socket
 * (groupMessageAction.inMessage); the server stores it for the group and the text shows as a bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Test
    public void textToGroupIsStoredAndShown() {
        HmtDriver d = new HmtDriver();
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
    }
}
