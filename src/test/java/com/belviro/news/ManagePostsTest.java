package com.belviro.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "manage my posts" (shared/parts/news.md): the portal's menu opens 我的发布, which lists the
 * user's posts from the stand-in; a long press selects one, the delete button removes it there and
 * from the list. The selection bars (取消/全选 above, delete and 全部删除 below) show only after the long
 * press, in place of the search bar and the tabs (screenshot target/screens/my-posts-select.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagePostsTest {

    @Test
    public void ownPostsListedAndOneDeleted() throws Exception {
        AppDriver driver = new AppDriver();
        Activity mine = NewsFlow.myPosts(driver);

        ListView list = ((ReleaseListActivity) mine).listView;
        driver.waitUntil(() -> NewsFlow.titles(list).contains("二手拖拉机转让"), 10000);
        assertTrue(NewsFlow.titles(list).contains("我家合作社招收社员"));
        assertFalse(NewsFlow.titles(list).contains("全国春耕生产有序推进"));   // not the user's

        int row = NewsFlow.titles(list).indexOf("二手拖拉机转让");
        View item = list.getChildAt(row - list.getFirstVisiblePosition());
        assertFalse(mine.findViewById(R.id.image_delete).isShown());
        driver.longPress(item);   // a long press selects it
        assertTrue(mine.findViewById(R.id.image_delete).isShown());
        assertFalse(mine.findViewById(R.id.img_search).isShown());
        driver.screenshot(new File("target/screens/my-posts-select.png"));
        driver.tap(mine.findViewById(R.id.image_delete));

        driver.waitUntil(() -> !NewsFlow.state("news").contains("二手拖拉机转让"), 10000);
        driver.waitUntil(() -> !NewsFlow.titles(list).contains("二手拖拉机转让"), 10000);
        assertTrue(NewsFlow.titles(list).contains("我家合作社招收社员"));
        assertTrue(NewsFlow.state("news").contains("我家合作社招收社员"));
    }
}
