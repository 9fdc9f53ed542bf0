package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.hmt.activity.FriendDetailRenameActivity;
import com.belviro.android.hmt.activity.FriendMoreDetailActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "friend profile" (shared/parts/hmt.md): in the chat with a friend the user opens the friend's
 * details (friendAction.checkIsFriend → FriendDetailActivityNew, profile from agentAction.newServerGetInfoDetail),
 * sets a remark (friendAction.serverUpdateFriend); the server keeps it as the friend's mark name and the
 * details screen shows it. 推荐给朋友 sends the friend's card to a group (cardGroupMessageAction.inMessage). The friend has a cloud site: the details' 网站 link opens it (MyCloudActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest {

    @Test
    public void remarkIsSavedAndShown() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openFriendDetails(d);

        d.app.tap(detail.findViewById(R.id.tv_set_friend_remark));
        Activity rename = d.app.waitForNextScreen(10000);
        assertEquals(FriendDetailRenameActivity.class, rename.getClass());
        ((EditText) rename.findViewById(R.id.rename)).setText("老同学");
        d.app.tap(rename.findViewById(R.id.tv_right));

        d.waitUntil(rename::isFinishing, 15000);
        String friends = ServerState.rows("friends");
        assertTrue(friends, friends.contains("\"username\":\"testuser2\",\"friendname\":\"testuser1\",\"groupid\":502,\"markname\":\"老同学\""));
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("老同学"));

        // 推荐给朋友: his card goes to a group (选择群聊 → 周末爬山群: cardGroupMessageAction.inMessage, a card message of the group)
        d.app.scrollTo(detail.findViewById(R.id.tv_recommend_to_friend));
        d.app.tap(detail.findViewById(R.id.tv_recommend_to_friend));
        RevokeForwardTest.shareToGroup(d, d.app.settle());
        d.waitUntil(() -> ServerState.rows("groupMessages").contains("\"cardUserName\":\"testuser1\""), 15000);
        com.google.gson.JsonArray rows = com.google.gson.JsonParser.parseString(ServerState.rows("groupMessages")).getAsJsonArray();
        com.google.gson.JsonObject card = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("701", card.get("groupid").getAsString());
        assertEquals("testuser2", card.get("from").getAsString());
        assertEquals("SEND_CUSTOM_GROUP_CARD", card.getAsJsonObject("message").get("type").getAsString());
        while (d.app.current() != detail) d.app.back();

        // 更多资料 (FriendMoreDetailActivity, agentAction.newServerGetInfoDetail): a title bar, each value beside its label
        d.app.scrollTo(detail.findViewById(R.id.tv_more_detail));
        d.app.tap(detail.findViewById(R.id.tv_more_detail));
        Activity more = d.app.waitForNextScreen(10000);
        assertEquals(FriendMoreDetailActivity.class, more.getClass());
        d.waitUntil(() -> "13800000001".equals(((TextView) more.findViewById(R.id.tv_number)).getText().toString()), 10000);
        for (String label : new String[]{"详细资料", "手机号", "邮箱", "加入时间"}) assertNotNull(label, d.findText(label));
        d.app.back();

        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_goto_website).getVisibility());   // testuser1 has a cloud site
        d.app.scrollTo(detail.findViewById(R.id.tv_goto_website));
        d.app.tap(detail.findViewById(R.id.tv_goto_website));
        assertEquals(MyCloudActivity.class, d.app.waitForNextScreen(10000).getClass());
        d.waitUntil(() -> d.findText("测试一号的云站") != null, 10000);
    }
}
