package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.android.hmt.adapter.LocationListAdapter;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.host.DeviceLocation;
import com.belviro.host.Geocoder;
import com.belviro.host.MapRenderer;
import com.belviro.host.PlaceSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "send/open ... map" (shared/parts/hmt.md), sending one: in the chat with 测试二号 the user taps + panel → 位置;
 * SelectLocationActivity gets the device's fix (DeviceLocation) and centres the map on it (MapRenderer stands in
 * for the renderer), 发送 crops the map's screenshot and hands the place back to the chat, which uploads it
 * (multipart HMT_HOST/sendPrivateMap.do) and shows a map bubble that gets the server's id from the receipt.
 * The place sent is first a row of the places near the fix (PlaceSearch), then a place found by its name on 搜索,
 * which goes with the address found at it (Geocoder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceLocation.class, MapRenderer.class, Geocoder.class, PlaceSearch.class})
public class SendLocationTest {
    private static final String PARK = "北京市海淀区青龙桥街道颐和园";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedLocationIsSentAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Geocoder.address(39.919, 116.409, "北京市", "北京市", "东城区", "东华门街道", "110101", "北京市东城区东华门街道");
        Geocoder.address(39.9999, 116.2755, "北京市", "北京市", "海淀区", "青龙桥街道", "110108", PARK);
        PlaceSearch.place("王府井书店", "王府井大街218号", 39.9195, 116.4095);
        PlaceSearch.place("颐和园", "新建宫门路19号", 39.9999, 116.2755);
        HmtDriver d = new HmtDriver();
        ChatActivityNew chat = HmtChat.openChatWithFriend(d);
        Activity picker = openPicker(d, chat);
        ListView nearby = picker.findViewById(R.id.lv_address);
        d.waitUntil(() -> nearby.getAdapter() != null, 10000);
        d.app.tapRow(nearby, nearby.getHeaderViewsCount());   // the place near the fix, below the fix's own row
        View tapped = nearby.getChildAt(nearby.getHeaderViewsCount() - nearby.getFirstVisiblePosition());
        assertTrue(((LocationListAdapter.ViewHolder) tapped.getTag()).ivSelect.isShown());   // its tick
        d.app.screenshot(new File("target/screens/location-nearby.png"));
        send(d, chat, picker);

        JsonObject[] row = new JsonObject[1];
        d.waitUntil(() -> (row[0] = upload("王府井书店")) != null, 20000);
        JsonObject message = row[0].getAsJsonObject("message");
        assertEquals("testuser1", row[0].get("from").getAsString());
        assertTrue(row[0].get("fileSize").getAsInt() > 0);   // the map's crop
        assertTrue(message.toString(), message.get("mapPicUrl").getAsString().startsWith("/chat_files/"));   // read by the friend
        assertEquals(39.9195, message.get("latitude").getAsDouble(), 1e-9);
        assertEquals(116.4095, message.get("longitude").getAsDouble(), 1e-9);
        int serverId = row[0].get("id").getAsInt();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) list.getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatMap
                && Integer.valueOf(serverId).equals(((ChatEntity) e).getLocalNetMessageId())), 15000);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) shown |= list.getChildAt(i).findViewById(R.id.tv_map_info) != null;
        assertTrue("no map bubble in the chat", shown);

        picker = openPicker(d, chat);
        d.app.tap(picker.findViewById(R.id.rl_do_search));
        Activity search = d.app.settle();
        EditText word = search.findViewById(R.id.et_search);
        d.app.tap(word);
        word.setText("颐和");
        ListView found = search.findViewById(R.id.lv_search);
        d.waitUntil(() -> found.getCount() == 1, 10000);
        d.app.screenshot(new File("target/screens/location-search.png"));
        d.app.tapRow(found, 0);
        assertEquals(picker, d.app.back());
        TextView at = picker.findViewById(R.id.tv_location);
        d.waitUntil(() -> PARK.contentEquals(at.getText()), 10000);   // the map has moved there
        send(d, chat, picker);
        d.waitUntil(() -> (row[0] = upload(PARK)) != null, 20000);
        assertEquals(39.9999, row[0].getAsJsonObject("message").get("latitude").getAsDouble(), 1e-9);
    }

    /** + panel → 位置: the picker gets the device's fix (39.919, 116.409), 发送 hands the place back to the chat. */
    static void sendPlace(HmtDriver d, Activity chat) {
        send(d, chat, openPicker(d, chat));
    }

    private static Activity openPicker(HmtDriver d, Activity chat) {
        DeviceLocation.listeners.clear();
        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.MAP);
        Activity picker = d.app.settle();
        assertEquals(SelectLocationActivity.class, picker.getClass());
        d.waitUntil(() -> !DeviceLocation.listeners.isEmpty(), 10000);
        DeviceLocation.answer(39.9190, 116.4090);
        d.app.settle();   // the camera moves to the fix
        return picker;
    }

    private static void send(HmtDriver d, Activity chat, Activity picker) {
        d.app.tap(picker.findViewById(R.id.rl_send));
        d.waitUntil(picker::isFinishing, 10000);
        assertEquals(chat, d.app.back());
    }

    /** The location message with this address testuser2 was sent through the stand-in (table messages), or null. */
    private static JsonObject upload(String address) {
        for (JsonElement e : JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if ("sendPrivateMap.do".equals(o.get("action").getAsString()) && "testuser2".equals(o.get("to").getAsString())
                    && new JsonPrimitive(address).equals(o.getAsJsonObject("message").get("detailAddr"))) return o;
        }
        return null;
    }
}
