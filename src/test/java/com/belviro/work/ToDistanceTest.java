package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.common.data.vo.AgriTopViewVo;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.index.ToDistanceActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "farm home" (shared/parts/work.md), its door-to-door section: on the farm home testuser1 taps 更多 on the
 * 上门服务 header and pulls the list down; ToDistanceActivity lists the door-to-door goods of his area (/v3/product/remoteFarmingProducts).
 */
@RunWith(RobolectricTestRunner.class)
public class ToDistanceTest {

    @Test
    public void moreDoorToDoorGoodsAreListed() throws Exception {
        AppDriver driver = new AppDriver();
        RecyclerView list = WorkNav.farmHome(driver).findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<?> data = adapter.getData();
        driver.waitUntil(() -> data.stream().anyMatch(v -> v instanceof AgriTopViewVo
                && ((AgriTopViewVo) v).getTagResId() == R.string.str_agri_to_distance), 20000);
        int header = data.indexOf(data.stream().filter(v -> v instanceof AgriTopViewVo
                && ((AgriTopViewVo) v).getTagResId() == R.string.str_agri_to_distance).findFirst().get());
        list.scrollToPosition(header + adapter.getHeaderLayoutCount());
        driver.settle();
        View moreLink = list.findViewHolderForAdapterPosition(header + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.tv_more);
        driver.scrollTo(moreLink);
        driver.tap(moreLink);
        Activity more = driver.waitForNextScreen(20000);
        assertEquals(ToDistanceActivity.class, more.getClass());
        // the screen loads on a pull only (its initDatas is empty, no auto refresh): the user pulls the list down
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) more.findViewById(R.id.smart_refresh)).autoRefresh();

        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) ((RecyclerView) more.findViewById(R.id.recycler_view)).getAdapter();
        driver.waitUntil(() -> !goods.getData().isEmpty(), 20000);
        assertTrue(goods.getData().stream().anyMatch(v -> v instanceof RowsBean && "上门采摘草莓 1kg".equals(((RowsBean) v).getName())));
    }
}
