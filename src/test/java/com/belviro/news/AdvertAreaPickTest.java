package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.ads.PublishAreaActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "manage adverts" (shared/parts/news.md), target areas: storeowner's advert (running in 东城区 with one picture)
 * opens its edit screen; 投放区域 opens the area picker (PublishAreaActivity, areaHost.do), where 中国 → 上海市 "with
 * its sub-areas" is added; back on the edit screen the advert is submitted and the stand-in keeps both areas.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertAreaPickTest {

    @Test
    public void pickedAreaIsAddedAndSubmitted() {
        AppDriver driver = new AppDriver();
        Activity edit = NewsFlow.editAdvert(driver, "bbbbbbbbbbbbbb");
        driver.waitUntil(() -> NewsFlow.texts(edit.getWindow().getDecorView()).toString().contains("东城区"), 10000);

        edit.findViewById(R.id.region_top).performClick();
        Activity picker = driver.settle();
        assertEquals(PublishAreaActivity.class, picker.getClass());
        RecyclerView areas = picker.findViewById(R.id.rv_selecting_area);
        NewsFlow.shownRow(areas, "中国").findViewById(R.id.tv_selecting_area).performClick();
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(areas, "上海市")) != null, 10000);
        row[0].findViewById(R.id.iv_contains_this_all_area).performClick();
        driver.settle();
        picker.findViewById(R.id.tv_right).performClick();
        driver.back();

        driver.waitUntil(() -> NewsFlow.texts(edit.getWindow().getDecorView()).toString().contains("上海市"), 10000);
        assertTrue(edit.findViewById(R.id.tv_review).isEnabled());
        edit.findViewById(R.id.tv_review).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_Button).performClick();   // 提交
        driver.waitUntil(edit::isFinishing, 10000);
        String stored = NewsFlow.state("adverts");
        assertTrue(stored, stored.contains("bbbbbbbbbf") && stored.contains("东城区"));
    }
}
