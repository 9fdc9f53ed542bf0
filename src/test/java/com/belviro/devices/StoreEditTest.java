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
 * Job "Store detail, create or edit" (shared/parts/devices.md), the edit: storeowner's seeded store is bound
 * to an economic subject; 看家看店 → store name → StoreDetailActivity → name opens the collect
 * screen in edit mode (fooddrug/store/getStoreDetail fills the form and the subject); a new name
 * submitted (fooddrug/store/collect) closes the form and the store detail shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreEditTest {

    @Test
    public void ownerRenamesTheStore() {
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver);
        StoreMainFragment store = DevicesTestSupport.fragments((FragmentActivity) monitor, StoreMainFragment.class).get(0);
        driver.waitUntil(() -> store.getStoreInfo() != null && store.getStoreInfo().getStoreVo() != null, 20000);
        driver.tap(monitor.findViewById(R.id.tvStoreName));
        Activity detail = driver.settle();
        assertEquals(StoreDetailActivity.class, detail.getClass());

        driver.tap(detail.findViewById(R.id.tvStoreNameValue));
        CollectMainActivity edit = (CollectMainActivity) driver.waitForNextScreen(20000);
        HmCValueText name = edit.findViewById(R.id.vStoreName);
        HmCValueText subject = edit.findViewById(R.id.economicObjectValue);
        driver.waitUntil(() -> "南池子便民店".equals(name.getText()) && "南池子食品有限公司".equals(subject.getText()), 20000);

        name.setText("南池子便民超市");
        driver.scrollTo(edit.findViewById(R.id.tv_complete));
        driver.tap(edit.findViewById(R.id.tv_complete));
        TextView shown = detail.findViewById(R.id.tvStoreNameValue);
        driver.waitUntil(() -> edit.isFinishing() && "南池子便民超市".equals(shown.getText().toString()), 20000);
    }
}
