package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job "password login" (shared/parts/core.md): from the app's start (guide already seen) the login
 * screen takes a seeded user's name and password (stubs/server/seed.json); the right password
 * reaches the home screen logged in (ticket kept, chat socket logged in), a wrong one shows the
 * code's message; its 《用户协议》 and 《隐私政策》 open their pages. Needs the stand-in server (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void rightPasswordReachesHomeLoggedIn() throws Exception {
        assertEquals(LoginActivity.class, driver.launchPastGuide().getClass());
        assertFalse(NewApplication.instance.isLogin());

        assertEquals(MainActivity.class, driver.login("testuser1", "abc12345").getClass());
        assertTrue(NewApplication.instance.isLogin());
        assertFalse(TextUtils.isEmpty(NewApplication.instance.getTicketKey()));
        assertEquals("testuser1", NewApplication.instance.getLoginUserName());

        // PushService (started by the login) logs the chat socket in with the ticket
        driver.runStartedServices();
        driver.waitUntil(() -> online().contains("\"testuser1\""), 20000);
    }

    @Test
    public void wrongPasswordShowsMessage() throws Exception {
        Activity login = driver.launchPastGuide();
        ((EditText) login.findViewById(R.id.nameEt_news)).setText("testuser1");
        ((EditText) login.findViewById(R.id.passwordEt_news)).setText("wrong-password");
        driver.tap(login.findViewById(R.id.login_news));
        driver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户名或密码错误！", shadowOf(dialog).getMessage().toString());
        assertFalse(NewApplication.instance.isLogin());
        assertEquals(LoginActivity.class, driver.current().getClass());
        dialog.dismiss();

        // 《用户协议》 and 《隐私政策》 open their pages, which the stand-in serves
        driver.tap(login.findViewById(R.id.tv_user_regist_link));
        Activity agreement = driver.settle();
        assertEquals(com.belviro.android.common.activity.RegeistAgreeMentsActivity.class, agreement.getClass());
        assertTrue(page(agreement).contains("<h3>用户协议</h3>"));
        assertEquals(login, driver.back());
        driver.tap(login.findViewById(R.id.tv_private_link));
        Activity policy = driver.settle();
        assertEquals(com.belviro.android.common.activity.PrivatePolicyMentsActivity.class, policy.getClass());
        assertTrue(page(policy).contains("<h3>隐私政策</h3>"));
    }

    /** The page the screen's WebView loaded, read from the stand-in; it must answer 200. */
    private static String page(Activity screen) throws Exception {
        String url = shadowOf((android.webkit.WebView) screen.findViewById(R.id.home_webview)).getLastLoadedUrl();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }


    /** Who is logged in on the stand-in's chat socket (its test path). */
    private static String online() {
        try (InputStream in = new URL(com.belviro.host.FreshServer.STAND_IN + "/__test/chat/online").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
