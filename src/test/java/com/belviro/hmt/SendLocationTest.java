package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.host.DeviceLocation;
import com.belviro.host.MapRenderer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job "send/open ... map" (shared/parts/hmt.md), sending one: in the chat with 测试二号 the user taps + panel → 位置;
 * SelectLocationActivity gets the device's fix (DeviceLocation) and centres the map on it (MapRenderer stands in
 * for the renderer), 发送 crops the map's screenshot and hands the place back to the chat, which uploads it
 * (multipart HMT_HOST/sendPrivateMap.do) and shows a map bubble that gets the server's id from the receipt.
 * No reverse geocoding is served here, so the place goes without an address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceLocation.class, MapRenderer.class})
public class SendLocationTest {

    @Test
    public void pickedLocationIsSentAndShown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HmtDriver d = new HmtDriver();
        ChatActivityNew chat = HmtChat.openChatWithFriend(d);
        sendPlace(d, chat);

        JsonObject[] row = new JsonObject[1];
        d.waitUntil(() -> (row[0] = upload()) != null, 20000);
        JsonObject message = row[0].getAsJsonObject("message");
        assertEquals("testuser1", row[0].get("from").getAsString());
        assertTrue(row[0].get("fileSize").getAsInt() > 0);   // the map's crop
        assertTrue(message.toString(), message.get("mapPicUrl").getAsString().startsWith("/chat_files/"));   // read by the friend
        assertEquals(39.919, message.get("latitude").getAsDouble(), 1e-9);
        assertEquals(116.409, message.get("longitude").getAsDouble(), 1e-9);
        int serverId = row[0].get("id").getAsInt();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) list.getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatMap
                && Integer.valueOf(serverId).equals(((ChatEntity) e).getLocalNetMessageId())), 15000);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) shown |= list.getChildAt(i).findViewById(R.id.tv_map_info) != null;
        assertTrue("no map bubble in the chat", shown);
    }

    /** + panel → 位置: the picker gets the device's fix (39.919, 116.409), 发送 hands the place back to the chat. */
    static void sendPlace(HmtDriver d, Activity chat) {
        DeviceLocation.listeners.clear();
        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.MAP);
        Activity picker = d.app.settle();
        assertEquals(SelectLocationActivity.class, picker.getClass());
        d.waitUntil(() -> !DeviceLocation.listeners.isEmpty(), 10000);
        DeviceLocation.answer(39.9190, 116.4090);
        d.app.settle();   // the camera moves to the fix
        d.app.tap(picker.findViewById(R.id.rl_send));
        d.waitUntil(picker::isFinishing, 10000);
        assertEquals(chat, d.app.back());
    }

    /** The location message testuser2 was sent through the stand-in (table messages), or null. */
    private static JsonObject upload() {
        for (JsonElement e : JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if ("sendPrivateMap.do".equals(o.get("action").getAsString()) && "testuser2".equals(o.get("to").getAsString())) return o;
        }
        return null;
    }
}
