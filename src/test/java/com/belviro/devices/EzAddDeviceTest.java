package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.ezsdk.realplay.RealPlayActivity;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.view.scan.main.CaptureActivity;
import com.belviro.android.sensor.view.wificonfig.SeriesNumSearchActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "Add device by QR" (shared/parts/devices.md): the camera list's 添加设备 opens the scanner; the
 * decoded label of a camera (handed over in the camera's place, as zxing would) opens the serial search
 * with its serial and verify code, the query group in place of the input (target/screens/devices-serial-search.png),
 * whose 添加 (device/add) puts the camera in the list, and its play icon plays it. The tabs 监控/网关/科普教育 read on target/screens/devices-camera-list.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EzAddDeviceTest {

    @Test
    public void scannedLabelAddsTheCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        RecyclerView list = DevicesTestSupport.openCameraList(driver);
        BaseQuickAdapter<?, ?> cameras = (BaseQuickAdapter<?, ?>) list.getAdapter();
        driver.waitUntil(() -> !cameras.getData().isEmpty(), 20000);
        driver.settle();
        driver.screenshot(new java.io.File("target/screens/devices-camera-list.png"));
        list.scrollToPosition(cameras.getItemCount() - 1);   // the user scrolls to the footer under the cameras
        driver.settle();
        driver.tap(list.findViewHolderForAdapterPosition(cameras.getItemCount() - 1).itemView.findViewById(R.id.tv_add_device));
        Activity scanner = driver.settle();
        assertEquals(CaptureActivity.class, scanner.getClass());

        ((CaptureActivity) scanner).handleDecode(new Result("www.ys7.com\r\nC81234567\r\nKLMNOP\r\nCS-C6H-3B1WFR", null, null, BarcodeFormat.QR_CODE), null);
        Activity search = driver.settle();
        assertEquals(SeriesNumSearchActivity.class, search.getClass());
        assertFalse(search.findViewById(R.id.seriesNumberEt).isShown()); // the query group replaced the input
        driver.screenshot(new java.io.File("target/screens/devices-serial-search.png"));
        driver.tap(search.findViewById(R.id.add_device));
        driver.waitUntil(() -> {
            for (Object item : cameras.getData()) {
                if (item instanceof EzDeviceListBean.DeviceItem && "C81234567".equals(((EzDeviceListBean.DeviceItem) item).getDeviceSerial())) return true;
            }
            return false;
        }, 20000);
        String devices = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
        assertTrue(devices, devices.contains("\"validateCode\":\"KLMNOP\""));

        int added = 0; // the new camera's row; the account's first camera is 门店摄像头 (C78957921)
        while (!(cameras.getData().get(added) instanceof EzDeviceListBean.DeviceItem
                && "C81234567".equals(((EzDeviceListBean.DeviceItem) cameras.getData().get(added)).getDeviceSerial()))) added++;
        added += cameras.getHeaderLayoutCount();
        list.scrollToPosition(added);
        driver.settle();
        driver.tap(list.findViewHolderForAdapterPosition(added).itemView.findViewById(R.id.iv_play_icon));
        Activity play = driver.waitForNextScreen(20000);
        assertEquals(RealPlayActivity.class, play.getClass());
        assertEquals("C6H(C81234567)", ((TextView) play.findViewById(R.id.landscape_title)).getText().toString());
    }
}
