package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.ShopSearchActivity;
import com.belviro.host.AppDriver;
import com.galterel.library.view.LoopRotarySwitchView;
import com.example.com.belviro.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Shared navigation of the mall tests: start, log in, tap the mall ("商城") on the home screen's carousel. */
public final class MallNav {
    private MallNav() {
    }

    static Activity openMall(AppDriver driver) {
        return openMall(driver, "testuser1");
    }

    /** From the start: the user logs in and taps the mall on the home screen's carousel. */
    static Activity openMall(AppDriver driver, String user) {
        driver.launchPastGuide();
        Activity home = driver.login(user, "abc12345");
        LoopRotarySwitchView carousel = home.findViewById(R.id.lp_rs);
        // a tap on an item behind turns it to the front (the carousel also turns on its own); a tap on the front item opens it
        while (carousel.getSelectItem() != 0) driver.tap(carousel.getChildAt(0));
        driver.tap(carousel.getChildAt(0));
        Activity mall = driver.settle();
        if (!(mall instanceof MainMarketActivity)) throw new AssertionError("mall not reached: " + mall);
        return mall;
    }

    /** Opens the mall and its "mine" tab (orders, favourites, coupons, the seller's entries). */
    static Activity openMine(AppDriver driver) {
        Activity mall = openMall(driver);
        driver.tap(mall.findViewById(R.id.bottom_ia));
        driver.settle();
        return mall;
    }

    /** On the mall's "mine" tab: taps the entry (a coupon, favourites, address... tile or an order row) and returns the screen it opens. */
    static Activity tapMine(AppDriver driver, Activity mall, int entry) {
        driver.tap(mall.findViewById(entry));
        return driver.settle();
    }

    /** Waits until the current screen shows a view with exactly this text (e.g. a list row's button) and returns it. */
    static View waitForText(AppDriver driver, String text) {
        View[] found = new View[1];
        driver.waitUntil(() -> (found[0] = withText(driver.current().getWindow().getDecorView(), text)) != null, 15000);
        return found[0];
    }

    /**
     * Waits until the list's adapter has a row whose texts include the given one, scrolls the list until that
     * row is on screen, as a finger's swipe would, and returns the row shown.
     */
    static View listRow(AppDriver driver, android.widget.ListView list, String text) {
        int[] at = {-1};
        driver.waitUntil(() -> {
            android.widget.ListAdapter rows = list.getAdapter();
            for (int i = 0; rows != null && i < rows.getCount() && at[0] < 0; i++) {
                View v = rows.getItemViewType(i) < 0 ? null : rows.getView(i, null, list);
                if (v != null && texts(v).contains(text)) at[0] = i;
            }
            return at[0] >= 0;
        }, 15000);
        if (at[0] < list.getFirstVisiblePosition() || at[0] > list.getLastVisiblePosition()) {
            list.setSelection(at[0]);
            driver.settle();
        }
        View row = list.getChildAt(at[0] - list.getFirstVisiblePosition());
        driver.scrollTo(row);
        return row;
    }

    /** On the favourites screen: 编辑 (which turns to 完成), tick the row with that text, 删除, and the pop-up's 确定; waits for the list to empty. */
    static void deleteFavourite(AppDriver driver, android.widget.ListView list, String text, int selectIconId) {
        listRow(driver, list, text);
        TextView edit = (TextView) waitForText(driver, "编辑");
        driver.tap(edit);
        driver.settle();
        org.junit.Assert.assertEquals("完成", edit.getText().toString());
        View row = shownRow(driver, list, text);
        driver.tap(row.findViewById(selectIconId));
        driver.tap(((View) list.getParent()).findViewById(R.id.id_delete_button));
        driver.settle();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        org.junit.Assert.assertEquals("确定", ((TextView) pop.findViewById(R.id.submit)).getText().toString());
        driver.tap(pop.findViewById(R.id.submit));
        driver.waitUntil(() -> list.getAdapter().getCount() == 0, 15000);
    }

    /** The list's row on the screen (a pager's page scrolled in) whose texts include the given one. */
    static View shownRow(AppDriver driver, android.widget.ListView list, String text) {
        View[] row = new View[1];
        int[] at = new int[2];
        driver.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) if (texts(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            for (View v = list; v.getParent() instanceof View; v = (View) v.getParent()) v.computeScroll();   // a frame of the pager's page scroll
            if (row[0] != null) row[0].getLocationInWindow(at);
            return row[0] != null && at[0] == 0;
        }, 15000);
        return row[0];
    }

    /** The texts of a view and its children, each followed by "|". */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = withText(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * As testuser2, owner of shop 501: personal page (third tab) → "more" → "seller backstage" (item 18), which
     * opens the mall on its seller page (MineSellFragment).
     */
    static Activity openSellerPage(AppDriver driver) {
        tapSellerBackstage(driver, "testuser2");
        Activity seller = driver.waitForNextScreen(15000);
        if (!(seller instanceof MainMarketActivity)) throw new AssertionError("seller page not reached: " + seller);
        return seller;
    }

    /** The same taps for this user, up to "seller backstage" (a user without a shop is asked there to open one). */
    static void tapSellerBackstage(AppDriver driver, String user) {
        driver.launchPastGuide();
        driver.tap(((com.belviro.android.news.activity.MainActivity) driver.login(user, "abc12345")).tablayout.getTabAt(2).view);
        Activity centre = driver.settle();
        View guide = centre.findViewById(R.id.iv_guide);   // a first visit's guide picture covers the page until tapped
        if (guide.isShown()) driver.tap(guide);
        driver.tapHomeItem(centre.findViewById(R.id.recyclerView_mycenter), 10);
        Activity more = driver.settle();
        driver.tapHomeItem(more.findViewById(R.id.content_recyclerview_operation), com.belviro.android.news.util.MycenterSetImageUtils.SELLER);
    }

    /**
     * On the mall's home tab, waits for the first goods grid and taps the seed's goods 阿胶糕 500g (705) there
     * (goods other parts add to the mall may come before it).
     */
    static Activity openFirstGoods(AppDriver driver, Activity mall) {
        return openGoods(driver, mall, "阿胶糕");
    }

    /** On the mall's home tab, waits for the first goods grid and the remote goods below, and taps the goods whose texts include name. */
    static Activity openGoods(AppDriver driver, Activity mall, String name) {
        GridView grid = mall.findViewById(R.id.gv1);
        int[] at = {-1};
        driver.waitUntil(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount() && at[0] < 0; i++) {
                if (texts(grid.getAdapter().getView(i, null, grid)).contains(name)) at[0] = i;
            }
            return at[0] >= 0;
        }, 15000);
        waitForRemoteGoods(driver, mall);
        driver.tapRow(grid, at[0]);
        Activity detail = driver.settle();
        if (!(detail instanceof GoodsDetailActivity)) throw new AssertionError("goods detail not reached: " + detail);
        return detail;
    }

    /** Waits for the remote goods' reply on the mall's home tab: it gives the home's list a new adapter, which drops a tap still under way on that list. */
    static void waitForRemoteGoods(AppDriver driver, Activity mall) {
        Object home = org.robolectric.util.ReflectionHelpers.getField(mall, "mHomeFragment");
        driver.waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(home, "remoteList") != null, 15000);
    }

    /** From the start: testuser1's home menu → 鸿云 opens the local-shop map (MallMainActivity). */
    static Activity openLocalMap(AppDriver driver) {
        driver.launchPastGuide();
        com.belviro.android.news.activity.MainActivity home = (com.belviro.android.news.activity.MainActivity) driver.login("testuser1", "abc12345");
        driver.tap(homeMenu(driver, home).findViewById(R.id.rl_yunshuo));
        Activity map = driver.settle();
        if (!(map instanceof com.belviro.android.mallnew.view.MallMainActivity)) throw new AssertionError("local-shop map not reached: " + map);
        return map;
    }

    /** On the home screen: a tap on its first tab (蝴蝶, already shown) opens the module menu; returns the menu's view. */
    static View homeMenu(AppDriver driver, Activity home) {
        driver.tap((View) home.findViewById(R.id.title).getParent());
        driver.settle();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.belviro.android.common.fragment.HuDieFragment) {
                return ((com.belviro.android.common.fragment.HuDieFragment) f).menuPop.getContentView();
            }
        }
        throw new AssertionError("no home menu on " + home);
    }

    /** The device's location service answers the map's request with a fix in Beijing's Nanchizi street (near the seed's shops 501, 502). */
    static void deliverFix() {
        com.belviro.android.mallnew.AmapLocationUtils.INSTANCE.mLocationListener.onLocationChanged(
                com.belviro.host.DeviceLocation.fix(39.9126, 116.4046, null));
    }

    /** The rows of one table of the stand-in server's store (JSON text). */
    static String state(String table) {
        try (java.io.InputStream in = new java.net.URL(com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=" + table).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A form POST to the stand-in as from the user's other phone, with his ticket (SSOID) or none; the answer's text. */
    static String post(String ticket, String url, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(((ticket == null ? "" : "SSOID=" + ticket + "&") + form).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** One order row of the stand-in's store (seeded ids 901-906, see seed.json "mallOrders"). */
    static com.google.gson.JsonObject order(long id) {
        for (com.google.gson.JsonElement row : com.google.gson.JsonParser.parseString(state("mallOrders")).getAsJsonArray()) {
            if (row.getAsJsonObject().get("id").getAsLong() == id) return row.getAsJsonObject();
        }
        throw new AssertionError("no order " + id);
    }

    /** Opens the first goods of the mall's home tab, taps "add to cart" and confirms the spec pop-up. */
    static Activity addFirstGoodsToCart(AppDriver driver) {
        Activity detail = openFirstGoods(driver, openMall(driver));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        return addToCart(driver, detail);
    }

    /** On a shop's page: its search (ShopSearchActivity) for this word; the result list, once it shows these goods. */
    static androidx.recyclerview.widget.RecyclerView searchShop(AppDriver driver, Activity shop, String word, String goods) {
        driver.tap(shop.findViewById(R.id.fg_cl_search));
        Activity search = driver.settle();
        assertEquals(ShopSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.shop_et_search)).setText(word);
        driver.tap(search.findViewById(R.id.shop_tv_search));
        androidx.recyclerview.widget.RecyclerView list = search.findViewById(R.id.shop_recyclerView);
        driver.waitUntil(() -> texts(list).contains(goods), 15000);
        return list;
    }

    /** On a goods' detail: taps "add to cart" and confirms the spec pop-up; the detail, once the goods are in the cart. */
    static Activity addToCart(AppDriver driver, Activity detail) {
        ShadowToast.reset();
        driver.tap(detail.findViewById(R.id.addToCart));
        driver.settle();
        PopupWindow spec = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (spec != null && spec.isShowing()) driver.tap(spec.getContentView().findViewById(R.id.id_commit));
        driver.waitUntil(() -> ShadowToast.showedToast("加入购物车成功"), 15000);
        return detail;
    }

    /** Adds the first goods to the cart, opens the cart, checks out, and submits the order with the default address. */
    static Activity submitOrder(AppDriver driver) {
        return checkOut(driver, addFirstGoodsToCart(driver));
    }

    /** From the detail of the goods just added: opens the cart, checks out, and submits the order with the default address. */
    static Activity checkOut(AppDriver driver, Activity detail) {
        driver.tap(orderForm(driver, detail, "阿胶糕 500g").findViewById(R.id.tv_submit));
        return driver.waitForNextScreen(15000);
    }

    /** From the detail of the goods just added (named so in the cart): opens the cart, checks out; the order screen with the default address. */
    static Activity orderForm(AppDriver driver, Activity detail, String goods) {
        driver.tap(detail.findViewById(R.id.fl_jumptoshopcar));
        Activity mall = driver.settle();
        driver.waitUntil(() -> driver.visibleTexts().contains(goods), 15000);
        driver.tap(mall.findViewById(R.id.check_out));
        Activity commit = driver.waitForNextScreen(15000);
        if (!(commit instanceof CommitOrderActivity)) throw new AssertionError("order screen not reached: " + commit);
        driver.waitUntil(() -> driver.visibleTexts().contains("张三"), 15000);
        return commit;
    }

    /** On the area picker (MallChangeAddressActivity): opens its list, taps the names level by level down to a leaf, confirms. */
    public static void pickArea(AppDriver driver, Activity picker, String... names) {
        driver.tap(picker.findViewById(R.id.change_area));
        driver.settle();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pickInPop(driver, pop, names);
        View confirm = pop.findViewById(R.id.confirm_address);
        driver.waitUntil(() -> confirm.getAlpha() == 1f, 10000);   // the leaf's empty sub-list arrived
        driver.tap(confirm);
    }

    /** In the picker's area pop: taps the names level by level down to a leaf, until the leaf's answer came. */
    public static void pickInPop(AppDriver driver, View pop, String... names) {
        android.widget.ListView list = pop.findViewById(R.id.address_listview);
        int depth = 8;
        for (String name : names) {
            int above = depth;
            driver.waitUntil(() -> areaAt(list, name) >= 0 && areaLayer(list, areaAt(list, name)).length() > above, 10000);
            int i = areaAt(list, name);
            depth = areaLayer(list, i).length();
            driver.tapRow(list, i);
        }
        if (depth > 10) {   // the last level's answer (none for a leaf) came: its tab turns red, the one above plain
            TextView tab = pop.findViewById(LEVEL_TABS[(depth - 10) / 2]), above = pop.findViewById(LEVEL_TABS[(depth - 12) / 2]);
            driver.waitUntil(() -> tab.getCurrentTextColor() == 0xFFEC2727 && above.getCurrentTextColor() == 0xFF333333, 10000);
        }
    }

    /** The picker's tabs of the levels whose layers are 10, 12, 14, 16, 18 characters long (MallChangeAddressActivity.showSelect). */
    private static final int[] LEVEL_TABS = {R.id.select_province, R.id.select_city, R.id.select_county, R.id.select_street, R.id.select_towm};

    private static int areaAt(android.widget.ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.belviro.android.mall.entity.AddressChildHost) list.getAdapter().getItem(i)).getText())) return i;
        }
        return -1;
    }

    private static String areaLayer(android.widget.ListView list, int i) {
        return ((com.belviro.android.mall.entity.AddressChildHost) list.getAdapter().getItem(i)).getLayer();
    }
}
