package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.card.ExpandContactsActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "read friends' feed", its menu (shared/parts/circles.md): the circle's top-right button opens a
 * popup with 拓人脉 (opens ExpandContactsActivity on the user's area) and 信息采集 (asks the mall
 * server /authority/collectState; testuser1 is no service provider, so the app says 暂无权限).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleMenuTest {

    private static View openMenu(AppDriver driver, Activity feed) {
        driver.tap(feed.findViewById(R.id.circle_fl_trading));
        driver.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void contactsItemOpensExpandContacts() {
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(CircleNav.rowWithText(openMenu(driver, feed), "拓人脉"));
        Activity contacts = driver.settle();
        assertEquals(ExpandContactsActivity.class, contacts.getClass());
        assertEquals(NewApplication.instance.getAreaEntity().getName(),
                ((TextView) contacts.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void infoCollectionWithoutRightIsRefused() {
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(CircleNav.rowWithText(openMenu(driver, feed), "信息采集"));
        driver.waitUntil(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }
}
