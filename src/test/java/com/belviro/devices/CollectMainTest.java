package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import com.belviro.collect_library.comm.entity.HmCCollectCommStore;
import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo;
import com.belviro.collect_library.utils.HmCCollectElderlyDbUtil;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.collect_library.widget.HmCValueText;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Collect a store/ad record" (shared/parts/devices.md), its first screen: home menu → 鸿云
 * (MallMainActivity) → the collect tile; the stand-in grants collecting to staff a service owner
 * named, and CollectSdk.collectWithType opens the collect screen with the collect types to pick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class CollectMainTest {

    @Test
    public void staffOpensTheCollectScreen() throws Exception {
        CollectMainActivity screen = DevicesTestSupport.openCollectScreenAsStaff(new AppDriver());

        // the collect types come from the server; the screen drops "kitchen" for a non-store user
        StringBuilder names = new StringBuilder();
        for (HmCCommunityListItemVo type : screen.getCTypeListAdapter().getData()) names.append(type.getName()).append(' ');
        assertEquals("食品药品 户外广告 特种设备 其他门店 ", names.toString());
    }

    /** A saved draft whose store name is written in square brackets loads back into the form as typed. */
    @Test
    public void draftWithBracketedNameLoads() throws Exception {
        AppDriver driver = new AppDriver();
        CollectMainActivity collect = DevicesTestSupport.openCollectScreenAsStaff(driver);
        HmCCollectCommStore draft = new HmCCollectCommStore();
        draft.setName("[东坝果蔬店]");
        HmCCollectElderlyDbUtil.saveOrUpdate("foodDrug", draft);

        DevicesTestSupport.locateAndPickType(driver, collect, "食品药品");
        driver.waitUntil(() -> collect.findViewById(R.id.vStoreName) != null
                && "[东坝果蔬店]".equals(((HmCValueText) collect.findViewById(R.id.vStoreName)).getText()), 20000);
    }
}
