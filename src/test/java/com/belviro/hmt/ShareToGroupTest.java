package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.ShareToGroupActivity;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "share to friends/groups" (shared/parts/hmt.md), to a group: the invite link's share sheet (side menu →
 * 添加蕉蕉 → share → 云助手) opens ShareToChooseActivity; the user turns on 多选, and 选择群组 opens ShareToGroupActivity,
 * which asks the socket for the user's groups (customGroupAction.getGroup → CustomGroupProcessor.myGroup); the user
 * picks 南池子社区 and 周末爬山群 (their names join the picked row), taps 发送 and confirms:
 * the link goes to each group, to 周末爬山群 as a share message (shareGroupMessageAction.inMessage, kept in table groupMessages).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToGroupTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the screenshot of the picked names
    public void inviteLinkIsSharedToAGroup() throws Exception {
        HmtDriver d = new HmtDriver();
        Activity choose = HmtChat.shareInviteLink(d);
        d.app.tap(choose.findViewById(R.id.multiple_change_button));   // 多选

        d.app.tap(choose.findViewById(R.id.share_choose_group));
        Activity groups = d.app.settle();
        assertEquals(ShareToGroupActivity.class, groups.getClass());
        d.waitUntil(() -> d.findText("周末爬山群") != null, 15000);   // the groups arrived
        d.tapRow("南池子社区");
        d.app.settle();
        d.tapRow("周末爬山群");
        d.app.settle();
        RecyclerView picked = groups.findViewById(R.id.selected_item);
        assertEquals(2, picked.getAdapter().getItemCount());
        d.app.screenshot(new File("target/screens/share_multi_picked.png"));
        d.app.tap(groups.findViewById(R.id.multiple_change_button));   // 发送
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_to_confirm));

        d.waitUntil(() -> ServerState.rows("groupMessages").contains("app/code.html"), 15000);
        JsonArray messages = JsonParser.parseString(ServerState.rows("groupMessages")).getAsJsonArray();
        JsonObject m = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("701", m.get("groupid").getAsString());
        assertEquals("testuser1", m.get("from").getAsString());
        assertTrue(m.toString(), m.toString().contains("http://im.msgcloud.example/app/code.html"));
    }
}
