package com.belviro.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.SeekPasswordActivity;
import com.belviro.android.common.activity.VertifyCodeActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "reset password" (shared/parts/core.md): "forgot password" on the login screen, then its popup's
 * "reset password" item, verifies the account's phone by SMS code, then sets a new password; the
 * stand-in stores it and the user logs in with it (seed user resetuser, phone 13800000006).
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void newPasswordIsStoredAndLogsIn() {
        Activity login = driver.launchPastGuide();
        driver.tap(login.findViewById(R.id.forget_password));
        driver.tap(CoreFlow.popup().getContentView().findViewById(R.id.seekPassword));
        Activity code = driver.settle();
        assertEquals(VertifyCodeActivity.class, code.getClass());

        CoreFlow.getSmsCode(driver, "13800000006");
        driver.tap(code.findViewById(R.id.login));
        Activity seek = driver.waitForNextScreen(20000);
        assertEquals(SeekPasswordActivity.class, seek.getClass());
        assertEquals("resetuser", ((TextView) seek.findViewById(R.id.name)).getText().toString());
        assertEquals("138****0006", ((TextView) seek.findViewById(R.id.phone)).getText().toString());

        ((EditText) seek.findViewById(R.id.password)).setText("newpass99");
        ((EditText) seek.findViewById(R.id.confirm_password)).setText("newpass99");
        driver.tap(seek.findViewById(R.id.next));
        driver.waitUntil(seek::isFinishing, 20000);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        driver.back();   // to the code screen, which finished itself when it opened this one
        assertEquals(LoginActivity.class, driver.back().getClass());
        assertEquals(MainActivity.class, driver.login("resetuser", "newpass99").getClass());
    }
}
