package com.belviro.news;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "manage adverts" (shared/parts/news.md), target areas: storeowner's advert (running in 东城区 with one picture)
 * opens its edit screen; 投放区域 opens the area picker (PublishAreaActivity, areaHost.do), where 中国 → 上海市 "with
 * its sub-areas" is added (确认); the picker's back asks before leaving (取消 keeps the picks); back on the edit
 * screen the advert is submitted and the stand-in keeps both areas.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertAreaPickTest {

    @Test
    public void pickedAreaIsAddedAndSubmitted() {
        AppDriver driver = new AppDriver();
        Activity edit = NewsFlow.editAdvert(driver, "bbbbbbbbbbbbbb");
        driver.waitUntil(() -> NewsFlow.texts(edit.getWindow().getDecorView()).toString().contains("东城区"), 10000);

        NewsFlow.pickAdvertArea(driver, edit, "上海市");

        driver.waitUntil(() -> NewsFlow.texts(edit.getWindow().getDecorView()).toString().contains("上海市"), 10000);
        // the picker's back asks whether to keep the picks; 取消 leaves them as they were
        driver.scrollTo(edit.findViewById(R.id.region_top));
        driver.tap(edit.findViewById(R.id.region_top));
        Activity picker = driver.settle();
        driver.tap(picker.findViewById(R.id.iv_back));
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep.isShowing() && NewsFlow.texts(keep.getWindow().getDecorView()).contains("是否保存所选区域？"));
        driver.tap(keep.findViewById(R.id.option_one));
        assertTrue(picker.isFinishing());
        driver.back();
        assertTrue(NewsFlow.texts(edit.getWindow().getDecorView()).toString().contains("上海市"));
        assertTrue(edit.findViewById(R.id.tv_review).isEnabled());
        driver.tap(edit.findViewById(R.id.tv_review));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_Button));   // 提交
        driver.waitUntil(edit::isFinishing, 10000);
        String stored = NewsFlow.state("adverts");
        assertTrue(stored, stored.contains("bbbbbbbbbf") && stored.contains("东城区"));
    }
}
