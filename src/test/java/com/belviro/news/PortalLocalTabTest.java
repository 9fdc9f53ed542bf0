package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "browse news portal" (shared/parts/news.md), its tabs: a tap on the portal's 本地 tab turns to the
 * local page, which lists the stand-in's articles of the user's area and not the national headlines.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalLocalTabTest {

    @Test
    public void localTabListsAreaArticles() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portalLocalTab(driver);
        assertEquals(2, ((ViewPager) portal.findViewById(R.id.vp_info)).getCurrentItem());
        View local = portal.getSupportFragmentManager().getFragments().get(2).getView();   // the pages, in order
        driver.waitUntil(() -> NewsFlow.texts(local).contains("本地农产品展销会开幕"), 15000);
        assertFalse(NewsFlow.texts(local).toString(), NewsFlow.texts(local).contains("全国春耕生产有序推进"));
        assertTrue(NewsFlow.texts(local).toString(), NewsFlow.texts(local).contains("乡村道路改造完工"));
    }
}
