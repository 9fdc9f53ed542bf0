package com.belviro.work;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // the grid's OA items wait for the OA membership answer (/oa_user/get.do: not a member)
        Activity cloud = WorkNav.terminalOffer(driver, "storeowner", "whetherOaNet");
        assertEquals(MyCloudActivity.class, cloud.getClass());
    }
}
