package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belviro.android.mall.activity.AddReceiptActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "addresses: add": "mine" → addresses → add; recipient, phone, area (picker, down to a community: its street
 * kept; the picker's history then names it with its levels, "-" between) and street address are saved on the
 * stand-in, and the address list shows the new address.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAddressTest {
    @Test
    public void buyerAddsAddress() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMine(driver).findViewById(R.id.mi_address));
        Activity list = driver.settle();
        MallNav.waitForText(driver, "张三");
        driver.tap(list.findViewById(R.id.adress_finish));
        Activity form = driver.settle();
        assertEquals(AddReceiptActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_number)).setText("13800000009");
        driver.tap(form.findViewById(R.id.address));
        Activity area = driver.settle();
        assertEquals(MallChangeAddressActivity.class, area.getClass());
        MallNav.pickArea(driver, area, "北京市", "北京市", "东城区", "东华门街道", "多福巷社区");
        driver.back();
        // the picker again: its history row names the community with its levels, "-" between
        driver.tap(form.findViewById(R.id.address));
        View history = driver.settle().findViewById(R.id.location_Histroy);
        driver.waitUntil(() -> MallNav.texts(history).contains("北京市-北京市-东城区-东华门街道-多福巷社区|"), 15000);
        driver.back();
        ((EditText) form.findViewById(R.id.edit_detail_address)).setText("多福巷12号");
        driver.tap(form.findViewById(R.id.adress_finish));

        driver.waitUntil(form::isFinishing, 15000);
        assertEquals(list, driver.back());
        MallNav.waitForText(driver, "李四");
        String stored = MallNav.state("mallAddresses");
        assertTrue(stored, stored.contains("\"recipient\":\"李四\",\"mobile\":\"13800000009\"") && stored.contains("东城区东华门街道多福巷社区")
                && stored.contains("多福巷12号"));
    }
}
