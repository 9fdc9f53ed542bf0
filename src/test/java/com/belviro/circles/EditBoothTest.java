/*
 * Runs as testuser2, opening the hub from his feed, then the exhibition through
 * CircleNav.openExhibition, then the booth manager from the setting popup. The deletion is
 * confirmed on the server (tcBooths no longer mentions storeowner) and in the list before 完成 is
 * tapped. The later sort therefore covers only the remaining booths, and the last check expects
 * testuser1's booth stored with number 1.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.belviro.android.tradecircle.activity.EditBoothActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "exhibitions: booths" (shared/parts/circles.md): the organiser testuser2 opens his exhibition from the
 * hub's 展会 tab, picks 管理展位 in its setting menu (EditBoothActivity), deletes storeowner's booth
 * (/phone/exhibition/deleteBooth.do) and confirms the order with 完成 (/phone/exhibition/boothSort.do).
 */
@RunWith(RobolectricTestRunner.class)
public class EditBoothTest {

    @Test
    public void organiserDeletesABooth() {
        AppDriver driver = new AppDriver();
        driver.tap(CircleNav.openCircleFeed(driver, "testuser2").findViewById(R.id.circle_bc));
        Activity detail = CircleNav.openExhibition(driver, driver.settle());
        // Polled until visible, for up to 15000, before it is tapped.
        driver.waitUntil(() -> detail.findViewById(R.id.setting).getVisibility() == View.VISIBLE, 15000);
        driver.tap(detail.findViewById(R.id.setting));
        driver.settle();
        // The menu is a popup window, not an activity, so it is found through the application's
        // latest popup.
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.manageExhabate));
        Activity booths = driver.settle();
        assertEquals(EditBoothActivity.class, booths.getClass());
        // The other booth must be listed, so something remains once storeowner's booth is gone.
        assertTrue(CircleNav.rowWithText(booths, "有机果蔬展位") != null);

        driver.tap(CircleNav.rowWithText(booths, "门店特产展位").findViewById(R.id.delete));
        driver.waitUntil(() -> !CircleNav.serverState("tcBooths").contains("storeowner"), 15000);
        driver.waitUntil(() -> CircleNav.rowWithText(booths, "门店特产展位") == null, 5000);

        driver.tap(booths.findViewById(R.id.top_iv_right3));
        // The toast is read only after the screen finishes, which follows the 完成 tap.
        driver.waitUntil(booths::isFinishing, 15000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CircleNav.serverState("tcBooths").contains("\"number\":1,\"userName\":\"testuser1\""));
    }
}
