package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belviro.android.hmt.activity.GroupManagerMemActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "manage group", removing a member (shared/parts/hmt.md): the leader opens the group details, taps the
 * remove-member button (GroupManagerMemActivity, members from HMT/getGroupMember.do), taps testuser2 and confirms;
 * CustomGroupAction.deleteGroupMember takes testuser2 out of the group on the server and
 * CustomGroupProcessor.deleteSuccess drops the row from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveGroupMemberTest {

    @Test
    public void leaderRemovesMember() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openGroupDetails(d, "testuser1", "周末爬山群", "701");

        d.app.tap(detail.findViewById(R.id.img_del_person));
        Activity members = d.app.waitForNextScreen(10000);
        assertEquals(GroupManagerMemActivity.class, members.getClass());
        d.waitUntil(() -> d.findText("(testuser2)") != null, 10000);   // the members arrived (getGroupMember.do)
        d.tapRow("(testuser2)");
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit));

        d.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        d.waitUntil(() -> d.findText("(testuser2)") == null, 5000);   // the row is gone
        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("\"members\":{\"testuser1\":\"GROUP_LEADE\"}"));
        assertFalse(groups, groups.contains("\"testuser2\""));
    }
}
