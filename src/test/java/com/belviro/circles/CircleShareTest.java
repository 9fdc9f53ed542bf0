/*
 * Creates a business circle for testuser1 straight on the server before any screen opens, so the
 * hub can list it. The test then drives the app from a chat login through the feed and hub into
 * the circle's share sheet and friend picker. It ends by reading the server's messages state as
 * JSON. The circle id from creation ties the UI flow to the check: the sent message must hold
 * "/bc/share/" plus that id.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "owner tools: share" (shared/parts/circles.md): testuser1 opens the business circle he owns from the hub,
 * picks 分享 in its menu (MerchantFunctionPop), 云助手 in the share sheet (ShareToChooseActivity), 选择好友, taps
 * 测试二号 and confirms: the chat socket carries the circle's share link to testuser2.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleShareTest {

    @Test
    public void ownerSharesHisCircleToAFriend() throws Exception {
        String created = CircleNav.callAs("testuser1", "/bc/circle/create.do", "name=" + URLEncoder.encode("茶叶合作商圈", "UTF-8"));
        // The create response nests the new circle under "circle"; its numeric id is what the
        // share link must carry.
        long circleId = JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("circle").get("id").getAsLong();
        AppDriver driver = new AppDriver();
        CircleNav.loginWithChat(driver, "testuser1");
        driver.tap(CircleNav.openCircleFeedAfterLogin(driver).findViewById(R.id.circle_bc));
        Activity hub = driver.settle();
        Activity home = CircleNav.ownCircleMenu(driver, hub, "茶叶合作商圈", "分享");
        driver.settle();
        // The sheet is looked up by NewShareTools.SHARE_TAG on home's fragment manager, so it must
        // already be attached after the settle above.
        DialogFragment sheet = (DialogFragment) home.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG);
        RecyclerView parties = sheet.getView().findViewById(R.id.share_rv_three_party);
        driver.tapRow(parties, 0);   // 云助手
        Activity choose = driver.settle();
        assertEquals(ShareToChooseActivity.class, choose.getClass());

        CircleNav.shareToFriend(driver, choose, "测试二号");
        // Polls up to 15000 ms, since the message arrives over the chat socket rather than during
        // the tap.
        driver.waitUntil(() -> CircleNav.serverState("messages").contains("/bc/share/" + circleId), 15000);
        JsonArray messages = JsonParser.parseString(CircleNav.serverState("messages")).getAsJsonArray();
        // The newest message is taken as the array's last entry: with two messages, size 2 gives
        // index 1.
        JsonObject m = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("testuser2", m.get("to").getAsString());
        assertTrue(m.toString(), m.toString().contains("茶叶合作商圈"));
    }
}
