package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.chci.activity.SelectAddActivity;
import com.belviro.host.AppDriver;
import com.belviro.host.Geocoder;
import com.belviro.host.MapRenderer;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "pick an area": the shop's location (修改) opens the map picker, which geocodes the app's area (中国 here),
 * centres there and shows the address found at the centre; 确定 resolves its seed area on the stand-in and hands the
 * place back to shop info, which shows its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Geocoder.class, MapRenderer.class})
public class PickAreaTest {
    private static final String ADDRESS = "北京市东城区东华门街道天安门";

    @Test
    public void pickedPlaceReturnsToShopInfo() {
        Geocoder.place("中国", 39.9042, 116.4074);
        Geocoder.address(39.9042, 116.4074, "北京市", "北京市", "东城区", "东华门街道", "110101", ADDRESS);
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_store_info));
        Activity info = driver.settle();
        TextView modify = info.findViewById(R.id.id_info_modify);
        driver.waitUntil(() -> "修改".contentEquals(modify.getText()), 15000);
        driver.tap(modify);
        Activity pick = driver.settle();
        assertEquals(SelectAddActivity.class, pick.getClass());

        TextView shown = pick.findViewById(R.id.tv_add);
        driver.waitUntil(() -> ADDRESS.contentEquals(shown.getText()), 15000);
        driver.tap(pick.findViewById(R.id.tv_sure));
        driver.waitUntil(pick::isFinishing, 15000);
        assertEquals(info, driver.back());
        assertEquals(ADDRESS, ((TextView) info.findViewById(R.id.id_info_address_edit)).getText().toString());
    }
}
