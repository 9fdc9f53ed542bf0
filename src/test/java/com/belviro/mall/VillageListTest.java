package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.mallnew.view.VillageListActivity;
import com.belviro.android.oa.activity.CommonWebViewActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "local-shop map", its first function 村村通: the map's function grid opens the online villages of the
 * user's area (VillageListActivity); a village's area line opens its web page, its name its own cloud site (MyCloudActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class VillageListTest {
    @Test
    public void areaVillagesListedAndOpened() {
        AppDriver driver = new AppDriver();
        Activity map = MallNav.openLocalMap(driver);
        driver.tapRow((RecyclerView) map.findViewById(R.id.rv_functions), 0);
        Activity villages = driver.settle();
        assertEquals(VillageListActivity.class, villages.getClass());

        RecyclerView list = villages.findViewById(R.id.rv_local_friends);
        driver.waitUntil(() -> MallNav.texts(list).contains("南池子社区网上村|"), 15000);
        View row = list.getChildAt(0);
        driver.tap(row.findViewById(R.id.tv_net_village));
        Activity page = driver.settle();
        assertEquals(CommonWebViewActivity.class, page.getClass());
        assertEquals("http://mall.shopmall.example/wap?areaLayer=bbbbbbbbbbbbbbbbbb", page.getIntent().getStringExtra("linkUrl"));
        driver.back();
        driver.tap(list.getChildAt(0).findViewById(R.id.tv_net_name));   // the village's own cloud site (findSpace)
        Activity site = driver.settle();
        assertEquals(MyCloudActivity.class, site.getClass());
        assertEquals("storeowner", site.getIntent().getStringExtra("uName"));
        driver.waitUntil(() -> driver.visibleTexts().contains("南池子便民云站"), 15000);
    }
}
