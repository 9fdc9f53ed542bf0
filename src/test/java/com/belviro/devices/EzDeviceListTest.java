package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.intelligent.EzDevicesFragment;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "Ezviz device list" (shared/parts/devices.md, EzDevicesFragment): home menu → agricultural
 * products → smart agriculture tile; with an Ezviz account logged in (the stand-in SDK holds the
 * token its login page would give) the camera tab lists the account's C6H cameras from the
 * Ezviz open API (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class EzDeviceListTest {

    @Test
    public void cameraTabListsTheAccountsCameras() {
        AppDriver driver = new AppDriver();
        RecyclerView list = DevicesTestSupport.openCameraList(driver);
        driver.waitUntil(() -> list.getAdapter() != null
                && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty(), 20000);
        Object first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertTrue(first.getClass().getName(), first instanceof EzDeviceListBean.DeviceItem);
        assertEquals("C78957921", ((EzDeviceListBean.DeviceItem) first).getDeviceSerial());
        String name = ((EzDeviceListBean.DeviceItem) first).getDeviceName();
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains(name));
    }
}
