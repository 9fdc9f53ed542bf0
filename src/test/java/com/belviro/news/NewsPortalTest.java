package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "browse news portal" (shared/parts/news.md): from the home's module menu, 大报 opens the
 * portal, which shows the user's area and the stand-in's newest articles of that area, each row with its area's name.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPortalTest {

    @Test
    public void portalListsNewestArticlesOfArea() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);

        String area = portal.areaName;
        assertTrue(driver.visibleTexts().contains(area));

        // first page (头条): the stand-in's national headlines, newest first
        View first = portal.getSupportFragmentManager().getFragments().get(0).getView();
        driver.waitUntil(() -> NewsFlow.texts(first).contains("新一批惠农政策发布"), 15000);
        List<String> texts = NewsFlow.texts(first);
        assertTrue(texts.toString(), texts.indexOf("全国春耕生产有序推进") < texts.indexOf("新一批惠农政策发布"));
        // each row names its article's area (the national ones: 中国) under its title
        View row = NewsFlow.shownRow(first.findViewById(R.id.recycler_view), "新一批惠农政策发布");
        assertEquals("中国", ((TextView) row.findViewById(R.id.tv_area)).getText().toString());
    }
}
