package com.belviro.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.android.news.entity.HotNewsSearchVo;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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
        MainActivity home = home(driver);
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
        NewMainInfoCenterActivity portal = portal(driver);
        portal.findViewById(R.id.iv_more).performClick();
        driver.settle();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_my_release).performClick();
        Activity mine = driver.settle();
        assertEquals(ReleaseListActivity.class, mine.getClass());
        return (ReleaseListActivity) mine;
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
        MyCenterNewActivity page = personalPage(driver, "storeowner");
        ViewGroup grid = page.findViewById(R.id.recyclerView_mycenter);
        driver.waitUntil(() -> texts(grid).contains("广告"), 10000);
        clickRow(grid, "广告");
        driver.waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null, 10000);
        Activity adverts = driver.settle();
        assertEquals(com.belviro.android.advertisement.ui.AdvertisementActivity.class, adverts.getClass());
        return adverts;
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
    static View shownRow(androidx.recyclerview.widget.RecyclerView list, String text) {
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
}
