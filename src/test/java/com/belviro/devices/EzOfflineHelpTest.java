/*
 * Takes the offline camera 后门摄像头 from its list row through the help page and Wi-Fi setup, and back
 * to an online row. It finds the camera's index in the adapter data, waits for that row, and taps
 * its offline cover. On the help page it checks the single clickable Wi-Fi span, sets the phone's
 * Wi-Fi connection, and submits a password. It then waits for the connecting screen's success
 * text, backs out three screens and refreshes the list until the camera's status is 1. The index
 * found at the start is reused at the end, so the final check looks at the same row.
 */
package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.intelligent.EzDevicesFragment;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.view.GatewayOutlineActivity;
import com.belviro.android.sensor.view.wificonfig.AutoWifiConnectingActivity;
import com.belviro.android.sensor.view.wificonfig.AutoWifiNetConfigActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Job "Offline device help" (shared/parts/devices.md, GatewayOutlineActivity): in smart agriculture
 * the account's offline camera (后门摄像头, status 0 on the Ezviz open API) shows the offline cover with its
 * 离线帮助 (target/screens/devices-offline-row.png); tapping that opens the help page, whose Wi-Fi hint is marked and leads to the Wi-Fi setup: with the
 * phone's network and its password the stand-in SDK hands them to the camera, which joins it and reports
 * itself online; back in the list, a pull shows the camera online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EzOfflineHelpTest {

    @Test
    public void offlineCameraOpensTheHelpPage() throws Exception {
        AppDriver driver = new AppDriver();
        RecyclerView list = DevicesTestSupport.openCameraList(driver);
        BaseQuickAdapter<?, ?> cameras = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A one-element array lets the lambda store the found index, since a lambda can only
        // capture effectively final locals; -1 means not found yet.
        int[] at = {-1};
        driver.waitUntil(() -> {
            // The loop does not stop at a match, so if two items carried this name the later index
            // would be kept.
            for (int i = 0; i < cameras.getData().size(); i++) {
                Object item = cameras.getData().get(i);
                if (item instanceof EzDeviceListBean.DeviceItem && "后门摄像头".equals(((EzDeviceListBean.DeviceItem) item).getDeviceName())) at[0] = i;
            }
            return at[0] >= 0;
        }, 20000);
        list.scrollToPosition(at[0]); // the user scrolls down to it
        View[] row = new View[1];
        // The assignment stores the item view and tests it in one expression;
        // findViewHolderForAdapterPosition stays null until the scrolled-to row has been laid out.
        driver.waitUntil(() -> (row[0] = list.findViewHolderForAdapterPosition(at[0]) == null ? null
                : list.findViewHolderForAdapterPosition(at[0]).itemView) != null, 20000);
        // outline_rl is the cover shown over a row whose camera is offline.
        assertEquals(View.VISIBLE, row[0].findViewById(R.id.outline_rl).getVisibility());
        driver.screenshot(new java.io.File("target/screens/devices-offline-row.png"));
        driver.tap(row[0].findViewById(R.id.outline_bg));
        Activity help = driver.settle();
        assertEquals(GatewayOutlineActivity.class, help.getClass());
        assertEquals("设备不在线", ((TextView) help.findViewById(R.id.text_top_title)).getText().toString());

        TextView wifiHint = help.findViewById(R.id.hint2);
        Spanned text = (Spanned) wifiHint.getText();
        ClickableSpan[] marks = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span is expected, and the next line checks that it covers just the
        // text Wi-Fi.
        assertEquals(1, marks.length);
        assertEquals("Wi-Fi", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
        assertTrue(((TextView) help.findViewById(R.id.hint4)).getText().toString().contains("客服"));
        // The connection info must be in place before the hint is tapped, because the setup screen
        // shows this SSID in tvSSID.
        WifiInfo wifi = ShadowWifiInfo.newInstance(); // the phone is on the shop's Wi-Fi
        shadowOf(wifi).setSSID("shop-wifi");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        driver.tap(wifiHint);
        Activity config = driver.settle();
        assertEquals(AutoWifiNetConfigActivity.class, config.getClass());
        assertEquals("shop-wifi", ((TextView) config.findViewById(R.id.tvSSID)).getText().toString());
        ((EditText) config.findViewById(R.id.edtPassword)).setText("wifi-pass");
        // Next carries the SSID and the password typed above on to the connecting screen.
        driver.tap(config.findViewById(R.id.btnNext));
        Activity connecting = driver.settle();
        assertEquals(AutoWifiConnectingActivity.class, connecting.getClass());
        TextView status = connecting.findViewById(R.id.tvStatus);
        // The wait passes once the connecting screen reports that setup succeeded and the camera
        // is back online.
        driver.waitUntil(() -> "配置成功，设备已上线".contentEquals(status.getText()), 20000);

        // Three backs close the connecting, setup and help screens, in that order, returning to
        // the camera list.
        driver.back();
        driver.back();
        driver.back();
        // Climbs the parent chain from the list until it reaches the view with id smart_refresh,
        // then triggers that layout's refresh.
        View refresh = list;
        while (refresh.getId() != R.id.smart_refresh) refresh = (View) refresh.getParent();
        ((SmartRefreshLayout) refresh).autoRefresh(); // the user pulls the list down
        driver.waitUntil(() -> {
            for (Object item : cameras.getData()) {
                if (item instanceof EzDeviceListBean.DeviceItem && "后门摄像头".equals(((EzDeviceListBean.DeviceItem) item).getDeviceName())) {
                    // The first item with this name decides the result: true only when its status
                    // is 1; while it is missing the wait keeps going.
                    return ((EzDeviceListBean.DeviceItem) item).getStatus() == 1;
                }
            }
            return false;
        }, 20000);
        // Settling lets the refreshed data rebind the row before its cover is checked.
        driver.settle();
        // The check accepts GONE or INVISIBLE, since it only requires the cover to be not visible.
        assertTrue(list.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.outline_rl).getVisibility() != View.VISIBLE);
    }
}
