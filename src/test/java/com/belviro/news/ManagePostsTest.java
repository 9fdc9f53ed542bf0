package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.android.news.activity.ReleaseListSearchActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Job "manage my posts" (shared/parts/news.md): the portal's menu opens 我的发布, which lists the
 * user's posts from the stand-in; a long press selects one, the delete button removes it there and
 * from the list. The selection bars (取消/全选 above, delete and 全部删除 below) show only after the long
 * press, in place of the search bar and the tabs (screenshot target/screens/my-posts-select.png). The search screen
 * (ReleaseListSearchActivity) opens a post's article (查看) and deletes in the same way: a ticked row, or with 全选 every post its search found.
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

        // the search screen lists them too; its select mode deletes the ticked row, and with 全选 all that the search found
        driver.tap(mine.findViewById(R.id.img_search));
        ReleaseListSearchActivity search = (ReleaseListSearchActivity) driver.settle();
        driver.tap(search.findViewById(R.id.bt_search));
        ListView found = search.listView;
        driver.waitUntil(() -> NewsFlow.titles(found).contains("我家合作社招收社员"), 10000);
        assertTrue(search.findViewById(R.id.bt_search).isShown());   // the search bar stays once the results are in
        driver.screenshot(new File("target/screens/my-posts-search.png"));
        // a row → 查看: the article (NewsDetailActivity, target/screens/news-article-detail.png): a title bar over the page,
        // and a worded way into its comments (issue 53)
        driver.tapRow(found, NewsFlow.titles(found).indexOf("我家合作社招收社员"));
        driver.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_lookup));
        Activity article = driver.settle();
        assertEquals(com.belviro.android.news.activity.NewsDetailActivity.class, article.getClass());
        driver.screenshot(new File("target/screens/news-article-detail.png"));
        assertTrue(article.findViewById(R.id.rl_comment).isShown());
        assertTrue(NewsFlow.texts(article.findViewById(R.id.rl_comment)).contains("评论"));
        assertEquals(search, driver.back());
        driver.longPress(found.getChildAt(NewsFlow.titles(found).indexOf("我家合作社招收社员") - found.getFirstVisiblePosition()));
        driver.tap(search.findViewById(R.id.image_delete));
        driver.waitUntil(() -> !NewsFlow.titles(found).contains("我家合作社招收社员"), 10000);
        assertFalse(NewsFlow.state("news").contains("我家合作社招收社员"));
        assertTrue(NewsFlow.titles(found).contains("果园招收采摘工"));
        driver.waitUntil(() -> search.findViewById(R.id.bt_search).isShown(), 10000);   // the search bar is back

        ((EditText) search.findViewById(R.id.ed_search)).setText("果园");
        driver.tap(search.findViewById(R.id.bt_search));
        driver.waitUntil(() -> NewsFlow.titles(found).equals(List.of("果园招收采摘工")), 10000);
        driver.longPress(found.getChildAt(0));
        driver.tap(search.findViewById(R.id.tv_all_select));
        driver.tap(search.findViewById(R.id.image_delete));
        driver.waitUntil(() -> !NewsFlow.state("news").contains("果园招收采摘工"), 10000);
        driver.waitUntil(() -> NewsFlow.titles(found).isEmpty(), 10000);
        assertTrue(NewsFlow.state("news").contains("村口便民药店开业"));   // not found by that search: kept
    }
}
