package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "act on a scanned code" (shared/parts/core.md): the side menu's 扫一扫 opens the scanner; a
 * scanned invitation code of another user (LOGIN_HOST/invitation.do?n=USER, as the personal page's
 * own code reads) opens that user's page to add him as a friend. The camera's frame decoding is the
 * device's part: the test hands the scanner the decoded text as zxing would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void invitationCodeOpensThatUsersPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        driver.launchPastGuide();
        Activity main = driver.login("agentuser", "abc12345");
        driver.runStartedServices();   // the chat socket logs in (the profile comes over it)
        driver.waitUntil(() -> CoreFlow.json("/__test/chat/online").toString().contains("\"agentuser\""), 20000);
        main.findViewById(R.id.rl_more).performClick();
        driver.settle();
        CoreFlow.popup().getContentView().findViewById(R.id.scan).performClick();
        Activity scanner = driver.settle();
        assertEquals(MipcaActivityCapture.class, scanner.getClass());

        ((MipcaActivityCapture) scanner).handleDecode(
                new Result("http://sso.hubmedia.example/invitation.do?n=testuser2", null, null, BarcodeFormat.QR_CODE));
        Activity page = driver.settle();
        assertEquals(ServiceProviderActivityNew.class, page.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("测试二号"), 20000);   // testuser2's profile arrived
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_add_friend).getVisibility());
    }
}
