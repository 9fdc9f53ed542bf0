package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "local-shop map", a change of area: the map's area label opens the area picker; its 切换地区 pop shows a
 * picked community in its last label, on screen; the picked area becomes the map's area and its brand strip then
 * lists that area's recommended shops, and the picker opened again shows it; an area found by 搜索地区 becomes the map's
 * area too, and the picker opened again lists it in its history by its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapAreaChangeTest {
    @Test
    public void pickedAreaListsItsShops() throws Exception {
        AppDriver driver = new AppDriver();
        Activity map = MallNav.openLocalMap(driver);
        MallNav.deliverFix();
        View strip = map.findViewById(R.id.rv_brands);
        driver.waitUntil(() -> MallNav.texts(strip).contains("南池子便民超市|"), 15000);

        driver.tap(map.findViewById(R.id.tv_location));
        Activity picker = driver.settle();
        assertEquals(MallChangeAddressActivity.class, picker.getClass());
        // 切换地区 down to a community: the last label names it, within the screen
        driver.tap(picker.findViewById(R.id.change_area));
        driver.settle();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MallNav.pickInPop(driver, pop, "北京市", "北京市", "东城区", "东华门街道", "多福巷社区");
        TextView community = pop.findViewById(R.id.select_towm);
        assertEquals("多福巷社区", community.getText().toString());
        int[] at = new int[2];
        community.getLocationInWindow(at);
        assertTrue(at[0] + " + " + community.getWidth(), at[0] >= 0 && at[0] + community.getWidth() <= pop.getRootView().getWidth());
        AppDriver.draw(pop.getRootView(), new java.io.File("target/screens/mall-area-pop-community.png"));
        // then the user turns to 山东: the country label, 中国, down to 历下区
        driver.scrollTo(pop.findViewById(R.id.select_country));   // the labels swiped back to 中国
        driver.tap(pop.findViewById(R.id.select_country));
        driver.tapRow((android.widget.ListView) pop.findViewById(R.id.address_listview), 0);
        MallNav.pickInPop(driver, pop, "山东省", "济南市", "历下区");
        driver.tap(pop.findViewById(R.id.confirm_address));
        driver.settle();
        assertEquals(map, driver.back());

        assertEquals("历下区", ((TextView) map.findViewById(R.id.tv_location)).getText().toString());
        driver.waitUntil(() -> MallNav.texts(strip).contains("济南特产直供|") && !MallNav.texts(strip).contains("南池子便民超市|"), 15000);
        // the picker opened again shows the changed area
        driver.tap(map.findViewById(R.id.tv_location));
        Activity again = driver.settle();
        assertEquals(MallChangeAddressActivity.class, again.getClass());
        assertEquals("历下区", ((TextView) again.findViewById(R.id.area_number)).getText().toString());
        // 搜索地区 → 建外 → its hit becomes the map's area; the picker opens again, its history row the path
        driver.tap(again.findViewById(R.id.rl_search));
        Activity search = driver.settle();
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("建外");
        android.widget.ListView hits = search.findViewById(R.id.lv_search);
        driver.waitUntil(() -> hits.getAdapter() != null && hits.getAdapter().getCount() > 0, 20000);
        driver.tapRow(hits, 0);
        driver.back();
        driver.waitUntil(again::isFinishing, 10000);
        assertEquals(map, driver.back());
        assertEquals("建外街道", ((TextView) map.findViewById(R.id.tv_location)).getText().toString());
        driver.tap(map.findViewById(R.id.tv_location));
        Activity third = driver.settle();
        assertEquals(MallChangeAddressActivity.class, third.getClass());
        assertEquals("北京市-北京市-朝阳区-建外街道", ((TextView) ((android.widget.ListView) third.findViewById(R.id.location_Histroy))
                .getChildAt(0).findViewById(R.id.tv_history_name)).getText().toString());
    }
}
