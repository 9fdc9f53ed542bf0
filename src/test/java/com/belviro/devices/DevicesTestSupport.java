package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belviro.android.agricultural.common.data.vo.AgriCategoryVo;
import com.belviro.android.agricultural.index.AgriculturalMainActivity;
import com.belviro.android.agricultural.intelligent.IntelligentAgriMainActivity;
import com.belviro.android.agricultural.intelligent.EzDevicesFragment;
import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.paylibrary.activity.HmPutForwardActivity;
import com.belviro.android.sensor.ezbean.EzDeviceListBean;
import com.belviro.android.sensor.view.BoxActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.storemonitor.StoreMonitorMainActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.videogo.openapi.EZOpenSDK;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Navigation, calls on the stand-in server and reads of screen fields that the devices tests share. */
final class DevicesTestSupport {
    private DevicesTestSupport() {
    }

    /** From the home screen: menu → 扶贫农品 (agricultural products) → the 智慧智农 tile. */
    static Activity openSmartAgriculture(AppDriver driver, Activity main) {
        fragments((FragmentActivity) main, HuDieFragment.class).get(0).initMenuPop();
        fragments((FragmentActivity) main, HuDieFragment.class).get(0).menuPop.getContentView()
                .findViewById(R.id.rl_mall).performClick();
        Activity agri = driver.settle();
        assertEquals(AgriculturalMainActivity.class, agri.getClass());
        BaseQuickAdapter<?, ?> tiles = (BaseQuickAdapter<?, ?>) ((RecyclerView) agri.findViewById(R.id.recycler_view)).getAdapter();
        for (int i = 0; i < tiles.getData().size(); i++) {
            Object tile = tiles.getData().get(i);
            if (tile instanceof AgriCategoryVo && ((AgriCategoryVo) tile).getType() == 5) {
                tiles.getOnItemClickListener().onItemClick(tiles, null, i);
                break;
            }
        }
        Activity intelli = driver.settle();
        assertEquals(IntelligentAgriMainActivity.class, intelli.getClass());
        return intelli;
    }

    /** Smart agriculture → the gateway tab → the A1C alarm gateway: BoxActivity with its detectors listed. */
    static Activity openGateway(AppDriver driver, Activity main) {
        EZOpenSDK.getInstance().setAccessToken("at.ez-test-token");
        Activity intelli = openSmartAgriculture(driver, main);
        ((ViewPager) intelli.findViewById(R.id.vp_info)).setCurrentItem(1);
        BaseQuickAdapter<?, ?>[] gateways = new BaseQuickAdapter<?, ?>[1];
        driver.waitUntil(() -> {
            for (EzDevicesFragment f : fragments((FragmentActivity) intelli, EzDevicesFragment.class)) {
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
        return box;
    }

    /** Logs storeowner in (terminal status 1), then personal centre → 更多 → 看家看店 opens the store monitor. */
    static Activity openStoreMonitor(AppDriver driver) {
        driver.launchPastGuide();
        Activity main = driver.login("storeowner", "abc12345");
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        Activity center = driver.settle();
        assertEquals(MyCenterNewActivity.class, center.getClass());
        clickItem(((RecyclerView) center.findViewById(R.id.recyclerView_mycenter)).getAdapter(), 10);
        Activity more = driver.settle();
        assertEquals(OperationActivity.class, more.getClass());
        clickItem(((RecyclerView) more.findViewById(R.id.content_recyclerview_operation)).getAdapter(), 27);
        Activity monitor = driver.waitForNextScreen(20000);
        assertEquals(StoreMonitorMainActivity.class, monitor.getClass());
        return monitor;
    }

    /** storeowner (certified, cash password, a card, balance 500): personal centre → wallet → 提现. */
    static Activity openCashOut(AppDriver driver) {
        driver.launchPastGuide();
        Activity main = driver.login("storeowner", "abc12345");
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        driver.settle().findViewById(R.id.rv_self_today).performClick();
        Activity wallet = driver.settle();
        assertEquals(WalletActivity.class, wallet.getClass());
        wallet.findViewById(R.id.rl_get_cache).performClick();
        Activity cash = driver.waitForNextScreen(20000);
        assertEquals(HmPutForwardActivity.class, cash.getClass());
        TextView bank = cash.findViewById(R.id.hm_tv_bank);
        driver.waitUntil(() -> bank.getText().length() > 0, 20000);
        return cash;
    }

    /** Taps the entry of the given item type in a list of UserHomeSetting entries. */
    private static void clickItem(RecyclerView.Adapter<?> adapter, int itemType) {
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) adapter;
        for (int i = 0; i < items.getData().size(); i++) {
            Object item = items.getData().get(i);
            if (item instanceof UserHomeSetting && ((UserHomeSetting) item).getItemTypes() == itemType) {
                items.getOnItemClickListener().onItemClick(items, null, i);
                return;
            }
        }
        throw new AssertionError("no item of type " + itemType);
    }

    static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) out.add(type.cast(f));
        }
        if (out.isEmpty()) throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
        return out;
    }

    /** The last SMS code the stand-in sent to the phone, or null. */
    static String smsCode(String phone) {
        try {
            JsonElement e = JsonParser.parseString(http("GET", "http://127.0.0.1/__test/sms?phone=" + phone, null));
            JsonElement code = e.isJsonObject() ? e.getAsJsonObject().get("code") : null;
            return code == null || code.isJsonNull() ? null : code.getAsString();
        } catch (Exception ex) {
            return null;
        }
    }

    static Object fieldOrNull(Object o, String name) {
        try {
            return field(o, name);
        } catch (Exception e) {
            return null;
        }
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static String http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
