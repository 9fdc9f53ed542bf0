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
 * user's gold-card invitation link.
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

        // share (MALL_HOST/lottery/spread) → the share sheet → 复制链接: the user's gold-card invitation
        driver.tap(gold.findViewById(R.id.iv_right));
        driver.waitUntil(() -> gold.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG) != null, 10000);
        driver.settle();
        RecyclerView system = ((DialogFragment) gold.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG)).getView().findViewById(R.id.share_rv_system);
        driver.tapRow(system, 0);
        ClipboardManager clip = (ClipboardManager) gold.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GOLD + "?userName=testuser1", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
