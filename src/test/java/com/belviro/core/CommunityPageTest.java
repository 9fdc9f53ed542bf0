/*
 * Logs in as testuser1, grants fine location, taps the home screen's 防疫 button and checks the URL
 * that the new page's WebView last loaded.
 */
package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.covregister.activity.CovRegisterWebviewActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "community page" (shared/parts/core.md): the home tab's 防疫 button opens
 * CovRegisterWebviewActivity, whose WebView loads the community page with the user's ticket
 * and appType appended.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPageTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void pageLoadsWithTheTicket() {
        driver.launchPastGuide();
        Activity home = driver.login("testuser1", "abc12345");
        // Location is granted before the tap, so the permission is already held when the page
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        driver.tap(home.findViewById(R.id.iv_epidemic));
        Activity page = driver.settle();
        assertEquals(CovRegisterWebviewActivity.class, page.getClass());
        // The WebView is taken as the first child of webRoot, not looked up by an id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webRoot)).getChildAt(0);
        // The URL may load only after the screen settles, so the test waits up to 15 s for any
        // loaded URL.
        driver.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 15000);
        String url = shadowOf(web).getLastLoadedUrl();
        String ticket = NewApplication.instance.getTicketKey();
        // Requiring a non-empty ticket stops a bare "ticket=" from passing; the URL itself is the
        // failure message.
        assertTrue(url, url.startsWith("http://portal.example") && url.contains("appType=hmapp")
                && !ticket.isEmpty() && url.contains("ticket=" + ticket));
    }
}
