package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job "manage my posts" (shared/parts/news.md), its type tabs: 我的发布 opens on the first tab (type 1) with the
 * user's posts of that type; the third tab (rb_cppc, type 3) reloads the list with only the user's type-3 post,
 * and the first tab brings the others back (NEW_RELEA_HOST/phone/phoneInfoListIOS.vhtm, type).
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTabsTest {

    @Test
    public void tabsListTheirTypeOnly() {
        AppDriver driver = new AppDriver();
        ReleaseListActivity mine = NewsFlow.myPosts(driver);
        ListView list = mine.listView;
        driver.waitUntil(() -> NewsFlow.titles(list).contains("二手拖拉机转让"), 10000);
        assertFalse(NewsFlow.titles(list).contains("村口便民药店开业"));

        mine.findViewById(R.id.rb_cppc).performClick();
        driver.waitUntil(() -> NewsFlow.titles(list).equals(Arrays.asList("村口便民药店开业")), 10000);
        assertEquals(3, mine.type);

        mine.findViewById(R.id.rb_hotnews).performClick();
        driver.waitUntil(() -> NewsFlow.titles(list).contains("二手拖拉机转让"), 10000);
        assertFalse(NewsFlow.titles(list).contains("村口便民药店开业"));
    }
}
