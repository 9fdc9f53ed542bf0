package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.chci.release.text.InsertLinkActivity;
import com.belviro.android.chci.release.text.NewRichEditAcitivity;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.wasabeef.richeditor.NewRichEditor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "write article" (shared/parts/news.md): the portal's menu opens the editor; the user gives a
 * title, adds a text paragraph (a bold word, 链接 with its address and words, 字号 小 on a selection), picks an area,
 * previews and publishes; the stand-in keeps the article as published with the text's markup, its summary the words,
 * and its row in the search shows the area.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteArticleTest {

    @Test
    public void textArticleIsPublished() throws Exception {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        Activity editor = NewsFlow.articleEditor(driver, portal);

        ((EditText) editor.findViewById(R.id.reHeadTitle)).setText("村里文化广场开放");

        // the empty editor offers its add menu at once: text, with a bold word
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qk_pop_text));
        Activity text = driver.settle();
        assertEquals(NewRichEditAcitivity.class, text.getClass());
        NewRichEditor rich = text.findViewById(R.id.editor);
        rich.setHtml("广场今天起对村民<b>开放</b>。");
        // 链接: the link's address and words come back into the text (issue 53)
        driver.tap(text.findViewById(R.id.link));
        Activity link = driver.settle();
        assertEquals(InsertLinkActivity.class, link.getClass());
        ((EditText) link.findViewById(R.id.et_link_address)).setText("www.example.com/square");
        ((EditText) link.findViewById(R.id.et_link_desc)).setText("广场介绍");
        driver.tap(link.findViewById(R.id.submit));
        assertEquals(text, driver.back());
        assertTrue(rich.getHtml(), rich.getHtml().endsWith("<a href=\"http://www.example.com/square\">广场介绍</a>"));
        // 字号 → 小 sizes the selection (size 2) in the page, not the whole editor; the page reports its HTML back
        driver.tap(text.findViewById(R.id.textSize));
        RecyclerView sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_multi_style);
        driver.tapRow(sizes, 0);
        assertTrue(shadowOf(rich).getLastEvaluatedJavascript().startsWith("document.execCommand('fontSize',false,'2')"));
        Object page = shadowOf(rich).getJavascriptInterface("REBridge");   // the JVM's WebView runs no script: as the page reports it
        java.lang.reflect.Method onChange = page.getClass().getMethod("onChange", String.class);
        onChange.setAccessible(true);
        onChange.invoke(page, rich.getHtml().replace("<b>开放</b>", "<b><font size=\"2\">开放</font></b>"));
        driver.settle();
        driver.tap(text.findViewById(R.id.submit));
        driver.back();

        NewsFlow.publishInBund(driver, editor);
        String stored = NewsFlow.state("news");
        // the body keeps the editor's markup; the summary its words (issue 53)
        assertTrue(stored, stored.contains("村里文化广场开放") && stored.contains("\"status\":\"published\"")
                && stored.contains("广场今天起对村民<b><font size=\\\"2\\\">开放</font></b>。<a href=\\\"http://www.example.com/square\\\">广场介绍</a>")
                && stored.contains("\"summary\":\"广场今天起对村民开放。广场介绍\""));

        // its row, found by the portal's search, shows the area it was released in
        driver.tap(portal.findViewById(R.id.fl_search));
        Activity search = driver.settle();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("村里文化广场开放", false);
        driver.tap(search.findViewById(R.id.tv_search));
        driver.waitUntil(() -> driver.visibleTexts().contains("村里文化广场开放"), 15000);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("外滩街道"));
    }
}
