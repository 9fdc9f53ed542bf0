package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.host.AppDriver;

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
}
