package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.NewsBigCommentActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "read article, like, comment, share" (shared/parts/news.md), the comment list: testuser2 has
 * commented on an article; testuser1 opens the article, its comment count opens the comment page
 * (NewsBigCommentActivity, /phone/toMoreComment.vhtm with the ticket) that shows the comment; a tap on
 * it (the page's webJs.publishComment) starts a reply, which goes to the page's answerComment with the
 * comment id and the ticket. (The JVM's WebView runs no script.)
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsTest {

    @Test
    public void commentPageShowsCommentsAndTakesAReply() {
        AppDriver driver = new AppDriver();
        BigNewsDetailActivity detail = NewsFlow.article(driver, "全国春耕生产有序推进");
        WebView article = (WebView) ((FrameLayout) detail.findViewById(R.id.web_root)).getChildAt(0);
        driver.waitUntil(() -> shadowOf(article).getLastLoadedUrl() != null, 10000);
        Uri page = Uri.parse(shadowOf(article).getLastLoadedUrl());
        String login = NewsFlow.call("/ssoJsonLogin.do", "username=testuser2&password=abc12345");
        String other = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        NewsFlow.call("http://" + page.getHost() + "/phone/addComment.vhtm", "infoId=" + page.getQueryParameter("infoId")
                + "&content=%E6%98%A5%E8%80%95%E5%BF%99%E8%B5%B7%E6%9D%A5%E4%BA%86&SSOID=" + other);   // 春耕忙起来了

        driver.tap(detail.findViewById(R.id.tv_comments_count));
        Activity comments = driver.settle();
        assertEquals(NewsBigCommentActivity.class, comments.getClass());
        WebView web = comments.findViewById(R.id.news_detail_webView);
        String url = shadowOf(web).getLastLoadedUrl();
        String ticket = NewApplication.instance.getTicketKey();
        assertTrue(url, url.contains("/phone/toMoreComment.vhtm?infoId=" + page.getQueryParameter("infoId")) && url.contains("SSOID=" + ticket));
        String html = NewsFlow.call(url, null);
        assertTrue(html, html.contains("春耕忙起来了") && html.contains("的评论 (1)"));

        assertFalse(comments.findViewById(R.id.publish_comment).isShown());   // 发表 shows once the box has focus
        ((NewsBigCommentActivity) comments).publishComment("{\"cid\":7,\"isReplyComment\":true,\"replyName\":\"测试二号\"}");
        driver.settle();
        EditText box = comments.findViewById(R.id.edit_comment);
        assertEquals("回复  测试二号:", box.getText().toString());
        box.append("说得对，要抓紧");
        assertTrue(comments.findViewById(R.id.publish_comment).isShown());
        assertEquals("发表", ((TextView) comments.findViewById(R.id.publish_comment)).getText().toString());
        driver.tap(comments.findViewById(R.id.publish_comment));
        driver.settle();
        assertEquals("javascript:answerComment('jqxw','说得对，要抓紧','7','" + page.getQueryParameter("infoId") + "','" + ticket + "')",
                shadowOf(web).getLastLoadedUrl());   // the page's script gets it as a javascript: URL
    }

    /** The article's state saved as the system saves it going to the background keeps no login ticket or password. */
    @Test
    public void savedArticleKeepsNoCredentials() {
        AppDriver driver = new AppDriver();
        BigNewsDetailActivity detail = NewsFlow.article(driver, "全国春耕生产有序推进");
        String ticket = NewApplication.instance.getTicketKey();
        android.os.Bundle saved = AppDriver.saveState(detail);
        for (String secret : new String[]{ticket, "abc12345"}) {
            assertFalse(secret, AppDriver.parcelHolds(saved, secret));
        }
    }
}
