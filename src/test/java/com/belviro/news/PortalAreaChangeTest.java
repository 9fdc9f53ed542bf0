package com.belviro.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.belviro.mall.MallNav;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "browse news portal" (shared/parts/news.md), area change: on the portal's 本地 page the user taps the
 * area name, picks 上海市 / 黄浦区 / 外滩街道 (MallChangeAddressActivity), and the page reloads with that area's
 * articles only (the old area's 乡村道路改造完工 is gone).
 */
@RunWith(RobolectricTestRunner.class)
public class PortalAreaChangeTest {

    @Test
    public void localPageFollowsThePickedArea() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portalLocalTab(driver);
        ViewGroup local = portal.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.vp_main);
        driver.waitUntil(() -> rows(local).contains("乡村道路改造完工"), 15000);

        driver.tap(portal.findViewById(R.id.tv_location));
        Activity picker = driver.settle();
        assertEquals(MallChangeAddressActivity.class, picker.getClass());
        MallNav.pickArea(driver, picker, "上海市", "上海市", "黄浦区", "外滩街道");
        driver.back();

        driver.waitUntil(() -> rows(local).contains("外滩观光步道重新开放") && !rows(local).contains("乡村道路改造完工"), 15000);
        assertEquals("外滩街道", ((TextView) portal.findViewById(R.id.tv_location)).getText().toString());
    }

    /** The texts of the local page's lists, each laid out tall enough to show all its rows. */
    private static List<String> rows(ViewGroup pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.recycler_view);
            if (list != null) NewsFlow.shownRow(list, "");
        }
        return NewsFlow.texts(pages);
    }
}
