package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;


import com.belviro.android.circle.ui.NewMyCircleActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "personal page: business posts, circles" (shared/parts/circles.md): testuser1 owns a business
 * circle with one post of his in it; on his personal page the 商帖 tab lists the post
 * (/bc/user/userSubjectList.do) and the 商圈 tab the circle (/bc/user/userCircleList.do).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTabsTest {

    @Test
    public void businessPostAndCircleTabs() throws Exception {
        String created = CircleNav.callAs("testuser1", "/bc/circle/create.do", "name=" + URLEncoder.encode("茶园合作商圈", "UTF-8")
                + "&introduce=" + URLEncoder.encode("茶农", "UTF-8"));
        long circleId = JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("circle").get("id").getAsLong();
        CircleNav.callAs("testuser1", "/fc/fcSubject/save.do", "fcSubjectText.title=" + URLEncoder.encode("新茶上市欢迎订购", "UTF-8")
                + "&fcSubjectText.relationType=2&fcSubjectText.circleId=" + circleId);

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_my_image));
        Activity personal = driver.settle();
        assertEquals(NewMyCircleActivity.class, personal.getClass());
        CircleNav.tapSlidingTab(driver, personal, R.id.tablayout, 1);
        driver.waitUntil(() -> CircleNav.texts(personal).contains("新茶上市欢迎订购"), 15000);
        CircleNav.tapSlidingTab(driver, personal, R.id.tablayout, 2);
        driver.waitUntil(() -> CircleNav.texts(personal).contains("茶园合作商圈"), 15000);
    }
}
