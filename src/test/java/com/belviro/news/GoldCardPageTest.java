package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.news.activity.GoldCardWebActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.belviro.host.DeviceLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job "web pages" (shared/parts/news.md), the gold-card page: a scanned gold-card code (commercial/invitTotalView.do)
 * opens GoldCardWebActivity in its gold-card mode, which asks for the device's location; once the location service
 * answers (the test hands its listener a fix in 东城区, the device's part), the area server's answer gives the page's
 * areaLayer and the page loads with the ticket and that area, and the share button shows; sharing copies the
 * user's gold-card invitation link. The page is served for him in that area; a personal code scanned under 金卡
 * (qrCode/unionQrcodeForward) opens its owner's invitation page the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceLocation.class)
public class GoldCardPageTest {

    private static final String GOLD = "http://sso.portal.example/commercial/invitTotalView.do";

    @Test
    public void goldCardPageLoadsForTheLocatedArea() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver driver = new AppDriver();
        MainActivity main = NewsFlow.home(driver);
        driver.tap(main.findViewById(R.id.rl_more));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scan));
        Activity scanner = driver.settle();
        assertEquals(MipcaActivityCapture.class, scanner.getClass());
        // the camera's frame decoding is the device's part: the scanner gets the decoded text as zxing gives it
        DeviceLocation.listeners.clear();
        ((MipcaActivityCapture) scanner).handleDecode(new Result(GOLD, null, null, BarcodeFormat.QR_CODE));
        Activity gold = driver.settle();
        assertEquals(GoldCardWebActivity.class, gold.getClass());
        WebView web = (WebView) ((ViewGroup) gold.findViewById(R.id.webRoot)).getChildAt(0);
        assertEquals(null, shadowOf(web).getLastLoadedUrl());   // nothing before the location is known

        DeviceLocation.answer(39.9126, 116.4046);
        driver.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 15000);
        String url = shadowOf(web).getLastLoadedUrl();
        // the fix lies in 南池子社区 (a village-level area of 东城区); the page gets the county level: 东城区
        assertTrue(url, url.startsWith(GOLD + "?ticket=") && url.contains("&areaLayer=bbbbbbbbbbbbbb&"));
        assertEquals(View.VISIBLE, gold.findViewById(R.id.iv_right).getVisibility());
        String shown = page(url);   // served for the viewer in his area
        assertTrue(shown, shown.contains("所在地区：东城区") && shown.contains("当前用户：testuser1"));

        // share (MALL_HOST/lottery/spread) → the share sheet → 复制链接: the user's gold-card invitation
        driver.tap(gold.findViewById(R.id.iv_right));
        driver.waitUntil(() -> gold.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG) != null, 10000);
        driver.settle();
        RecyclerView system = ((DialogFragment) gold.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG)).getView().findViewById(R.id.share_rv_system);
        driver.tapRow(system, 0);
        ClipboardManager clip = (ClipboardManager) gold.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GOLD + "?userName=testuser1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // a personal code (unionQrcodeForward) read under the scanner's 金卡 tab opens its owner's invitation page the
        // same way
        while (!(driver.current() instanceof MainActivity)) driver.back();
        driver.tap(main.findViewById(R.id.rl_more));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scan));
        Activity again = driver.settle();
        driver.tap(((com.google.android.material.tabs.TabLayout) again.findViewById(R.id.tablayout)).getTabAt(1).view);   // 金卡
        DeviceLocation.listeners.clear();
        ((MipcaActivityCapture) again).handleDecode(new Result(MipcaActivityCapture.FIVE_CODE + "storeowner", null, null, BarcodeFormat.QR_CODE));
        Activity personal = driver.settle();
        assertEquals(GoldCardWebActivity.class, personal.getClass());
        WebView own = (WebView) ((ViewGroup) personal.findViewById(R.id.webRoot)).getChildAt(0);
        DeviceLocation.answer(39.9126, 116.4046);
        driver.waitUntil(() -> shadowOf(own).getLastLoadedUrl() != null, 15000);
        String invitation = page(shadowOf(own).getLastLoadedUrl());
        assertTrue(invitation, invitation.contains("邀请您加入金卡入云平台") && invitation.contains("所在地区：东城区"));
    }

    /** The page at the url, read from the stand-in; it must answer 200. */
    private static String page(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            assertEquals(url, 200, c.getResponseCode());
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
