/*
 * Seeds link posts for testuser2 through the server's save call, with relationType 1 and a
 * fcSubjectLink title, summary and URL. It then opens testuser1's feed and taps the link card in
 * the row that shows the summary. Last, it checks that CircleWebActivity's WebView loaded exactly
 * that URL. The second test uses a page on another host whose path matches the qualification page,
 * and it expects that URL to load unchanged.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belviro.android.circle.ui.CircleWebActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "link post" (shared/parts/circles.md): testuser2 shares a web page to the friends' circle;
 * in testuser1's feed the row shows the page's title, and tapping it opens CircleWebActivity,
 * whose WebView loads the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleLinkPostTest {

    /**
     * The test compares the loaded URL with this constant by exact equality, so any parameter the
     * app appended would fail it.
     */
    private static final String PAGE = "http://www.example.org/harvest.html";

    @Test
    public void linkPostOpensItsPage() throws Exception {
        // The row is found later by its linkContend text (秋收指南) rather than by its title.
        CircleNav.callAs("testuser2", "/fc/fcSubject/save.do", "fcSubjectLink.title=" + URLEncoder.encode("值得一看", "UTF-8")
                + "&fcSubjectLink.relationType=1&fcSubjectLink.linkContend=" + URLEncoder.encode("秋收指南", "UTF-8")
                + "&fcSubjectLink.linkUrl=" + URLEncoder.encode(PAGE, "UTF-8"));

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.waitUntil(() -> CircleNav.rowWithText(feed, "秋收指南") != null, 15000);
        // vo_circle_view inside the row is the tappable link card, and settle returns the screen
        // that it opens.
        driver.tap(CircleNav.rowWithText(feed, "秋收指南").findViewById(R.id.vo_circle_view));
        Activity web = driver.settle();
        assertEquals(CircleWebActivity.class, web.getClass());
        // The WebView is taken as the first child of circle_web_root. The shadow reports the last
        // URL handed to it.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.circle_web_root)).getChildAt(0);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
    }

    /** A page on another site whose path is the qualification page's gets no ticket: it opens as a plain link. */
    @Test
    public void foreignQualificationPathOpensWithoutTicket() throws Exception {
        String page = "http://www.example.org/enterpriseAptitude/add.do";
        CircleNav.callAs("testuser2", "/fc/fcSubject/save.do", "fcSubjectLink.title=" + URLEncoder.encode("资质", "UTF-8")
                + "&fcSubjectLink.relationType=1&fcSubjectLink.linkContend=" + URLEncoder.encode("企业资质页", "UTF-8")
                + "&fcSubjectLink.linkUrl=" + URLEncoder.encode(page, "UTF-8"));

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.waitUntil(() -> CircleNav.rowWithText(feed, "企业资质页") != null, 15000);
        driver.tap(CircleNav.rowWithText(feed, "企业资质页").findViewById(R.id.vo_circle_view));
        Activity web = driver.settle();
        assertEquals(CircleWebActivity.class, web.getClass());
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.circle_web_root)).getChildAt(0);
        // Equality with the bare URL shows that nothing, such as a ticket, was appended before
        // loading.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
    }
}
