package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belviro.android.hmt.activity.GroupDetailActivity;
import com.belviro.android.hmt.activity.HomeActivity;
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
        d.login("testuser2");
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, "周末爬山群");
        d.tapRow("周末爬山群");
        Activity chat = d.app.waitForNextScreen(10000);
        d.runServices();
        chat.findViewById(R.id.top_iv_right).performClick();
        Activity detail = d.app.waitForNextScreen(10000);
        assertEquals(GroupDetailActivity.class, detail.getClass());
        d.waitUntil(() -> d.findText("701") != null, 10000);   // the details arrived
        assertTrue(ServerState.rows("customGroups").contains("\"testuser2\":\"GROUP_MEMBER\""));

        detail.findViewById(R.id.bt_exit_group).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit).performClick();

        d.waitUntil(detail::isFinishing, 15000);
        assertFalse(ServerState.rows("customGroups").contains("\"testuser2\":\"GROUP_MEMBER\""));
    }
}
