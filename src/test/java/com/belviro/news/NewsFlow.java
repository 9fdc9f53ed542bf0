package com.belviro.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.advertisement.ui.EditPromotionActivity;
import com.belviro.android.chci.release.ReviewActivity;
import com.belviro.android.chci.release.text.NewRichEditAcitivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.hmt.ads.PublishAreaActivity;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.news.activity.InformationAcquisitionActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.android.news.activity.NewReleaseActivity;
import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.android.news.entity.HotNewsSearchVo;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.host.AppDriver;
import com.belviro.kotlin.buscard.ui.BusCardActivity;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.NewRichEditor;

/** Shared steps of the news tests: start the app, log a seeded user in, open the portal, read
 * texts and the stand-in's tables. */
final class NewsFlow {
    private NewsFlow() {
    }

    /** From the launcher (guide already seen) to the home screen, logged in as testuser1. */
    static MainActivity home(AppDriver driver) {
        return home(driver, "testuser1");
    }

    /** The same for another seeded user (password abc12345). */
    static MainActivity home(AppDriver driver, String user) {
        driver.launchPastGuide();
        Activity home = driver.login(user, "abc12345");
        assertEquals(MainActivity.class, home.getClass());
        return (MainActivity) home;
    }

    /** Home (testuser1) → the module menu of the first tab, as its title opens it; returns the menu's view. */
    static View homeMenu(AppDriver driver) {
        return homeMenu(driver, "testuser1");
    }

    /** The same for another seeded user. */
    static View homeMenu(AppDriver driver, String user) {
        MainActivity home = home(driver, user);
        HuDieFragment page = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuDieFragment) page = (HuDieFragment) f;
        }
        driver.tap((View) home.findViewById(R.id.title).getParent());   // the first tab, tapped again: the module menu
        return page.menuPop.getContentView();
    }

    /** Home → tap on the first tab (module menu) → 大报. */
    static NewMainInfoCenterActivity portal(AppDriver driver) {
        MainActivity home = NewsFlow.home(driver);
        HuDieFragment page = (HuDieFragment) home.getSupportFragmentManager().getFragments().get(0);
        driver.tap((View) home.findViewById(R.id.title).getParent());
        driver.settle();
        driver.tap(page.menuPop.getContentView().findViewById(R.id.rl_news));
        Activity portal = driver.settle();
        assertEquals(NewMainInfoCenterActivity.class, portal.getClass());
        return (NewMainInfoCenterActivity) portal;
    }

    /** Portal → 更多 → 我的发布: the user's own posts. */
    static ReleaseListActivity myPosts(AppDriver driver) {
        return myPosts(driver, portal(driver));
    }

    /** An open portal → 更多 → 我的发布. */
    static ReleaseListActivity myPosts(AppDriver driver, NewMainInfoCenterActivity portal) {
        Activity mine = portalMenu(driver, portal, R.id.tv_my_release);
        assertEquals(ReleaseListActivity.class, mine.getClass());
        return (ReleaseListActivity) mine;
    }

    /**
     * 我的发布 → the tab of this id → the row of this title → 编辑: the article editor (NewReleaseActivity), once it shows
     * the post's title.
     */
    static Activity editMyPost(AppDriver driver, ReleaseListActivity mine, int tab, String title) {
        driver.scrollTo(mine.findViewById(tab));
        driver.tap(mine.findViewById(tab));
        ListView list = mine.listView;
        driver.waitUntil(() -> titles(list).contains(title), 10000);
        driver.tapRow(list, titles(list).indexOf(title));
        driver.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_edit));
        Activity edit = driver.settle();
        assertEquals(NewReleaseActivity.class, edit.getClass());
        TextView shown = edit.findViewById(R.id.reHeadTitle);
        driver.waitUntil(() -> title.contentEquals(shown.getText()), 10000);
        return edit;
    }

    /** An open portal → 更多 → the menu item with this id; returns the screen it opens. */
    private static Activity portalMenu(AppDriver driver, NewMainInfoCenterActivity portal, int item) {
        driver.tap(portal.findViewById(R.id.iv_more));
        driver.settle();
        driver.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item));
        return driver.settle();
    }

    /** Taps the editor's tab of this name (e.g. 供求信息), scrolled into view. */
    static void tapTab(AppDriver driver, TabLayout tabs, String name) {
        int at = 0;
        while (!name.contentEquals(tabs.getTabAt(at).getText())) at++;
        driver.scrollTo(tabs.getTabAt(at).view);
        driver.tap(tabs.getTabAt(at).view);
    }

    /** The titles a list of posts shows, in order. */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((HotNewsSearchVo) list.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    /** Portal → the headline with this title on its first page (头条) → article page. */
    static BigNewsDetailActivity article(AppDriver driver, String title) {
        NewMainInfoCenterActivity portal = portal(driver);
        View first = portal.getSupportFragmentManager().getFragments().get(0).getView();
        driver.waitUntil(() -> texts(first).contains(title), 15000);
        clickRow(driver, first.findViewById(R.id.recycler_view), title);
        Activity detail = driver.settle();
        assertEquals(BigNewsDetailActivity.class, detail.getClass());
        return (BigNewsDetailActivity) detail;
    }

    /** Home → third tab (尊者) → personal page, its first-visit guide tapped away. */
    static MyCenterNewActivity personalPage(AppDriver driver) {
        return personalPage(driver, "testuser1");
    }

    static MyCenterNewActivity personalPage(AppDriver driver, String user) {
        MyCenterNewActivity page = firstPersonalPage(driver, user);
        View guide = page.findViewById(R.id.iv_guide);
        if (guide.getVisibility() == View.VISIBLE) driver.tap(guide);
        return page;
    }

    /** Home → third tab (尊者) → personal page as first shown: its guide picture covers it until a tap. */
    static MyCenterNewActivity firstPersonalPage(AppDriver driver, String user) {
        MainActivity home = home(driver, user);
        driver.tap(((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).view);
        Activity page = driver.settle();
        assertEquals(MyCenterNewActivity.class, page.getClass());
        return (MyCenterNewActivity) page;
    }

    /** storeowner's personal page → grid 广告 → the advert overview (AdvertisementActivity), once the stand-in let them in. */
    static Activity adverts(AppDriver driver) {
        return adverts(driver, personalPage(driver, "storeowner"));
    }

    /** The same from an open personal page (e.g. after the test put adverts on the stand-in). */
    static Activity adverts(AppDriver driver, MyCenterNewActivity page) {
        ViewGroup grid = page.findViewById(R.id.recyclerView_mycenter);
        driver.waitUntil(() -> texts(grid).contains("广告"), 10000);
        clickRow(driver, grid, "广告");
        driver.waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null, 10000);
        Activity adverts = driver.settle();
        assertEquals(com.belviro.android.advertisement.ui.AdvertisementActivity.class, adverts.getClass());
        return adverts;
    }

    /**
     * storeowner's advert overview, the stand-in's advert set up as an earlier edit would have saved it (running in
     * 北京市-北京市-东城区 with this area layer, one picture) → its row → the edit screen (EditPromotionActivity).
     */
    static Activity editAdvert(AppDriver driver, String areaLayer) {
        Activity adverts = adverts(driver);
        JsonObject ad = JsonParser.parseString(state("adverts")).getAsJsonArray().get(0).getAsJsonObject();
        call("http://www.adnet.example/adPublish/saveChciAndStoreAd", "SSOID=" + NewApplication.instance.getTicketKey()
                + "&adId=" + ad.get("id").getAsString() + "&type=1&dayLimit=20&cpc=0.50&targetAreas=" + enc("[{\"areaPath\":\"北京市-北京市-东城区\","
                + "\"areaLayer\":\"" + areaLayer + "\",\"level\":3,\"includeSub\":1}]") + "&images=" + enc("[{\"id\":1,\"width\":750,\"height\":300,"
                + "\"url\":\"http://www.adnet.example/news_img/ad1.png\",\"viewUrl\":\"http://www.adnet.example/news_img/ad1.png\",\"ifUploaded\":true}]"));
        RecyclerView list = adverts.findViewById(R.id.recyclerView);
        driver.waitUntil(() -> list.getChildCount() == 1, 10000);
        driver.tapRow(list, 0);
        Activity edit = driver.waitForNextScreen(10000);
        assertEquals(EditPromotionActivity.class, edit.getClass());
        return edit;
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** An open personal page's grid → 信息采集 → the information collectors (InformationAcquisitionActivity). */
    static Activity staffList(AppDriver driver, MyCenterNewActivity page) {
        ViewGroup grid = page.findViewById(R.id.recyclerView_mycenter);
        driver.waitUntil(() -> texts(grid).contains("信息采集"), 10000);
        clickRow(driver, grid, "信息采集");
        Activity staff = driver.settle();
        assertEquals(InformationAcquisitionActivity.class, staff.getClass());
        return staff;
    }

    /** Portal → a tap on its 本地 tab; returns the portal. */
    static NewMainInfoCenterActivity portalLocalTab(AppDriver driver) {
        NewMainInfoCenterActivity portal = portal(driver);
        tapText(driver, portal.findViewById(R.id.tl_tab), "本地");
        driver.settle();
        return portal;
    }

    /** An open portal → 更多 → 发布: the article editor (NewReleaseActivity). */
    static Activity articleEditor(AppDriver driver, NewMainInfoCenterActivity portal) {
        Activity editor = portalMenu(driver, portal, R.id.iv_to_release);
        assertEquals(NewReleaseActivity.class, editor.getClass());
        return editor;
    }

    /** The article editor's open add menu → 文字 → the text editor (NewRichEditAcitivity): this text, 完成, back to the article editor. */
    static void addTextParagraph(AppDriver driver, String html) {
        driver.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qk_pop_text));
        Activity text = driver.settle();
        assertEquals(NewRichEditAcitivity.class, text.getClass());
        ((NewRichEditor) text.findViewById(R.id.editor)).setHtml(html);
        driver.tap(text.findViewById(R.id.submit));
        driver.back();
    }

    /** Taps the row of a list whose texts include the given one (scrolled on screen); fails when none shows it. */
    static void clickRow(AppDriver driver, ViewGroup list, String text) {
        View row = list instanceof RecyclerView ? shownRow((RecyclerView) list, text) : null;
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) row = list.getChildAt(i);
        }
        if (row == null) throw new AssertionError("no row shows " + text + ": " + texts(list));
        driver.scrollTo(row);
        driver.tap(row);
    }

    /** The texts of the visible TextViews under a view (e.g. one page of a pager). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * The row of a list that shows this text, brought whole on screen (the list scrolled on to the rows not yet shown,
     * as a swipe would), or null.
     */
    static View shownRow(RecyclerView list, String text) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = attachedRow(list, text);
        for (int at = 0; row == null && list.getAdapter() != null && at < list.getAdapter().getItemCount(); at++) {
            if (list.findViewHolderForAdapterPosition(at) != null) continue;
            list.scrollToPosition(at);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            row = attachedRow(list, text);
        }
        if (row != null) {
            row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return row;
    }

    private static View attachedRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the view showing exactly this text as a user would: its nearest clickable ancestor, or its list row. */
    static void tapText(AppDriver driver, View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text + ": " + texts(root));
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AbsListView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            driver.scrollTo(v);
            driver.tap(v);
        } else {
            android.widget.AbsListView rows = (android.widget.AbsListView) v.getParent();
            driver.tapRow(rows, rows.getPositionForView(v));
        }
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Calls a path (or a URL) of the stand-in server: GET when form is null, else POST of the form; the reply's text. */
    static String call(String path, String form) {
        try {
            return call0(path, form);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(path, e);
        }
    }

    private static String call0(String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(path.startsWith("http") ? path : com.belviro.host.FreshServer.STAND_IN + path).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A table of the stand-in server's store, as JSON text. */
    static String state(String table) {
        try (InputStream in = new URL(com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=" + table).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** From the personal-centre tab: 名片 → the user's card (its first page) → 修改: the card's form (CardActivity). */
    static Activity editOwnCard(AppDriver driver) {
        driver.tapHomeItem(driver.settle().findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.BUSINESS_CARD);
        Activity cards = driver.settle();
        assertEquals(BusCardActivity.class, cards.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("李名片"), 15000);
        driver.tap(cards.findViewById(R.id.ll_root));   // the first page: the user's card
        Activity detail = driver.settle();
        assertEquals(SelfCardDetailActivity.class, detail.getClass());
        driver.waitUntil(() -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE, 15000);
        driver.tap(detail.findViewById(R.id.tv_right));
        Activity form = driver.settle();
        assertEquals(CardActivity.class, form.getClass());
        return form;
    }

    /** On an advert's edit screen: the area picker (PublishAreaActivity) → 中国 → the whole province → 确定, back. */
    static void pickAdvertArea(AppDriver driver, Activity edit, String province) {
        driver.scrollTo(edit.findViewById(R.id.region_top));
        driver.tap(edit.findViewById(R.id.region_top));
        Activity picker = driver.settle();
        assertEquals(PublishAreaActivity.class, picker.getClass());
        RecyclerView areas = picker.findViewById(R.id.rv_selecting_area);
        driver.tap(shownRow(areas, "中国").findViewById(R.id.tv_selecting_area));
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = shownRow(areas, province)) != null, 10000);
        driver.tap(row[0].findViewById(R.id.iv_contains_this_all_area));
        driver.settle();
        driver.tap(picker.findViewById(R.id.tv_right));
        driver.back();
    }

    /**
     * In the article editor: the area 上海市/黄浦区/外滩街道, then 预览 and, on the review screen, 发布 (once the screen
     * has closed).
     */
    static void publishInBund(AppDriver driver, Activity editor) {
        pickBund(driver, editor);
        previewAndPublish(driver, editor);
    }

    /** In the article editor: the area 上海市/黄浦区/外滩街道. */
    static void pickBund(AppDriver driver, Activity editor) {
        driver.tap(editor.findViewById(R.id.reLlAddress));
        Activity area = driver.settle();
        assertEquals(MallChangeAddressActivity.class, area.getClass());
        com.belviro.mall.MallNav.pickArea(driver, area, "上海市", "上海市", "黄浦区", "外滩街道");
        driver.back();
    }

    /** In the article editor: 预览 and, on the review screen, 发布 (once the screen has closed). */
    static void previewAndPublish(AppDriver driver, Activity editor) {
        driver.tap(editor.findViewById(R.id.rePreview));
        // the preview's reply, not just the stand-in's store, must reach the editor before it opens the review
        Activity review = driver.waitForNextScreen(10000);
        assertEquals(ReviewActivity.class, review.getClass());
        driver.tap(review.findViewById(R.id.tv_right_round));
        driver.waitUntil(review::isFinishing, 10000);
    }
}
