/*
 * Seeds one collector for testuser2 with the note "old" and opens its edit form from the list. The
 * form reuses AddingStaffActivity, prefilled with the collector's name. The test replaces the
 * note, confirms it through the check dialog, and verifies that both the list and the stored state
 * carry the new note.
 */
package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.AddingStaffActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "staff for info collection" (shared/parts/news.md), editing one: testuser2's collector testuser1 is listed
 * in 信息采集; its edit button opens 编辑人员 with the cloud id locked, a new note is confirmed and saved on the
 * stand-in (MALL_NEW_HOST/authority/addOrUpdate with the row's id), and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffEditTest {

    @Test
    public void collectorNoteIsChanged() {
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "testuser2");
        NewsFlow.call("http://api.shopmall.example/authority/addOrUpdate", "SSOID=" + NewApplication.instance.getTicketKey()
                + "&userName=testuser1&personType=1&description=old");
        Activity staff = NewsFlow.staffList(driver, page);

        RecyclerView list = staff.findViewById(R.id.recyclerView_Add_Staff);
        View[] row = new View[1];
        driver.waitUntil(() -> (row[0] = NewsFlow.shownRow(list, "testuser1")) != null, 10000);
        driver.tap(row[0].findViewById(R.id.btn_edit));
        Activity edit = driver.settle();
        assertEquals(AddingStaffActivity.class, edit.getClass());
        EditText name = edit.findViewById(R.id.etName);
        assertEquals("testuser1", name.getText().toString());
        // In edit mode the name field is disabled, so only the note can change.
        assertFalse(name.isEnabled());
        ((EditText) edit.findViewById(R.id.etMark)).setText("负责景山街道");
        driver.tap(edit.findViewById(R.id.tvCheck));
        driver.waitUntil(() -> edit.getFragmentManager().findFragmentByTag("checkDialog") != null, 10000);
        // Settling after the fragment appears lets its view lay out before tvSubmit is looked up
        // in it.
        driver.settle();
        driver.tap(((DialogFragment) edit.getFragmentManager().findFragmentByTag("checkDialog")).getView().findViewById(R.id.tvSubmit));

        driver.waitUntil(edit::isFinishing, 10000);
        driver.back();
        // The row is matched by its new note, so it is found only once the list has reloaded on
        // return.
        driver.waitUntil(() -> NewsFlow.shownRow(list, "负责景山街道") != null, 10000);
        String stored = NewsFlow.state("staff");
        // The absence of "\"old\"" shows that the record was updated in place rather than a second
        // one being added.
        assertTrue(stored, stored.contains("负责景山街道") && !stored.contains("\"old\""));
    }
}
