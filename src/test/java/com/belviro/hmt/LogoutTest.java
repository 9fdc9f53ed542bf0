package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.Settings;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "settings, logout" (shared/parts/hmt.md): the personal page's 设置 item opens Settings; 退出
 * and its confirmation send loginAction.logout over the chat socket (the server drops the ticket and
 * the user goes offline), clear the user and open the login screen. The confirmation asks in words
 * (screenshot target/screens/logout-question.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {

    @Test
    public void logoutFromSettingsReturnsToLogin() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        Activity settings = HmtChat.openCentreItem(d, MycenterSetImageUtils.SETTIN);
        assertEquals(Settings.class, settings.getClass());

        d.app.tap(settings.findViewById(R.id.exit));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定退出当前帐户？", ((TextView) confirm.getContentView().findViewById(R.id.settings_text)).getText().toString());
        AppDriver.draw(confirm.getContentView().getRootView(), new File("target/screens/logout-question.png"));
        d.app.tap(confirm.getContentView().findViewById(R.id.settings_submit));
        Activity login = d.app.settle();
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(NewApplication.instance.isLogin());
        d.waitUntil(() -> !ServerState.get("/__test/chat/online").contains("testuser1"), 10000);
    }
}
