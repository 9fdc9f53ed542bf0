package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.tradecircle.activity.SanNongMainActivity1;
import com.belviro.android.tradecircle.activity.SannongDetailActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "San-nong menu" (shared/parts/circles.md): from the home screen's module menu 行业 → 更多应用 →
 * 行业, the link menu's San-nong tile opens SanNongMainActivity1 titled after the user's area, and
 * its 协会 tile opens the page in SannongDetailActivity's WebView, its 资讯 tile the news page of the area's domain and
 * its 三农云平台 tile the area's own site, both served by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SanNongMenuTest {

    @Test
    public void sanNongTileOpensItsPage() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        MainActivity home = (MainActivity) driver.login("testuser1", "abc12345");
        HuDieFragment page = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuDieFragment) page = (HuDieFragment) f;
        }
        page.initMenuPop();
        driver.tap(page.menuPop.getContentView().findViewById(R.id.rl_hangye));
        Activity cloud = driver.settle();
        assertEquals(MyCloudActivity.class, cloud.getClass());
        TabLayout tabs = cloud.findViewById(R.id.tl_botton2);
        driver.waitUntil(() -> tabs.getTabCount() > 0, 10000);
        driver.tap(tabs.getTabAt(tabs.getTabCount() - 1).view);   // 更多应用
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_hangye));
        driver.tap(driver.settle().findViewById(R.id.rarul_2));
        Activity sanNong = driver.settle();
        assertEquals(SanNongMainActivity1.class, sanNong.getClass());
        assertTrue(CircleNav.texts(sanNong).stream().anyMatch(t -> t.endsWith("三农云平台")));

        driver.screenshot(new java.io.File("target/screens/circles-san-nong.png"));
        driver.tap(sanNong.findViewById(R.id.ll_5));
        Activity detail = driver.settle();
        assertEquals(SannongDetailActivity.class, detail.getClass());
        assertEquals("http://association.portal.example/", shadowOf((WebView) detail.findViewById(R.id.web_sannong)).getLastLoadedUrl());

        driver.tap(driver.back().findViewById(R.id.ll_1));   // 资讯: the page of the area's domain (中国: cn)
        assertEquals("http://rural.portal.example/cn_news.vhtm", loaded(driver.settle()));
        assertTrue(page(loaded(driver.current())).contains("<h3>中国三农云平台 · 资讯</h3>"));
        driver.tap(driver.back().findViewById(R.id.ll_3));   // 三农云平台: the area's own site
        assertTrue(page(loaded(driver.settle())).contains("<h3>中国三农云平台</h3><p>中国</p><ul><li>北京市</li>"));
    }

    private static String loaded(Activity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.web_sannong)).getLastLoadedUrl();
    }

    /** The page as the WebView gets it from the stand-in. */
    private static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
