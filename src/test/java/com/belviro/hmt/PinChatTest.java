package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "friend profile" (shared/parts/hmt.md), pinning the chat: on the friend's details the user turns on 置顶
 * (iv_set_top → ImTopPresenter, HMT/setTop.do); the server keeps the chat pinned and the switch shows on.
 */
@RunWith(RobolectricTestRunner.class)
public class PinChatTest {

    @Test
    public void pinnedChatIsKeptAndSwitchShowsOn() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openFriendDetails(d);
        ImageView pin = detail.findViewById(R.id.iv_set_top);
        assertFalse(ServerState.rows("friends").contains("\"top\":true"));

        d.app.tap(pin);
        d.waitUntil(() -> pin.isEnabled() && ServerState.rows("friends").contains("\"top\":true"), 15000);
        assertEquals(R.mipmap.img_switch_on, shadowOf(pin.getDrawable()).getCreatedFromResId());
        String friends = ServerState.rows("friends");
        assertTrue(friends, friends.matches("(?s).*\"username\":\"testuser2\",\"friendname\":\"testuser1\"[^}]*\"top\":true.*"));
    }
}
