package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.circle.ui.NewMyCircleActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "personal page" (shared/parts/circles.md): testuser1 has a post on the server; from the app's
 * start the user opens the circle, taps the own picture in the bar, and the personal page lists
 * the post (from /fc/fcSubject/getMyByLastId.do).
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePersonalPageTest {

    @Test
    public void personalPageListsMyPost() throws Exception {
        CircleNav.postAs("testuser1", "我家的苹果熟了");

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_my_image));
        Activity personal = driver.settle();
        assertEquals(NewMyCircleActivity.class, personal.getClass());
        driver.waitUntil(() -> CircleNav.texts(personal).contains("我家的苹果熟了"), 15000);
    }
}
