package com.belviro.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.SystemNoticeActivity;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Job "open notice link" (shared/parts/core.md): an area notice with a news link is waiting when a
 * plain notice is pushed; the chats tab's 系统消息 row opens SystemNoticeActivity, where the area
 * notice's 跳转 button hands the link to SystemNoticeUrlTools, which opens the
 * article screen (BigNewsDetailActivity) with the link's infoId.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeLinkTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void noticeLinkOpensTheArticle() throws Exception {
        driver.launchPastGuide();
        MainActivity main = (MainActivity) driver.login("testuser1", "abc12345");
        driver.waitUntil(() -> {   // the login started PushService: the chat socket logs in with the ticket
            driver.runStartedServices();
            return CoreFlow.json("/__test/chat/online").toString().contains("\"testuser1\"");
        }, 20000);
        Thread.sleep(1000);   // LoginProcessor.loginSuccess reaches the main looper
        driver.settle();
        driver.tap(main.tablayout.getTabAt(1).view);   // 云说: the chat home
        Activity home = driver.waitForNextScreen(10000);
        driver.runStartedServices();
        driver.settle();

        String link = "http://www.hubmedia.example/phone/loadInfo.vhtm?infoId=7&type=1";
        post("/__test/core/areaNotice", "to=testuser1&title=" + URLEncoder.encode("春耕通知", "UTF-8")
                + "&contend=" + URLEncoder.encode("请阅读春耕安排", "UTF-8") + "&linkUrl=" + URLEncoder.encode(link, "UTF-8"));
        post("/__test/hmt/systemNotice", "to=testuser1&title=" + URLEncoder.encode("系统维护通知", "UTF-8")
                + "&contend=" + URLEncoder.encode("今晚维护", "UTF-8"));   // pushed: the chats tab shows 系统消息
        driver.waitUntil(() -> {
            driver.runStartedServices();
            return find(home.getWindow().getDecorView(), "系统维护通知") != null;
        }, 15000);
        View row = find(home.getWindow().getDecorView(), "系统维护通知");
        driver.scrollTo(row);
        driver.tap(row);   // the chat row that holds it
        Activity notices = driver.waitForNextScreen(10000);
        assertEquals(SystemNoticeActivity.class, notices.getClass());

        RecyclerView list = notices.findViewById(R.id.recyclerView);
        driver.waitUntil(() -> find(list, "春耕通知") != null, 15000);
        View item = find(list, "春耕通知");
        while (item.getParent() != list) item = (View) item.getParent();
        driver.scrollTo(item.findViewById(R.id.tv_bottom_jump));
        driver.tap(item.findViewById(R.id.tv_bottom_jump));
        Activity article = driver.settle();
        assertEquals(BigNewsDetailActivity.class, article.getClass());
        assertEquals("7", article.getIntent().getStringExtra("infoId"));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(com.belviro.host.FreshServer.STAND_IN + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        if (c.getResponseCode() != 200) throw new AssertionError(path + " " + c.getResponseCode());
    }
}
