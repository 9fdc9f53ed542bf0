package com.belviro.hmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "manage group" (shared/parts/hmt.md), leaving: a member opens the group's chat, then its details
 * (CustomGroupAction.newGroupDetail), taps 退出 and confirms; CustomGroupAction.exitGroup takes him out of the
 * group on the server, whose answer CustomGroupProcessor.exitSuccess closes the details.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitGroupTest {

    @Test
    public void memberLeavesGroup() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openGroupDetails(d, "testuser2", "周末爬山群", "701");
        assertTrue(ServerState.rows("customGroups").contains("\"testuser2\":\"GROUP_MEMBER\""));

        d.app.scrollTo(detail.findViewById(R.id.bt_exit_group));
        d.app.tap(detail.findViewById(R.id.bt_exit_group));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit));

        d.waitUntil(detail::isFinishing, 15000);
        assertFalse(ServerState.rows("customGroups").contains("\"testuser2\":\"GROUP_MEMBER\""));
    }
}
