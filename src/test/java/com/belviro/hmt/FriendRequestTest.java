package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.belviro.android.hmt.activity.ApplyForAddFriendActivityNew;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.NewFriends;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job "friend requests" (shared/parts/hmt.md): testuser2's request, sent while storeowner was away, reaches
 * storeowner at the socket login (FriendProcessor.getVerficationInfo) and shows as 新朋友 in the chats tab;
 * NewFriends lists it (friendAction.getValidateNewest); the user opens it and agrees
 * (friendAction.responseAddFriend): both become friends on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendRequestTest {

    @Test
    public void agreeingMakesBothFriends() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("storeowner");
        HomeActivity home = d.openChatHome();
        d.waitUntil(() -> d.findText("新朋友") != null, 15000);
        d.tapRow("新朋友");
        Activity list = d.app.waitForNextScreen(10000);
        assertEquals(NewFriends.class, list.getClass());
        d.waitUntil(() -> d.findText("测试二号") != null, 10000);
        assertNotNull(d.app.visibleTexts().toString(), d.findText("请求添加好友"));
        // the request came at the socket login and again in the list's own getValidateNewest: it is listed once
        d.waitUntil(() -> IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_VALIDATE) >= 3, 10000);
        assertEquals(1, ((ListView) list.findViewById(R.id.id_new_friends)).getAdapter().getCount());

        d.tapRow("测试二号");
        Activity apply = d.app.waitForNextScreen(10000);
        assertEquals(ApplyForAddFriendActivityNew.class, apply.getClass());
        d.waitUntil(() -> d.findText("testuser2") != null, 10000);   // the asker's profile arrived
        assertNotNull(d.app.visibleTexts().toString(), d.findText("同意"));
        assertNotNull(d.app.visibleTexts().toString(), d.findText("拒绝"));
        d.app.screenshot(new File("target/screens/hmt-friend-request.png"));
        d.app.tap(apply.findViewById(R.id.bt_agree));

        d.waitUntil(apply::isFinishing, 15000);
        assertEquals("同意成功", ShadowToast.getTextOfLatestToast());
        String friends = ServerState.rows("friends");
        assertTrue(friends, friends.contains("\"username\":\"storeowner\",\"friendname\":\"testuser2\"")
                && friends.contains("\"username\":\"testuser2\",\"friendname\":\"storeowner\""));
    }
}
