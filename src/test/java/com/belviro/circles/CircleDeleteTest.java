/*
 * Runs the owner's delete flow end to end. A post and the owner's own comment on it are seeded by
 * direct server calls, then the feed UI removes the comment through its popup and the post through
 * its delete button and confirm dialog. Each step waits on the server's fcSubjects table before
 * going on, so the post is deleted only after the comment's removal has reached the server. The
 * last wait checks the adapter's data rather than text on screen, so the post's row must really
 * leave the feed.
 */
package com.belviro.circles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * Job "delete a comment or post" (shared/parts/circles.md): testuser1's post carries his own
 * comment; in the feed he taps the comment and 删除 (/fc/fcComment/remove.do), then the post's
 * delete button and confirms (/fc/fcSubject/remove.do): the server keeps neither, and the post's
 * row leaves the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleDeleteTest {

    @Test
    public void deleteOwnCommentThenPost() throws Exception {
        long id = CircleNav.postAs("testuser1", "出售二手拖拉机");
        CircleNav.callAs("testuser1", "/fc/fcComment/comment.do", "subjectId=" + id
                + "&content=" + URLEncoder.encode("已经卖掉了", "UTF-8"));

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.waitUntil(() -> CircleNav.rowWithText(feed, "已经卖掉了") != null, 15000);
        // A plain tap on the comment (not a long press) brings up the popup holding 删除. textView
        // narrows the row down to the TextView with the text, so the tap lands on the comment
        // itself.
        driver.tap(textView(CircleNav.rowWithText(feed, "已经卖掉了"), "已经卖掉了"));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.circle_pop_delete));
        // Waiting until the server no longer holds the comment keeps the post's deletion from
        // racing the comment's removal.
        driver.waitUntil(() -> !CircleNav.serverState("fcSubjects").contains("已经卖掉了"), 15000);

        driver.tap(CircleNav.postRow(feed, "出售二手拖拉机").findViewById(R.id.circle_vo_delete));
        driver.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        driver.tap(confirm.findViewById(R.id.right_Button));
        driver.waitUntil(() -> !CircleNav.serverState("fcSubjects").contains("出售二手拖拉机"), 15000);
        // Matches on the adapter's CircleEntity title among laid-out rows; null means no shown row
        // still carries the post.
        driver.waitUntil(() -> CircleNav.shownRow(feed, o -> o instanceof CircleEntity
                && "出售二手拖拉机".equals(((CircleEntity) o).getCircleTitle())) == null, 5000);
    }

    /** The TextView under the row that shows this text. */
    private static View textView(View view, String text) {
        // Depth-first search that returns the first TextView whose text contains the given text,
        // or null when nothing under the view matches.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
