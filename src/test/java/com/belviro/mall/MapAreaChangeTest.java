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
 * area too, and the picker opened again lists it in its history by its path; a city picked at its level and a searched
 * province are listed by their path from the province down, once.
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
        pickFromCountry(driver, pop, "山东省", "济南市", "历下区");
        assertEquals(map, driver.back());

        assertEquals("历下区", ((TextView) map.findViewById(R.id.tv_location)).getText().toString());
        driver.waitUntil(() -> MallNav.texts(strip).contains("济南特产直供|") && !MallNav.texts(strip).contains("南池子便民超市|"), 15000);
        // the picker opened again shows the changed area
        driver.tap(map.findViewById(R.id.tv_location));
        Activity again = driver.settle();
        assertEquals(MallChangeAddressActivity.class, again.getClass());
        assertEquals("历下区", ((TextView) again.findViewById(R.id.area_number)).getText().toString());
        // 搜索地区 → 建外 → its hit becomes the map's area; the picker opens again, its history row the path
        search(driver, again, "建外", hits -> hits > 0, 0);
        assertEquals(map, driver.back());
        assertEquals("建外街道", ((TextView) map.findViewById(R.id.tv_location)).getText().toString());
        driver.tap(map.findViewById(R.id.tv_location));
        Activity third = driver.settle();
        assertEquals(MallChangeAddressActivity.class, third.getClass());
        assertEquals("北京市-北京市-朝阳区-建外街道", historyRow(third));
        // 切换地区 → 山东省 → 青岛市 → 确定, a city: the picker opened again lists it once from the province down
        driver.tap(third.findViewById(R.id.change_area));
        driver.settle();
        pickFromCountry(driver, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "山东省", "青岛市");
        assertEquals(map, driver.back());
        driver.tap(map.findViewById(R.id.tv_location));
        Activity fourth = driver.settle();
        assertEquals("山东省-青岛市", historyRow(fourth));
        // 搜索地区 → 山东 → 山东省 (the shallowest hit, listed last): its row reads the province once
        search(driver, fourth, "山东", hits -> hits == 5, 4);
        assertEquals(map, driver.back());
        driver.tap(map.findViewById(R.id.tv_location));
        Activity fifth = driver.settle();
        assertEquals("山东省", historyRow(fifth));
        driver.screenshot(new java.io.File("target/screens/mall-area-history.png"));
    }

    /** In the picker's 切换地区 pop: the country label, 中国, then the names level by level, and 确定. */
    private static void pickFromCountry(AppDriver driver, View pop, String... names) {
        driver.scrollTo(pop.findViewById(R.id.select_country));   // the labels swiped back to 中国
        driver.tap(pop.findViewById(R.id.select_country));
        driver.tapRow((android.widget.ListView) pop.findViewById(R.id.address_listview), 0);
        MallNav.pickInPop(driver, pop, names);
        driver.tap(pop.findViewById(R.id.confirm_address));
        driver.settle();
    }

    /** From the picker: 搜索地区 → the word; once the hits' count is as expected, the hit in that row, which closes the picker. */
    private static void search(AppDriver driver, Activity picker, String word, java.util.function.IntPredicate counted, int row) {
        driver.tap(picker.findViewById(R.id.rl_search));
        Activity search = driver.settle();
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText(word);
        android.widget.ListView hits = search.findViewById(R.id.lv_search);
        driver.waitUntil(() -> hits.getAdapter() != null && counted.test(hits.getAdapter().getCount()), 20000);
        driver.tapRow(hits, row);
        driver.back();
        driver.waitUntil(picker::isFinishing, 10000);
    }

    private static String historyRow(Activity picker) {
        return ((TextView) ((android.widget.ListView) picker.findViewById(R.id.location_Histroy)).getChildAt(0)
                .findViewById(R.id.tv_history_name)).getText().toString();
    }
}
