package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationListener;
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
import com.belviro.android.storemonitor.StoreMainFragment;
import com.belviro.android.storemonitor.StoreMonitorMainActivity;
import com.belviro.android.mallnew.view.MallMainActivity;
import com.belviro.android.sensor.view.EzSettingActivity;
import com.belviro.collect_library.comm.entity.HmCCommunityListItemVo;
import com.belviro.collect_library.storemonitor.CameraDeviceDetailActivity;
import com.belviro.collect_library.view.CollectMainActivity;
import com.belviro.collect_library.view.SearchSubjectActivity;
import com.belviro.collect_library.widget.HmCValueText;
import com.belviro.host.AppDriver;
import com.belviro.host.DeviceLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.videogo.openapi.EZOpenSDK;
import com.google.android.material.tabs.TabLayout;
import com.flyco.tablayout.SlidingTabLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Navigation, calls on the stand-in server and reads of screen fields that the devices tests share (the pay steps with the mall's). */
public final class DevicesTestSupport {
    private DevicesTestSupport() {
    }

    /** From the home screen: menu → 扶贫农品 (agricultural products) → the 智慧智农 tile. */
    static Activity openSmartAgriculture(AppDriver driver, Activity main) {
        driver.tap(homeMenu(driver, main).findViewById(R.id.rl_mall));
        Activity agri = driver.settle();
        assertEquals(AgriculturalMainActivity.class, agri.getClass());
        RecyclerView grid = agri.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> tiles = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < tiles.getData().size(); i++) {
            Object tile = tiles.getData().get(i);
            if (tile instanceof AgriCategoryVo && ((AgriCategoryVo) tile).getType() == 5) {
                driver.tapRow(grid, i + tiles.getHeaderLayoutCount());
                break;
            }
        }
        Activity intelli = driver.settle();
        assertEquals(IntelligentAgriMainActivity.class, intelli.getClass());
        return intelli;
    }

    /** On the home screen, a tap of the home tab (already selected) opens the menu of the app's parts: its content. */
    static View homeMenu(AppDriver driver, Activity main) {
        driver.tap(((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(0).getCustomView());
        return fragments((FragmentActivity) main, HuDieFragment.class).get(0).menuPop.getContentView();
    }

    /** The personal centre (the 尊者 tab); a first visit's guide picture covers it until tapped. */
    static Activity openMyCentre(AppDriver driver, Activity main) {
        driver.tap(((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).view);
        Activity centre = driver.settle();
        View guide = centre.findViewById(R.id.iv_guide);
        if (guide != null && guide.getVisibility() == View.VISIBLE) driver.tap(guide);
        return centre;
    }

    /** Logs testuser1 in (with an Ezviz token): smart agriculture's camera list (EzDevicesFragment). */
    static RecyclerView openCameraList(AppDriver driver) {
        driver.launchPastGuide();
        Activity main = driver.login("testuser1", "abc12345");
        EZOpenSDK.getInstance().setAccessToken("at.ez-test-token");
        Activity intelli = openSmartAgriculture(driver, main);
        return fragments((FragmentActivity) intelli, EzDevicesFragment.class).get(0).getView().findViewById(R.id.rv_info);
    }

    /** The camera list → the first camera's settings (EzSettingActivity). */
    static Activity openCameraSettings(AppDriver driver) {
        RecyclerView list = openCameraList(driver);
        driver.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_setting) != null, 20000);
        driver.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_setting));
        Activity settings = driver.settle();
        assertEquals(EzSettingActivity.class, settings.getClass());
        return settings;
    }

    /** Smart agriculture → the gateway tab → the A1C alarm gateway: BoxActivity with its detectors listed. */
    static Activity openGateway(AppDriver driver, Activity main) {
        EZOpenSDK.getInstance().setAccessToken("at.ez-test-token");
        Activity intelli = openSmartAgriculture(driver, main);
        driver.tap(((SlidingTabLayout) intelli.findViewById(R.id.tl_tab)).getTitleView(1)); // the gateway tab
        RecyclerView[] gateways = new RecyclerView[1];
        driver.waitUntil(() -> {
            for (EzDevicesFragment f : fragments((FragmentActivity) intelli, EzDevicesFragment.class)) {
                RecyclerView list = f.getView().findViewById(R.id.rv_info);
                BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) list.getAdapter();
                if (a != null && !a.getData().isEmpty() && a.getData().get(0) instanceof EzDeviceListBean.DeviceItem
                        && ((EzDeviceListBean.DeviceItem) a.getData().get(0)).getDeviceType().contains("A1C")) {
                    gateways[0] = list;
                }
            }
            return gateways[0] != null;
        }, 20000);
        driver.tapRow(gateways[0], ((BaseQuickAdapter<?, ?>) gateways[0].getAdapter()).getHeaderLayoutCount());
        Activity box = driver.settle();
        assertEquals(BoxActivity.class, box.getClass());
        RecyclerView detectors = box.findViewById(R.id.sensorList);
        driver.waitUntil(() -> detectors.getAdapter().getItemCount() >= 2, 20000);
        return box;
    }

    /** testuser1 logs in, opens the A1C gateway (openGateway) and its settings: EzSettingActivity. */
    static Activity openGatewaySettings(AppDriver driver) {
        driver.launchPastGuide();
        Activity box = openGateway(driver, driver.login("testuser1", "abc12345"));
        driver.tap(box.findViewById(R.id.iv_setting));
        Activity settings = driver.settle();
        assertEquals(EzSettingActivity.class, settings.getClass());
        return settings;
    }

    /**
     * testuser1 names testuser2 staff (as its staff screen posts it); testuser2 logs in, home menu → 鸿云
     * (MallMainActivity) → the collect tile opens the collect screen, returned once it lists the collect types.
     */
    static CollectMainActivity openCollectScreenAsStaff(AppDriver driver) throws Exception {
        String ticket1 = ticket("testuser1");
        http("POST", "http://api.shopmall.example/authority/addOrUpdate",
                "SSOID=" + ticket1 + "&userName=testuser2&personType=1&description=collector");
        driver.launchPastGuide();
        Activity main = driver.login("testuser2", "abc12345");
        driver.tap(homeMenu(driver, main).findViewById(R.id.rl_yunshuo));
        Activity mall = driver.settle();
        assertEquals(MallMainActivity.class, mall.getClass());
        driver.tapRow((RecyclerView) mall.findViewById(R.id.rv_functions), 5);
        Activity next = driver.waitForNextScreen(20000);
        assertEquals(CollectMainActivity.class, next.getClass());
        CollectMainActivity collect = (CollectMainActivity) next;
        driver.waitUntil(() -> collect.getCTypeListAdapter().getData().size() > 0, 20000);
        return collect;
    }

    /** A ticket of the user from the stand-in's login (password abc12345), as another phone would hold. */
    static String ticket(String user) throws Exception {
        return JsonParser.parseString(http("POST", "http://sso.hubmedia.example/ssoJsonLogin.do",
                "userName=" + user + "&password=abc12345")).getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
    }

    /**
     * On the collect screen (a type picked): the economic subject opens SearchSubjectActivity; "南池子" finds the
     * two seeded subjects, the area picker narrows the country to 北京市 (a city ends it), and 南池子药房 is tapped.
     */
    static void chooseSubject(AppDriver driver, CollectMainActivity collect) throws Exception {
        driver.tap(collect.findViewById(R.id.economicObjectValue));
        Activity search = driver.settle();
        assertEquals(SearchSubjectActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.mEtSearch)).setText("南池子");
        RecyclerView foundList = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) foundList.getAdapter();
        driver.waitUntil(() -> found.getData().size() == 2, 20000);

        driver.tap(search.findViewById(R.id.mTvLocation));
        Object pop = field(field(search, "selecectAddressPop"), "pop");
        pickArea(driver, pop, "bbbbbbbbbb");
        pickArea(driver, pop, "bbbbbbbbbbbb");
        driver.tap(((View) field(pop, "confirm_address")));
        driver.waitUntil(() -> "北京市".contentEquals(((TextView) search.findViewById(R.id.mTvLocation)).getText()) && found.getData().size() == 2, 20000);
        driver.tapRow(foundList, 1 + found.getHeaderLayoutCount());
        driver.waitUntil(search::isFinishing, 20000);
    }

    /** Taps the area of this layer in the area picker's list, once the list has loaded it. */
    private static void pickArea(AppDriver driver, Object pop, String layer) throws Exception {
        ListView list = (ListView) field(pop, "addressListView");
        int[] at = {-1};
        driver.waitUntil(() -> {
            List<?> areas = (List<?>) fieldOrNull(pop, "addressChildHostslist");
            for (int i = 0; areas != null && i < areas.size(); i++) {
                if (layer.equals(fieldOrNull(areas.get(i), "layer"))) at[0] = i;
            }
            return at[0] >= 0;
        }, 20000);
        driver.tapRow(list, at[0]);
    }

    /** The device answers the collect screen's location request with this fix (its MapViewModel's listener). */
    static void locate(CollectMainActivity collect, double lat, double lng, String address) throws Exception {
        ((AMapLocationListener) ((kotlin.Lazy<?>) field(collect, "mapViewModel$delegate")).getValue())
                .onLocationChanged(DeviceLocation.fix(lat, lng, address));
    }

    /** The device reports a place on the collect screen (its address shows), then the type of that name is picked. */
    static void locateAndPickType(AppDriver driver, CollectMainActivity collect, String type) throws Exception {
        locate(collect, 39.9126, 116.4046, "北京市东城区南池子大街12号");
        HmCValueText place = collect.findViewById(R.id.locationValue);
        driver.waitUntil(() -> !place.getText().isEmpty(), 20000);
        List<HmCCommunityListItemVo> types = collect.getCTypeListAdapter().getData();
        int at = 0;
        while (!type.equals(types.get(at).getName())) at++;
        pickType(driver, collect, at);
    }

    /** On the collect screen: the type field opens the pop of collect types, and the one at this position is tapped. */
    static void pickType(AppDriver driver, CollectMainActivity collect, int at) throws Exception {
        driver.tap(collect.findViewById(R.id.collectTypeValue));
        driver.tapRow(collect.getCTypeListAdapter().getRecyclerView(), at + collect.getCTypeListAdapter().getHeaderLayoutCount());
    }

    /** storeowner's store monitor → its first camera (收银台): the camera's detail screen. */
    static CameraDeviceDetailActivity openStoreCamera(AppDriver driver) {
        Activity monitor = openStoreMonitor(driver);
        StoreMainFragment store = fragments((FragmentActivity) monitor, StoreMainFragment.class).get(0);
        driver.waitUntil(() -> store.getStoreDeviceAdapter() != null && !store.getStoreDeviceAdapter().getData().isEmpty(), 20000);
        assertEquals("收银台", store.getStoreDeviceAdapter().getData().get(0).getName());
        driver.tapRow((RecyclerView) store.getView().findViewById(R.id.recyclerView), 0);
        return (CameraDeviceDetailActivity) driver.waitForNextScreen(20000);
    }

    /** Logs storeowner in (terminal status 1), then personal centre → 更多 → 看家看店 opens the store monitor. */
    static Activity openStoreMonitor(AppDriver driver) {
        return openStoreMonitor(driver, "storeowner");
    }

    /** Logs the user in (terminal status 1), then personal centre → 更多 → 看家看店 opens the store monitor. */
    static Activity openStoreMonitor(AppDriver driver, String user) {
        driver.launchPastGuide();
        Activity main = driver.login(user, "abc12345");
        Activity center = openMyCentre(driver, main);
        assertEquals(MyCenterNewActivity.class, center.getClass());
        driver.tapHomeItem(center.findViewById(R.id.recyclerView_mycenter), 10);
        Activity more = driver.settle();
        assertEquals(OperationActivity.class, more.getClass());
        driver.tapHomeItem(more.findViewById(R.id.content_recyclerview_operation), 27);
        Activity monitor = driver.waitForNextScreen(20000);
        assertEquals(StoreMonitorMainActivity.class, monitor.getClass());
        return monitor;
    }

    /** storeowner (certified, cash password, a card, balance 500 in his wallet): personal centre → wallet (500.00) → 提现. */
    static Activity openCashOut(AppDriver driver) {
        driver.launchPastGuide();
        Activity main = driver.login("storeowner", "abc12345");
        driver.tap(openMyCentre(driver, main).findViewById(R.id.rv_self_today));
        Activity wallet = driver.settle();
        assertEquals(WalletActivity.class, wallet.getClass());
        // the wallet shows the one balance the cash-out offers
        driver.waitUntil(() -> "500.00".equals(((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString()), 20000);
        driver.tap(wallet.findViewById(R.id.rl_get_cache));
        Activity cash = driver.waitForNextScreen(20000);
        assertEquals(HmPutForwardActivity.class, cash.getClass());
        TextView bank = cash.findViewById(R.id.hm_tv_bank);
        driver.waitUntil(() -> bank.getText().length() > 0, 20000);
        return cash;
    }

    /** On the cash-out screen: the card popup's "add" row opens the choice of card type. */
    static Activity openAddCardType(AppDriver driver, com.belviro.paylibrary.activity.HmPutForwardActivity cash) throws Exception {
        driver.tap(cash.findViewById(R.id.hm_pay_bank));
        driver.tapRow((RecyclerView) field(cash, "hmRecyclerView"), ((List<?>) field(cash, "bankList")).size() - 1);
        Activity type = driver.settle();
        assertEquals(com.belviro.paylibrary.activity.HmTypeAddCardActivity.class, type.getClass());
        return type;
    }

    /**
     * After a tap the server refuses: neither screen closes, and the pay library's alert shows the server's message;
     * its button closes it.
     */
    static void closeRefusal(AppDriver driver, String why, String message, Activity screen, Activity below) {
        driver.waitUntil(() -> screen.isFinishing() || org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.belviro.paylibrary.widget.HmCustomAlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 20000);
        org.junit.Assert.assertFalse(why, screen.isFinishing() || below.isFinishing());
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(((TextView) refused.findViewById(R.id.tv_content)).getText().toString().contains(message));
        driver.tap(refused.findViewById(R.id.tv_bottom));
    }

    static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) out.add(type.cast(f));
        }
        if (out.isEmpty()) throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
        return out;
    }

    /** Sets the logged-in user's pay password 123456 on the gateway's page (as its form posts it). */
    public static void setPayPassword() throws Exception {
        http("POST", "http://finance.pay-service.example/gateway/pay/password",
                "SSOID=" + com.belviro.android.common.activity.NewApplication.instance.getTicketKey() + "&password=123456&password2=123456");
    }

    /**
     * On the pay screen of a new terminal: types the code sent to the bound phone into the check dialog, orders a
     * balance payment and confirms it with the pay password; returns once the stand-in's unpaid answer is shown.
     */
    public static void payWithBalance(AppDriver driver, com.belviro.paylibrary.activity.HmPaymentChoiceActivity pay, String phone) throws Exception {
        typePayPassword(orderWithBalance(driver, pay, phone));
        driver.waitUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("未支付"), 20000);
    }

    /**
     * On the pay screen of a new terminal: types the code sent to the bound phone into the check dialog and orders a
     * balance payment; returns the pay password dialog once it shows with the order (payResInfo) in.
     */
    private static android.app.Dialog orderWithBalance(AppDriver driver, com.belviro.paylibrary.activity.HmPaymentChoiceActivity pay, String phone) throws Exception {
        checkMobile(driver, pay, phone);
        driver.tap(pay.findViewById(R.id.hm_btn));
        android.app.Dialog password = (android.app.Dialog) field(pay, "phoneDialog");
        driver.waitUntil(() -> fieldOrNull(pay, "payResInfo") != null && password.isShowing(), 20000);
        return password;
    }

    /** On the pay screen of a new terminal: types the code sent to the bound phone into the check dialog; returns once it is checked. */
    static void checkMobile(AppDriver driver, com.belviro.paylibrary.activity.HmPaymentChoiceActivity pay, String phone) throws Exception {
        // the code is sent, and the check dialog with its input is on the screen (not only the code in the store)
        driver.waitUntil(() -> smsCode(phone) != null && fieldOrNull(fieldOrNull(pay, "smsCodeDialog"), "messageEdit") != null, 20000);
        Object dialog = field(pay, "smsCodeDialog");
        ((EditText) field(dialog, "messageEdit")).setText(smsCode(phone));
        driver.tap(((android.app.Dialog) dialog).findViewById(R.id.hm_tv_verification));
        driver.waitUntil(() -> "验证成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20000);
    }

    /** The user types the pay password into the pay password dialog's six cells (its input lies over them). */
    private static void typePayPassword(android.app.Dialog password) {
        ((EditText) ((android.view.ViewGroup) password.findViewById(R.id.hm_et_pass)).getChildAt(1)).setText("123456");
    }

    /**
     * As payWithBalance, but the test's own call sets the order paid before the password is typed (the stand-in never
     * does), as a bank would: the pay screen closes, its result reaches the screen below; returns the screen then shown.
     */
    public static Activity payPaidWithBalance(AppDriver driver, com.belviro.paylibrary.activity.HmPaymentChoiceActivity pay, String phone) throws Exception {
        android.app.Dialog password = orderWithBalance(driver, pay, phone);
        http("POST", com.belviro.host.FreshServer.STAND_IN + "/__test/setPaid", "table=payOrders&id="
                + ((com.belviro.paylibrary.data.bean.HmPayEnter.ResInfoBean) field(pay, "payResInfo")).getOrderNo());
        typePayPassword(password);
        driver.waitUntil(pay::isFinishing, 20000);
        driver.back();
        return driver.settle();
    }

    /**
     * On the pay library's real-name card form (HmAddBankCardActivity): testuser1's card, name, ID number and phone, 下一步;
     * then the code sent to that phone on the SMS screen (HmInputSMSActivity) and 下一步. Returns the SMS screen.
     */
    public static Activity certifyWithCard(AppDriver driver, Activity form) {
        assertEquals(com.belviro.paylibrary.activity.HmAddBankCardActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.et_card_num)).setText("6217001234567890456");
        ((EditText) form.findViewById(R.id.et_card_owner)).setText("测试一号");
        ((EditText) form.findViewById(R.id.et_card_owner_idnum)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_owner_phonenum)).setText("13800000001");
        driver.tap(form.findViewById(R.id.tv_next));
        Activity sms = driver.waitForNextScreen(20000);
        assertEquals(com.belviro.paylibrary.activity.HmInputSMSActivity.class, sms.getClass());
        ((EditText) sms.findViewById(R.id.et_input_code)).setText(smsCode("13800000001"));
        driver.tap(sms.findViewById(R.id.tv_next));
        return sms;
    }

    /** The last SMS code the stand-in sent to the phone, or null. */
    static String smsCode(String phone) {
        try {
            JsonElement e = JsonParser.parseString(http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/sms?phone=" + phone, null));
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

    public static String http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
