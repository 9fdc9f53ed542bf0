package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * Job "like, comment ... copy" (shared/parts/circles.md): testuser2 commented on testuser1's post;
 * in the feed testuser1 long-presses the comment, picks 复制 in the popup (CirclePop), and the comment's
 * text is on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleCopyCommentTest {

    @Test
    public void copyAFriendsComment() throws Exception {
        long id = CircleNav.postAs("testuser1", "谁家有小麦种子");
        CircleNav.callAs("testuser2", "/fc/fcComment/comment.do", "subjectId=" + id
                + "&content=" + URLEncoder.encode("我家有济麦22", "UTF-8"));

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        // The feed settles first: the comment also reaches testuser1 as a notice (GetCircleNoticeService, started
        // once the red-dot reply is in), which redraws the post's comments and shows the new-message bar above them.
        driver.waitUntil(() -> {
            CircleNav.runCircleServices();
            View news = feed.findViewById(R.id.head_num);
            return news != null && news.isShown() && CircleNav.rowWithText(feed, "我家有济麦22") != null;
        }, 15000);
        View said = textView(CircleNav.rowWithText(feed, "我家有济麦22"), "我家有济麦22");
        driver.scrollTo(said);
        driver.longPress(said);
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.circle_pop_copy));
        ClipboardManager clip = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我家有济麦22", clip.getText().toString());
    }

    /** The TextView under the row that shows this text. */
    private static View textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
