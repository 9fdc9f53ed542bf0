package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "local-shop map", a change of area: the map's area label opens the area picker; the picked area
 * becomes the map's area and its brand strip then lists that area's recommended shops.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAreaChangeTest {
    @Test
    public void pickedAreaListsItsShops() {
        AppDriver driver = new AppDriver();
        Activity map = MallNav.openLocalMap(driver);
        MallNav.deliverFix();
        View strip = map.findViewById(R.id.rv_brands);
        driver.waitUntil(() -> MallNav.texts(strip).contains("南池子便民超市|"), 15000);

        driver.tap(map.findViewById(R.id.tv_location));
        Activity picker = driver.settle();
        assertEquals(MallChangeAddressActivity.class, picker.getClass());
        MallNav.pickArea(driver, picker, "山东省", "济南市", "历下区");
        driver.settle();
        assertEquals(map, driver.back());

        assertEquals("历下区", ((TextView) map.findViewById(R.id.tv_location)).getText().toString());
        driver.waitUntil(() -> MallNav.texts(strip).contains("济南特产直供|") && !MallNav.texts(strip).contains("南池子便民超市|"), 15000);
    }
}
