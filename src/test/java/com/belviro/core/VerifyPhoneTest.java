package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.belviro.android.hmt.activity.RealName1Activity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "verify phone" (shared/parts/core.md, VertifyCodeActivity "bind_phone"): nocertuser (no phone, not
 * certified) logs in; the SSO answers USER_NO_CERTIFICATION and the app asks for real-name checking
 * (CertificationDialogActivity); he confirms, binds a phone by SMS code (/certification/iPhoneRegister.do)
 * and goes on to the real-name step (RealName1Activity), whose card slots show their camera; the stand-in keeps
 * the phone on his account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the real-name screen's screenshot
public class VerifyPhoneTest {

    @Test
    public void phoneIsBoundBeforeRealName() throws Exception {
        AppDriver driver = new AppDriver();
        Activity realName = CoreFlow.bindPhoneForRealName(driver, "13800000044");
        assertEquals(RealName1Activity.class, realName.getClass());
        driver.screenshot(new File("target/screens/core-real-name.png"));
        assertNotNull(((ImageView) realName.findViewById(R.id.iv_camera)).getDrawable());
        assertEquals("13800000044", CoreFlow.storedUser("nocertuser").get("mobilephone").getAsString());
    }
}
