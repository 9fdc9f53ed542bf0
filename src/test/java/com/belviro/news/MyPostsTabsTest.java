package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * Job "manage my posts" (shared/parts/news.md), its type tabs: 我的发布 opens on the first tab (type 1) with the
 * user's posts of that type; the third tab (rb_cppc, type 3) reloads the list with only the user's type-3 post,
 * and the first tab brings the others back (NEW_RELEA_HOST/phone/phoneInfoListIOS.vhtm, type). The tabs and the
 * 发布 / 全部删除 controls show their words (screenshot target/screens/my-posts-tabs.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPostsTabsTest {

    @Test
    public void tabsListTheirTypeOnly() throws Exception {
        AppDriver driver = new AppDriver();
        ReleaseListActivity mine = NewsFlow.myPosts(driver);
        ListView list = mine.listView;
        driver.waitUntil(() -> NewsFlow.titles(list).contains("二手拖拉机转让"), 10000);
        assertFalse(NewsFlow.titles(list).contains("村口便民药店开业"));
        assertEquals("喜闻乐见", text(mine, R.id.rb_hotnews));
        assertEquals("街谈巷议", text(mine, R.id.rb_cppc));
        assertEquals("发布", text(mine, R.id.tv_login_exit));
        assertEquals("全部删除", text(mine, R.id.tv_delete_all));
        driver.screenshot(new File("target/screens/my-posts-tabs.png"));

        driver.tap(mine.findViewById(R.id.rb_cppc));
        driver.waitUntil(() -> NewsFlow.titles(list).equals(Arrays.asList("村口便民药店开业")), 10000);
        assertEquals(3, mine.type);

        driver.tap(mine.findViewById(R.id.rb_hotnews));
        driver.waitUntil(() -> NewsFlow.titles(list).contains("二手拖拉机转让"), 10000);
        assertFalse(NewsFlow.titles(list).contains("村口便民药店开业"));
    }

    private static String text(ReleaseListActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
