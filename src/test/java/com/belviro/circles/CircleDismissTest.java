package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.bigbusinesscircle.view.BusinessCircleHomePageActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * Job "business circle home: dismiss" (shared/parts/circles.md): testuser1 owns a business circle;
 * from the hub he opens it, picks 解散商圈 in its menu and confirms: the home page closes and the
 * server no longer has the circle (/bc/circle/dismiss.do).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleDismissTest {

    @Test
    public void ownerDismissesHisCircle() throws Exception {
        CircleNav.callAs("testuser1", "/bc/circle/create.do", "name=" + URLEncoder.encode("茶叶合作商圈", "UTF-8")
                + "&introduce=" + URLEncoder.encode("茶农", "UTF-8"));

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        Activity home = CircleNav.ownCircleMenu(driver, hub, "茶叶合作商圈", "解散商圈");
        assertEquals(BusinessCircleHomePageActivity.class, home.getClass());
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        driver.waitUntil(home::isFinishing, 15000);
        assertEquals(false, CircleNav.serverState("bcCircles").contains("茶叶合作商圈"));
    }
}
