package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belviro.collect_library.view.AdOutDoorFragment;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.collect_library.widget.HmCValueText;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * Job "Collect a store/ad/special-equipment/food record" (shared/parts/devices.md), a new outdoor advert:
 * staff on the collect screen (as CollectMainTest reaches it); the device reports the place, the type
 * 户外广告 gets a blank record (collect/v1/detail), the subject is chosen, a title typed, and 完成
 * collects it (hmcsAd/v2/ad/saveUpdateAd): the success dialog shows and the server holds the advert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class CollectAdTest {

    @Test
    public void staffCollectsAnOutdoorAdvert() throws Exception {
        AppDriver driver = new AppDriver();
        CollectMainActivity collect = DevicesTestSupport.openCollectScreenAsStaff(driver);
        DevicesTestSupport.locateAndPickType(driver, collect, "户外广告");
        driver.waitUntil(() -> collect.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AdOutDoorFragment
                && DevicesTestSupport.fieldOrNull(f, "ad") == collect.getCommonParam()), 20000);
        DevicesTestSupport.chooseSubject(driver, collect);

        ((HmCValueText) collect.findViewById(R.id.vAdTitleValue)).setText("南池子大街灯箱广告");
        driver.scrollTo(collect.findViewById(R.id.tv_complete));
        driver.tap(collect.findViewById(R.id.tv_complete));
        driver.waitUntil(() -> collect.mSuccessDialog.isShowing(), 20000);
        assertEquals("采集成功", ((TextView) collect.mSuccessDialog.findViewById(R.id.dialog_tv_content)).getText().toString());
        String rows = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=adRecords", null);
        assertTrue(rows, rows.contains("南池子大街灯箱广告") && rows.contains("\"collectUser\":\"testuser2\"")
                && rows.contains("南池子药房") && rows.contains("南池子大街12号"));
    }
}
