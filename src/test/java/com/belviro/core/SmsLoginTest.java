package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "SMS login" (shared/parts/core.md): "forgot password" on the login screen, then its popup's
 * SMS-login item; the code screen checks that the number is registered, has the stand-in send a
 * code, and logs in with it (/phoneNumLogin.do); a wrong code leaves the user on the code screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private final AppDriver driver = new AppDriver();

    private Activity codeScreen() {
        Activity login = driver.launchPastGuide();
        driver.tap(login.findViewById(R.id.forget_password));
        driver.tap(CoreFlow.popup().getContentView().findViewById(R.id.loginBySms));
        Activity code = driver.settle();
        assertEquals("短信凭证登录", ((TextView) code.findViewById(R.id.adress_name)).getText().toString());
        CoreFlow.getSmsCode(driver, "13800000007");   // seed user pwduser's number
        assertFalse(code.findViewById(R.id.phone_number).isEnabled());   // locked while the code is live
        return code;
    }

    @Test
    public void codeLogsIn() {
        Activity code = codeScreen();
        driver.tap(code.findViewById(R.id.login));
        driver.waitUntil(code::isFinishing, 20000);
        assertSame(MainActivity.class, driver.settle().getClass());
        assertTrue(NewApplication.instance.isLogin());
    }

    @Test
    public void wrongCodeStaysOnTheCodeScreen() {
        Activity code = codeScreen();
        EditText field = code.findViewById(R.id.et_code);
        field.setText(field.getText().toString().equals("000000") ? "111111" : "000000");
        driver.tap(code.findViewById(R.id.login));
        driver.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(code.isFinishing());
        assertFalse(NewApplication.instance.isLogin());
    }
}
