package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.ThirdRegistActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "WeChat/QQ/Weibo login" (shared/parts/core.md): the login screen's QQ button signs in with the device's QQ
 * account (the ShareSDK stand-in), asks graph.qq.com/oauth2.0/me for its unionid and logs in with it
 * (thirdPartyUidLogin.do). No user has bound that account, so ThirdRegistActivity tells the user to log in by phone
 * and bind it in the settings; its 去登录 leads to the login screen, where the user logs in and reaches the home
 * screen. (Binding from 设置 → 账号绑定, after which the QQ button logs that user in: hmt's BindThirdPartyTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void unknownQqAccountIsSentToPhoneLogin() {
        AppDriver driver = new AppDriver();
        driver.tap(driver.launchPastGuide().findViewById(R.id.iv_qq));
        Activity regist = driver.waitForNextScreen(15000);
        assertEquals(ThirdRegistActivity.class, regist.getClass());
        assertEquals("QQ帐号尚未绑定，请先用手机号登录，再到设置中绑定。",
                ((TextView) regist.findViewById(R.id.tv_third_regist_tips)).getText().toString());
        assertFalse(NewApplication.instance.isLogin());

        driver.tap(regist.findViewById(R.id.btn_third_regist_login));   // 去登录
        assertEquals(LoginActivity.class, driver.settle().getClass());
        assertEquals(MainActivity.class, driver.login("testuser2", "abc12345").getClass());
        assertTrue(NewApplication.instance.isLogin());
        assertEquals("testuser2", NewApplication.instance.getHmtUser().getUserid());
    }
}
