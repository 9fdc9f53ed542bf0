package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belviro.android.bigbusinesscircle.view.BusinessCircleHomePageActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/**
 * Job "business circle home: join, leave" (shared/parts/circles.md): testuser2 runs a business
 * circle; testuser1 taps it among the hub's hot circles, the circle's home page opens
 * (/bc/circle/index.do), 加入 makes him a member on the server (/bc/member/join.do), and 退出,
 * confirmed, takes him out again (/bc/member/exit.do).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCircleJoinTest {

    @Test
    public void joinAndLeaveACircle() throws Exception {
        CircleNav.callAs("testuser2", "/bc/circle/create.do", "name=" + URLEncoder.encode("蔬菜批发商圈", "UTF-8"));

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "蔬菜批发商圈") != null, 15000);
        driver.tap(CircleNav.rowWithText(hub, "蔬菜批发商圈"));
        Activity home = driver.settle();
        assertEquals(BusinessCircleHomePageActivity.class, home.getClass());
        CircleNav.runCircleServices();
        driver.waitUntil(() -> CircleNav.texts(home).contains("蔬菜批发商圈")
                && home.findViewById(R.id.home_tv_add).isShown(), 15000);
        // the page's own answer (its join state) is in once 更多 answers: its menu shows, and is closed again
        CircleNav.moreMenu(driver, home).dismiss();

        driver.tap(home.findViewById(R.id.home_tv_add));
        driver.waitUntil(() -> CircleNav.serverState("bcCircles").contains("\"members\":[\"testuser1\"]"), 15000);
        driver.waitUntil(() -> "加入商圈成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        driver.tap(home.findViewById(R.id.home_tv_adds));
        driver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right) != null, 5000);
        Dialog quit = ShadowDialog.getLatestDialog();
        driver.tap(quit.findViewById(R.id.dialog_tv_right));
        driver.waitUntil(() -> CircleNav.serverState("bcCircles").contains("\"members\":[]"), 15000);
        driver.waitUntil(() -> home.findViewById(R.id.home_tv_add).isShown(), 5000);
    }

    /** The hub's visited-circles page runs InitBcServer in the foreground: each notification shown is on a channel of the app (Android 8+ refuses one without). */
    @Test
    public void hubShowsItsServiceNotificationOnAChannel() throws Exception {
        CircleNav.openBusinessHub(new AppDriver());
        CircleNav.runCircleServices();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            assertNotNull(n.getChannelId());
            assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        }
    }
}
