/*
 * Seeds a custom advert for storeowner through adPublish/saveCustomAd, opens it from the
 * overview's custom row and deletes it in PromotionCustomActivity. The seeded row must show its
 * link before deletion. After the delete is confirmed, the test waits first for the adverts state
 * to lose the title and then for the row to leave the list. The website advert must remain and the
 * custom screen must stay open.
 */
package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.advertisement.dto.Advert;
import com.belviro.android.advertisement.ui.PromotionCustomActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "manage adverts" (shared/parts/news.md), custom adverts: storeowner also runs a custom (link)
 * advert; in the advert overview its row opens the custom list (PromotionCustomActivity, adPublish/customList),
 * whose delete button, once confirmed, removes it on the stand-in (adPublish/deleteCustomAd) and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAdvertDeleteTest {

    @Test
    public void customAdvertIsListedAndDeleted() {
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "storeowner");
        NewsFlow.call("http://www.adnet.example/adPublish/saveCustomAd", "SSOID=" + NewApplication.instance.getTicketKey()
                + "&title=%E7%89%B9%E4%BA%A7%E7%BD%91%E5%BA%97&link=http%3A%2F%2Fshop.example%2F&dayLimit=30&cpc=0.20");   // 特产网店
        Activity adverts = NewsFlow.adverts(driver, page);
        RecyclerView list = adverts.findViewById(R.id.recyclerView);
        driver.waitUntil(() -> list.getChildCount() == 2, 10000);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Index 0 when the first advert has type 3, otherwise 1: the test assumes the custom
        // advert is one of the two rows.
        int custom = ((Advert) rows.getData().get(0)).getType() == 3 ? 0 : 1;
        driver.tapRow(list, custom);
        Activity customs = driver.settle();
        assertEquals(PromotionCustomActivity.class, customs.getClass());

        RecyclerView items = customs.findViewById(R.id.custom_recyclerview);
        // A one-element array lets the waiting lambda hand back the found row, since a captured
        // local must be effectively final.
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(items, "特产网店")) != null, 10000);
        assertTrue(NewsFlow.texts(row[0]).contains("http://shop.example/"));
        // The delete button belongs to the found row, so only that advert is targeted.
        driver.tap(row[0].findViewById(R.id.custom_delete));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_Button));
        // The stored state is checked before the list, so a row that lingers in the list after the
        // server-side removal still fails the second wait.
        driver.waitUntil(() -> !NewsFlow.state("adverts").contains("特产网店"), 10000);
        driver.waitUntil(() -> NewsFlow.shownRow(items, "特产网店") == null, 10000);
        assertTrue(NewsFlow.state("adverts").contains("门店开业酬宾"));   // the website advert stays
        // Deleting one advert must not close the custom list screen.
        assertFalse(customs.isFinishing());
    }
}
