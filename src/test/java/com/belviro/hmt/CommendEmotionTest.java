package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.CommendEmotionActivity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "emoji sets: recommended sets" (shared/parts/hmt.md): in the chat the user opens the emoji panel and its
 * "+" icon: CommendEmotionActivity (精选表情) lists the server's sets (HMT/dynamic_expression/get.do); 下载 fetches
 * the set's zip, unpacks it and reports it (dynamic_expression/addMy.do): the row turns 已下载, the server keeps it.
 * Back in the chat the panel has the set's tab; a picture of it tapped goes to the friend (dynamic_expression/sendPrivate.do).
 */
@RunWith(RobolectricTestRunner.class)
public class CommendEmotionTest {

    @Test
    public void downloadsARecommendedSet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HmtDriver d = new HmtDriver();
        ChatActivityNew chat = HmtChat.openChatWithFriend(d);
        d.app.settle();
        d.app.tap(chat.findViewById(R.id.image_face));   // the emoji button
        d.app.tap(chat.findViewById(R.id.iv_emotion_add));   // the panel's "+"
        Activity sets = d.app.settle();
        assertEquals(CommendEmotionActivity.class, sets.getClass());

        RecyclerView list = sets.findViewById(R.id.rv_commend_emotion);
        View[] row = {null};
        d.waitUntil(() -> {
            d.app.settle();
            row[0] = list.getChildCount() > 0 ? list.getChildAt(0) : null;
            return row[0] != null;
        }, 15000);
        assertEquals("田园萌宠", ((TextView) row[0].findViewById(R.id.item_name)).getText().toString());
        TextView button = row[0].findViewById(R.id.item_btn);
        assertEquals("下载", button.getText().toString());
        d.app.tap(button);

        d.waitUntil(() -> ServerState.rows("myDynamicExpressions").contains("testuser1"), 15000);
        d.waitUntil(() -> "已下载".contentEquals(button.getText()), 15000);
        assertTrue(ServerState.rows("myDynamicExpressions").contains("\"dynamicId\""));

        // back in the chat the panel has the set's tab; one of its pictures tapped goes to testuser2 (dynamic_expression/sendPrivate.do)
        assertEquals(chat, d.app.back());
        RecyclerView tabs = chat.findViewById(R.id.rv_emotion);
        int[] count = {0};
        d.waitUntil(() -> (count[0] = tabs.getAdapter() == null ? 0 : tabs.getAdapter().getItemCount()) > 2, 15000);
        d.app.tapRow(tabs, count[0] - 1);   // the set's tab, the last
        android.widget.GridView[] gifs = {null};
        d.waitUntil(() -> (gifs[0] = CustomExpressionTest.favourites(chat.findViewById(R.id.face_viewpager))) != null
                && gifs[0].getAdapter().getCount() > 0, 10000);
        d.app.tapRow(gifs[0], 0);
        d.waitUntil(() -> ServerState.rows("messages").contains("\"action\":\"sendPrivate.do\""), 15000);
        com.google.gson.JsonArray sent = com.google.gson.JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        com.google.gson.JsonObject message = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("testuser2", message.get("to").getAsString());
        assertTrue(message.toString(), message.getAsJsonObject("message").get("url").getAsString().startsWith("/dynamic_expression/pic/"));
    }
}
