package com.belviro.news;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Job "manage my posts" (shared/parts/news.md), its order button: 我的发布 lists the user's posts newest first;
 * a tap on 排序 reloads them oldest first (orderType 1), a second tap newest first again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsOrderTest {

    private static final List<String> NEWEST_FIRST = Arrays.asList("我家合作社招收社员", "二手拖拉机转让", "果园招收采摘工");

    @Test
    public void orderButtonReversesTheList() {
        AppDriver driver = new AppDriver();
        ReleaseListActivity mine = NewsFlow.myPosts(driver);
        ListView list = mine.listView;
        driver.waitUntil(() -> NewsFlow.titles(list).equals(NEWEST_FIRST), 10000);

        View order = ((ViewGroup) mine.findViewById(R.id.arrange)).getChildAt(0);   // its word 排序 (a touch on the arrow beside it does nothing)
        driver.tap(order);
        List<String> oldestFirst = Arrays.asList("果园招收采摘工", "二手拖拉机转让", "我家合作社招收社员");
        driver.waitUntil(() -> NewsFlow.titles(list).equals(oldestFirst), 10000);

        driver.tap(order);
        driver.waitUntil(() -> NewsFlow.titles(list).equals(NEWEST_FIRST), 10000);
        assertEquals(3, list.getAdapter().getCount());
    }
}
