package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belviro.android.news.activity.HelpCenterActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "web pages" (shared/parts/news.md), the help centre: the home's 更多 menu opens 帮助, a page
 * that only shows the help URL in a WebView; its log-off link is opened with the user's ticket, and its page names the user's account.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    @Test
    public void helpPageLoadsItsUrl() {
        AppDriver driver = new AppDriver();
        MainActivity home = NewsFlow.home(driver);
        driver.tap(home.findViewById(R.id.rl_more));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.help));
        Activity help = driver.settle();
        assertEquals(HelpCenterActivity.class, help.getClass());

        WebView web = (WebView) ((ViewGroup) help.findViewById(R.id.help_root)).getChildAt(0);
        assertEquals("http://sso.hubmedia.example/helpCenter.html", shadowOf(web).getLastLoadedUrl());

        // the page's 注销账号 link: the app opens it itself, with the login ticket
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sso.hubmedia.example/logOffViewOne.do"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://sso.hubmedia.example/logOffViewOne.do") && url.matches(".*SSOID=\\w+.*"));
        String page = NewsFlow.call(url, null);   // it names the account it would close
        assertTrue(page, page.contains("<title>注销账号</title>") && page.contains("当前账号："));
    }
}
