package com.belviro.news;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "write article" (shared/parts/news.md): the portal's menu opens the editor; the user gives a
 * title, adds a text paragraph, picks an area, previews and publishes; the stand-in keeps
 * the article as published, and its row in the search shows the area.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteArticleTest {

    @Test
    public void textArticleIsPublished() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        Activity editor = NewsFlow.articleEditor(driver, portal);

        ((EditText) editor.findViewById(R.id.reHeadTitle)).setText("村里文化广场开放");

        // the empty editor offers its add menu at once: text
        NewsFlow.addTextParagraph(driver, "广场今天起对村民开放。");

        NewsFlow.publishInBund(driver, editor);
        String stored = NewsFlow.state("news");
        assertTrue(stored, stored.contains("村里文化广场开放") && stored.contains("广场今天起对村民开放。")
                && stored.contains("\"status\":\"published\""));

        // its row, found by the portal's search, shows the area it was released in
        driver.tap(portal.findViewById(R.id.fl_search));
        Activity search = driver.settle();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("村里文化广场开放", false);
        driver.tap(search.findViewById(R.id.tv_search));
        driver.waitUntil(() -> driver.visibleTexts().contains("村里文化广场开放"), 15000);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("外滩街道"));
    }
}
