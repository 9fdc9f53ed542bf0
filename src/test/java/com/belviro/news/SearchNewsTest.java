package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.android.news.activity.SearchNewsActivity;
import com.belviro.android.news.activity.SearchNewsClassfyActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "search news" (shared/parts/news.md): the portal's search box opens the search screen; a
 * keyword lists the stand-in's articles that contain it, and no others. Back on the categories, a category
 * (鸡犬相闻) and its channel (要闻) list that category's articles (SearchNewsClassfyActivity, no keyword).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsTest {

    @Test
    public void keywordListsMatchingArticles() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);

        driver.tap(portal.findViewById(R.id.fl_search));
        Activity search = driver.settle();
        assertEquals(SearchNewsActivity.class, search.getClass());

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("农产品", false);
        driver.tap(search.findViewById(R.id.tv_search));
        driver.waitUntil(() -> driver.visibleTexts().contains("本地农产品展销会开幕"), 15000);
        List<String> texts = driver.visibleTexts();
        assertFalse(texts.toString(), texts.contains("乡村道路改造完工"));
        assertFalse(texts.toString(), texts.contains("全国春耕生产有序推进"));

        search.onBackPressed();   // back to the categories
        driver.settle();
        NewsFlow.tapText(driver, search.findViewById(R.id.fl_content), "鸡犬相闻");
        driver.waitUntil(() -> driver.visibleTexts().contains("要闻"), 15000);
        NewsFlow.tapText(driver, search.findViewById(R.id.fl_content), "要闻");
        Activity category = driver.settle();
        assertEquals(SearchNewsClassfyActivity.class, category.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("新一批惠农政策发布"), 15000);
        texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.contains("全国春耕生产有序推进"));
        assertFalse(texts.toString(), texts.contains("本地农产品展销会开幕"));
    }
}
