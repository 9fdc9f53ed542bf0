/*
 * Checks the real-name result screen for an account that is already certified. It logs in and goes
 * personal centre → settings → real name, then asserts the masked name and ID number that the
 * result screen shows.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.hmt.activity.Settings;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.belviro.paylibrary.activity.HmCertificationResultActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "real-name certification" result (shared/parts/devices.md): storeowner, certified by real name, taps
 * personal centre → 设置 → 实名认证; the check (certification/person.do) passes and HMPaySDK.certificationResult
 * opens HmCertificationResultActivity with the name masked after its first character and the masked ID number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class RealNameResultTest {

    @Test
    public void certifiedUserSeesTheCertificationResult() {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        // The expected masked values below come from this account's certified data on the server,
        // so another login would change them.
        Activity main = driver.login("storeowner", "abc12345");
        Activity center = DevicesTestSupport.openMyCentre(driver, main);
        assertEquals(MyCenterNewActivity.class, center.getClass());
        // The settings entry is picked by its MycenterSetImageUtils key, not by its row position.
        driver.tapHomeItem(center.findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.SETTIN);
        Activity settings = driver.settle();
        assertEquals(Settings.class, settings.getClass());

        driver.tap(settings.findViewById(R.id.tv_real_name));
        // waitForNextScreen rather than settle, since the certification check goes over the
        // network before the result screen opens.
        Activity result = driver.waitForNextScreen(20000);
        assertEquals(HmCertificationResultActivity.class, result.getClass());
        // The name keeps its first character and masks the rest with two asterisks. The ID keeps
        // its first four and last four digits around ten asterisks: 4 + 10 + 4 = 18 characters.
        assertEquals("王**", ((TextView) result.findViewById(R.id.tv_sucess_name)).getText().toString());
        assertEquals("身份证号 1101**********1234", ((TextView) result.findViewById(R.id.tv_sucess_id)).getText().toString());
    }
}
