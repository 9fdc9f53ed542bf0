package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "exhibitions: the owner's share" (shared/parts/circles.md): the organiser testuser2 opens his exhibition,
 * picks 邀请展商 in its setting menu (ShareToChooseActivity with the exhibition's link), 选择好友, taps 测试一号 and
 * confirms: the chat socket carries the exhibition invitation to testuser1 as a share message.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionInviteTest {

    @Test
    public void organiserInvitesAFriendToHisExhibition() {
        AppDriver driver = new AppDriver();
        CircleNav.loginWithChat(driver, "testuser2");
        driver.tap(CircleNav.openCircleFeedAfterLogin(driver).findViewById(R.id.circle_bc));
        Activity detail = CircleNav.openExhibition(driver, driver.settle());
        driver.waitUntil(() -> detail.findViewById(R.id.setting).getVisibility() == View.VISIBLE, 15000);
        driver.tap(detail.findViewById(R.id.setting));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.inviteSeller));
        Activity choose = driver.settle();
        assertEquals(ShareToChooseActivity.class, choose.getClass());

        CircleNav.shareToFriend(driver, choose, "测试一号");
        driver.waitUntil(() -> CircleNav.serverState("messages").contains("getExDetails.do"), 15000);
        JsonArray messages = JsonParser.parseString(CircleNav.serverState("messages")).getAsJsonArray();
        JsonObject m = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("testuser1", m.get("to").getAsString());
        assertTrue(m.toString(), m.toString().contains("秋季农产品展销会"));
    }
}
