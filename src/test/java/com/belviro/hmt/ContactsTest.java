package com.belviro.hmt;

import static org.junit.Assert.assertNotNull;

import com.belviro.android.hmt.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "contacts" (shared/parts/hmt.md): after login the chat socket syncs the user's friends
 * (friendAction.getFriendsFromServerWithOnLine → FriendProcessor.putNewFriends); the contacts tab of
 * the chat home lists them by mark name with their online state.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void contactsTabListsSeededFriend() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试二号");
        assertNotNull(d.app.visibleTexts().toString(), d.findText("测试二号"));
        assertNotNull(d.app.visibleTexts().toString(), d.findText("离线"));
    }
}
