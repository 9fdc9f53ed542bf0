/*
 * Drives the app from the farm home into the help-the-poor screen and checks that one tab's goods
 * list holds a seeded product. Control goes from the farm tile grid, through the sliding tab
 * strip, to a HelpPoorFragment. The fragment is found through the activity's fragment manager
 * rather than by view id, so the tab tap and the settle must run first. Its adapter's data list is
 * then polled until the request fills it.
 */
package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.index.AgriculturalMainActivity;
import com.belviro.android.agricultural.poor.HelpPoorFragment;
import com.belviro.android.agricultural.poor.HelpPoorMainActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "help the poor" (shared/parts/work.md): on the farm home testuser1 taps the 扶贫帮扶 tile; on the
 * help-the-poor screen the 扶贫帮扶 tab lists the help-the-poor goods (/v3/product/farmingProducts).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPoorTest {

    @Test
    public void helpPoorTabListsGoods() throws Exception {
        AppDriver driver = new AppDriver();
        AgriculturalMainActivity farm = WorkNav.farmHome(driver);
        RecyclerView tiles = farm.findViewById(R.id.recycler_view);
        // Waits for more than four items so the tile looked up next is already bound; a tap before
        // that could target a row that is not there yet.
        driver.waitUntil(() -> tiles.getAdapter().getItemCount() > 4, 20000);
        driver.tapRow(tiles, WorkNav.farmTile(tiles, 3)); // tile 扶贫帮扶
        Activity poor = driver.waitForNextScreen(20000);
        assertEquals(HelpPoorMainActivity.class, poor.getClass());
        // The tab strip may place this tab off screen, so it is scrolled into view before the tap.
        android.widget.TextView tab = ((com.flyco.tablayout.SlidingTabLayout) poor.findViewById(R.id.tl_tab)).getTitleView(4);
        driver.scrollTo(tab);
        driver.tap(tab);
        driver.settle();
        // get() throws if no HelpPoorFragment is attached, so the test fails here rather than on a
        // null view later.
        HelpPoorFragment goods = (HelpPoorFragment) ((HelpPoorMainActivity) poor).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof HelpPoorFragment).findFirst().get();
        RecyclerView list = goods.getView().findViewById(R.id.recyclerView);
        // The wait below polls this same list object, so it relies on the adapter filling it in
        // place.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        driver.waitUntil(() -> !data.isEmpty(), 20000);
        assertTrue(data.stream().anyMatch(v -> v instanceof RowsBean && "扶贫土蜂蜜 500g".equals(((RowsBean) v).getName())));
    }
}
