package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.seller.activity.ShopInfoActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "seller: shop": the shop owner's seller page → shop info shows the shop's record; a new name and contact
 * person, confirmed in the pop-up, are saved on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {
    @Test
    public void sellerChangesShopInfo() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_store_info));
        Activity info = driver.settle();
        assertEquals(ShopInfoActivity.class, info.getClass());
        EditText name = info.findViewById(R.id.id_info_shop_name);
        driver.waitUntil(() -> "南池子便民超市".equals(name.getText().toString()), 15000);

        name.setText("南池子便民超市东城店");
        ((EditText) info.findViewById(R.id.id_info_shopper)).setText("王店长");
        driver.tap(info.findViewById(R.id.bt_submit));
        driver.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit));
        driver.waitUntil(() -> ShadowToast.showedToast("保存成功"), 15000);
        String stored = MallNav.state("mallStores");
        assertTrue(stored, stored.contains("\"storeName\":\"南池子便民超市东城店\"") && stored.contains("\"connected\":\"王店长\""));
    }
}
