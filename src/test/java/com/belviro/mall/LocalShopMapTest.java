package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.mallnew.view.BrandStoresActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "local-shop map": home menu → 鸿云 opens MallMainActivity with its AMap map view; once the location
 * service reports a fix, the brand strip lists the recommended shops of the area, and "more" opens the
 * recommended-shop list (BrandStoresActivity), nearest first, whose navigation icon shows a shop on a map.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalShopMapTest {
    @Test
    public void fixListsRecommendedShops() {
        AppDriver driver = new AppDriver();
        Activity map = MallNav.openLocalMap(driver);
        MallNav.deliverFix();
        View strip = map.findViewById(R.id.rv_brands);
        driver.waitUntil(() -> MallNav.texts(strip).contains("南池子便民超市|"), 15000);

        driver.tap(map.findViewById(R.id.rl_close_planet));   // 展开: the sheet rises over the map
        driver.tap(map.findViewById(R.id.tv_brand_more));
        Activity list = driver.settle();
        assertEquals(BrandStoresActivity.class, list.getClass());
        View rows = list.findViewById(R.id.rv_local_friends);
        driver.waitUntil(() -> MallNav.texts(rows).contains("多福巷鲜果铺|"), 15000);
        String shown = MallNav.texts(rows);
        assertTrue(shown, shown.indexOf("南池子便民超市|") < shown.indexOf("多福巷鲜果铺|"));

        // the nearest shop's navigation icon shows the shop on a map
        driver.tap(((RecyclerView) rows).getChildAt(0).findViewById(R.id.iv_navi));
        Activity where = driver.settle();
        assertEquals(ShowLocationActivity.class, where.getClass());
        assertEquals("南池子便民超市", ((TextView) where.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(39.9125, where.getIntent().getDoubleExtra("lat", 0), 1e-6);
    }
}
