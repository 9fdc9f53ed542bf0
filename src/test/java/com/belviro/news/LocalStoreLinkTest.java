package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.news.activity.HungYunCircleActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job "local store circle" (shared/parts/news.md), linking a shop: a market promoter (testuser2) sees the 关联
 * button on an offline shop of the circle (home menu → 鸿云 → its navigation button), enters the merchant's cloud
 * number (MALL_NEW_HOST/app/connectStore) and the list reloads; a tap on the shop then tells that it is being
 * opened (/app/operateOfflineStore).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreLinkTest {

    private static final String SHOP = "南池子老北京面馆";

    @Test
    public void promoterLinksAnOfflineShopToAMerchant() {
        AppDriver driver = new AppDriver();
        driver.tap(NewsFlow.homeMenu(driver, "testuser2").findViewById(R.id.rl_yunshuo));
        Activity mall = driver.settle();
        driver.tap(mall.findViewById(R.id.rl_close_planet));   // 展开: the sheet rises, 全部店铺 comes on screen
        driver.tap(mall.findViewById(R.id.tv_navi));
        Activity circle = driver.settle();
        assertEquals(HungYunCircleActivity.class, circle.getClass());
        RecyclerView list = circle.findViewById(R.id.recyclerView_hy);
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(list, SHOP)) != null, 10000);
        assertEquals(View.GONE, row[0].findViewById(R.id.hy_store_shop).getVisibility());   // offline: no shop page

        driver.tap(row[0].findViewById(R.id.hy_store_relation));
        driver.settle();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.alert_et)).setText("storeowner");
        List<?> before = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        driver.tap(link.findViewById(R.id.right_Button));
        // the linked reply makes the circle reload its first page
        driver.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData() != before, 10000);
        String stored = NewsFlow.state("offlineStores");
        assertTrue(stored, stored.contains("\"userName\":\"storeowner\""));

        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(list, SHOP)) != null, 10000);
        driver.tap(row[0].findViewById(R.id.hy_store_name));
        driver.waitUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != link && shown.isShowing() && shown.findViewById(R.id.alert_title) != null;
        }, 10000);
        assertEquals("此店铺已被抢先，正在开通中",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString());
    }
}
