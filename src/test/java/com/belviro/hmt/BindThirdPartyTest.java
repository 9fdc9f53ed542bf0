package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.MainActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "settings", binding a third-party account (shared/parts/hmt.md): 设置 → 账号绑定 → the QQ row's 立即绑定 signs
 * in with the device's QQ account (the ShareSDK stand-in), asks graph.qq.com/oauth2.0/me for its unionid and binds it
 * (LOGIN/bindingThirdParty.do): the row shows 已绑定 and the user's stored row holds the binding. After 退出, the
 * login screen's QQ button logs the same user in (thirdPartyUidLogin.do finds the binding).
 */
@RunWith(RobolectricTestRunner.class)
public class BindThirdPartyTest {

    @Test
    public void boundQqAccountLogsTheUserIn() {
        HmtDriver d = new HmtDriver();
        Activity accounts = HmtChat.openAccountBinding(d, "testuser2");
        TextView qq = accounts.findViewById(R.id.tv_bind_qq);
        assertFalse("已绑定".contentEquals(qq.getText()));
        d.app.tap(qq);
        d.waitUntil(() -> "已绑定".contentEquals(qq.getText()), 15000);
        assertFalse(ServerState.user("testuser2").getAsJsonObject("third").get("QQ").getAsString().isEmpty());

        d.app.tap(d.app.back().findViewById(R.id.exit));   // 设置 → 退出, then its confirmation
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.settings_submit));
        Activity login = d.app.settle();
        assertEquals(LoginActivity.class, login.getClass());
        d.app.tap(login.findViewById(R.id.iv_qq));
        assertEquals(MainActivity.class, d.app.waitForNextScreen(20000).getClass());
        assertEquals("testuser2", NewApplication.instance.getHmtUser().getUserid());
    }
}
