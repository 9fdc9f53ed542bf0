package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.ui.CircleMainActivity;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job "read friends' feed" (shared/parts/circles.md): testuser2 has posted to the friends' circle
 * (straight to the stand-in server); testuser1 opens the circle from the app's start and the feed
 * loads that post from /fc/fcSubject/getList.do and shows its row with the poster's name and the text.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {

    @Test
    public void feedShowsAFriendsPost() throws Exception {
        CircleNav.postAs("testuser2", "稻谷晒干了");

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        assertEquals(CircleMainActivity.class, feed.getClass());
        driver.waitUntil(() -> CircleNav.postRow(feed, "稻谷晒干了") != null, 15000);
        assertNotNull(CircleNav.shownRow(feed, o -> o instanceof CircleEntity
                && "testuser2".equals(((CircleEntity) o).getCircleUserName())));
        // the row shows the post's text and its poster's name
        View row = CircleNav.rowWithText(feed, "稻谷晒干了");
        assertNotNull(row);
        assertSame(row, CircleNav.rowWithText(feed, "测试二号"));
        // 云说 (HomeActivity) asked for the trade circle's newest badges as it opened (tipsBadge/getNewest.do) and had them
        driver.waitUntil(() -> ShadowLog.getLogsForTag("result").stream().anyMatch(l -> l.msg.contains("\"tipsBadges\"")), 15000);
    }
}
