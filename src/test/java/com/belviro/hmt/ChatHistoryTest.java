package com.belviro.hmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "1:1 text chat", history (shared/parts/hmt.md): a text testuser2 sent testuser1 earlier (delivered to another
 * device, so not on this phone) is not in the chat, where the user has just sent a text; the user pulls the chat down
 * and the app asks the chat socket for the messages before the oldest shown (SuperPrivateMessageAction.getNoCheckMessage); the server's answer
 * (SuperPrivateMessageProcessor.noCheckMessage) is saved and shown as a bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    @Test
    public void pullingDownLoadsEarlierMessages() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        String old = "上周说好的资料发你邮箱了";
        ServerState.post("/__test/hmt/pastMessage", "from", "testuser2", "to", "testuser1", "text", old);
        ChatActivityNew chat = HmtChat.openChat(d);
        d.app.tap(chat.findViewById(R.id.input_sms));
        ((EditText) chat.findViewById(R.id.input_sms)).setText("我到了");   // a new text; its receipt gives it the server's id
        d.app.tap(chat.findViewById(R.id.send_sms));
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> ((ChatEntity) e).getLocalNetMessageId() != null
                && ((ChatEntity) e).getLocalNetMessageId() > 0), 15000);
        assertNull(d.app.visibleTexts().toString(), d.findText(old));

        ((SmartRefreshLayout) chat.findViewById(R.id.smart_refresh)).autoRefresh();   // the user pulls the chat down
        d.waitUntil(() -> d.findText(old) != null, 15000);
        assertNotNull(d.findText(old));
    }
}
