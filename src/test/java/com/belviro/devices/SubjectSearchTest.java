package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.collect_library.view.SearchSubjectActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job "Find or add an economic subject" (shared/parts/devices.md), its find half: on the collect
 * screen (as CollectMainTest reaches it) the food/drug type is picked, the economic subject opens
 * SearchSubjectActivity; typing searches the server's subjects, the area picker narrows the area to
 * a city, and the subject tapped becomes the record's subject.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class SubjectSearchTest {

    @Test
    public void subjectIsFoundAndChosen() throws Exception {
        AppDriver driver = new AppDriver();
        CollectMainActivity collect = DevicesTestSupport.openCollectScreenAsStaff(driver);
        collect.getCTypeListAdapter().getOnItemClickListener().onItemClick(collect.getCTypeListAdapter(), collect.getWindow().getDecorView(), 0);
        driver.settle();

        collect.findViewById(R.id.economicObjectValue).performClick();
        Activity search = driver.settle();
        assertEquals(SearchSubjectActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.mEtSearch)).setText("南池子");
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter();
        driver.waitUntil(() -> found.getData().size() == 2, 20000);

        // the whole country can't take a subject: the area picker narrows it to 北京市 (a city ends it)
        search.findViewById(R.id.mTvLocation).performClick();
        Object pop = DevicesTestSupport.field(DevicesTestSupport.field(search, "selecectAddressPop"), "pop");
        pickArea(driver, pop, "bbbbbbbbbb");
        pickArea(driver, pop, "bbbbbbbbbbbb");
        ((View) DevicesTestSupport.field(pop, "confirm_address")).performClick();
        driver.waitUntil(() -> "北京市".contentEquals(((TextView) search.findViewById(R.id.mTvLocation)).getText()) && found.getData().size() == 2, 20000);
        found.getOnItemClickListener().onItemClick(found, search.getWindow().getDecorView(), 1);
        driver.waitUntil(search::isFinishing, 20000);
        assertEquals("南池子药房", collect.getCommonParam().getEnterpriseName());
    }

    /** Taps the area of this layer in the area picker's list, once the list has loaded it. */
    private static void pickArea(AppDriver driver, Object pop, String layer) throws Exception {
        ListView list = (ListView) DevicesTestSupport.field(pop, "addressListView");
        int[] at = {-1};
        driver.waitUntil(() -> {
            List<?> areas = (List<?>) DevicesTestSupport.fieldOrNull(pop, "addressChildHostslist");
            for (int i = 0; areas != null && i < areas.size(); i++) {
                if (layer.equals(DevicesTestSupport.fieldOrNull(areas.get(i), "layer"))) at[0] = i;
            }
            return at[0] >= 0;
        }, 20000);
        list.performItemClick(null, at[0], at[0]);
    }
}
