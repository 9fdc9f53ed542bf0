package com.belviro.work;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Shared navigation of the work tests: start, log in, open the my-centre grid and tap one of its items. */
final class WorkNav {
    private WorkNav() {
    }

    /** From the app's start (guide seen): log in and open the my-centre screen (home's third tab). */
    static MyCenterNewActivity myCentre(AppDriver driver, String user) throws ReflectiveOperationException {
        centre(driver, user);
        // the grid's OA items wait for the OA membership answer (/oa_user/get.do)
        driver.waitUntil(() -> NewApplication.instance.getOaUser() != null, 15000);
        return (MyCenterNewActivity) driver.current();
    }

    /** From the app's start (guide seen): log in and tap the home's third tab, the my-centre screen. */
    static MyCenterNewActivity centre(AppDriver driver, String user) {
        // the user allows location and phone state when asked
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
        return centreTab(driver, user);
    }

    /** The same without the permissions: log in, tap the third tab, tap the first visit's guide away. */
    private static MyCenterNewActivity centreTab(AppDriver driver, String user) {
        driver.launchPastGuide();
        Activity main = driver.login(user, "abc12345");
        assertEquals(MainActivity.class, main.getClass());
        TabLayout tabs = main.findViewById(R.id.tablayout);
        driver.tap(tabs.getTabAt(2).view);
        Activity centre = driver.settle();
        assertEquals(MyCenterNewActivity.class, centre.getClass());
        // the first visit's guide picture covers the page until it is tapped away
        android.view.View guide = centre.findViewById(R.id.iv_guide);
        if (guide.isShown()) driver.tap(guide);
        return (MyCenterNewActivity) centre;
    }

    /**
     * From the start: the user (outside any OA team) opens the my-centre screen, waits until it has the answers
     * behind these boolean fields of MyCenterNewActivity (e.g. whetherOaNet, whetherChci), taps 审批 under 更多,
     * takes the cloud-terminal offer (TerminalDialog) and follows to the screen it opens.
     */
    static Activity terminalOffer(AppDriver driver, String user, String... answered) throws Exception {
        MyCenterNewActivity centre = centreTab(driver, user);
        for (String name : answered) {
            java.lang.reflect.Field flag = MyCenterNewActivity.class.getDeclaredField(name);
            flag.setAccessible(true);
            driver.waitUntil(() -> {
                try {
                    return flag.getBoolean(centre);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }, 15000);
        }
        assertEquals(com.belviro.android.news.activity.OperationActivity.class,
                tapItem(driver, com.belviro.android.news.util.MycenterSetImageUtils.MORE).getClass());
        // not an OA user: instead of a screen, a dialog offers the cloud terminal
        clickItem(driver, R.id.content_recyclerview_operation, com.belviro.android.news.util.MycenterSetImageUtils.APPROVAL);
        driver.settle();
        android.app.Dialog offer = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.belviro.android.oa.view.TerminalDialog && d.isShowing()) offer = d;
        }
        driver.tap(offer.findViewById(R.id.tv_terminal));
        return driver.waitForNextScreen(20000);
    }

    /** Logs storeowner in; the home menu's 行业 entry opens his cloud site (MyCloudActivity). */
    static com.belviro.android.hmt.activity.MyCloudActivity openMyCloud(AppDriver driver) {
        return openMyCloud(driver, "storeowner");
    }

    /** Logs the user in; the home menu's 行业 entry opens his cloud site (MyCloudActivity). */
    static com.belviro.android.hmt.activity.MyCloudActivity openMyCloud(AppDriver driver, String user) {
        driver.launchPastGuide();
        driver.tap(moduleMenu(driver, driver.login(user, "abc12345")).findViewById(R.id.rl_hangye));
        Activity cloud = driver.settle();
        assertEquals(com.belviro.android.hmt.activity.MyCloudActivity.class, cloud.getClass());
        return (com.belviro.android.hmt.activity.MyCloudActivity) cloud;
    }

    /** From the start: testuser1 picks 终端 in the home's module menu (the terminal map, MapChciActivity). */
    static com.belviro.android.chci.activity.MapChciActivity terminalMap(AppDriver driver) {
        driver.launchPastGuide();
        driver.tap(moduleMenu(driver, driver.login("testuser1", "abc12345")).findViewById(R.id.rl_zhongduan));
        Activity map = driver.waitForNextScreen(20000);
        assertEquals(com.belviro.android.chci.activity.MapChciActivity.class, map.getClass());
        return (com.belviro.android.chci.activity.MapChciActivity) map;
    }

    /**
     * On the home screen: taps the home tab again, which opens the module menu (HuDieFragment's menuPop); returns the
     * menu's view.
     */
    static android.view.View moduleMenu(AppDriver driver, Activity main) {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        driver.tap(tabs.getTabAt(0).getCustomView());
        com.belviro.android.common.fragment.HuDieFragment home = (com.belviro.android.common.fragment.HuDieFragment)
                ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        org.junit.Assert.assertTrue(home.menuPop.isShowing());
        return home.menuPop.getContentView();
    }

    /** From the start: testuser1 taps the home tab again, which opens the module menu, and picks 农品 (farm home). */
    static com.belviro.android.agricultural.index.AgriculturalMainActivity farmHome(AppDriver driver) {
        driver.launchPastGuide();
        driver.tap(moduleMenu(driver, driver.login("testuser1", "abc12345")).findViewById(R.id.rl_mall));
        Activity farm = driver.waitForNextScreen(20000);
        assertEquals(com.belviro.android.agricultural.index.AgriculturalMainActivity.class, farm.getClass());
        return (com.belviro.android.agricultural.index.AgriculturalMainActivity) farm;
    }

    /**
     * From the start: testuser1 opens 考勤 on the my-centre grid, links this phone when the first punch asks
     * (RelationMobileDialog), punches again and follows to the result screen, which it returns.
     */
    static Activity clockIn(AppDriver driver) throws Exception {
        return punch(driver, punchScreen(driver));
    }

    /** From the start: testuser1 opens 考勤; PunchCheckActivity locates the phone, reads the rule and opens the punch screen. */
    static PunchActivity punchScreen(AppDriver driver) throws Exception {
        myCentre(driver, "testuser1");
        Activity punch = attendance(driver);
        assertEquals(PunchActivity.class, punch.getClass());
        return (PunchActivity) punch;
    }

    /** On the my-centre grid: taps 考勤; PunchCheckActivity locates the phone, reads the day and opens the screen it routes to. */
    static Activity attendance(AppDriver driver) {
        tapItem(driver, com.belviro.android.news.util.MycenterSetImageUtils.CHECK_WORK_ATTENDANCE);
        com.belviro.android.mallnew.AmapLocationUtils.INSTANCE.mLocationListener.onLocationChanged(atWork());
        return driver.waitForNextScreen(20000);
    }

    /** The first punch of a phone not linked yet: agree to link it, punch again; returns the result screen. */
    static Activity punch(AppDriver driver, PunchActivity punch) throws Exception {
        driver.tap(punch.findViewById(R.id.rl_punch_punching));
        punch.mLocationListener.onLocationChanged(atWork());
        driver.waitUntil(() -> relationDialog() != null, 20000);
        driver.tap(relationDialog().findViewById(R.id.sure_phone));
        driver.waitUntil(() -> table("oaDevices").contains("\"oaId\":931"), 20000);
        Thread.sleep(1100); // the punch button ignores taps within a second of the last
        driver.tap(punch.findViewById(R.id.rl_punch_punching));
        punch.mLocationListener.onLocationChanged(atWork());
        return driver.waitForNextScreen(20000);
    }

    private static android.app.Dialog relationDialog() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.belviro.android.oa.view.RelationMobileDialog && d.isShowing()) return d;
        }
        return null;
    }

    /** From the start: the user opens 更多 → 日志 on the my-centre grid (LogActivity). */
    static Activity journal(AppDriver driver, String user) throws Exception {
        myCentre(driver, user);
        assertEquals(com.belviro.android.news.activity.OperationActivity.class,
                tapItem(driver, com.belviro.android.news.util.MycenterSetImageUtils.MORE).getClass());
        Activity logs = tapItem(driver, R.id.content_recyclerview_operation,
                com.belviro.android.news.util.MycenterSetImageUtils.JOURNAL);
        assertEquals(com.belviro.android.oa.activity.LogActivity.class, logs.getClass());
        return logs;
    }

    /** From the start: the user opens 更多 → 日志 → 写日报 on the my-centre grid (WriteDailyActivity). */
    static Activity writeDaily(AppDriver driver, String user) throws Exception {
        return writeDaily(driver, journal(driver, user));
    }

    /** On the log screen (LogActivity): taps 写日报 and returns the daily report form (WriteDailyActivity). */
    static Activity writeDaily(AppDriver driver, Activity logs) {
        driver.tap(logs.findViewById(R.id.rl_daily));
        Activity write = driver.settle();
        assertEquals(com.belviro.android.oa.activity.WriteDailyActivity.class, write.getClass());
        return write;
    }

    /**
     * On a report form: the receivers' add tile opens the company structure; ticks these members of 总经办 → 技术部
     * (测试二号, 书友小王), confirms, and comes back to the form.
     */
    static void pickReceivers(AppDriver driver, Activity write, String... names) {
        RecyclerView people = write.findViewById(R.id.rv_addperson);
        driver.scrollTo(people.getChildAt(0));
        driver.tap(people.getChildAt(0).findViewById(R.id.iv_headpic));
        Activity struct = driver.settle();
        assertEquals(com.belviro.android.oa.activity.CompanyStructActivity.class, struct.getClass());
        tapRow(driver, struct, R.id.rv_struct_list, "总经办", R.id.ll_layer_item_right);
        tapRow(driver, struct, R.id.rv_struct_list, "技术部", R.id.ll_layer_item_right);
        for (String name : names) tapRow(driver, struct, R.id.rv_struct_list, name, R.id.iv_layer_item_select);
        driver.tap(struct.findViewById(R.id.ll_bottom_right_submit));
        org.junit.Assert.assertTrue(struct.isFinishing());
        assertEquals(write, driver.back());
    }

    /**
     * From the start: the user opens 更多 → 日志, its second tab (received logs), and the row showing this title;
     * returns the log's detail screen (DailyDetailActivity).
     */
    static Activity receivedLog(AppDriver driver, String user, String title) throws Exception {
        Activity logs = journal(driver, user);
        driver.tap(((TabLayout) logs.findViewById(R.id.tabs)).getTabAt(1).view);
        driver.settle();
        tapRow(driver, logs, R.id.rv_receivedlog, title, 0);
        Activity detail = driver.current();
        assertEquals(com.belviro.android.oa.activity.DailyDetailActivity.class, detail.getClass());
        return detail;
    }

    /**
     * From the start: testuser1 clocks in (see {@link #punch}), goes back to the punch screen, waits for 下班打卡 and
     * punches again, confirming the early-leave question if it shows. Returns the punch screen; the caller waits
     * for the result it expects.
     */
    static PunchActivity clockOut(AppDriver driver) throws Exception {
        PunchActivity punch = punchScreen(driver);
        assertEquals(com.belviro.android.oa.activity.PunchResultActivity.class, punch(driver, punch).getClass());
        assertEquals(punch, driver.back());
        android.widget.TextView hint = punch.findViewById(R.id.tv_punch_hint);
        driver.waitUntil(() -> "下班打卡".contentEquals(hint.getText()), 20000);
        Thread.sleep(1100); // the punch button ignores taps within a second of the last
        driver.tap(punch.findViewById(R.id.rl_punch_punching));
        punch.mLocationListener.onLocationChanged(atWork());
        driver.waitUntil(() -> punch.isFinishing() || earlyLeave() != null, 20000);
        if (earlyLeave() != null) driver.tap(earlyLeave().getContentView().findViewById(R.id.tv_pop_submit));
        return punch;
    }

    /** The early-leave question (pop_punch_location_out), when it is showing. */
    private static android.widget.PopupWindow earlyLeave() {
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() && pop.getContentView().findViewById(R.id.tv_pop_submit) != null ? pop : null;
    }

    /** From the start: testuser1 opens the farm home and its 品牌入驻 tile (BrandActivity, the brand list). */
    static Activity brandList(AppDriver driver) {
        RecyclerView tiles = farmHome(driver).findViewById(R.id.recycler_view);
        driver.waitUntil(() -> tiles.getAdapter().getItemCount() > 1, 20000);
        driver.tapRow(tiles, farmTile(tiles, 0)); // tile 品牌入驻
        Activity brands = driver.waitForNextScreen(20000);
        assertEquals(com.belviro.android.agricultural.brand.BrandActivity.class, brands.getClass());
        return brands;
    }

    /** From the start: the user opens 更多 → 审批 on the my-centre grid. */
    static Activity examine(AppDriver driver, String user) throws Exception {
        myCentre(driver, user);
        assertEquals(com.belviro.android.news.activity.OperationActivity.class,
                tapItem(driver, com.belviro.android.news.util.MycenterSetImageUtils.MORE).getClass());
        Activity examine = tapItem(driver, R.id.content_recyclerview_operation,
                com.belviro.android.news.util.MycenterSetImageUtils.APPROVAL);
        assertEquals(com.belviro.android.oa.activity.ExamineActivity.class, examine.getClass());
        return examine;
    }

    /** On a request form: the approver cell opens the company structure; 总经办 → 技术部 → 测试二号, back to the form. */
    static void pickApprover(AppDriver driver, Activity form) {
        RecyclerView people = form.findViewById(R.id.rc_people);
        driver.scrollTo(people.getChildAt(0));
        driver.tap(people.getChildAt(0));
        Activity struct = driver.waitForNextScreen(20000);
        assertEquals(com.belviro.android.oa.activity.CompanyStructActivity.class, struct.getClass());
        tapRow(driver, struct, R.id.rv_struct_list, "总经办", R.id.ll_layer_item_right);
        tapRow(driver, struct, R.id.rv_struct_list, "技术部", R.id.ll_layer_item_right);
        tapRow(driver, struct, R.id.rv_struct_list, "测试二号", R.id.ll_layer_item_right);
        assertEquals(true, struct.isFinishing());
        assertEquals(form, driver.back());
    }

    /** Taps the grid item of this feature code (MycenterSetImageUtils constants) and follows to the next screen. */
    static Activity tapItem(AppDriver driver, int itemType) {
        return tapItem(driver, R.id.recyclerView_mycenter, itemType);
    }

    /** The same on another list of UserHomeSetting items (the 更多 screen's content_recyclerview_operation). */
    static Activity tapItem(AppDriver driver, int listId, int itemType) {
        clickItem(driver, listId, itemType);
        return driver.waitForNextScreen(20000);
    }

    /** Taps the item of this feature code on a list of UserHomeSetting items (no new screen awaited). */
    static void clickItem(AppDriver driver, int listId, int itemType) {
        driver.tapHomeItem(driver.current().findViewById(listId), itemType);
    }

    /** A location fix at the team's clock place (seed.json oaTeamRules), as the device's location service reports it. */
    static com.amap.api.location.AMapLocation atWork() {
        return com.belviro.host.DeviceLocation.fix(39.9126, 116.4046, "北京市东城区南池子大街12号");
    }

    /** Waits for the row of the list that shows this text, then taps its view clickId (or the row). */
    static void tapRow(AppDriver driver, Activity screen, int listId, String text, int clickId) {
        android.view.View target = row(driver, screen, listId, text, clickId);
        driver.scrollTo(target);
        driver.tap(target);
        driver.settle();
    }

    /** The adapter position of the farm home's tile at this index (the list's header, the banner, comes first). */
    static int farmTile(RecyclerView tiles, int index) {
        return ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getHeaderLayoutCount() + index;
    }

    private static android.view.View row(AppDriver driver, Activity screen, int listId, String text, int clickId) {
        RecyclerView list = screen.findViewById(listId);
        android.view.View[] row = new android.view.View[1];
        driver.waitUntil(() -> (row[0] = rowWith(list, text)) != null, 20000);
        android.view.View target = row[0].findViewById(clickId);
        return target != null ? target : row[0];
    }

    private static android.view.View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean contains(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (contains(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * The device's location service answers: hands the fix to every AMap location listener the screen holds
     * (its own fields, or those of its helpers such as CalendarUtils).
     */
    static void deliverFix(Object screen) throws IllegalAccessException {
        java.util.Set<Object> done = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        deliver(screen, done, 0);
    }

    private static void deliver(Object owner, java.util.Set<Object> done, int depth) throws IllegalAccessException {
        for (Class<?> c = owner.getClass(); c != null && c.getName().startsWith("com.belviro"); c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(owner);
                if (v == null || !done.add(v)) continue;
                if (v instanceof com.amap.api.location.AMapLocationListener) {
                    ((com.amap.api.location.AMapLocationListener) v).onLocationChanged(atWork());
                } else if (depth == 0 && v.getClass().getName().startsWith("com.belviro") && !(v instanceof Activity)) {
                    deliver(v, done, 1);
                }
            }
        }
    }

    /**
     * The page a screen's WebView was sent to through the sign-on jump (LOGIN_HOST2/jump.do with the ticket): the
     * address the jump's answer forwards to, with the ticket as SSOID.
     */
    static String jumpTarget(Activity screen) {
        String loaded = org.robolectric.Shadows.shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
        org.junit.Assert.assertTrue(loaded, loaded != null && loaded.startsWith("http://sso.hubmedia.example/jump.do?"));
        String jump = page(loaded);
        java.util.regex.Matcher to = java.util.regex.Pattern.compile("url=([^\"]+)\"").matcher(jump);
        org.junit.Assert.assertTrue(jump, to.find());
        return to.group(1).replace("&amp;", "&");
    }

    static android.webkit.WebView webView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The stand-in server's rows of a table (JSON text). */
    static String table(String name) {
        return page(com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=" + name);
    }

    /** The text the stand-in answers to a form POST at this address, as a WebView page's submission sends it. */
    static String post(String url, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text the stand-in answers at this address (a screen's WebView page, as it would load it), or "". */
    static String page(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
