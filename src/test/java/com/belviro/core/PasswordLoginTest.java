package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "password login" (shared/parts/core.md): from the app's start (guide already seen), the
 * login screen takes a seeded user's name and password, the login server answers a ticket, and the
 * app goes on to the home screen logged in. Needs the stand-in server (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void loginFromStartReachesHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE)
                .edit().putString("guide_activity", "false").commit();
        AppDriver driver = new AppDriver();
        Activity login = driver.launch();
        assertEquals("com.belviro.android.common.activity.LoginActivity", login.getClass().getName());
        assertFalse(NewApplication.instance.isLogin());

        ((EditText) login.findViewById(R.id.nameEt_news)).setText("testuser1");
        ((EditText) login.findViewById(R.id.passwordEt_news)).setText("abc12345");
        login.findViewById(R.id.login_news).performClick();

        // The reply comes back on OkHttp's thread and is handed to the main looper.
        long end = System.currentTimeMillis() + 15000;
        while (!NewApplication.instance.isLogin() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NewApplication.instance.isLogin());
        assertFalse(TextUtils.isEmpty(NewApplication.instance.getTicketKey()));
        assertEquals("testuser1", NewApplication.instance.getLoginUserName());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.belviro.android.news.activity.MainActivity", next.getComponent().getClassName());
    }
}
