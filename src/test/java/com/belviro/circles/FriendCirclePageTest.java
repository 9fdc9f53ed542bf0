package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.belviro.android.circle.ui.NewMyCircleActivity;
import com.belviro.android.hmt.activity.FriendDetailActivityNew;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "personal page of a user" (shared/parts/circles.md): testuser2 (a friend of testuser1) has a
 * post; testuser1 taps its author's picture in the feed, the friend's profile opens
 * (FriendDetailActivityNew), and its 圈子 row opens testuser2's personal page listing the post
 * (/fc/fcSubject/getOtherByLastId.do). He owns a shop: the profile's 进入店铺 opens it (ShopFrontPageActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendCirclePageTest {

    @Test
    public void friendsPageListsHisPost() throws Exception {
        CircleNav.postAs("testuser2", "出售自家土鸡蛋");

        AppDriver driver = new AppDriver();
        CircleNav.loginWithChat(driver, "testuser1");
        Thread.sleep(1000);   // the login's result reaches the main looper
        driver.settle();
        driver.tap(((MainActivity) driver.current()).tablayout.getTabAt(1).view);
        Activity home = driver.settle();
        driver.runStartedServices();
        driver.tap(home.findViewById(R.id.tab_contact));   // the friends arrive and are kept locally
        ExpandableListView friends = home.findViewById(R.id.expandableListView);
        driver.waitUntil(() -> {
            android.widget.ExpandableListAdapter a = friends.getExpandableListAdapter();
            for (int g = 0; a != null && g < a.getGroupCount(); g++) if (a.getChildrenCount(g) > 0) return true;
            return false;
        }, 15000);
        driver.tap(home.findViewById(R.id.tab_servic));
        driver.settle();
        CircleNav.runCircleServices();
        Activity feed = driver.settle();

        driver.waitUntil(() -> CircleNav.postRow(feed, "出售自家土鸡蛋") != null, 15000);
        driver.tap(CircleNav.postRow(feed, "出售自家土鸡蛋").findViewById(R.id.circle_vo_icon));
        Activity profile = driver.settle();
        assertEquals(FriendDetailActivityNew.class, profile.getClass());
        driver.waitUntil(() -> CircleNav.texts(profile).contains("testuser2"), 15000);
        driver.scrollTo(profile.findViewById(R.id.rl_circle));
        driver.tap(profile.findViewById(R.id.rl_circle));
        Activity page = driver.settle();
        assertEquals(NewMyCircleActivity.class, page.getClass());
        driver.waitUntil(() -> CircleNav.texts(page).contains("出售自家土鸡蛋"), 15000);

        // he owns the shop 南池子便民超市 (mallStores 501): his profile's 进入店铺 opens it
        driver.back();
        driver.scrollTo(profile.findViewById(R.id.tv_goto_store));
        driver.tap(profile.findViewById(R.id.tv_goto_store));
        Activity shop = driver.settle();
        assertEquals(ShopFrontPageActivity.class, shop.getClass());
        driver.waitUntil(() -> CircleNav.texts(shop).contains("南池子便民超市"), 15000);
    }
}
