package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.host.AppDriver;
import com.belviro.mall.MallNav;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "terminal map" (shared/parts/work.md): testuser1 opens 终端 in the home's module menu; the map screen lists
 * the open terminals of the country (/jsonListSpace.vhtm). He picks 南池子社区 as the area: the screen reloads the
 * area's terminals only and marks each on the map (/phone/getCHCINumByKqLayer.vhtm, its picture as the marker). The
 * menu's 我的名片 opens his card page (m.farmportal.example/myCard.vhtm).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
public class TerminalMapTest {

    @Test
    public void areaTerminalsAreListedAndMarked() throws Exception {
        AppDriver driver = new AppDriver();
        Activity map = WorkNav.terminalMap(driver);
        RecyclerView list = map.findViewById(R.id.list_view);
        // the country's two open terminals (+ the list's footer); the first is 南池子便民云站
        driver.waitUntil(() -> list.getAdapter().getItemCount() == 3 && driver.visibleTexts().contains("南池子便民云站"), 20000);

        driver.screenshot(new File("target/screens/work-terminal-map.png"));
        // nothing lies over the list's last row: the circles' 申请开通 of the same layout is not the map's
        assertFalse(driver.visibleTexts().contains("申请开通"));

        driver.tap(map.findViewById(R.id.ly_select_location));
        Activity picker = driver.settle();
        assertEquals(MallChangeAddressActivity.class, picker.getClass());
        MallNav.pickArea(driver, picker, "北京市", "北京市", "东城区", "东华门街道", "南池子社区");
        assertEquals(map, driver.back());
        assertEquals("南池子社区", ((TextView) map.findViewById(R.id.chci_select_area)).getText().toString());

        // only the area's terminal is left (外滩便民云站 is in 上海); the map marks it with its picture, which the JVM
        // can't show: AMap's getMapScreenMarkers needs the GL surface's size
        driver.waitUntil(() -> list.getAdapter().getItemCount() == 2 && driver.visibleTexts().contains("南池子便民云站"), 20000);
        assertFalse(driver.visibleTexts().contains("外滩便民云站"));

        // the menu's 我的名片 opens his card page (ChciSearchActivity, through the sign-on jump): he has made no card yet
        Thread.sleep(1100);   // the menu button ignores taps within a second of the last accepted one (NoDoubleClickUtils)
        driver.tap(map.findViewById(R.id.rl_more));
        driver.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.email));
        Activity card = driver.waitForNextScreen(10000);
        assertEquals(com.belviro.android.chci.activity.ChciSearchActivity.class, card.getClass());
        String forward = WorkNav.jumpTarget(card);
        org.junit.Assert.assertTrue(forward, forward.startsWith("http://m.farmportal.example/myCard.vhtm?") && forward.contains("SSOID="));
        String page = WorkNav.page(forward);
        org.junit.Assert.assertTrue(page, page.contains("我的名片") && page.contains("测试一号，尚未创建名片"));
    }
}
