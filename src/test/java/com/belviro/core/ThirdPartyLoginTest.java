package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "WeChat/QQ/Weibo login" (shared/parts/core.md): the login screen's QQ button asks ShareSDK to
 * authorise; there is no ShareSDK service here (its stand-in reports an error), so the app says the
 * authorisation failed and nobody is logged in: no login without the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void failedAuthorisationLogsNobodyIn() {
        AppDriver driver = new AppDriver();
        Activity login = driver.launchPastGuide();
        login.findViewById(R.id.iv_qq).performClick();
        driver.waitUntil(() -> "未授权成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        assertEquals(LoginActivity.class, driver.current().getClass());
        assertFalse(NewApplication.instance.isLogin());
        assertFalse(CoreFlow.json("/__test/state?table=tickets").toString().contains("third:"));
    }
}
