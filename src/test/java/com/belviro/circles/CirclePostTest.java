package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.circle.ui.CircleMainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "post to the friends' circle" (shared/parts/circles.md): from the app's start the user opens
 * the circle feed, taps the write button, types a text and releases it; the post goes through
 * PreReleaseService and ReleaseService to /fc/fcSubject/save.do, the server stores it and the feed
 * shows a row for it. (The rows' text and name are set by no code of the app: see the part's notes.)
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {

    @Test
    public void textPostIsStoredAndShownInFeed() {
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        assertEquals(CircleMainActivity.class, feed.getClass());

        driver.tap(feed.findViewById(R.id.circle_fab));
        Activity release = driver.settle();
        assertEquals(CircleReleaseActivity.class, release.getClass());
        ((EditText) release.findViewById(R.id.et_content)).setText("今天的收成不错");
        driver.tap(release.findViewById(R.id.tv_release));
        driver.settle();
        assertTrue(release.isFinishing());

        CircleNav.runCircleServices();
        driver.waitUntil(() -> CircleNav.serverState("fcSubjects").contains("今天的收成不错"), 15000);
        driver.waitUntil(() -> CircleNav.postRow(feed, "今天的收成不错") != null, 15000);
        assertTrue(CircleNav.serverState("fcSubjects").contains("\"userName\":\"testuser1\""));
    }
}
