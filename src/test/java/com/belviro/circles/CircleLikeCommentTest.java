package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.circle.vo.PraseAndCommentOperationVo;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "like and comment" (shared/parts/circles.md): on a post of the friends' circle feed the user
 * taps 点赞 (the row turns to 赞过, the server keeps the like) and 评论, types a comment in the input
 * dialog, adds a face from its face panel and sends it (the server keeps it under the post, and the feed shows the
 * comment with its face as a picture).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleLikeCommentTest {

    @Test
    public void likeAndCommentAPost() throws Exception {
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_fab));
        Activity release = driver.settle();
        assertEquals(CircleReleaseActivity.class, release.getClass());
        ((EditText) release.findViewById(R.id.et_content)).setText("新到一批种子");
        driver.tap(release.findViewById(R.id.tv_release));
        driver.settle();
        CircleNav.runCircleServices();
        driver.waitUntil(() -> CircleNav.postRow(feed, "新到一批种子") != null
                && operations(feed) != null, 15000);

        driver.tap(operations(feed).findViewById(R.id.circle_vo_fabulous));
        driver.waitUntil(() -> CircleNav.serverState("fcSubjects").contains("\"fcLikes\":[{"), 15000);
        driver.waitUntil(() -> operations(feed) != null && "赞过".equals(
                ((TextView) operations(feed).findViewById(R.id.circle_vo_fabulous)).getText().toString()), 15000);

        driver.tap(operations(feed).findViewById(R.id.circle_vo_comment));
        driver.settle();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.circle_edit)).setText("多少钱一斤？");
        ((EditText) input.findViewById(R.id.circle_edit)).setSelection(6);   // the cursor after the words typed
        // the face button opens the face panel; a face tapped there lands in the text
        driver.tap(input.findViewById(R.id.circle_emotion));
        androidx.viewpager.widget.ViewPager faces = input.findViewById(R.id.custom_viewpager);
        driver.waitUntil(() -> faces.isShown() && faces.getChildCount() > 0, 5000);
        android.widget.GridView page = null;
        for (int i = 0; i < faces.getChildCount(); i++) {
            if (faces.getChildAt(i).getLeft() == faces.getScrollX()) page = (android.widget.GridView) faces.getChildAt(i);
        }
        driver.tapRow(page, 0);
        String typed = ((EditText) input.findViewById(R.id.circle_edit)).getText().toString();
        assertTrue(typed, typed.matches("多少钱一斤？#\\[[^\\]]+\\]#"));
        AppDriver.draw(input.getWindow().getDecorView(), new java.io.File("target/screens/circles-input.png"));
        driver.tap(input.findViewById(R.id.circle_send));
        driver.waitUntil(() -> CircleNav.serverState("fcSubjects").contains(typed), 15000);
        assertTrue(CircleNav.serverState("fcSubjects").contains("\"fcComments\":[{"));
        // the feed shows the comment under the post with its face as a picture, not as its code
        driver.waitUntil(() -> comment(feed) != null && comment(feed).getText().toString().endsWith(typed), 15000);
        android.text.Spanned shown = (android.text.Spanned) comment(feed).getText();
        assertEquals(1, shown.getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
        AppDriver.draw(feed.getWindow().getDecorView(), new java.io.File("target/screens/circles-comment-face.png"));
    }

    /** A second tap on 点赞 before the like comes back (the server answers 已点赞 with the same like) keeps 赞过. */
    @Test
    public void doubleTapOnLikeStaysLiked() throws Exception {
        CircleNav.postAs("testuser1", "新收的玉米");
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.waitUntil(() -> CircleNav.postRow(feed, "新收的玉米") != null && operations(feed) != null, 15000);
        View like = operations(feed).findViewById(R.id.circle_vo_fabulous);
        like.performClick();
        // the second tap comes once the server holds the like, before its answer reaches the screen
        while (!CircleNav.serverState("fcSubjects").contains("\"fcLikes\":[{")) Thread.sleep(50);
        like.performClick();
        Thread.sleep(1000);   // both answers reach the main looper
        driver.settle();
        assertEquals("赞过", ((TextView) operations(feed).findViewById(R.id.circle_vo_fabulous)).getText().toString());
    }

    /** The first comment line under the post, as the feed shows it. */
    private static TextView comment(Activity feed) {
        View row = CircleNav.shownRow(feed, o -> o instanceof com.belviro.android.circle.vo.CommentVo);
        android.view.ViewGroup list = row == null ? null : row.findViewById(R.id.circle_vo_commentList);
        return list == null || list.getChildCount() == 0 ? null : (TextView) list.getChildAt(0);
    }

    /** The like / comment bar under the post. */
    private static View operations(Activity feed) {
        return CircleNav.shownRow(feed, o -> o instanceof PraseAndCommentOperationVo);
    }
}
