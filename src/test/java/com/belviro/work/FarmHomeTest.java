package com.belviro.work;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.common.data.vo.AgriBaseVo;
import com.belviro.android.agricultural.common.data.vo.InformationsBean;
import com.belviro.android.agricultural.common.data.vo.ProductVoteDtosBean;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.index.AgriculturalMainActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "farm home" (shared/parts/work.md): testuser1 picks 农品 in the home's module menu; the farm home lists
 * its category tiles, then the server's brand goods and help-the-poor news (/front/index.do) and the
 * door-to-door service goods (/v3/product/remoteFarmingProducts); the banner asks /adRemote/display/daily. The tile
 * 农业大数据 opens the area's farm data page (AgricultureWebActivity on sn.farmportal.example/np/AREA_np_list.vhtm).
 */
@RunWith(RobolectricTestRunner.class)
public class FarmHomeTest {

    @Test
    public void farmHomeListsServerGoods() throws Exception {
        AppDriver driver = new AppDriver();
        AgriculturalMainActivity farm = WorkNav.farmHome(driver);
        RecyclerView list = farm.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        List<AgriBaseVo> data = ((BaseQuickAdapter<AgriBaseVo, ?>) list.getAdapter()).getData();
        driver.waitUntil(() -> data.stream().anyMatch(v -> v instanceof RowsBean), 20000);
        assertTrue(data.stream().anyMatch(v -> v instanceof ProductVoteDtosBean
                && "高山有机大米 5kg".equals(((ProductVoteDtosBean) v).getProductName())));
        assertTrue(data.stream().anyMatch(v -> v instanceof InformationsBean
                && "合作社助农增收".equals(((InformationsBean) v).getTitle())));
        assertTrue(data.stream().anyMatch(v -> v instanceof RowsBean && "上门采摘草莓 1kg".equals(((RowsBean) v).getName())));

        // the tile 农业大数据: the web page of the area's farm goods, their prices and sales
        driver.tapRow(list, WorkNav.farmTile(list, 4));
        android.app.Activity web = driver.waitForNextScreen(20000);
        org.junit.Assert.assertEquals(com.belviro.android.agricultural.AgricultureWebActivity.class, web.getClass());
        assertTrue(driver.visibleTexts().contains("农业大数据"));
        String url = ((android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(R.id.fl_view)).getChildAt(0)).getUrl();
        String page = WorkNav.page(url);
        assertTrue(url + ": " + page, url.startsWith("http://sn.farmportal.example/np/") && page.contains("农业大数据")
                && page.contains("上门采摘草莓 1kg") && page.contains("高山有机大米 5kg"));
    }
}
