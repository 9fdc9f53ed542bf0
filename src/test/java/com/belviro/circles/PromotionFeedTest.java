package com.belviro.circles;

import android.app.Activity;


import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "business hub: promotion feed" (shared/parts/circles.md): testuser2 has a promotion post
 * (relationType 3); in the hub's 商机 tab (MerchantMachineFragment) testuser1 sees it
 * (/bc/subject/boIndexMore.do).
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionFeedTest {

    @Test
    public void promotionTabShowsAFriendsOffer() throws Exception {
        CircleNav.callAs("testuser2", "/fc/fcSubject/save.do", "fcSubjectText.title="
                + URLEncoder.encode("有机肥八折促销", "UTF-8") + "&fcSubjectText.relationType=3");

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        CircleNav.tapSlidingTab(driver, hub, R.id.tabLayout, 2);
        CircleNav.runCircleServices();
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "有机肥八折促销") != null, 15000);
    }
}
