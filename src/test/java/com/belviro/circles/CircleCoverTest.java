package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.circle.ui.NewMyCircleActivity;
import com.belviro.android.circle.ui.SelectPicActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "personal page: cover" (shared/parts/circles.md): on his personal page testuser1 taps the
 * cover, picks 默认背景, chooses the second picture in SelectPicActivity and confirms; the picture
 * is uploaded (/fc/upload/pic.do) and the server keeps it as his cover, numbered 2
 * (/fc/fcBackground/save.do).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleCoverTest {

    @Test
    public void pickADefaultCover() {
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_my_image));
        Activity personal = driver.settle();
        assertEquals(NewMyCircleActivity.class, personal.getClass());

        driver.tap(personal.findViewById(R.id.diary_iv_bg));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_select_top));
        Activity picker = driver.settle();
        assertEquals(SelectPicActivity.class, picker.getClass());
        CircleNav.texts(picker);
        driver.tapRow((RecyclerView) picker.findViewById(R.id.select_recy), 1);
        driver.tap(picker.findViewById(R.id.select_pic));
        driver.back();

        driver.waitUntil(() -> CircleNav.serverState("fcBackgrounds").contains("\"bgId\":2"), 15000);
        assertEquals(true, CircleNav.serverState("fcBackgrounds").contains("\"userName\":\"testuser1\""));
    }
}
