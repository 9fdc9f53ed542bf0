package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.hmt.activity.ApplyForAddFriendActivityNew;
import com.belviro.android.hmt.activity.RefuseApplyActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "friend requests", refusal (shared/parts/hmt.md): storeowner opens testuser2's request from 新朋友, taps
 * 拒绝, types a reason on RefuseApplyActivity and completes (friendAction.responseAddFriend, agreeStatus 2); the
 * server keeps the request as refused with the reason (FriendProcessor.rejectAddFriendSucess closes both screens)
 * and nobody is befriended.
 */
@RunWith(RobolectricTestRunner.class)
public class RefuseFriendRequestTest {

    @Test
    public void refusingKeepsReasonAndMakesNoFriends() {
        HmtDriver d = new HmtDriver();
        d.login("storeowner");
        d.openChatHome();
        d.waitUntil(() -> d.findText("新朋友") != null, 15000);
        d.tapRow("新朋友");
        d.app.waitForNextScreen(10000);
        d.waitUntil(() -> d.findText("测试二号") != null, 10000);
        d.tapRow("测试二号");
        Activity apply = d.app.waitForNextScreen(10000);
        assertEquals(ApplyForAddFriendActivityNew.class, apply.getClass());
        d.waitUntil(() -> d.findText("testuser2") != null, 10000);   // the asker's profile arrived

        d.app.tap(apply.findViewById(R.id.bt_refuse));
        Activity refuse = d.app.waitForNextScreen(10000);
        assertEquals(RefuseApplyActivity.class, refuse.getClass());
        ((EditText) refuse.findViewById(R.id.edittext)).setText("暂不认识");
        d.app.tap(refuse.findViewById(R.id.tv_complete));

        d.waitUntil(refuse::isFinishing, 15000);      // rejectAddFriendSucess → rejectOK
        d.app.back();                                  // its RESULT_OK closes the request screen too
        d.waitUntil(apply::isFinishing, 10000);
        String requests = ServerState.rows("friendRequests");
        assertTrue(requests, requests.contains("\"agreeStatus\":2") && requests.contains("\"refuseReason\":\"暂不认识\""));
        assertFalse(ServerState.rows("friends"), ServerState.rows("friends")
                .contains("\"username\":\"storeowner\",\"friendname\":\"testuser2\""));
    }
}
