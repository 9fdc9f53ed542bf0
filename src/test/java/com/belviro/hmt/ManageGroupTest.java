package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.hmt.activity.GroupEditActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "manage group" (shared/parts/hmt.md): the group's leader opens its chat, then the group details
 * (CustomGroupAction.newGroupDetail), taps the name and saves a new one (CustomGroupAction.modificationGroupName);
 * the server renames the group and the details show the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupTest {

    @Test
    public void leaderRenamesGroup() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openGroupDetails(d, "storeowner", "门店交流群", "702");

        detail.findViewById(R.id.tv_group_detail_gname).performClick();
        Activity edit = d.app.waitForNextScreen(10000);
        assertEquals(GroupEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_content)).setText("门店交流总群");
        edit.findViewById(R.id.top_tv_right).performClick();
        d.waitUntil(edit::isFinishing, 15000);

        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("{\"id\":702,\"name\":\"门店交流总群\""));
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("门店交流总群"));
    }
}
