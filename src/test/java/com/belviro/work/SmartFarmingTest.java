package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.common.data.vo.AgriCategoryVo;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.intelligent.EzDevicesFragment;
import com.belviro.android.agricultural.intelligent.IntelligentAgriMainActivity;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/**
 * Job "Smart farming, cameras" (shared/parts/work.md): farm home → 智慧智农 tile (IntelligentAgriMainActivity).
 * Without an Ezviz login the camera tab offers the smart devices on sale (MALL /v3/product/getFacilityByType);
 * 添加设备 opens the Ezviz login page; when it succeeds (the SDK holds the token and broadcasts OAUTH_SUCCESS)
 * the tab lists the account's cameras from the Ezviz open API.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartFarmingTest {

    @Test
    public void cameraTabOffersDevicesThenListsCamerasAfterEzLogin() {
        EZOpenSDK.getInstance().setAccessToken(null); // no Ezviz account on this phone yet
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppDriver driver = new AppDriver();
        RecyclerView tiles = WorkNav.farmHome(driver).findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> tileAdapter = (BaseQuickAdapter<?, ?>) tiles.getAdapter();
        for (int i = 0; i < tileAdapter.getData().size(); i++) {
            Object tile = tileAdapter.getData().get(i);
            if (tile instanceof AgriCategoryVo && ((AgriCategoryVo) tile).getType() == 5) {
                driver.tapRow(tiles, tileAdapter.getHeaderLayoutCount() + i); // 智慧智农
                break;
            }
        }
        Activity intelli = driver.waitForNextScreen(20000);
        assertEquals(IntelligentAgriMainActivity.class, intelli.getClass());
        EzDevicesFragment cameras = null;
        for (Fragment f : ((FragmentActivity) intelli).getSupportFragmentManager().getFragments()) {
            if (f instanceof EzDevicesFragment && cameras == null) cameras = (EzDevicesFragment) f;
        }
        RecyclerView list = cameras.getView().findViewById(R.id.rv_info);
        driver.waitUntil(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty(), 20000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<?> offers = adapter.getData();
        assertTrue(offers.toString(), offers.stream().anyMatch(o -> o instanceof RowsBean
                && "农场智能摄像机 C6H".equals(((RowsBean) o).getName())));

        driver.scrollTo(adapter.getFooterLayout().findViewById(R.id.tv_add_device));
        driver.tap(adapter.getFooterLayout().findViewById(R.id.tv_add_device));
        driver.settle();
        // the Ezviz login page succeeds: the SDK keeps the account's token and broadcasts its OAUTH_SUCCESS
        EZOpenSDK.getInstance().setAccessToken("at.ez-test-token");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.videogo.action.OAUTH_SUCCESS_ACTION"));
        driver.waitUntil(() -> !adapter.getData().isEmpty() && adapter.getData().get(0) instanceof EzDeviceListBean.DeviceItem, 20000);
        assertEquals("C78957921", ((EzDeviceListBean.DeviceItem) adapter.getData().get(0)).getDeviceSerial());
        driver.settle();
        String name = ((EzDeviceListBean.DeviceItem) adapter.getData().get(0)).getDeviceName();
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains(name));
    }
}
