/*
 * Seeds a second user's card on the server, then drives the app from the home menu into the cloud
 * site frame, through its last tab's popup, to the link menu. There it checks that five tiles have
 * pictures and that one tile sends a view intent for a fixed address. It then goes back to the
 * site frame and fetches the page its web view last loaded, to confirm the page can call
 * openExpandContacts. Finally it calls that method itself and waits until the contacts list shows
 * the seeded card's name.
 */
package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.card.MoreExpandContactsActivity;
import com.belviro.android.news.activity.TotalCloudActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URLEncoder;

/**
 * Job "link menu" (shared/parts/news.md): home menu → 切换数通 (the cloud site frame) → its tab
 * 更多应用 → 行业 opens the link menu (TotalCloudActivity), whose tiles show their pictures (screenshot
 * target/screens/link-menu.png); a tile opens its site in the browser. The site's 拓人脉 lists the cards of the
 * people of the user's area (MoreExpandContactsActivity, /self_card/get_detail_connections.do).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkMenuTest {

    @Test
    public void tileOpensItsSite() throws Exception {
        // The login reply's ticketVo.ticketEncryptKey is sent as SSOID, so the card saved next
        // belongs to storeowner and not to the user the app logs in as.
        String login = NewsFlow.call("/ssoJsonLogin.do", "username=storeowner&password=abc12345");   // a neighbour's card
        NewsFlow.call("http://im.msgcloud.example/self_card/save.do", "realName=" + URLEncoder.encode("王店长", "UTF-8")
                + "&mobilePhone=13800000005&SSOID=" + JsonParser.parseString(login).getAsJsonObject()
                .getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString());
        AppDriver driver = new AppDriver();
        driver.tap(NewsFlow.homeMenu(driver).findViewById(R.id.rl_hangye));
        Activity cloud = driver.settle();
        assertEquals(MyCloudActivity.class, cloud.getClass());
        TabLayout tabs = cloud.findViewById(R.id.tl_botton2);
        driver.waitUntil(() -> tabs.getTabCount() > 0, 10000);
        // The tab is chosen by position, so adding a tab after 更多应用 would change which one this
        // taps.
        driver.tap(tabs.getTabAt(tabs.getTabCount() - 1).view);   // 更多应用
        driver.settle();
        // The tab shows its choices in a popup window, so the item is looked up on the latest
        // popup's content view, not on the activity.
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_hangye));
        Activity links = driver.settle();
        assertEquals(TotalCloudActivity.class, links.getClass());
        for (int tile : new int[]{R.id.more, R.id.rarul_1, R.id.rarul_2, R.id.rarul_3, R.id.rarul_12}) {
            assertNotNull(((ImageView) links.findViewById(tile)).getDrawable());
        }
        driver.screenshot(new File("target/screens/link-menu.png"));

        driver.tap(links.findViewById(R.id.rarul_3));
        // peekNextStartedActivity reads the started intent without removing it from the queue.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://jc.coop.example/", browser.getDataString());

        // back on the site: its 拓人脉 (webJs.openExpandContacts) lists the cards of the people of the user's area
        assertEquals(cloud, driver.back());
        WebView web = webView(cloud.getWindow().getDecorView());
        // The HTML is fetched again by the last loaded URL, because the test reads the page's text
        // rather than running its script.
        String page = NewsFlow.call(shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(page, page.contains("webJs.openExpandContacts()"));
        ((MyCloudActivity) cloud).openExpandContacts();
        // openExpandContacts is called straight on the activity, as the page's script call would
        // reach it.
        Activity contacts = driver.settle();
        assertEquals(MoreExpandContactsActivity.class, contacts.getClass());
        ViewGroup people = contacts.findViewById(R.id.rv_local_friends);
        // The list fills asynchronously, so the name is polled for up to 10 s.
        driver.waitUntil(() -> NewsFlow.texts(people).contains("王店长"), 10000);
    }

    /**
     * Depth-first search that returns the first WebView under v, or null; for a view that is not a
     * ViewGroup the loop condition fails at once.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
