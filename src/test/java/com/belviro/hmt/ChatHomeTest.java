package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.HomeActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "IM home tabs" (shared/parts/hmt.md): after the password login the chat socket logs in with
 * the ticket (loginAction.loginByTickKey → LoginProcessor.loginSuccess); the home screen's 云说 tab
 * opens the chat home on its chats tab (MessageFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeTest {

    @Test
    public void socketLoginThenYunshuoTabOpensChats() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        assertTrue(NewApplication.instance.isConnecthmt());
        assertEquals("testuser1", NewApplication.instance.getHmtUser().getUserid());

        HomeActivity home = d.openChatHome();
        d.app.settle();
        View chats = home.findViewById(R.id.lv_message);
        assertNotNull(chats);
        assertTrue(chats.isShown() || home.findViewById(R.id.tv_message_empty).isShown());
        assertNotNull(d.app.visibleTexts().toString(), d.findText("暂无消息"));
    }
}
