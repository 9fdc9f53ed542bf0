package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.ui.CircleMainActivity;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "read friends' feed" (shared/parts/circles.md): testuser2 has posted to the friends' circle
 * (straight to the stand-in server); testuser1 opens the circle from the app's start and the feed
 * loads that post from /fc/fcSubject/getList.do and shows its row.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {

    @Test
    public void feedShowsAFriendsPost() throws Exception {
        CircleNav.postAs("testuser2", "玉米已经收完了");

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        assertEquals(CircleMainActivity.class, feed.getClass());
        driver.waitUntil(() -> CircleNav.postRow(feed, "玉米已经收完了") != null, 15000);
        assertNotNull(CircleNav.shownRow(feed, o -> o instanceof CircleEntity
                && "testuser2".equals(((CircleEntity) o).getCircleUserName())));
    }
}
