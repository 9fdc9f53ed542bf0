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
        page.initMenuPop();
        return page.menuPop.getContentView();
    }

    /** Home → tap on the first tab (module menu) → 大报. */
    static NewMainInfoCenterActivity portal(AppDriver driver) {
        MainActivity home = NewsFlow.home(driver);
        HuDieFragment page = (HuDieFragment) home.getSupportFragmentManager().getFragments().get(0);
        ((View) home.findViewById(R.id.title).getParent()).performClick();
        driver.settle();
        page.menuPop.getContentView().findViewById(R.id.rl_news).performClick();
        Activity portal = driver.settle();
        assertEquals(NewMainInfoCenterActivity.class, portal.getClass());
        return (NewMainInfoCenterActivity) portal;
    }

    /** Portal → 更多 → 我的发布: the user's own posts. */
    static ReleaseListActivity myPosts(AppDriver driver) {
        Activity mine = portalMenu(driver, portal(driver), R.id.tv_my_release);
        assertEquals(ReleaseListActivity.class, mine.getClass());
        return (ReleaseListActivity) mine;
    }

    /** An open portal → 更多 → the menu item with this id; returns the screen it opens. */
    private static Activity portalMenu(AppDriver driver, NewMainInfoCenterActivity portal, int item) {
        portal.findViewById(R.id.iv_more).performClick();
        driver.settle();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        return driver.settle();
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
        clickRow(first.findViewById(R.id.recycler_view), title);
        Activity detail = driver.settle();
        assertEquals(BigNewsDetailActivity.class, detail.getClass());
        return (BigNewsDetailActivity) detail;
    }

    /** Home → third tab (尊者) → personal page. */
    static MyCenterNewActivity personalPage(AppDriver driver) {
        return personalPage(driver, "testuser1");
    }

    static MyCenterNewActivity personalPage(AppDriver driver, String user) {
        MainActivity home = home(driver, user);
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).select();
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
        clickRow(grid, "广告");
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
        list.getChildAt(0).performClick();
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
        clickRow(grid, "信息采集");
        Activity staff = driver.settle();
        assertEquals(InformationAcquisitionActivity.class, staff.getClass());
        return staff;
    }

    /** Portal → a tap on its 本地 tab; returns the portal. */
    static NewMainInfoCenterActivity portalLocalTab(AppDriver driver) {
        NewMainInfoCenterActivity portal = portal(driver);
        tapText(portal.findViewById(R.id.tl_tab), "本地");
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
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qk_pop_text).performClick();
        Activity text = driver.settle();
        assertEquals(NewRichEditAcitivity.class, text.getClass());
        ((NewRichEditor) text.findViewById(R.id.editor)).setHtml(html);
        text.findViewById(R.id.submit).performClick();
        driver.back();
    }

    /** Clicks the child of a list whose texts include the given one; fails when none is shown. */
    static void clickRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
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

    /** The laid-out row of a list that shows this text, or null. */
    static View shownRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the view showing exactly this text as a user would: its nearest clickable ancestor, or its list row. */
    static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text + ": " + texts(root));
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) v.getParent();
            int at = rows.getPositionForView(v);
            rows.performItemClick(v, at, rows.getItemIdAtPosition(at));
        }
    }

    private static View find(View v, String text) {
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
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(path.startsWith("http") ? path : "http://127.0.0.1" + path).openConnection();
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
        try (InputStream in = new URL("http://127.0.0.1/__test/state?table=" + table).openStream()) {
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
        cards.findViewById(R.id.ll_root).performClick();   // the first page: the user's card
        Activity detail = driver.settle();
        assertEquals(SelfCardDetailActivity.class, detail.getClass());
        driver.waitUntil(() -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE, 15000);
        detail.findViewById(R.id.tv_right).performClick();
        Activity form = driver.settle();
        assertEquals(CardActivity.class, form.getClass());
        return form;
    }

    /** On an advert's edit screen: the area picker (PublishAreaActivity) → 中国 → the whole province → 确定, back. */
    static void pickAdvertArea(AppDriver driver, Activity edit, String province) {
        edit.findViewById(R.id.region_top).performClick();
        Activity picker = driver.settle();
        assertEquals(PublishAreaActivity.class, picker.getClass());
        RecyclerView areas = picker.findViewById(R.id.rv_selecting_area);
        shownRow(areas, "中国").findViewById(R.id.tv_selecting_area).performClick();
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = shownRow(areas, province)) != null, 10000);
        row[0].findViewById(R.id.iv_contains_this_all_area).performClick();
        driver.settle();
        picker.findViewById(R.id.tv_right).performClick();
        driver.back();
    }

    /**
     * In the article editor: the area 上海市/黄浦区/外滩街道, then 预览 and, on the review screen, 发布 (once the screen
     * has closed).
     */
    static void publishInBund(AppDriver driver, Activity editor) {
        editor.findViewById(R.id.reLlAddress).performClick();
        Activity area = driver.settle();
        assertEquals(MallChangeAddressActivity.class, area.getClass());
        com.belviro.mall.MallNav.pickArea(driver, area, "上海市", "上海市", "黄浦区", "外滩街道");
        driver.back();
        editor.findViewById(R.id.rePreview).performClick();
        // the preview's reply, not just the stand-in's store, must reach the editor before it opens the review
        Activity review = driver.waitForNextScreen(10000);
        assertEquals(ReviewActivity.class, review.getClass());
        review.findViewById(R.id.tv_right_round).performClick();
        driver.waitUntil(review::isFinishing, 10000);
    }
}
