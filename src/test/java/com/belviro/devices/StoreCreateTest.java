package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.collect_library.view.OtherFragment;
import com.belviro.collect_library.widget.HmCValueText;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job "Store detail, create or edit" (shared/parts/devices.md), the create: oaopener (cloud terminal
 * open, no store yet; its cloud account is bound to the subject 多福巷杂货商行) → 看家看店 → 创建门店
 * opens the collect screen; the type 其他门店 is picked, the subject comes from findByConnectUser, the
 * device reports a location fix, a name is typed and 完成 collects the store (fooddrug/store/collect):
 * the success dialog shows and the store monitor lists the new store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreCreateTest {

    @Test
    public void ownerCreatesTheStore() throws Exception {
        AppDriver driver = new AppDriver();
        Activity monitor = DevicesTestSupport.openStoreMonitor(driver, "oaopener");
        TextView create = monitor.findViewById(R.id.tvCreateStore);
        driver.waitUntil(() -> "创建门店".contentEquals(create.getText()), 20000);
        driver.tap(create);
        CollectMainActivity collect = (CollectMainActivity) driver.waitForNextScreen(20000);

        driver.waitUntil(() -> collect.getCTypeListAdapter().getData().size() == 2, 20000);
        List<HmCCommunityListItemVo> types = collect.getCTypeListAdapter().getData();
        int other = "其他门店".equals(types.get(0).getName()) ? 0 : 1;
        DevicesTestSupport.pickType(driver, collect, other);
        HmCValueText subject = collect.findViewById(R.id.economicObjectValue);
        driver.waitUntil(() -> collect.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OtherFragment
                && DevicesTestSupport.fieldOrNull(f, "store") == collect.getCommonParam()) && "多福巷杂货商行".equals(subject.getText()), 20000);

        // the device answers the screen's location request
        DevicesTestSupport.locate(collect, 39.9190, 116.4090, "北京市东城区多福巷9号");
        HmCValueText place = collect.findViewById(R.id.locationValue);
        driver.waitUntil(() -> !place.getText().isEmpty(), 20000);

        ((HmCValueText) collect.findViewById(R.id.vStoreName)).setText("多福巷杂货店");
        driver.scrollTo(collect.findViewById(R.id.tv_complete));
        driver.tap(collect.findViewById(R.id.tv_complete));
        driver.waitUntil(() -> collect.mSuccessBackDialog.isShowing(), 20000);
        TextView said = collect.mSuccessBackDialog.findViewById(R.id.dialog_tv_content);
        assertEquals("采集成功", said.getText().toString());
        driver.tap(collect.mSuccessBackDialog.findViewById(R.id.dialog_submit));
        driver.waitUntil(collect::isFinishing, 20000);
        TextView name = monitor.findViewById(R.id.tvStoreName);
        driver.waitUntil(() -> "多福巷杂货店".contentEquals(name.getText()), 20000);
        String stores = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=monitorStores", null);
        assertTrue(stores, stores.contains("\"enterpriseId\":\"9504\"") && stores.contains("北京市东城区多福巷9号"));
    }
}
