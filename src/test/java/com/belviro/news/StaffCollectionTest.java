/*
 * Runs the add-collector flow as testuser2. The personal page's grid leads to the collector list,
 * its right icon opens a dialog whose collection entry opens the add form, and the check dialog
 * confirms the looked-up user before submitting. The test then reads the stored staff through
 * NewsFlow.state and goes back to see the list refresh. Each screen is taken from driver.settle
 * right after the tap that opens it, so the steps only work in this order.
 */
package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.news.activity.AddingStaffActivity;
import com.belviro.android.news.activity.InformationAcquisitionActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "staff for info collection" (shared/parts/news.md): a service provider (testuser2) opens
 * 信息采集 on the personal page, adds an information collector by cloud id, confirms the user the
 * stand-in found, and the new collector is stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffCollectionTest {

    @Test
    public void collectorIsAddedAndListed() {
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "testuser2");
        RecyclerView grid = page.findViewById(R.id.recyclerView_mycenter);
        // The grid fills asynchronously, so the test waits for the 信息采集 entry before clicking it.
        driver.waitUntil(() -> NewsFlow.texts(grid).contains("信息采集"), 10000);
        NewsFlow.clickRow(driver, grid, "信息采集");
        Activity staff = driver.settle();
        assertEquals(InformationAcquisitionActivity.class, staff.getClass());

        driver.tap(staff.findViewById(R.id.iv_right));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCollection));
        Activity add = driver.settle();
        assertEquals(AddingStaffActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.etName)).setText("testuser1");
        ((EditText) add.findViewById(R.id.etMark)).setText("负责南池子社区");
        driver.tap(add.findViewById(R.id.tvCheck));
        // The check dialog shows only after the lookup answers, so its fragment is polled by its
        // "checkDialog" tag instead of being read right after the tap.
        driver.waitUntil(() -> add.getFragmentManager().findFragmentByTag("checkDialog") != null, 10000);
        DialogFragment check = (DialogFragment) add.getFragmentManager().findFragmentByTag("checkDialog");
        driver.settle();
        // The nickname line proves that the lookup for testuser1 resolved before submit is tapped.
        assertTrue(NewsFlow.texts(check.getView()).toString(), NewsFlow.texts(check.getView()).contains("昵称 测试一号"));
        driver.tap(check.getView().findViewById(R.id.tvSubmit));

        driver.waitUntil(add::isFinishing, 10000);
        String stored = NewsFlow.state("staff");
        assertTrue(stored, stored.contains("\"owner\":\"testuser2\"") && stored.contains("\"userName\":\"testuser1\"")
                && stored.contains("负责南池子社区"));
        // The staff activity kept from earlier must refresh its list on return to show the new
        // row.
        driver.back();
        RecyclerView list = staff.findViewById(R.id.recyclerView_Add_Staff);
        driver.waitUntil(() -> NewsFlow.texts(list).contains("testuser1"), 10000);
    }
}
