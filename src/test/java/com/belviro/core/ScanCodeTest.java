package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.belviro.android.common.activity.ExchangeActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.ScanCodeActivity;
import com.belviro.android.hmt.activity.ScanAddGroupActivity;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.zxing.BarcodeFormat;
import com.google.gson.JsonObject;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Job "act on a scanned code" (shared/parts/core.md): the side menu's 扫一扫 opens the scanner; a
 * scanned invitation code of another user (LOGIN_HOST/invitation.do?n=USER, as the personal page's
 * own code reads) opens that user's page to add him as a friend; a PC's login code
 * (LOGIN_HOST/mobile/scanQRCode.do?k=KEY) opens a confirm screen with its heading and worded buttons and,
 * confirmed, authorises that PC login for the user; an exchange code (/applyExchang.do) opens the exchange
 * page with the user's points (its 重新加载 row hidden while the page loads); a group's code (HMT_HOST/app/shoGroup.do?groupId=N)
 * opens 群详情, whose 申请加入 sends the application (CustomGroupAction.applyGroup), kept by the server. The camera's frame
 * decoding is the device's part: the test hands the scanner the decoded text as zxing would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the confirm screen's screenshot
public class ScanCodeTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void scannedCodesReachTheirScreens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        driver.launchPastGuide();
        Activity main = driver.login("agentuser", "abc12345");
        driver.runStartedServices();   // the chat socket logs in (the profile comes over it)
        driver.waitUntil(() -> CoreFlow.json("/__test/chat/online").toString().contains("\"agentuser\""), 20000);
        driver.tap(main.findViewById(R.id.rl_more));
        driver.settle();
        driver.tap(CoreFlow.popup().getContentView().findViewById(R.id.scan));
        Activity scanner = driver.settle();
        assertEquals(MipcaActivityCapture.class, scanner.getClass());

        ((MipcaActivityCapture) scanner).handleDecode(
                new Result("http://sso.hubmedia.example/invitation.do?n=testuser2", null, null, BarcodeFormat.QR_CODE));
        Activity page = driver.settle();
        assertEquals(ServiceProviderActivityNew.class, page.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("测试二号"), 20000);   // testuser2's profile arrived
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_add_friend).getVisibility());

        JsonObject pc = CoreFlow.json("/__test/core/pcLoginCode").getAsJsonObject();   // the code the PC shows
        String k = pc.get("k").getAsString();
        ((MipcaActivityCapture) driver.back()).handleDecode(new Result(pc.get("url").getAsString(), null, null, BarcodeFormat.QR_CODE));
        Activity confirm = driver.settle();
        assertEquals(ScanCodeActivity.class, confirm.getClass());
        java.lang.reflect.Field valid = ScanCodeActivity.class.getDeclaredField("isResult");   // set by the scan's reply
        valid.setAccessible(true);
        driver.waitUntil(() -> readBoolean(valid, confirm), 20000);
        driver.screenshot(new File("target/screens/core-scan-code.png"));   // heading and both buttons have their words
        assertTrue(driver.visibleTexts().containsAll(List.of("电脑端登录确认", "请确认是本人在电脑上登录", "确认登录", "取消登录")));
        driver.tap(confirm.findViewById(R.id.confirm));
        driver.waitUntil(confirm::isFinishing, 20000);
        JsonObject code = CoreFlow.storedRow("pcLoginCodes", "k", k);
        assertEquals("authorised", code.get("state").getAsString());
        assertEquals("agentuser", code.get("user").getAsString());

        ((MipcaActivityCapture) driver.back()).handleDecode(
                new Result("http://sso.hubmedia.example/applyExchang.do", null, null, BarcodeFormat.QR_CODE));
        Activity exchange = driver.settle();
        assertEquals(ExchangeActivity.class, exchange.getClass());
        driver.screenshot(new File("target/screens/core-exchange.png"));
        assertFalse(driver.visibleTexts().contains("重新加载"));   // shown only once the page fails to load (onReceivedError)
        String url = shadowOf((WebView) exchange.findViewById(R.id.news_detail_webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {   // the page as the WebView gets it
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("分红用户，可兑换积分：0"));
        }

        ((MipcaActivityCapture) driver.back()).handleDecode(   // a group's code with a further parameter after the id
                new Result(MyApplication.HMT_HOST + "/app/shoGroup.do?groupId=702&from=share", null, null, BarcodeFormat.QR_CODE));
        assertEquals(ScanAddGroupActivity.class, driver.waitForNextScreen(20000).getClass());

        ((MipcaActivityCapture) driver.back()).handleDecode(   // a group's code, as GroupQcCodeActivity shows it
                new Result(MyApplication.HMT_HOST + "/app/shoGroup.do?groupId=702", null, null, BarcodeFormat.QR_CODE));
        Activity group = driver.waitForNextScreen(20000);
        assertEquals(ScanAddGroupActivity.class, group.getClass());
        driver.tap(group.findViewById(R.id.bt_add_group));   // 申请加入
        driver.waitUntil(() -> CoreFlow.json("/__test/state?table=groupApplications").toString()
                .contains("\"groupid\":702,\"username\":\"agentuser\""), 20000);
    }

    private static boolean readBoolean(java.lang.reflect.Field field, Object owner) {
        try {
            return field.getBoolean(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
