package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.bigbusinesscircle.view.NewMessageCenterActivity;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.ui.ItemCircleActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "notices; one post" (shared/parts/circles.md): testuser2 comments on testuser1's post and likes it; when
 * testuser1 opens the circle the feed shows "2条新消息" (from /fc/tips/get.do and /fc/fcNotice/get.do),
 * the message center lists the comment with its sender's name and time (the like's row above it takes only its own height),
 * the sender's name opens his profile, and tapping the row opens the post (/fc/fcSubject/getId.do).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleNoticeTest {

    @Test
    public void commentNoticeOpensThePost() throws Exception {
        long id = CircleNav.postAs("testuser1", "新收的绿豆");
        CircleNav.callAs("testuser2", "/fc/fcComment/comment.do", "subjectId=" + id
                + "&content=" + URLEncoder.encode("绿豆多少钱", "UTF-8"));
        CircleNav.callAs("testuser2", "/fc/fcLike/like.do", "subjectId=" + id);

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.waitUntil(() -> {
            CircleNav.runCircleServices();
            return CircleNav.texts(feed).contains("2条新消息");
        }, 15000);
        driver.tap(feed.findViewById(R.id.head_clt));
        Activity center = driver.settle();
        assertEquals(NewMessageCenterActivity.class, center.getClass());

        driver.waitUntil(() -> {
            CircleNav.runCircleServices();
            return CircleNav.rowWithText(center, "绿豆多少钱") != null;
        }, 15000);
        View row = CircleNav.rowWithText(center, "绿豆多少钱");
        // the row says who and when; a tap on the sender's name opens his profile
        TextView sender = row.findViewById(R.id.circle_notice_name);
        assertEquals("测试二号", sender.getText().toString());
        String time = ((TextView) row.findViewById(R.id.circle_notice_time)).getText().toString();
        assertTrue(time, time.matches("刚刚|\\d+分钟前"));
        driver.tap(sender);
        Activity profile = driver.settle();
        assertEquals("testuser2", profile.getIntent().getStringExtra("user"));
        driver.back();
        driver.tap(row.findViewById(R.id.circle_notice_time));   // the row itself (its comment text opens the business detail)
        Activity post = driver.settle();
        assertEquals(ItemCircleActivity.class, post.getClass());
        RecyclerView list = post.findViewById(R.id.notice_recy);
        driver.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().anyMatch(o ->
                o instanceof CircleEntity && "新收的绿豆".equals(((CircleEntity) o).getCircleTitle())), 15000);
    }
}
