/*
 * Seeds two collectors for testuser2 through direct addOrUpdate calls made with the logged-in
 * session key, then opens the collector list. It deletes one through the confirm dialog and checks
 * that only that one disappears, from both the stored state and the list.
 */
package com.belviro.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "staff for info collection" (shared/parts/news.md), removing one: testuser2 has two information
 * collectors on the stand-in; 信息采集 lists them, a row's delete button asks 确认删除, and the confirmed
 * collector is removed from the stand-in (MALL_NEW_HOST/authority/deleteInfo) and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffDeleteTest {

    @Test
    public void collectorIsDeletedAfterConfirmation() {
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "testuser2");
        // The key is read after personalPage has logged in as testuser2, so both seeded collectors
        // belong to that owner.
        String ticket = NewApplication.instance.getTicketKey();
        NewsFlow.call("http://api.shopmall.example/authority/addOrUpdate", "SSOID=" + ticket + "&userName=testuser1&personType=1&description=a");
        NewsFlow.call("http://api.shopmall.example/authority/addOrUpdate", "SSOID=" + ticket + "&userName=storeowner&personType=1&description=b");
        Activity staff = NewsFlow.staffList(driver, page);

        RecyclerView list = staff.findViewById(R.id.recyclerView_Add_Staff);
        View[] row = new View[1];
        // Waiting for both rows keeps the delete from running on a half-loaded list. The
        // one-element array lets the lambda hand the found row back.
        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(list, "testuser1")) != null
                && NewsFlow.shownRow(list, "storeowner") != null, 10000);
        driver.tap(row[0].findViewById(R.id.btn_delete));
        driver.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        driver.tap(confirm.findViewById(R.id.right_Button));

        // Stored state is checked first, then the list, because the row leaves the list only after
        // the delete call answers.
        driver.waitUntil(() -> !NewsFlow.state("staff").contains("testuser1"), 10000);
        driver.waitUntil(() -> NewsFlow.shownRow(list, "testuser1") == null, 10000);
        assertFalse(confirm.isShowing());
        // storeowner staying in both the list and the state shows that the delete removed only the
        // tapped row.
        assertTrue(NewsFlow.shownRow(list, "storeowner") != null);
        assertTrue(NewsFlow.state("staff").contains("storeowner"));
    }
}
