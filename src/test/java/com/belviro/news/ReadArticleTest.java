package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job "read article, like, comment" (shared/parts/news.md): a tap on a portal headline opens the
 * article page, which loads the stand-in's article (with the user's ticket); a written comment
 * and a like are handed to the page's script with the ticket. (The JVM's WebView runs no script:
 * the test reads the page the WebView was pointed at and the calls the app made on it.)
 * Screenshot target/screens/read-article.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadArticleTest {

    @Test
    public void headlineOpensArticleAndTakesCommentAndLike() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = NewsFlow.article(driver, "全国春耕生产有序推进");

        WebView web = (WebView) ((FrameLayout) detail.findViewById(R.id.web_root)).getChildAt(0);
        driver.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        String url = shadowOf(web).getLastLoadedUrl();
        String ticket = NewApplication.instance.getTicketKey();
        assertTrue(url, url.contains("/phone/loadInfo.vhtm?") && url.contains("SSOID=" + ticket));
        assertTrue(fetch(url).contains("<h2>全国春耕生产有序推进</h2>"));

        // write a comment and publish it: the page's script gets it with the user's ticket;
        // its box and 发表 show only once 写评论 is tapped
        driver.screenshot(new File("target/screens/read-article.png"));
        assertFalse(detail.findViewById(R.id.publish_comment).isShown());
        driver.tap(detail.findViewById(R.id.fl_write_comment));
        driver.settle();   // ButterKnife takes one click a frame
        assertTrue(detail.findViewById(R.id.publish_comment).isShown());
        ((EditText) detail.findViewById(R.id.edit_to_comment)).setText("春耕的报道很及时");
        driver.tap(detail.findViewById(R.id.publish_comment));
        driver.settle();
        assertEquals("javascript:addDetailComment('春耕的报道很及时','" + ticket + "')",
                shadowOf(web).getLastEvaluatedJavascript());

        assertTrue(detail.findViewById(R.id.iv_like).getBackground() != null
                && detail.findViewById(R.id.iv_like).getWidth() > 0);   // its like picture, on the bar
        driver.tap(detail.findViewById(R.id.iv_like));
        driver.settle();
        assertEquals("javascript:addPraise()", shadowOf(web).getLastEvaluatedJavascript());
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
