/*
 * Logs testuser1 in, opens the sign-in screen from the personal centre and taps the sign button
 * once it is ready. It checks the button's text and enabled state before and after the tap, then
 * reads the server's signStates table to confirm today was recorded.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.belviro.kotlin.sign_in.SignInActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Daily sign-in" (shared/parts/devices.md): personal centre → sign-in; the screen loads the
 * user's sign-in state, the sign button signs today in on the server and then shows it signed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class SignInTest {

    @Test
    public void signsInForToday() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        Activity center = DevicesTestSupport.openMyCentre(driver, main);
        driver.tap(center.findViewById(R.id.ll_sing_in));
        Activity sign = driver.settle();
        assertEquals(SignInActivity.class, sign.getClass());

        TextView button = sign.findViewById(R.id.mContinuitySign);
        // Both text and enabled are required because the sign-in state loads asynchronously; a tap
        // before that would land on a button that is not yet ready.
        driver.waitUntil(() -> "签 到".contentEquals(button.getText()) && button.isEnabled(), 20000);
        driver.tap(button);
        driver.waitUntil(() -> "已 签 到".contentEquals(button.getText()), 20000);

        assertFalse(button.isEnabled());
        String states = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=signStates", null);
        // Plain text match on the raw JSON: after one sign-in the table must contain lastDayIndex
        // 1; the whole response is the failure message.
        assertTrue(states, states.contains("\"lastDayIndex\":1"));
    }
}
