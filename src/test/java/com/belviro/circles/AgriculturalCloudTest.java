package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.agricultural.GreenbaseWebActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.tradecircle.activity.AgriculturalCloudActivity;
import com.belviro.host.AppDriver;
import com.belviro.mall.MallNav;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "agricultural cloud" (shared/parts/circles.md): farm home → 智慧绿坝 (GreenbaseWebActivity, a WebView); the
 * page's webJs.changeArea picks 南池子社区 (MallChangeAddressActivity), its webJs.enterPrisesToClouds opens
 * AgriculturalCloudActivity. Its first tab (ChciFragment: the AMap view marking the area's terminals with their
 * pictures, /phone/getCHCINumByKqLayer.vhtm, and MyMapAdapter's list, CHCI_HOST/jsonListSpace.vhtm) shows the
 * area's open cloud terminal; the user taps its heart to follow it (N_HOST/attention/attention.vhtm).
 */
@RunWith(RobolectricTestRunner.class)
public class AgriculturalCloudTest {

    @Test
    public void followATerminalOfTheArea() {
        AppDriver driver = new AppDriver();
        GreenbaseWebActivity green = (GreenbaseWebActivity) CircleNav.openFarmTile(driver, "testuser1", 2);
        green.changeArea("", "");   // the page's 切换区域 (webJs)
        Activity picker = driver.settle();
        assertEquals(MallChangeAddressActivity.class, picker.getClass());
        MallNav.pickArea(driver, picker, "北京市", "北京市", "东城区", "东华门街道", "南池子社区");
        assertEquals(green, driver.back());
        green.enterPrisesToClouds();   // the page's 企业上云 (webJs)
        Activity cloud = driver.waitForNextScreen(15000);
        assertEquals(AgriculturalCloudActivity.class, cloud.getClass());
        assertEquals("南池子社区", ((TextView) cloud.findViewById(R.id.chci_select_area)).getText().toString());

        driver.waitUntil(() -> CircleNav.rowWithText(cloud, "南池子便民云站") != null, 15000);
        View row = CircleNav.rowWithText(cloud, "南池子便民云站");
        assertTrue(CircleNav.texts(cloud).contains("本周特价：鸡蛋五元一斤"));
        driver.tap(row.findViewById(R.id.iv_concern));
        driver.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(CircleNav.serverState("attentions").contains("\"atdUserName\":\"storeowner\""));
    }
}
