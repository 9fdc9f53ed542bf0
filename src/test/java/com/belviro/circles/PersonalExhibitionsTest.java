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
 * Job "personal page: exhibitions" (shared/parts/circles.md): testuser2 organises the exhibition
 * 秋季农产品展销会; on his personal page the 展会 tab (ExhibitsFragment) lists it with its
 * exhibitor and exhibit counts (/phone/exhibition/getOthersEx.do).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalExhibitionsTest {

    @Test
    public void exhibitionsTabListsHisExhibition() {
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver, "testuser2");
        driver.tap(feed.findViewById(R.id.circle_my_image));
        Activity personal = driver.settle();
        assertEquals(NewMyCircleActivity.class, personal.getClass());

        CircleNav.tapSlidingTab(driver, personal, R.id.tablayout, 3);
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(personal, "秋季农产品展销会") != null, 15000);
        assertEquals(true, CircleNav.texts(personal).contains("展商：12"));
    }
}
