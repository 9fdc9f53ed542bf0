package com.belviro.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.common.activity.VertifyCodeActivity;
import com.belviro.android.hmt.activity.CertificationDialogActivity;
import com.belviro.android.hmt.activity.RealName1Activity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "verify phone" (shared/parts/core.md, VertifyCodeActivity "bind_phone"): nocertuser (no phone, not
 * certified) logs in; the SSO answers USER_NO_CERTIFICATION and the app asks for real-name checking
 * (CertificationDialogActivity); he confirms, binds a phone by SMS code (/certification/iPhoneRegister.do)
 * and goes on to the real-name step (RealName1Activity); the stand-in keeps the phone on his account.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {

    @Test
    public void phoneIsBoundBeforeRealName() {
        AppDriver driver = new AppDriver();
        Activity login = driver.launchPastGuide();
        ((EditText) login.findViewById(R.id.nameEt_news)).setText("nocertuser");
        ((EditText) login.findViewById(R.id.passwordEt_news)).setText("abc12345");
        login.findViewById(R.id.login_news).performClick();
        // the app opens home and asks for real-name checking; which of the two starts comes last (on top) depends
        // on the replies' timing
        driver.waitUntil(() -> driver.settle() instanceof MainActivity || driver.current() instanceof CertificationDialogActivity, 20000);
        Activity ask = driver.current() instanceof MainActivity ? driver.back() : driver.current();
        assertEquals(CertificationDialogActivity.class, ask.getClass());

        ask.findViewById(R.id.tv_submit).performClick();
        Activity code = driver.settle();
        assertEquals(VertifyCodeActivity.class, code.getClass());
        assertEquals("绑定手机号", ((TextView) code.findViewById(R.id.adress_name)).getText().toString());
        CoreFlow.getSmsCode(driver, "13800000044");
        code.findViewById(R.id.login).performClick();
        Activity realName = driver.waitForNextScreen(20000);
        assertEquals(RealName1Activity.class, realName.getClass());
        assertEquals("13800000044", CoreFlow.storedUser("nocertuser").get("mobilephone").getAsString());
    }
}
