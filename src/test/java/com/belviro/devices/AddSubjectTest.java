/*
 * Runs the add half of the subject search as staff: opens the collect screen, picks type 0,
 * searches for a name, and adds it. The add form is filled through its HmCValueText fields and an
 * industry chosen through the picker, one layer per tap. Submitting must store a row that the
 * server's state table lists. The helper `pickIndustry` waits until the picker's current list
 * contains a given layer code, then taps that row, allowing for header views.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.collect_library.comm.entity.HmCIndustryChildBean;
import com.belviro.collect_library.search.industry.HmCSelectIndustryActivity;
import com.belviro.collect_library.view.AddSubjectActivity;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.collect_library.view.SearchSubjectActivity;
import com.belviro.collect_library.widget.HmCValueText;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Find or add an economic subject" (shared/parts/devices.md), its add half: from the collect screen's subject
 * search, 新增 opens AddSubjectActivity with the typed name; the industry comes from the industry picker
 * (hmcsCommon/v2/category/listChildren, one level at a time) and the subject is stored (hmcsEnterprise/v2/enterprise/add).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class AddSubjectTest {

    @Test
    public void newSubjectIsAdded() throws Exception {
        AppDriver driver = new AppDriver();
        // Logs in as staff and returns the collect screen the remaining steps start from.
        CollectMainActivity collect = DevicesTestSupport.openCollectScreenAsStaff(driver);
        DevicesTestSupport.pickType(driver, collect, 0);
        driver.settle();
        driver.tap(collect.findViewById(R.id.economicObjectValue));
        Activity search = driver.settle();
        assertEquals(SearchSubjectActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.mEtSearch)).setText("东坝果蔬店");
        // Submitting a name that search did not find leads to the add screen, carrying the typed
        // name along.
        driver.tap(search.findViewById(R.id.mSubmit));
        Activity add = driver.settle();
        assertEquals(AddSubjectActivity.class, add.getClass());

        ((HmCValueText) add.findViewById(R.id.mSCode)).setText("91110105MA00TEST1X");
        ((HmCValueText) add.findViewById(R.id.mSLegal)).setText("赵东坝");
        ((HmCValueText) add.findViewById(R.id.mSPhone)).setText("13900000009");
        driver.tap(add.findViewById(R.id.mIndustry));
        Activity industries = driver.settle();
        assertEquals(HmCSelectIndustryActivity.class, industries.getClass());
        // Layers are picked in order, each code extending the previous one by two digits, so each
        // tap makes the picker load the next level before the following code can be found.
        for (String layer : new String[]{"02", "0201", "020101"}) pickIndustry(driver, industries, layer);
        // After the deepest layer the picker closes itself; the back call then returns the add
        // screen, checked by instance.
        driver.waitUntil(industries::isFinishing, 20000);
        assertEquals(add, driver.back());
        // Submit is enabled only once the form has what it needs, so this waits up to 20000 ms for
        // it before tapping.
        driver.waitUntil(() -> add.findViewById(R.id.mSubmit).isEnabled(), 20000);

        driver.tap(add.findViewById(R.id.mSubmit));
        driver.waitUntil(add::isFinishing, 20000);
        // The server reports the enterprises table as text; the name, the expected industry text
        // and the legal person must all appear in it.
        String rows = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=enterprises", null);
        assertTrue(rows, rows.contains("东坝果蔬店") && rows.contains("社区便利店") && rows.contains("赵东坝"));
    }

    /** Taps the industry of this layer once the picker lists it. */
    private static void pickIndustry(AppDriver driver, Activity picker, String layer) {
        // The picker's list is read afresh on each call, so it reflects whichever layer is
        // currently shown.
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) picker.findViewById(R.id.rv_industry)).getAdapter();
        // A one-element array lets the lambda record the found index; -1 means not listed yet, and
        // if several rows match, the last one wins.
        int[] at = {-1};
        // The list is searched again on every poll, since the next layer's rows arrive
        // asynchronously after the previous tap.
        driver.waitUntil(() -> {
            for (int i = 0; i < list.getData().size(); i++) {
                if (layer.equals(((HmCIndustryChildBean) list.getData().get(i)).getLayer())) at[0] = i;
            }
            return at[0] >= 0;
        }, 20000);
        // Adapter data excludes header views, while RecyclerView rows include them: with one
        // header, data index 2 is row 3.
        driver.tapRow(list.getRecyclerView(), at[0] + list.getHeaderLayoutCount());
    }
}
