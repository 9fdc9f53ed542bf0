package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belviro.android.chci.release.ReviewActivity;
import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.android.news.activity.ReleaseListSearchActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
        // and a worded way into its comments
        driver.tapRow(found, NewsFlow.titles(found).indexOf("我家合作社招收社员"));
        driver.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_lookup));
        Activity article = driver.settle();
        assertEquals(com.belviro.android.news.activity.NewsDetailActivity.class, article.getClass());
        driver.screenshot(new File("target/screens/news-article-detail.png"));
        assertTrue(article.findViewById(R.id.rl_comment).isShown());
        assertTrue(NewsFlow.texts(article.findViewById(R.id.rl_comment)).contains("评论"));
        // its comments page (NewsCommentActivity): an embedded video's full-screen button shows the video over the page
        driver.tap(article.findViewById(R.id.rl_comment));
        Activity comments = driver.settle();
        View video = new View(comments);
        shadowOf((android.webkit.WebView) comments.findViewById(R.id.news_detail_webView)).getWebChromeClient()
                .onShowCustomView(video, () -> { });
        assertTrue(video.isShown());
        assertEquals(article, driver.back());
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

    /**
     * On the search screen, 全选 then 取消 leaves select mode; a later long press ticks one row, and the delete
     * button removes that row only, not every post the search found.
     */
    @Test
    public void cancelledSelectAllThenOneRowDeleted() throws Exception {
        AppDriver driver = new AppDriver();
        ReleaseListActivity mine = NewsFlow.myPosts(driver);
        driver.waitUntil(() -> mine.listView.getAdapter() != null, 10000);
        driver.tap(mine.findViewById(R.id.img_search));
        ReleaseListSearchActivity search = (ReleaseListSearchActivity) driver.settle();
        driver.tap(search.findViewById(R.id.bt_search));
        ListView found = search.listView;
        driver.waitUntil(() -> NewsFlow.titles(found).contains("小卖部代收快递"), 10000);
        assertTrue(NewsFlow.titles(found).contains("村口便民药店开业"));
        driver.longPress(found.getChildAt(0));
        driver.tap(search.findViewById(R.id.tv_all_select));
        driver.tap(search.findViewById(R.id.tv_cancle));
        int at = NewsFlow.titles(found).indexOf("小卖部代收快递");
        found.setSelection(at);   // scrolled on screen
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        driver.longPress(found.getChildAt(at - found.getFirstVisiblePosition()));
        driver.tap(search.findViewById(R.id.image_delete));
        driver.waitUntil(() -> !NewsFlow.state("news").contains("小卖部代收快递"), 10000);
        assertTrue(NewsFlow.state("news").contains("村口便民药店开业"));   // not ticked: kept
    }

    /**
     * A 美轮美奂 article written on the phone with a cover of its own (封面 → the album → 预览 → 发布): the portal's
     * 头条 shows that cover (screenshot target/screens/feed-own-cover.png); in 我的发布 its row reads 来自移动端, and
     * 编辑 opens it in the editor (loaded by phone/get.vhtm); a changed title, previewed and published, stays on the same post.
     */
    @Test
    public void phonePostIsEditedFromMyPosts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        Activity editor = NewsFlow.articleEditor(driver, portal);
        ((EditText) editor.findViewById(R.id.reHeadTitle)).setText("滩头晚霞");
        NewsFlow.addTextParagraph(driver, "江边的晚霞。");
        NewsFlow.tapTab(driver, editor.findViewById(R.id.reTabLayout), "美轮美奂");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap sunset = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            sunset.eraseColor(0xFFE07A2E);   // a plain orange cover, told apart from the stand-in's drawn squares
            sunset.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap(editor.findViewById(R.id.reHeadChangeCover));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).receiveResult(shadowOf(editor).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        java.util.function.Predicate<ImageView> orange = v -> {   // the picture drawn at the view's centre is the cover
            if (v.getWidth() == 0 || v.getHeight() == 0) return false;
            Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(drawn));
            int p = drawn.getPixel(v.getWidth() / 2, v.getHeight() / 2);
            return Math.abs(Color.red(p) - 0xE0) < 24 && Math.abs(Color.green(p) - 0x7A) < 24 && Math.abs(Color.blue(p) - 0x2E) < 24;
        };
        driver.waitUntil(() -> orange.test(editor.findViewById(R.id.reHeadCover)), 20000);   // uploaded, shown as the cover
        NewsFlow.publishInBund(driver, editor);
        JsonObject post = null;
        for (JsonElement e : JsonParser.parseString(NewsFlow.state("news")).getAsJsonArray()) {
            if ("滩头晚霞".equals(e.getAsJsonObject().get("title").getAsString())) post = e.getAsJsonObject();
        }
        assertEquals("published", post.get("status").getAsString());
        String cover = post.get("imageLink").getAsString();

        // the portal's 头条, reloaded for the article's area, shows the article with its own cover, not a drawn square
        driver.back();   // from the closed review and editor
        assertEquals(portal, driver.back());
        driver.tap(portal.findViewById(R.id.tv_location));
        Thread.sleep(1100);   // 地区修改 drops a tap within 1 s (wall clock, NoDoubleClickUtils) of the one the editor's picker took
        com.belviro.mall.MallNav.pickArea(driver, driver.settle(), "上海市", "上海市", "黄浦区", "外滩街道");
        assertEquals(portal, driver.back());
        View first = portal.getSupportFragmentManager().getFragments().get(0).getView();
        driver.waitUntil(() -> NewsFlow.texts(first).contains("滩头晚霞"), 15000);
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(first.findViewById(R.id.recycler_view), "滩头晚霞")) != null
                && orange.test(row[0].findViewById(R.id.iv_info)), 15000);
        driver.screenshot(new File("target/screens/feed-own-cover.png"));

        // 我的发布 → 美轮美奂: the row is from the phone; 编辑 loads it, a new title is published on the same post
        ReleaseListActivity mine = NewsFlow.myPosts(driver, portal);
        Activity edit = NewsFlow.editMyPost(driver, mine, R.id.rb_fascinating, "滩头晚霞");
        ListView list = mine.listView;
        int at = NewsFlow.titles(list).indexOf("滩头晚霞");
        assertTrue(NewsFlow.texts(list.getChildAt(at - list.getFirstVisiblePosition())).contains("(来自移动端)"));
        EditText title = edit.findViewById(R.id.reHeadTitle);
        assertEquals("外滩街道", ((android.widget.TextView) edit.findViewById(R.id.retvAddress)).getText().toString());
        title.setText("滩头晚霞正好");
        driver.tap(edit.findViewById(R.id.rePreview));
        Activity review = driver.waitForNextScreen(10000);
        assertEquals(ReviewActivity.class, review.getClass());
        driver.tap(review.findViewById(R.id.tv_right_round));
        driver.waitUntil(review::isFinishing, 10000);
        JsonObject edited = null;
        for (JsonElement e : JsonParser.parseString(NewsFlow.state("news")).getAsJsonArray()) {
            assertTrue(e.toString(), !"滩头晚霞".equals(e.getAsJsonObject().get("title").getAsString()));
            if ("滩头晚霞正好".equals(e.getAsJsonObject().get("title").getAsString())) edited = e.getAsJsonObject();
        }
        assertEquals(post.get("id"), edited.get("id"));
        assertEquals("published", edited.get("status").getAsString());
        assertEquals(cover, edited.get("imageLink").getAsString());
    }
}
