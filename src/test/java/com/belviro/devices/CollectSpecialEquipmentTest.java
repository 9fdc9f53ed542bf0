/*
 * Drives one special-equipment record through the collect screen as a staff user, then reads the
 * server's equipment table to confirm what was stored. The shared helpers open the screen, report
 * a location, pick the type and choose the subject. The local pick helper reads each popup's
 * adapter from the fragment by reflection and taps the matching row. The steps run in order: the
 * form fragment must exist before the subject is chosen, and every field is set before the
 * complete button is checked and tapped.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belviro.collect_library.adapter.HmCTsTypeAdapter;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.collect_library.view.SpecDeviceNewFragment;
import com.belviro.collect_library.widget.HmCValueText;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Job "Collect a store/ad/special-equipment/food record" (shared/parts/devices.md), a special-equipment record:
 * staff on the collect screen (as CollectMainTest reaches it); the device reports the place, the type 特种设备
 * opens SpecDeviceNewFragment, the using unit is chosen (its credit code and address come with it), category
 * and usage state are picked from special-equipment/v1/listDict, the date of use from the date picker, the
 * rest typed; 完成 posts special-equipment/v1/addEquipment: the success dialog shows and the server holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class CollectSpecialEquipmentTest {

    @Test
    public void staffCollectsAnElevator() throws Exception {
        AppDriver driver = new AppDriver();
        CollectMainActivity collect = DevicesTestSupport.openCollectScreenAsStaff(driver);
        DevicesTestSupport.locateAndPickType(driver, collect, "特种设备");
        // One-element array so the lambda below can store the fragment it finds, since a captured
        // local must be effectively final.
        SpecDeviceNewFragment[] form = new SpecDeviceNewFragment[1];
        // Polls for up to 20000 ms until the fragment manager holds a SpecDeviceNewFragment whose
        // view exists; the assignment inside the condition keeps the found fragment for the later
        // steps.
        driver.waitUntil(() -> (form[0] = collect.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SpecDeviceNewFragment)
                .map(f -> (SpecDeviceNewFragment) f).findFirst().orElse(null)) != null && form[0].getView() != null, 20000);
        DevicesTestSupport.chooseSubject(driver, collect);
        View v = form[0].getView();
        // The subject's credit code arrives after the chosen subject's data loads, so waiting for
        // this exact value keeps the picks below from racing that load.
        driver.waitUntil(() -> "91110101MA00000002".equals(((HmCValueText) v.findViewById(R.id.useCreditCode)).getText()), 20000);

        // The adapter field names are looked up on the fragment by reflection, so renaming those
        // fields there breaks this test.
        pick(driver, form[0], v.findViewById(R.id.deviceType), "mDeviceTypeAdapter", "电梯");
        pick(driver, form[0], v.findViewById(R.id.deviceUse), "mUsageAdapter", "首次启用");
        driver.scrollTo(v.findViewById(R.id.dateOfUse));
        driver.tap(v.findViewById(R.id.dateOfUse));
        ArrayList<View> ok = new ArrayList<>();
        // Searches the whole content view for every view labelled 确定 and taps the last one found
        // as the date picker's confirm, accepting the picker's preset date.
        collect.findViewById(android.R.id.content).findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        driver.tap(ok.get(ok.size() - 1));
        // These ids and the values below are parallel arrays: entry i of one goes with entry i of
        // the other, so both must keep the same length and order.
        int[] inputs = {R.id.db_hm_c_collect_new_spec_device_7, R.id.db_hm_c_collect_new_spec_device_9, R.id.db_hm_c_collect_new_spec_device_14,
                R.id.db_hm_c_collect_new_spec_device_16, R.id.db_hm_c_collect_new_spec_device_18, R.id.db_hm_c_collect_new_spec_device_20,
                R.id.db_hm_c_collect_new_spec_device_32, R.id.db_hm_c_collect_new_spec_device_34, R.id.db_hm_c_collect_new_spec_device_36};
        String[] values = {"曳引驱动乘客电梯", "3110", "南池子电梯设计院", "南池子电梯制造厂", "南池子安装公司", "北京特检院",
                "010-65550001", "王五", "13800000031"};
        for (int i = 0; i < inputs.length; i++) ((HmCValueText) v.findViewById(inputs[i])).setText(values[i]);
        ((CheckBox) v.findViewById(R.id.checkUnit)).setChecked(true);

        View complete = v.findViewById(R.id.tvComplete);
        // Asserted before the tap so that a field left empty fails here, not later as a dialog
        // that never shows.
        assertTrue("all required fields filled", complete.isEnabled());
        driver.scrollTo(complete);
        driver.tap(complete);
        driver.waitUntil(() -> collect.mSuccessDialog.isShowing(), 20000);
        assertEquals("添加设备成功", ((TextView) collect.mSuccessDialog.findViewById(R.id.dialog_tv_content)).getText().toString());
        String rows = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=tsEquipments", null);
        // Plain substring checks on the table's raw JSON: the typed model name, the collecting
        // user, the numeric category and status, the subject's name and its credit code; the whole
        // text is the failure message.
        assertTrue(rows, rows.contains("曳引驱动乘客电梯") && rows.contains("\"collectUser\":\"testuser2\"") && rows.contains("\"category\":1")
                && rows.contains("\"status\":1") && rows.contains("南池子药房") && rows.contains("\"propertyRightOrgUsci\":\"91110101MA00000002\""));
    }

    /** Taps the picker field, waits for its dictionary in the popup's adapter and taps the named entry. */
    private static void pick(AppDriver driver, SpecDeviceNewFragment form, View field, String adapterField, String name) throws Exception {
        driver.scrollTo(field);
        driver.tap(field);
        HmCTsTypeAdapter adapter = (HmCTsTypeAdapter) DevicesTestSupport.field(form, adapterField);
        // The dictionary loads only after the tap opens the popup, so this waits until the adapter
        // holds at least one entry.
        driver.waitUntil(() -> !adapter.getData().isEmpty(), 20000);
        // Linear search by name; if no entry matches, get throws IndexOutOfBoundsException and the
        // test fails there.
        int at = 0;
        while (!name.equals(adapter.getData().get(at).getTypeName())) at++;
        // Adapter positions count header rows before data, so the header count is added: with one
        // header, the entry at index 2 is row 3.
        driver.tapRow(adapter.getRecyclerView(), at + adapter.getHeaderLayoutCount());
        assertEquals(name, ((HmCValueText) field).getText());
    }
}
