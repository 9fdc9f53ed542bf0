/*
 * Sets up a business circle through direct server calls made as two users, then drives the app as
 * testuser1 through the circle's post-management screen. Approving the waiting post and deleting
 * the owner's own post are each checked against the server's stored fcSubjects, not only against
 * the screen. The steps depend on their order: the waiting post must be approved before the 展示中
 * tab can count both posts.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;


import com.belviro.android.bigbusinesscircle.view.PostManageActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * Job "owner tools: posts, audit" (shared/parts/circles.md): in testuser1's business circle his own
 * post is shown and member testuser2's post waits for review. From the circle's menu 帖子管理 he
 * approves the waiting post (/bc/subject/getBrUnauditedList.do, audited.do), finds both on the
 * 展示中 tab (/bc/subject/getBrCircleList.do, getBrCircleSubjectCount.do), and deletes his own
 * (/bc/subject/removeBrList.do): the server keeps only testuser2's, now reviewed.
 */
@RunWith(RobolectricTestRunner.class)
public class PostManageTest {

    @Test
    public void ownerReviewsAndDeletesPosts() throws Exception {
        // The circle id read from the create reply ties the join and both posts to this one
        // circle.
        String created = CircleNav.callAs("testuser1", "/bc/circle/create.do", "name=" + URLEncoder.encode("果蔬产销商圈", "UTF-8"));
        long circleId = JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("circle").get("id").getAsLong();
        // testuser2 joins before he posts, so his post goes into this circle as a member's post.
        CircleNav.callAs("testuser2", "/bc/member/join.do", "circleId=" + circleId);
        CircleNav.callAs("testuser2", "/fc/fcSubject/save.do", "fcSubjectText.title=" + URLEncoder.encode("求购一批化肥", "UTF-8")
                + "&fcSubjectText.relationType=2&fcSubjectText.circleId=" + circleId);
        CircleNav.callAs("testuser1", "/fc/fcSubject/save.do", "fcSubjectText.title=" + URLEncoder.encode("圈主的过期通知", "UTF-8")
                + "&fcSubjectText.relationType=2&fcSubjectText.circleId=" + circleId);

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        Activity home = CircleNav.ownCircleMenu(driver, hub, "果蔬产销商圈", "帖子管理");
        Activity manage = driver.settle();
        assertEquals(PostManageActivity.class, manage.getClass());

        // The audit tab must count exactly one waiting post and show testuser2's row before it is
        // approved.
        driver.waitUntil(() -> CircleNav.texts(manage).contains("共1篇待审核的帖子")
                && CircleNav.rowWithText(manage, "求购一批化肥") != null, 15000);
        // Tapping item_tv_by on the row approves it; the wait reads the server state because the
        // screen alone would not show that the approval was stored.
        driver.tap(CircleNav.rowWithText(manage, "求购一批化肥").findViewById(R.id.item_tv_by));
        driver.waitUntil(() -> CircleNav.serverState("fcSubjects").contains("\"audited\":true"), 15000);

        // Tab 1 is 展示中; after the approval it must count two posts and include the owner's.
        CircleNav.tapSlidingTab(driver, manage, R.id.SlidingTabLayout, 1);
        driver.settle();
        driver.waitUntil(() -> CircleNav.texts(manage).contains("共2篇展示中的帖子")
                && CircleNav.rowWithText(manage, "圈主的过期通知") != null, 15000);
        // The first tv_edit tap turns on selection; after the owner's row is ticked, the second
        // tap opens the confirm dialog, and its right button confirms the deletion.
        driver.tap(manage.findViewById(R.id.tv_edit));
        driver.settle();
        driver.tap(CircleNav.rowWithText(manage, "圈主的过期通知").findViewById(R.id.item_iv_select));
        driver.settle();
        driver.tap(manage.findViewById(R.id.tv_edit));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        // Deletion is judged on the server: the owner's title must be gone while testuser2's post
        // remains, so only the ticked row was removed.
        driver.waitUntil(() -> !CircleNav.serverState("fcSubjects").contains("圈主的过期通知"), 15000);
        assertEquals(true, CircleNav.serverState("fcSubjects").contains("求购一批化肥"));
    }
}
