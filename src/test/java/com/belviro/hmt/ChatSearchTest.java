package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belviro.android.hmt.activity.ChatVoiceSearchActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "search" (shared/parts/hmt.md): the contacts tab's search box opens ChatVoiceSearchActivity; a
 * keyword no local contact or group matches offers the network search, which (HMT_HOST/searchUG/index.do)
 * lists the matching user and group (shown as "name(id)"). The screen is drawn (target/screens/hmt-chat-search.png):
 * its back, clear and voice icons show their pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatSearchTest {

    @Test
    public void keywordFindsUserAndGroupOnline() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试二号");
        d.app.tap(home.findViewById(R.id.ly_head));
        Activity search = d.app.waitForNextScreen(10000);
        assertEquals(ChatVoiceSearchActivity.class, search.getClass());

        ((EditText) search.findViewById(R.id.et_search_store)).setText("门店");
        d.waitUntil(() -> d.findText("在网络上搜索\"门店\"") != null, 10000);   // nothing local
        d.app.tap(search.findViewById(R.id.tv_search));
        d.waitUntil(() -> d.findText("群聊") != null, 15000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().stream().anyMatch(t -> t.startsWith("门店老板")));
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().stream().anyMatch(t -> t.contains("(702)")));
        for (int icon : new int[]{R.id.iv_back_to_local, R.id.iv_clear_et, R.id.iv_voice_search}) {
            assertNotNull(((ImageView) search.findViewById(icon)).getDrawable());
        }
        d.app.screenshot(new File("target/screens/hmt-chat-search.png"));
    }

    /** On the local results page the groups' header follows the contacts' one, so its top line shows. */
    @Test
    public void localGroupHeaderAfterContactsShowsItsTopLine() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, "周末爬山群");
        d.openContacts(home, "测试二号");
        d.app.tap(home.findViewById(R.id.ly_head));
        Activity search = d.app.waitForNextScreen(10000);

        ((EditText) search.findViewById(R.id.et_search_store)).setText("s");   // 测试二号 (ceshierhao) and 周末爬山群 (zhoumopashanqun)
        d.waitUntil(() -> d.findText("联系人") != null && d.findText("群聊") != null, 15000);
        View contactsHeader = (View) d.findText("联系人").getParent().getParent();
        View groupsHeader = (View) d.findText("群聊").getParent().getParent();
        assertEquals(View.INVISIBLE, contactsHeader.findViewById(R.id.line_top).getVisibility());
        assertEquals(View.VISIBLE, groupsHeader.findViewById(R.id.line_top).getVisibility());
    }
}
