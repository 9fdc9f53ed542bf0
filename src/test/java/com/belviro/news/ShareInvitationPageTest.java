package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.activity.ShareWebviewActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "web pages" (shared/parts/news.md), the gold-card invitation page: testuser2 shares the
 * invitation link (/commercial/invitTotalView.do) to the friends' circle; in testuser1's feed the
 * link row opens ShareWebviewActivity, whose WebView loads the link with the reader's ticket; its
 * share button passes the link on with the reader as forward and without the ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInvitationPageTest {

    private static final String LINK = "http://sso.portal.example/commercial/invitTotalView.do";

    @Test
    public void invitationLinkOpensInTheSharePage() throws Exception {
        String login = NewsFlow.call("/ssoJsonLogin.do", "username=testuser2&password=abc12345");
        String ticket = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        NewsFlow.call("http://bc.farmportal.example/fc/fcSubject/save.do", "fcSubjectLink.title=" + URLEncoder.encode("金卡入云", "UTF-8")
                + "&fcSubjectLink.relationType=1&fcSubjectLink.linkContend=" + URLEncoder.encode("邀请你入云", "UTF-8")
                + "&fcSubjectLink.linkUrl=" + URLEncoder.encode(LINK, "UTF-8") + "&SSOID=" + ticket);

        AppDriver driver = new AppDriver();
        MainActivity main = NewsFlow.home(driver);
        driver.tap(main.tablayout.getTabAt(1).view);   // 云说, then its circle tab
        Activity home = driver.settle();
        driver.tap(home.findViewById(R.id.tab_servic));
        Activity feed = driver.settle();
        RecyclerView list = feed.findViewById(R.id.circle_recyclerview);
        View[] row = new View[1];
        driver.waitUntil(() -> {   // the feed's IntentService fetches the posts
            driver.runStartedServices();
            return (row[0] = NewsFlow.shownRow(list, "邀请你入云")) != null;
        }, 15000);
        driver.tap(row[0].findViewById(R.id.vo_circle_view));
        Activity page = driver.settle();
        assertEquals(ShareWebviewActivity.class, page.getClass());

        ViewGroup root = page.findViewById(R.id.ll_rule_share);
        String url = shadowOf((WebView) root.getChildAt(root.getChildCount() - 1)).getLastLoadedUrl();
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(LINK) + "\\?SSOID=\\w+&ticket=\\w+"));

        driver.tap(page.findViewById(R.id.publish_news));   // 分享: the link goes out with the sharer as forward, without the ticket
        driver.settle();
        android.app.Fragment share = page.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG);
        String shared = ((ShareTools.ShareUrlModel) share.getArguments().getSerializable(NewShareTools.SHAREMODODEL)).getUrl();
        assertTrue(shared, shared.startsWith(LINK) && shared.matches(".*forward=\\w+.*") && !shared.contains("SSOID"));
    }
}
