package com.belviro.work;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.view.TerminalDialog;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "terminal status router" (shared/parts/work.md): storeowner, outside any OA team, taps 审批 under 更多;
 * the app offers the cloud terminal (TerminalDialog); his tap asks ChciStatusPresenter for the terminal's
 * status (/app/chciStatus.vhtm: 1, opened), which routes him to his terminal screen (MyCloudActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalStatusTest {

    @Test
    public void openedTerminalRoutesToMyCloud() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity main = driver.login("storeowner", "abc12345");
        assertEquals(MainActivity.class, main.getClass());
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        Activity centre = driver.settle();
        assertEquals(MyCenterNewActivity.class, centre.getClass());
        // the grid's OA items wait for the OA membership answer (/oa_user/get.do: not a member)
        java.lang.reflect.Field answered = MyCenterNewActivity.class.getDeclaredField("whetherOaNet");
        answered.setAccessible(true);
        driver.waitUntil(() -> {
            try {
                return answered.getBoolean(centre);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 15000);
        assertEquals(OperationActivity.class, WorkNav.tapItem(driver, MycenterSetImageUtils.MORE).getClass());
        // not an OA user: instead of a screen, a dialog offers the cloud terminal
        WorkNav.clickItem(driver, R.id.content_recyclerview_operation, MycenterSetImageUtils.APPROVAL);
        driver.settle();
        Dialog offer = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TerminalDialog && d.isShowing()) offer = d;
        offer.findViewById(R.id.tv_terminal).performClick();
        Activity cloud = driver.waitForNextScreen(20000);
        assertEquals(MyCloudActivity.class, cloud.getClass());
    }
}
