/*
 * Logs in testuser1, has testuser2 upload a location straight to the server over HTTP, then opens
 * the chat and waits for the map bubble, checking its address text and that the adapter holds a
 * map entry whose picture path is the one the upload returned. Tapping the bubble must open the
 * location screen with the coordinates in its intent. A navigation package is then registered in
 * the shadow package manager, so choosing it in the 导航 popup starts an intent aimed at that
 * package with a route URI. The upload has to happen before the chat is opened and polled, since
 * the bubble only appears once the message has reached testuser1.
 */
package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job "send/open ... map" (shared/parts/hmt.md), opening one: testuser2's phone sends testuser1 a location
 * (multipart HMT_HOST/sendPrivateMap.do: snapshot, place, coordinates); it reaches testuser1's chat as a map bubble
 * (MapPrivateMessageProcessor.inMessage), and tapping it opens ShowLocationActivity (AMap view) on that place. Its
 * 导航 offers 百度地图 / 高德地图 / 取消; 高德地图 (installed) opens that app's route to the place.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLocationMessageTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the screenshot of 导航's popup
    public void receivedLocationOpensOnMap() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        // The upload's reply gives the stored map picture path, which is later matched against the
        // chat entry's map path.
        String mapPicUrl = sendLocationFromOtherPhone("testuser2", "testuser1", "北京市东城区多福巷12号", 39.919, 116.409);
        ChatActivityNew chat = HmtChat.openChat(d);
        // A one-element array lets the polling lambda keep the view it found; waitUntil calls
        // mapBubble again until a bound row has tv_map_info or 15 seconds pass.
        View[] bubble = new View[1];
        d.waitUntil(() -> (bubble[0] = mapBubble(chat)) != null, 15000);
        assertEquals("北京市东城区多福巷12号", ((TextView) bubble[0].findViewById(R.id.tv_map_info)).getText().toString());
        // the bubble's map picture is the one the sender uploaded (MapPrivateMessage.mapPicUrl)
        assertTrue(mapPicUrl, mapPicUrl.startsWith("/chat_files/"));
        // This checks the adapter's data rather than the bound views, so the picture path is
        // compared on the entry itself.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter()).getData().stream()
                .anyMatch(e -> e instanceof PrivateChatMap && mapPicUrl.equals(((PrivateChatMap) e).getMapPath())));

        d.app.tap(bubble[0]);
        Activity map = d.app.waitForNextScreen(10000);
        assertEquals(ShowLocationActivity.class, map.getClass());
        assertEquals("北京市东城区多福巷12号", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        // A missing extra would return the default 0 and fail; the 1e-9 delta only allows for
        // double comparison.
        assertEquals(39.919, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.409, map.getIntent().getDoubleExtra("lon", 0), 1e-9);

        // The package is registered with a nested ApplicationInfo that carries the same package
        // name.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(map.getPackageManager()).installPackage(amap);
        d.app.tap(map.findViewById(R.id.iv_location_way));   // 导航
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.draw(pop.getContentView().getRootView(), new File("target/screens/navigation_popup.png"));
        d.app.tap(pop.getContentView().findViewById(R.id.gd_map));
        // This takes the next intent the application started, expected to be the one the popup's
        // entry fired.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // The route URI carries dlat and dlon from 39.919 and 116.409 and the place as dname,
        // unencoded, followed by the fixed dev=0 and t=0.
        assertEquals("amapuri://route/plan/?dlat=39.919&dlon=116.409&dname=北京市东城区多福巷12号&dev=0&t=0", route.getDataString());
    }

    /** The map bubble's clickable part in the chat, or null. */
    private static View mapBubble(Activity chat) {
        // Only the rows currently laid out are scanned, so a bubble that is scrolled out of view
        // gives null and the caller keeps polling.
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View info = list.getChildAt(i).findViewById(R.id.tv_map_info);
            // The first row holding tv_map_info wins, and its child_view_wrap is returned as the
            // part to tap.
            if (info != null) return list.getChildAt(i).findViewById(R.id.child_view_wrap);
        }
        return null;
    }

    /**
     * The sender's phone (logged in there) uploads a location message as PrivateMapMessageNotifyProcessor does; returns
     * the kept message's map picture (mapPicUrl).
     */
    private static String sendLocationFromOtherPhone(String from, String to, String place, double lat, double lon) throws Exception {
        // Logs the sender in and keeps ticketVo.ticketEncryptKey, which the upload passes as the
        // SSOID query parameter.
        String ticket = JsonParser.parseString(ServerState.post("/ssoJsonLogin.do", "username", from, "password", "abc12345"))
                .getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        // nanoTime keeps the boundary, and the uuid below, different on each call.
        String b = "----hmt" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[] form = {"friendname", to, "uuid", "map-" + System.nanoTime(), "detailAddr", place,
                "latitude", String.valueOf(lat), "longitude", String.valueOf(lon)};
        // form holds name/value pairs, so the loop steps by two and writes each pair as one text
        // part.
        for (int i = 0; i < form.length; i += 2) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + form[i] + "\"\r\n\r\n" + form[i + 1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The file part comes after the text fields, with only a four-byte body as the snapshot.
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"picId\"; filename=\"map.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The closing boundary ends with "--", after the CRLF that ends the file's bytes.
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL("http://im.msgcloud.example/sendPrivateMap.do?SSOID=" + ticket).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        c.getOutputStream().write(body.toByteArray());
        // getResponseCode sends the written body; anything but 200 fails before the reply is read.
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("resInfo").get("mapPicUrl").getAsString();
        }
    }
}
