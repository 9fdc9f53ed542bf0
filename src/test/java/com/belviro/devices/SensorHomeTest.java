/*
 * Follows the path from the personal centre's cloud terminal to the Ezviz device home. It loads
 * the cloud page and pulls the site details and the first link out of its HTML. It hands that link
 * to the WebView client, calls the detail screen's menu method with those details, and taps the
 * store entry. It then checks that an Ezviz token now exists, and that both device lists fill and
 * lay out, before taking a screenshot.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.intelligent.EzDevicesFragment;
import com.belviro.android.hmt.activity.ChciDetailActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.view.SensorHomeActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job "我的设备" (SensorHomeActivity): storeowner's own site (我的 → 云终端) → an info of it (ChciDetailActivity, its link
 * handed to the app as the WebView would) → the page's top-right menu (webJs.rightMenuParam, called as the page would
 * with the site's details) → 商铺 (pop_look_store) opens the Ezviz sign-in; the SDK stand-in signs in, keeps a token
 * and sends the success broadcast, and 我的设备 opens with the cameras above and the gateways below
 * (target/screens/devices-sensor-home.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorHomeTest {

    @Test
    public void ezvizSignInOpensMyDevices() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        // Granted on the application shadow before any screen checks it; otherwise Robolectric
        // reports the permission as not granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity main = driver.login("storeowner", "abc12345");
        Activity centre = DevicesTestSupport.openMyCentre(driver, main);
        driver.tapHomeItem(centre.findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.CLOUD_TREMINAL);   // 云终端
        Activity cloud = driver.waitForNextScreen(15000);
        assertEquals(MyCloudActivity.class, cloud.getClass());
        // The WebView is the first child of web_root rather than a view with its own id, so it is
        // taken by index 0.
        WebView web = (WebView) ((ViewGroup) cloud.findViewById(R.id.web_root)).getChildAt(0);
        // The page URL is set after the activity opens, so this waits until the shadow has
        // recorded a load.
        driver.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 15000);
        // The shadow WebView renders nothing, so the page's HTML is fetched directly to get the
        // values its script and link would supply.
        String site = read(shadowOf(web).getLastLoadedUrl());
        // The lazy .*? ends the match at the first '});}', so a later function can't be swallowed.
        // For example, getPcDetailURL(){return {"a":1};} yields {"a":1}.
        JsonObject pc = JsonParser.parseString(find(site, "getPcDetailURL\\(\\)\\{return (\\{.*?\\});\\}")).getAsJsonObject();
        // HTML escapes '&' in attributes, so '&amp;' is turned back into '&' before the app parses
        // the link's query.
        String link = find(site, "<a href=\"([^\"]*)\">").replace("&amp;", "&");
        // Calling shouldOverrideUrlLoading stands in for a click inside the page; true means the
        // app took the link and opens a screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));   // the app takes the link
        Activity detail = driver.waitForNextScreen(10000);
        assertEquals(ChciDetailActivity.class, detail.getClass());

        // A null token here proves that the token asserted later was obtained by this flow.
        assertNull(EZOpenSDK.getInstance().getEZAccessToken());   // not signed in to Ezviz yet
        ((ChciDetailActivity) detail).rightMenuParam(pc.get("userName").getAsString(), pc.get("title").getAsString(), "", "0", "",
                pc.get("shareUrl").getAsString(), "0", "1", "0", pc.get("shopType").getAsString(), pc.get("isAttent").getAsString());
        // Lets the main looper run so the menu popup opened by rightMenuParam is showing.
        driver.settle();
        // The popup is not in the activity's view tree, so it is reached through the application
        // shadow's latest popup window.
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_look_store));
        Activity home = driver.settle();
        assertEquals(SensorHomeActivity.class, home.getClass());
        assertNotNull(EZOpenSDK.getInstance().getEZAccessToken());
        assertEquals("我的设备", ((TextView) home.findViewById(R.id.text_top_title)).getText().toString());

        // The asserts below expect index 0 to be the camera list and index 1 the gateway list, in
        // the order fragments() returns them.
        List<EzDevicesFragment> lists = DevicesTestSupport.fragments((FragmentActivity) home, EzDevicesFragment.class);
        // An array lets the lambda store each list's names for the asserts after the wait.
        String[] shown = new String[2];
        driver.waitUntil(() -> {
            for (int i = 0; i < 2; i++) {
                RecyclerView list = lists.get(i).getView().findViewById(R.id.rv_info);
                BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) list.getAdapter();
                StringBuilder names = new StringBuilder();
                // The adapter can still be null before the fragment sets it; entries that are not
                // DeviceItem are skipped.
                for (Object d : a == null ? List.of() : a.getData()) {
                    if (d instanceof EzDeviceListBean.DeviceItem) names.append(((EzDeviceListBean.DeviceItem) d).getDeviceName()).append(' ');
                }
                shown[i] = names.toString();
            }
            // The wait ends only once both lists show at least one device.
            return !shown[0].isEmpty() && !shown[1].isEmpty();
        }, 20000);
        // Runs the pending layout so the height and child counts checked below are real.
        driver.settle();
        assertTrue(shown[0], shown[0].contains("门店摄像头"));
        assertTrue(shown[1], shown[1].contains("报警网关"));
        for (EzDevicesFragment f : lists) {
            RecyclerView list = f.getView().findViewById(R.id.rv_info);
            // Having data is not enough: the list must be visible, have height and have laid-out
            // rows.
            assertTrue(list.isShown() && list.getHeight() > 0 && list.getChildCount() > 0);
        }
        // Drawing the screenshot relies on the class's NATIVE graphics mode.
        driver.screenshot(new File("target/screens/devices-sensor-home.png"));
    }

    private static String read(String url) throws Exception {
        // try-with-resources closes the stream, and the bytes are decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // A failed match prints the whole text; only group 1 of the first match is returned.
        assertTrue(text, m.find());
        return m.group(1);
    }
}
