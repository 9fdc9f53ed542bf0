package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.util.DynamicDBUtils;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "IM home tabs" (shared/parts/hmt.md): after the password login the chat socket logs in with
 * the ticket (loginAction.loginByTickKey → LoginProcessor.loginSuccess); the home screen's 云说 tab
 * opens the chat home on its chats tab (MessageFragment), which syncs the user's own emoji sets
 * (HMT/dynamic_expression/getMy.do, here one kept on the server from another device) and downloads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeTest {

    @Test
    public void socketLoginThenYunshuoTabOpensChats() throws java.io.IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        // an emoji set the user added earlier (kept on the server, not yet on this phone)
        String setId = JsonParser.parseString(ServerState.rows("dynamicExpressions")).getAsJsonArray()
                .get(0).getAsJsonObject().get("id").getAsString();
        HmtChat.postAsUser("/dynamic_expression/addMy.do", "dynamicExpressionId", setId);
        assertTrue(NewApplication.instance.isConnecthmt());
        assertEquals("testuser1", NewApplication.instance.getHmtUser().getUserid());

        HomeActivity home = d.openChatHome();
        d.app.settle();
        View chats = home.findViewById(R.id.lv_message);
        assertNotNull(chats);
        assertTrue(chats.isShown() || home.findViewById(R.id.tv_message_empty).isShown());
        assertNotNull(d.app.visibleTexts().toString(), d.findText("暂无消息"));
        d.waitUntil(() -> DynamicDBUtils.getDynamicList().stream()
                .anyMatch(set -> "田园萌宠".equals(set.getTitile()) && set.isIfDownload()), 15000);
    }
}
