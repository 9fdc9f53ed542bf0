package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.belviro.android.chci.release.text.InsertLinkActivity;
import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.android.chci.release.text.NewRichEditAcitivity;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.belviro.host.DeviceLocation;
import com.belviro.host.Geocoder;
import com.belviro.host.MapRenderer;
import com.belviro.host.PlaceSearch;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

import jp.wasabeef.richeditor.NewRichEditor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "write article" (shared/parts/news.md): the portal's menu opens the editor; the user gives a
 * title, adds a text paragraph (a bold word, 链接 with its address and words, the link's pop: 编辑 adds another, 删除 unlinks
 * the first; 字号 小 on a selection), cancels 有效期 (screenshots target/screens/editor-link-pop.png, editor-style-pop.png,
 * editor-validtime-pop.png), picks an area,
 * previews and publishes; the stand-in keeps the article as published with the text's markup, its summary the words,
 * and its row in the search shows the area.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteArticleTest {
    private static final String PARK = "北京市海淀区新建宫门路19号";   // a 搜索 result's city, district and address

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
        // 链接: the link's address and words come back into the text
        driver.tap(text.findViewById(R.id.link));
        Activity link = driver.settle();
        assertEquals(InsertLinkActivity.class, link.getClass());
        ((EditText) link.findViewById(R.id.et_link_address)).setText("www.example.com/square");
        ((EditText) link.findViewById(R.id.et_link_desc)).setText("广场介绍");
        driver.tap(link.findViewById(R.id.submit));
        assertEquals(text, driver.back());
        assertTrue(rich.getHtml(), rich.getHtml().endsWith("<a href=\"http://www.example.com/square\">广场介绍</a>"));
        // the link tapped in the page (as the page reports it) opens its pop on screen: 编辑 adds the link the form
        // gives after it (the form opens empty), 删除 unlinks it in the page
        Object page = shadowOf(rich).getJavascriptInterface("REBridge");   // the JVM's WebView runs no script: as the page reports it
        java.lang.reflect.Method onLink = page.getClass().getMethod("onLinkClick", String.class, String.class, double.class, double.class);
        onLink.setAccessible(true);
        onLink.invoke(page, "http://www.example.com/square", "广场介绍", 300.0, 60.0);
        PopupWindow pop = shownPop(driver, R.id.tv_edit_link);
        screenWithPop(driver, pop, "editor-link-pop.png");
        int[] at = new int[2];
        pop.getContentView().getLocationOnScreen(at);
        assertTrue(at[0] + "," + at[1], at[1] + pop.getContentView().getHeight() <= text.getWindow().getDecorView().getHeight()
                && at[0] + pop.getContentView().getWidth() <= text.getWindow().getDecorView().getWidth());
        driver.tap(pop.getContentView().findViewById(R.id.tv_edit_link));
        link = driver.settle();
        assertEquals(InsertLinkActivity.class, link.getClass());
        ((EditText) link.findViewById(R.id.et_link_address)).setText("www.example.com/square-map");
        ((EditText) link.findViewById(R.id.et_link_desc)).setText("广场地图");
        driver.tap(link.findViewById(R.id.submit));
        assertEquals(text, driver.back());
        assertTrue(rich.getHtml(), rich.getHtml().endsWith("广场介绍</a><a href=\"http://www.example.com/square-map\">广场地图</a>"));
        onLink.invoke(page, "http://www.example.com/square", "广场介绍", 300.0, 60.0);
        driver.tap(shownPop(driver, R.id.tv_delete_link).getContentView().findViewById(R.id.tv_delete_link));
        assertTrue(shadowOf(rich).getLastEvaluatedJavascript().startsWith("document.execCommand('unlink'"));
        java.lang.reflect.Method onChange = page.getClass().getMethod("onChange", String.class);
        onChange.setAccessible(true);
        onChange.invoke(page, rich.getHtml().replace("<a href=\"http://www.example.com/square\">广场介绍</a>", "广场介绍"));
        driver.settle();
        // 字号 → 小 sizes the selection (size 2) in the page, not the whole editor; the page reports its HTML back
        driver.tap(text.findViewById(R.id.textSize));
        RecyclerView sizes = shownPop(driver, R.id.rv_multi_style).getContentView().findViewById(R.id.rv_multi_style);
        screenWithPop(driver, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "editor-style-pop.png");
        assertEquals(java.util.List.of("小", "中", "大"), NewsFlow.texts(sizes));
        driver.tapRow(sizes, 0);
        assertTrue(shadowOf(rich).getLastEvaluatedJavascript().startsWith("document.execCommand('fontSize',false,'2')"));
        onChange.invoke(page, rich.getHtml().replace("<b>开放</b>", "<b><font size=\"2\">开放</font></b>"));
        driver.settle();
        driver.tap(text.findViewById(R.id.submit));
        driver.back();

        // 有效期 (供求信息): a sheet at the bottom whose 取消 closes it and keeps the validity
        TabLayout tabs = editor.findViewById(R.id.reTabLayout);
        int tab = tabs.getSelectedTabPosition();
        NewsFlow.tapTab(driver, tabs, "供求信息");
        TextView valid = editor.findViewById(R.id.retvTime);
        String validity = valid.getText().toString();
        driver.tap(editor.findViewById(R.id.reLlTime));
        PopupWindow sheet = shownPop(driver, R.id.tv_cancle);
        screenWithPop(driver, sheet, "editor-validtime-pop.png");
        assertTrue(sheet.getContentView().getHeight() < valid.getRootView().getHeight() / 2);
        driver.tap(sheet.getContentView().findViewById(R.id.tv_cancle));
        assertTrue(!sheet.isShowing() && validity.equals(valid.getText().toString()));
        driver.scrollTo(tabs.getTabAt(tab).view);
        driver.tap(tabs.getTabAt(tab).view);
        assertEquals(tab, tabs.getSelectedTabPosition());

        NewsFlow.publishInBund(driver, editor);
        String stored = NewsFlow.state("news");
        // the body keeps the editor's markup; the summary its words
        assertTrue(stored, stored.contains("村里文化广场开放") && stored.contains("\"status\":\"published\"")
                && stored.contains("广场今天起对村民<b><font size=\\\"2\\\">开放</font></b>。广场介绍<a href=\\\"http://www.example.com/square-map\\\">广场地图</a>")
                && stored.contains("\"summary\":\"广场今天起对村民开放。广场介绍广场地图\""));

        // its row, found by the portal's search, shows the area it was released in
        driver.tap(portal.findViewById(R.id.fl_search));
        Activity search = driver.settle();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("村里文化广场开放", false);
        driver.tap(search.findViewById(R.id.tv_search));
        driver.waitUntil(() -> driver.visibleTexts().contains("村里文化广场开放"), 15000);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("外滩街道"));
    }

    /**
     * A 供求信息 article: 联系人 opens the contact dialog (screenshot target/screens/editor-contact-dialog.png); 确定
     * with a wrong phone says 请输入有效的手机号码; 选择位置 picks the phone's place on the map (DeviceLocation, MapRenderer,
     * Geocoder stand in), then a place near it (PlaceSearch), then one found on 搜索; 预览 before 有效期 is picked says
     * 请选择有效期; the published article keeps the contact and the place last picked, and 我的发布's 编辑 opens it with its 有效期.
     */
    @Test
    @Config(shadows = {DeviceLocation.class, MapRenderer.class, Geocoder.class, PlaceSearch.class})
    public void supplyArticleKeepsItsContact() throws Exception {
        Geocoder.address(39.919, 116.409, "北京市", "北京市", "东城区", "东华门街道", "110101", "北京市东城区多福巷");
        Geocoder.address(39.9999, 116.2755, "北京市", "北京市", "海淀区", "青龙桥街道", "110108", "北京市海淀区青龙桥街道颐和园");
        PlaceSearch.place("王府井书店", "王府井大街218号", 39.9195, 116.4095);
        PlaceSearch.place("颐和园", "新建宫门路19号", 39.9999, 116.2755);
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        Activity editor = NewsFlow.articleEditor(driver, portal);
        ((EditText) editor.findViewById(R.id.reHeadTitle)).setText("收购新鲜玉米");
        NewsFlow.addTextParagraph(driver, "每斤一元，上门收购。");
        NewsFlow.tapTab(driver, editor.findViewById(R.id.reTabLayout), "供求信息");
        driver.tap(editor.findViewById(R.id.reLlContacts));
        View dialog = ((DialogFragment) editor.getFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.ctName)).setText("李收购");
        EditText phone = dialog.findViewById(R.id.ctPhone);
        phone.setText("12345");
        driver.tap(dialog.findViewById(R.id.ctConfrim));
        driver.waitUntil(() -> "请输入有效的手机号码".equals(ShadowToast.getTextOfLatestToast()), 5000);
        phone.setText("13900000021");
        Activity picker = openPicker(driver, dialog);
        driver.tap(picker.findViewById(R.id.rl_send));
        driver.waitUntil(picker::isFinishing, 10000);
        assertEquals(editor, driver.back());
        assertEquals("北京市东城区多福巷", ((TextView) dialog.findViewById(R.id.ctAddress)).getText().toString());
        AppDriver.draw(dialog, new File("target/screens/editor-contact-dialog.png"));
        // a row of the places near the fix, then 确定, gives its name
        picker = openPicker(driver, dialog);
        ListView nearby = picker.findViewById(R.id.lv_address);
        driver.waitUntil(() -> nearby.getAdapter() != null && nearby.getCount() > nearby.getHeaderViewsCount(), 10000);
        driver.tapRow(nearby, nearby.getHeaderViewsCount());
        driver.tap(picker.findViewById(R.id.rl_send));
        driver.waitUntil(picker::isFinishing, 10000);
        assertEquals(editor, driver.back());
        assertEquals("王府井书店", ((TextView) dialog.findViewById(R.id.ctAddress)).getText().toString());
        // a 搜索 result gives its city, district and address at once
        picker = openPicker(driver, dialog);
        driver.tap(picker.findViewById(R.id.rl_do_search));
        Activity search = driver.settle();
        ((EditText) search.findViewById(R.id.et_search)).setText("颐和");
        ListView found = search.findViewById(R.id.lv_search);
        driver.waitUntil(() -> found.getCount() == 1, 10000);
        driver.tapRow(found, 0);
        assertEquals(picker, driver.back());
        driver.waitUntil(picker::isFinishing, 10000);
        assertEquals(editor, driver.back());
        assertEquals(PARK, ((TextView) dialog.findViewById(R.id.ctAddress)).getText().toString());
        Thread.sleep(1100);   // 确定 drops a tap within 1 s (wall clock, RxViewUtils.aviodDoubleClick) of the one before
        driver.tap(dialog.findViewById(R.id.ctConfrim));
        assertEquals("已设置", ((TextView) editor.findViewById(R.id.retvContacts)).getText().toString());

        // 预览 with 有效期 still its hint is refused and nothing is stored; then 确定 on the sheet picks 1个月
        NewsFlow.pickBund(driver, editor);
        driver.tap(editor.findViewById(R.id.rePreview));
        driver.waitUntil(() -> "请选择有效期".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(!NewsFlow.state("news").contains("收购新鲜玉米"));
        driver.tap(editor.findViewById(R.id.reLlTime));
        driver.tap(shownPop(driver, R.id.tv_ok).getContentView().findViewById(R.id.tv_ok));
        Thread.sleep(1100);   // 预览 drops a tap within 1 s (wall clock, RxViewUtils.aviodDoubleClick) of the one before
        NewsFlow.previewAndPublish(driver, editor);
        JsonObject stored = null;
        for (JsonElement e : JsonParser.parseString(NewsFlow.state("news")).getAsJsonArray()) {
            if ("收购新鲜玉米".equals(e.getAsJsonObject().get("title").getAsString())) stored = e.getAsJsonObject();
        }
        assertEquals("published", stored.get("status").getAsString());
        assertEquals(6, stored.get("type").getAsInt());
        assertEquals("李收购", stored.get("connectUser").getAsString());
        assertEquals("13900000021", stored.get("connectTel").getAsString());
        assertEquals(PARK, stored.get("connectAddress").getAsString());
        assertEquals("39.9999,116.2755", stored.get("coordinate").getAsString());

        // 我的发布 → 本地生活 → the row → 编辑 opens it with its 有效期
        driver.back();   // from the closed review and editor
        assertEquals(portal, driver.back());
        Activity edit = NewsFlow.editMyPost(driver, NewsFlow.myPosts(driver, portal), R.id.rb_localLife, "收购新鲜玉米");
        assertEquals("1个月", ((TextView) edit.findViewById(R.id.retvTime)).getText().toString());
    }

    /** 选择位置 in the contact dialog: the picker, once it shows the address at the phone's fix (39.919, 116.409). */
    private static Activity openPicker(AppDriver driver, View dialog) throws InterruptedException {
        Thread.sleep(1100);   // 选择位置 drops a tap within 1 s (wall clock, RxViewUtils.aviodDoubleClick) of the one before
        DeviceLocation.listeners.clear();
        driver.tap(dialog.findViewById(R.id.ctLl));
        Activity picker = driver.settle();
        assertEquals(SelectLocationActivity.class, picker.getClass());
        driver.waitUntil(() -> !DeviceLocation.listeners.isEmpty(), 10000);
        DeviceLocation.answer(39.919, 116.409);
        TextView at = picker.findViewById(R.id.tv_location);
        driver.waitUntil(() -> "北京市东城区多福巷".contentEquals(at.getText()), 15000);
        return picker;
    }

    /** The latest pop once it shows the view of this id. */
    private static PopupWindow shownPop(AppDriver driver, int id) {
        driver.waitUntil(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && pop.getContentView().findViewById(id) != null;
        }, 5000);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** target/screens/NAME: the screen with the pop drawn over it where it shows. */
    private static void screenWithPop(AppDriver driver, PopupWindow pop, String name) throws Exception {
        View screen = driver.current().getWindow().getDecorView(), root = pop.getContentView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        int gravity = ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).gravity;   // as the window manager places it
        canvas.translate(at[0], (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? screen.getHeight() - root.getHeight() : at[1]);
        root.draw(canvas);
        AppDriver.save(bitmap, new File("target/screens/" + name));
    }

    /** A member (the stand-in's isBelviroUser answers 1 for a seeded user) is offered the six categories, 闻道聚焦 first. */
    @Test
    public void memberIsOfferedSixCategories() throws Exception {
        AppDriver driver = new AppDriver();
        Activity editor = NewsFlow.articleEditor(driver, NewsFlow.portal(driver));
        TabLayout tabs = editor.findViewById(R.id.reTabLayout);
        driver.waitUntil(() -> tabs.getTabCount() > 0, 10000);
        assertEquals(6, tabs.getTabCount());
        assertEquals("闻道聚焦", tabs.getTabAt(0).getText().toString());
    }
}
