package com.belviro.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.hmt.activity.RealName1Activity;
import com.belviro.host.AppDriver;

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
        Activity realName = CoreFlow.bindPhoneForRealName(driver, "13800000044");
        assertEquals(RealName1Activity.class, realName.getClass());
        assertEquals("13800000044", CoreFlow.storedUser("nocertuser").get("mobilephone").getAsString());
    }
}
