package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.chci.activity.SelectAddActivity;
import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.host.AppDriver;
import com.belviro.host.DeviceLocation;
import com.belviro.host.Geocoder;
import com.belviro.host.MapRenderer;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "terminal status router" (shared/parts/work.md), status 3: sitepending, outside any OA team, takes the
 * cloud-terminal offer; /app/chciStatus.vhtm answers 3 and ChciStatusPresenter opens the terminal's admin page
 * (PushCloudDetailActivity titled 终端, on the mobile admin host with his ticket, through the sign-on jump). The page's
 * 标注位置 and 完善资料 (webJs.markPosition, webJs.perfectPosition, called here as the page would: the WebView runs no
 * script) open the map pickers, whose place the terminal keeps (/phone/saveAddress.vhtm) and the page then shows;
 * after 完善资料's place the page goes on to /perfect/jumpPerfect.vhtm with the site's values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Geocoder.class, MapRenderer.class, DeviceLocation.class})
public class TerminalPendingTest {

    @Test
    public void statusThreeOpensTerminalAdminPage() throws Exception {
        Geocoder.place("北京市北京市东城区东华门街道南池子社区", 39.912, 116.404);
        Geocoder.address(39.912, 116.404, "北京市", "北京市", "东城区", "东华门街道", "110101", "北京市东城区南池子大街");
        Geocoder.address(39.919, 116.409, "北京市", "北京市", "东城区", "东华门街道", "110101", "北京市东城区多福巷");
        AppDriver driver = new AppDriver();
        Activity page = WorkNav.terminalOffer(driver, "sitepending", "whetherOaNet");
        assertEquals(PushCloudDetailActivity.class, page.getClass());
        assertEquals("终端", page.getIntent().getStringExtra("title"));
        // the page as the WebView gets it: the sign-on jump (LOGIN_HOST2/jump.do) forwards to the admin home with his ticket
        String forward = WorkNav.jumpTarget(page);
        assertTrue(forward, forward.startsWith("http://m.admin.farmportal.example/main/index.vhtm?") && forward.contains("SSOID="));
        String home = WorkNav.page(forward);
        assertTrue(home, home.contains("终端待推送用户") && home.contains("尚未创建网站"));

        // 标注位置: the map picker centres on his area and shows the address there; 确定 hands the place back, which is kept
        String[] mark = args(home, "markPosition");
        ((PushCloudDetailActivity) page).markPosition(mark[0], mark[1], mark[2]);
        Activity map = driver.settle();
        assertEquals(SelectAddActivity.class, map.getClass());
        TextView shown = map.findViewById(R.id.tv_add);
        driver.waitUntil(() -> "北京市东城区南池子大街".contentEquals(shown.getText()), 15000);
        // the close picture lies over the map's top corner; 确定 is a 48 dp button below the address and its code
        View mapView = map.findViewById(R.id.mapView), close = map.findViewById(R.id.ll_add_close), sure = map.findViewById(R.id.tv_sure);
        int[] mapAt = new int[2], closeAt = new int[2];
        mapView.getLocationInWindow(mapAt);
        close.getLocationInWindow(closeAt);
        assertTrue(closeAt[1] >= mapAt[1] && closeAt[1] + close.getHeight() < mapAt[1] + mapView.getHeight() / 4
                && closeAt[0] + close.getWidth() < mapAt[0] + mapView.getWidth() / 4);
        assertEquals(Math.round(48 * map.getResources().getDisplayMetrics().density), sure.getHeight());
        assertTrue(sure.getTop() >= map.findViewById(R.id.tv_addCode).getBottom());
        driver.screenshot(new java.io.File("target/screens/terminal-mark-position-map.png"));
        driver.tap(sure);
        driver.waitUntil(map::isFinishing, 15000);
        assertEquals(page, driver.back());
        driver.waitUntil(() -> WorkNav.table("users").contains("\"siteCoordinate\":\"116.404,39.912\""), 15000);

        // 完善资料: the location picker gets the phone's fix; 确定 asks the area of its address (/getCurrentArea.do), whose
        // street has communities: the area pop asks for one, and its confirm keeps the community with the fix
        String[] perfect = args(home, "perfectPosition");
        DeviceLocation.listeners.clear();
        ((PushCloudDetailActivity) page).perfectPosition(perfect[0], perfect[1], perfect[2], perfect[3], perfect[4], perfect[5], perfect[6]);
        Activity picker = driver.settle();
        assertEquals(SelectLocationActivity.class, picker.getClass());
        driver.waitUntil(() -> !DeviceLocation.listeners.isEmpty(), 10000);
        DeviceLocation.answer(39.919, 116.409);
        TextView at = picker.findViewById(R.id.tv_location);
        driver.waitUntil(() -> "北京市东城区多福巷".contentEquals(at.getText()), 15000);
        driver.tap(picker.findViewById(R.id.rl_send));
        driver.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 15000);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView areas = pop.findViewById(R.id.address_listview);
        driver.waitUntil(() -> areaRow(areas, "多福巷社区") >= 0, 15000);
        driver.tapRow(areas, areaRow(areas, "多福巷社区"));
        // the levels above stand fixed in their labels, the picked community in the last
        assertEquals("东华门街道", ((TextView) pop.findViewById(R.id.select_street)).getText().toString());
        TextView community = pop.findViewById(R.id.select_towm);
        assertEquals("多福巷社区", community.getText().toString());
        // once the community's (childless) layer is answered, the label strip is scrolled to it: the whole name lies within the window
        int[] xy = new int[2];
        driver.waitUntil(() -> {
            community.getLocationInWindow(xy);
            return xy[0] >= 0 && xy[0] + community.getWidth() <= pop.getRootView().getWidth();
        }, 15000);
        AppDriver.draw(pop.getRootView(), new java.io.File("target/screens/terminal-area-pop-community.png"));
        driver.tap(pop.findViewById(R.id.confirm_address));
        driver.waitUntil(picker::isFinishing, 15000);
        assertEquals(page, driver.back());
        String moved = WorkNav.page(forward);
        assertTrue(moved, moved.contains("东华门街道-多福巷社区（116.409,39.919）"));
        // the same page then goes on to 完善资料's page with the site's values and the kept place
        String next = Shadows.shadowOf(WorkNav.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(next, next.startsWith("http://m.admin.farmportal.example/perfect/jumpPerfect.vhtm?"));
        String filled = WorkNav.page(java.net.URI.create(next).toASCIIString());
        assertTrue(filled, filled.contains("多福巷便民店") && filled.contains("日用百货") && filled.contains("李待推")
                && filled.contains("东华门街道-多福巷社区（116.409,39.919）"));
    }

    /** The arguments the page's control hands to webJs.NAME (its onclick: JSON strings). */
    private static String[] args(String html, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("webJs\\." + name + "\\(([^)]*)\\)").matcher(html.replace("&quot;", "\""));
        assertTrue(html, m.find());
        return new com.google.gson.Gson().fromJson("[" + m.group(1) + "]", String[].class);
    }

    private static int areaRow(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.belviro.android.mall.entity.AddressChildHost) list.getAdapter().getItem(i)).getText())) return i;
        }
        return -1;
    }
}
