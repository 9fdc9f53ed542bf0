package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "manage group" (shared/parts/hmt.md), leaving: while testuser2 is logged out, testuser1's other phone sends 周末爬山群 a
 * picture (HMT/sendGroupPic.do) and a text (groupMessageAction.inMessage); at his login the server delivers both
 * (as online: the text through GroupMessageProcessor, the picture through MapGroupMessageProcessor), his chats tab shows
 * the group and its chat both bubbles. He opens its
 * details (CustomGroupAction.newGroupDetail), taps 退出 and confirms; CustomGroupAction.exitGroup takes him out of the
 * group on the server, whose answer CustomGroupProcessor.exitSuccess closes the details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the group chat's screenshot
public class ExitGroupTest {

    @Test
    public void memberLeavesGroup() throws Exception {
        HmtDriver d = new HmtDriver();
        String ticket = HmtChat.ticket("testuser1");
        long picture = HmtChat.sendPicture(ticket, "sendGroupPic.do", "groupid", "701", "uuid", "uuid-away-picture",
                "type", "SEND_CUSTOM_GROUP_PIC");
        String text = "明早七点北门集合";
        HmtChat.otherPhone(ticket, "groupMessageAction", "inMessage", "com.belviro.hmt.vo.SuperMessage",
                "{\"type\":\"GROUP_CHAT\",\"uuid\":\"uuid-away-text\",\"groupid\":\"701\",\"contend\":\"" + text + "\"}", "sendGroupMessageSucess");
        d.login("testuser2");
        d.openChatHome();
        d.waitUntil(() -> d.findText("周末爬山群") != null, 15000);   // the chats tab shows the group
        d.tapRow("周末爬山群");
        Activity chat = d.app.waitForNextScreen(10000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        d.runServices();
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> d.findText(text) != null && bubbles.getData().stream().anyMatch(e -> e instanceof GroupChatPic
                && Integer.valueOf((int) picture).equals(((ChatEntity) e).getLocalNetMessageId())), 15000);
        d.app.screenshot(new File("target/screens/hmt-group-chat-after-login.png"));

        Activity detail = HmtChat.openGroupDetails(d, chat, "701");
        assertTrue(ServerState.rows("customGroups").contains("\"testuser2\":\"GROUP_MEMBER\""));

        d.app.scrollTo(detail.findViewById(R.id.bt_exit_group));
        d.app.tap(detail.findViewById(R.id.bt_exit_group));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit));

        d.waitUntil(detail::isFinishing, 15000);
        assertFalse(ServerState.rows("customGroups").contains("\"testuser2\":\"GROUP_MEMBER\""));
    }
}
