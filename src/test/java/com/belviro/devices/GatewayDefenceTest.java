package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belviro.android.agricultural.intelligent.EzDevicesFragment;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.view.BoxActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Gateway detectors, defence mode" (shared/parts/devices.md): smart agriculture → the gateway
 * tab → the A1C alarm gateway opens BoxActivity, which lists its detectors; choosing "外出" sets the
 * gateway's defence mode (16) on the Ezviz open API (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class GatewayDefenceTest {

    @Test
    public void gatewayListsDetectorsAndSetsOuterMode() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        EZOpenSDK.getInstance().setAccessToken("at.ez-test-token");
        Activity intelli = DevicesTestSupport.openSmartAgriculture(driver, main);
        ((ViewPager) intelli.findViewById(R.id.vp_info)).setCurrentItem(1); // the gateway tab

        BaseQuickAdapter<?, ?>[] gateways = new BaseQuickAdapter<?, ?>[1];
        driver.waitUntil(() -> {
            for (EzDevicesFragment f : DevicesTestSupport.fragments((FragmentActivity) intelli, EzDevicesFragment.class)) {
                BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.rv_info)).getAdapter();
                if (a != null && !a.getData().isEmpty() && a.getData().get(0) instanceof EzDeviceListBean.DeviceItem
                        && ((EzDeviceListBean.DeviceItem) a.getData().get(0)).getDeviceType().contains("A1C")) {
                    gateways[0] = a;
                }
            }
            return gateways[0] != null;
        }, 20000);
        gateways[0].getOnItemClickListener().onItemClick(gateways[0], null, 0);
        Activity box = driver.settle();
        assertEquals(BoxActivity.class, box.getClass());

        RecyclerView detectors = box.findViewById(R.id.sensorList);
        driver.waitUntil(() -> detectors.getAdapter().getItemCount() >= 2, 20000);
        box.findViewById(R.id.rb_defence_outer).performClick();
        driver.waitUntil(() -> DevicesTestSupport.fieldOrNull(box, "device") != null
                && serverDefence().contains("\"defence\":16"), 20000);
        assertTrue(serverDefence(), serverDefence().contains("\"defence\":16"));
    }

    private static String serverDefence() {
        try {
            String all = DevicesTestSupport.http("GET", "http://127.0.0.1/__test/state?table=ezDevices", null);
            return all.substring(all.indexOf("A13928511"));
        } catch (Exception e) {
            return "";
        }
    }
}
