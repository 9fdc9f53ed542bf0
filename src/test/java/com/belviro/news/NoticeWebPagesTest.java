package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.SystemNoticeActivity;
import com.belviro.android.news.activity.GoldCardWebActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.activity.SystemExamineWebActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "web pages" (shared/parts/news.md), the system notices' pages: a review notice and a prize
 * notice wait for testuser1 when a plain notice is pushed; 云说's 系统消息 row opens
 * SystemNoticeActivity. The review notice's link opens SystemExamineWebActivity on the link with
 * the ticket and marks the notice read (HMT system_notice/updateHasRead.do); the prize notice's 领取
 * opens GoldCardWebActivity on the lottery's win result of that prize (the stand-in's page of the user's notice).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeWebPagesTest {

    private static final String LINK = "http://m.admin.farmportal.example/examine/detail.vhtm?id=3";

    @Test
    public void reviewAndPrizeNoticesOpenTheirPages() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity main = NewsFlow.home(driver);
        driver.waitUntil(() -> {   // the chat socket logs in with the ticket
            driver.runStartedServices();
            return NewsFlow.call("/__test/chat/online", null).contains("\"testuser1\"");
        }, 20000);
        Thread.sleep(1000);
        driver.settle();
        driver.tap(main.tablayout.getTabAt(1).view);
        Activity home = driver.waitForNextScreen(10000);
        driver.runStartedServices();
        driver.settle();

        NewsFlow.call("/__test/news/systemNotice", "to=testuser1&kind=examine&title=" + URLEncoder.encode("稿件审核", "UTF-8")
                + "&contend=abc&linkName=" + URLEncoder.encode("去审核", "UTF-8") + "&linkUrl=" + URLEncoder.encode(LINK, "UTF-8"));
        NewsFlow.call("/__test/news/systemNotice", "to=testuser1&kind=prize&title=" + URLEncoder.encode("中奖通知", "UTF-8") + "&contend=abc&prizeId=42");
        NewsFlow.call("/__test/hmt/systemNotice", "to=testuser1&title=" + URLEncoder.encode("系统维护通知", "UTF-8") + "&contend=abc");
        driver.waitUntil(() -> {
            driver.runStartedServices();
            return NewsFlow.texts(home.getWindow().getDecorView()).contains("系统维护通知");
        }, 15000);
        NewsFlow.tapText(driver, home.getWindow().getDecorView(), "系统维护通知");
        Activity notices = driver.waitForNextScreen(10000);
        assertEquals(SystemNoticeActivity.class, notices.getClass());

        RecyclerView list = notices.findViewById(R.id.recyclerView);
        driver.waitUntil(() -> NewsFlow.shownRow(list, "稿件审核") != null, 15000);
        driver.tap(NewsFlow.shownRow(list, "稿件审核").findViewById(R.id.tvReceive));
        Activity review = driver.settle();
        assertEquals(SystemExamineWebActivity.class, review.getClass());
        String url = shadowOf(web(review)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(LINK + "&SSOID="));
        driver.waitUntil(() -> NewsFlow.state("systemNotices").contains("\"hasRead\":true"), 10000);

        driver.back();
        driver.tap(NewsFlow.shownRow(list, "中奖通知").findViewById(R.id.tvReceive));
        Activity prize = driver.settle();
        assertEquals(GoldCardWebActivity.class, prize.getClass());
        url = shadowOf(web(prize)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.mall.example/wap/lottery/lottertWinResult?winId=42&from=1&ticket="));
        // the page the WebView gets: the user's prize notice of that winId
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page, page.contains("中奖通知") && page.contains("中奖编号 42"));
        }
    }

    private static WebView web(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.webRoot)).getChildAt(0);
    }
}
