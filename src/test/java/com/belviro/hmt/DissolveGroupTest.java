package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "manage group", dissolving (shared/parts/hmt.md): the leader opens the group's chat, then its details,
 * taps 解散 and confirms; CustomGroupAction.dissolutionGroup removes the group on the server, whose answer
 * CustomGroupProcessor.dissolutionSuccess closes the details and the group's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class DissolveGroupTest {

    @Test
    public void leaderDissolvesGroup() {
        HmtDriver d = new HmtDriver();
        Activity chat = HmtChat.openGroupChat(d, "storeowner", "门店交流群");
        Activity detail = HmtChat.openGroupDetails(d, chat, "702");

        d.app.scrollTo(detail.findViewById(R.id.bt_exit_group));
        d.app.tap(detail.findViewById(R.id.bt_exit_group));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit));

        d.waitUntil(detail::isFinishing, 15000);
        assertEquals("解散群成功", ShadowToast.getTextOfLatestToast());
        d.app.back();
        d.waitUntil(chat::isFinishing, 10000);          // the chat of the dissolved group closes too
        assertFalse(ServerState.rows("customGroups").contains("\"id\":702"));
    }
}
