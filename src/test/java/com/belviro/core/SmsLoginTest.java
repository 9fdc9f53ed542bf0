package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.VertifyCodeActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "SMS login" (shared/parts/core.md): the code screen in its SMS-login mode checks that the
 * number is registered and has the stand-in send it a code; its last step is empty in the app's code
 * (VertifyCodeActivity's smsLogin branch), so "next" logs nobody in. The login screen's popup that
 * opens this mode (showSeekPassWordPop) is never shown, so the test opens the mode as that popup's
 * item does.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void codeIsSentForRegisteredNumber() {
        Activity login = driver.launchPastGuide();
        VertifyCodeActivity.startActivity(login, "smsLogin");
        Activity code = driver.settle();
        assertEquals("短信凭证登录", ((TextView) code.findViewById(R.id.adress_name)).getText().toString());

        CoreFlow.getSmsCode(driver, "13800000007");   // seed user pwduser's number
        assertFalse(code.findViewById(R.id.phone_number).isEnabled());   // locked while the code is live

        code.findViewById(R.id.login).performClick();
        driver.settle();
        assertTrue(driver.current() == code && !code.isFinishing());
        assertFalse(NewApplication.instance.isLogin());
    }
}
