package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.mallnew.view.MallMainActivity;
import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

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
        // testuser1 names testuser2 staff (as its staff screen posts it)
        String ticket1 = JsonParser.parseString(DevicesTestSupport.http("POST", "http://sso.hubmedia.example/ssoJsonLogin.do",
                "userName=testuser1&password=abc12345")).getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        DevicesTestSupport.http("POST", "http://api.shopmall.example/authority/addOrUpdate",
                "SSOID=" + ticket1 + "&userName=testuser2&personType=1&description=collector");

        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser2", "abc12345");
        HuDieFragment home = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HuDieFragment) home = (HuDieFragment) f;
        }
        home.initMenuPop();
        home.menuPop.getContentView().findViewById(R.id.rl_yunshuo).performClick();
        Activity mall = driver.settle();
        assertEquals(MallMainActivity.class, mall.getClass());

        BaseQuickAdapter<?, ?> funcs = (BaseQuickAdapter<?, ?>) ((RecyclerView) mall.findViewById(R.id.rv_functions)).getAdapter();
        funcs.getOnItemClickListener().onItemClick(funcs, null, 5);
        Activity collect = driver.waitForNextScreen(20000);
        assertEquals(CollectMainActivity.class, collect.getClass());

        // the collect types come from the server; the screen drops "kitchen" for a non-store user
        CollectMainActivity screen = (CollectMainActivity) collect;
        driver.waitUntil(() -> screen.getCTypeListAdapter().getData().size() > 0, 20000);
        StringBuilder names = new StringBuilder();
        for (HmCCommunityListItemVo type : screen.getCTypeListAdapter().getData()) names.append(type.getName()).append(' ');
        assertEquals("食品药品 户外广告 特种设备 其他门店 ", names.toString());
    }
}
