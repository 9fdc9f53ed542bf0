package com.belviro.hmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belviro.android.hmt.activity.HomeActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "contacts" / "friend profile" (shared/parts/hmt.md), deleting a friend: on the contacts tab the user long
 * presses 测试二号 (ExpandListViewAdapter), confirms 确认删除“测试二号”？; friendAction.serverDelete ends the
 * friendship on the server, whose answer FriendProcessor.deleteFriendSucess drops him from the contacts list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteFriendTest {

    @Test
    public void deletedFriendLeavesServerAndContacts() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试二号");
        assertTrue(ServerState.rows("friends").contains("\"username\":\"testuser1\",\"friendname\":\"testuser2\""));

        d.app.longPress(d.findText("测试二号"));   // the press reaches the row under the name
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((TextView) popup.findViewById(R.id.id_tip_text)).getText().toString().contains("测试二号"));
        d.app.tap(popup.findViewById(R.id.delete_friend_submit));

        d.waitUntil(() -> !ServerState.rows("friends").contains("\"username\":\"testuser1\",\"friendname\":\"testuser2\""), 15000);
        assertFalse(ServerState.rows("friends").contains("\"username\":\"testuser2\",\"friendname\":\"testuser1\""));
        d.waitUntil(() -> d.findText("测试二号") == null, 15000);
    }
}
