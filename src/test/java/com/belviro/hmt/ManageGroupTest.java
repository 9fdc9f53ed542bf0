package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.belviro.android.hmt.activity.GroupEditActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "manage group" (shared/parts/hmt.md): the group's leader opens its chat, then the group details
 * (CustomGroupAction.newGroupDetail), taps the name and saves a new one (CustomGroupAction.modificationGroupName);
 * the server renames the group and the details show the new name; so for its brief (群简介,
 * CustomGroupAction.modificationGroupBrief). Then he saves his name in the group
 * (groupMemberAction.saveGroupNickname) and turns on 消息免打扰 (customGroupAction.shieldCustomGroupMessageRemind): the
 * details opened again show both.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupTest {

    @Test
    public void leaderRenamesGroup() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openGroupDetails(d, "storeowner", "门店交流群", "702");

        d.app.tap(detail.findViewById(R.id.tv_group_detail_gname));
        Activity edit = d.app.waitForNextScreen(10000);
        assertEquals(GroupEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_content)).setText("门店交流总群");
        d.app.tap(edit.findViewById(R.id.top_tv_right));
        d.waitUntil(edit::isFinishing, 15000);

        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("{\"id\":702,\"name\":\"门店交流总群\""));
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("门店交流总群"));

        d.app.scrollTo(detail.findViewById(R.id.rl_group_summary));   // 群简介
        d.app.tap(detail.findViewById(R.id.rl_group_summary));
        Activity brief = d.app.waitForNextScreen(10000);
        ((EditText) brief.findViewById(R.id.et_content)).setText("交流进货渠道");
        d.app.tap(brief.findViewById(R.id.top_tv_right));
        d.waitUntil(brief::isFinishing, 15000);
        assertTrue(ServerState.rows("customGroups"), ServerState.rows("customGroups").contains("\"brief\":\"交流进货渠道\""));
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("交流进货渠道"));

        d.app.scrollTo(detail.findViewById(R.id.rl_group_nick));
        d.app.tap(detail.findViewById(R.id.rl_group_nick));
        Activity nick = d.app.waitForNextScreen(10000);
        ((EditText) nick.findViewById(R.id.et_content)).setText("老王");
        d.app.tap(nick.findViewById(R.id.top_tv_right));
        d.waitUntil(nick::isFinishing, 15000);
        d.app.back();
        d.app.scrollTo(detail.findViewById(R.id.iv_switch_disturb));
        d.app.tap(detail.findViewById(R.id.iv_switch_disturb));
        d.waitUntil(() -> ServerState.user("storeowner").toString().contains("\"shieldList\":[\"702\"]"), 10000);

        d.app.back();   // the chat; the details again
        Activity again = HmtChat.openGroupDetails(d, d.app.current(), "702");
        assertNotNull(d.app.visibleTexts().toString(), d.findText("老王"));
        assertEquals(R.mipmap.img_switch_on, shadowOf(((ImageView) again.findViewById(R.id.iv_switch_disturb)).getDrawable()).getCreatedFromResId());
    }
}
