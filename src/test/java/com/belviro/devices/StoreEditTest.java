package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belviro.android.storemonitor.StoreDetailActivity;
import com.belviro.android.storemonitor.StoreMainFragment;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.collect_library.widget.HmCValueText;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Store detail, create or edit" (shared/parts/devices.md), the edit: oaopener's store was collected
 * earlier with an economic subject; 看家看店 → store name → StoreDetailActivity → name opens the collect
 * screen in edit mode (fooddrug/store/getStoreDetail fills the form and the subject); a new name
 * submitted (fooddrug/store/collect) closes the form and the store detail shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreEditTest {

    @Test
    public void ownerRenamesTheStore() throws Exception {
        DevicesTestSupport.http("POST", "https://gateway.example/fooddrug/store/collect?areaLayer=bbbbbbbbbbbbbbbbbc&SSOID="
                + DevicesTestSupport.ticket("oaopener"), "{\"typeCode\":\"other\",\"body\":\"{\\\"name\\\":\\\"多福巷杂货店\\\",\\\"storeType\\\":1}\","
                + "\"commonParam\":{\"enterpriseId\":\"9502\",\"address\":\"北京市东城区多福巷9号\",\"longitude\":116.409,\"dimension\":39.919}}");
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver, "oaopener");
        StoreMainFragment store = DevicesTestSupport.fragments((FragmentActivity) monitor, StoreMainFragment.class).get(0);
        driver.waitUntil(() -> store.getStoreInfo() != null && store.getStoreInfo().getStoreVo() != null, 20000);
        monitor.findViewById(R.id.tvStoreName).performClick();
        Activity detail = driver.settle();
        assertEquals(StoreDetailActivity.class, detail.getClass());

        detail.findViewById(R.id.tvStoreNameValue).performClick();
        CollectMainActivity edit = (CollectMainActivity) driver.waitForNextScreen(20000);
        HmCValueText name = edit.findViewById(R.id.vStoreName);
        HmCValueText subject = edit.findViewById(R.id.economicObjectValue);
        driver.waitUntil(() -> "多福巷杂货店".equals(name.getText()) && "南池子药房".equals(subject.getText()), 20000);

        name.setText("多福巷便民超市");
        edit.findViewById(R.id.tv_complete).performClick();
        TextView shown = detail.findViewById(R.id.tvStoreNameValue);
        driver.waitUntil(() -> edit.isFinishing() && "多福巷便民超市".equals(shown.getText().toString()), 20000);
    }
}
