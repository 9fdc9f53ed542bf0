package com.belviro.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job "manage adverts" (shared/parts/news.md), target areas: storeowner's advert (running in 东城区 with one picture)
 * opens its edit screen; 投放区域 opens the area picker (PublishAreaActivity, areaHost.do), where 中国 → 上海市 "with
 * its sub-areas" is added (确认); opened again, 山东省 is picked and the picker's back asks before leaving: 取消 drops
 * that pick (the picker holds a copy of the edit screen's areas, as on a device); the picker opens again: 山东省,
 * picked by nobody, shows neither toggle ticked, and a first touch on its this-area-only toggle ticks that one; back
 * asks again (screenshot) and 保存 keeps it; the advert is submitted and the stand-in keeps all three areas, 山东省 as
 * this area only (includeSub 0).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvertAreaPickTest {

    @Test
    public void pickedAreaIsAddedAndSubmitted() throws Exception {
        AppDriver driver = new AppDriver();
        Activity edit = NewsFlow.editAdvert(driver, "bbbbbbbbbbbbbb");
        driver.waitUntil(() -> NewsFlow.texts(edit.getWindow().getDecorView()).toString().contains("东城区"), 10000);

        NewsFlow.pickAdvertArea(driver, edit, "上海市");

        driver.waitUntil(() -> NewsFlow.texts(edit.getWindow().getDecorView()).toString().contains("上海市"), 10000);
        // 山东省 picked, then the picker's back asks whether to keep the picks; 取消 leaves them as they were
        driver.scrollTo(edit.findViewById(R.id.region_top));
        driver.tap(edit.findViewById(R.id.region_top));
        Activity picker = driver.settle();
        RecyclerView dropped = picker.findViewById(R.id.rv_selecting_area);
        driver.tap(NewsFlow.shownRow(dropped, "中国").findViewById(R.id.tv_selecting_area));
        View[] shandong = new View[1];
        driver.waitUntil(() -> (shandong[0] = NewsFlow.shownRow(dropped, "山东省")) != null, 10000);
        driver.tap(shandong[0].findViewById(R.id.iv_only_this_area));
        driver.settle();
        driver.tap(picker.findViewById(R.id.iv_back));
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep.isShowing() && NewsFlow.texts(keep.getWindow().getDecorView()).contains("是否保存所选区域？"));
        driver.tap(keep.findViewById(R.id.option_one));
        assertTrue(picker.isFinishing());
        driver.back();
        String kept = NewsFlow.texts(edit.getWindow().getDecorView()).toString();
        assertTrue(kept, kept.contains("上海市") && !kept.contains("山东省"));
        driver.tap(edit.findViewById(R.id.region_top));
        Activity again = driver.settle();
        RecyclerView areas = again.findViewById(R.id.rv_selecting_area);
        driver.tap(NewsFlow.shownRow(areas, "中国").findViewById(R.id.tv_selecting_area));
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(areas, "山东省")) != null, 10000);
        assertFalse(row[0].findViewById(R.id.iv_only_this_area).isSelected() || row[0].findViewById(R.id.iv_contains_this_all_area).isSelected());
        driver.tap(row[0].findViewById(R.id.iv_only_this_area));
        driver.settle();
        row[0] = NewsFlow.shownRow(areas, "山东省");
        assertTrue(row[0].findViewById(R.id.iv_only_this_area).isSelected() && !row[0].findViewById(R.id.iv_contains_this_all_area).isSelected());
        driver.tap(again.findViewById(R.id.iv_back));
        Dialog save = ShadowDialog.getLatestDialog();
        AppDriver.draw(save.getWindow().getDecorView(), new File("target/screens/advert_area_save_question.png"));
        driver.tap(save.findViewById(R.id.option_two));
        driver.back();
        assertTrue(NewsFlow.texts(edit.getWindow().getDecorView()).toString().contains("山东省"));
        assertTrue(edit.findViewById(R.id.tv_review).isEnabled());
        driver.tap(edit.findViewById(R.id.tv_review));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_Button));   // 提交
        driver.waitUntil(edit::isFinishing, 10000);
        String stored = NewsFlow.state("adverts");
        assertTrue(stored, stored.contains("bbbbbbbbbf") && stored.contains("东城区"));
        assertTrue(stored, stored.matches("(?s).*\\{[^}]*\"areaLayer\":\"bbbbbbbbbn\"[^}]*\"includeSub\":0[^}]*}.*"));
    }
}
