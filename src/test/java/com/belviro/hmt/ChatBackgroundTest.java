package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.SetChatBgActivity;
import com.belviro.android.hmt.activity.SetChatBgFromSystemActivity;
import com.belviro.android.hmt.adapter.ChatBgFromSystemAdapter;
import com.belviro.android.hmt.entity.HmtChatBgDto;
import com.belviro.android.hmt.util.HmtChatBgDtoInstance;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "emoji sets, chat background" (shared/parts/hmt.md), chat background: from the friend's details
 * the user opens 设置聊天背景 → 从系统选择, which lists the system backgrounds (HMT_HOST/chat_bg/get_list.do)
 * after the default entry; picking one downloads its picture, and confirming keeps it as this chat's
 * background.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundTest {

    @Test
    public void systemBackgroundIsPickedAndKept() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openFriendDetails(d);

        d.app.tap(detail.findViewById(R.id.tv_set_chat_bg));
        Activity set = d.app.waitForNextScreen(10000);
        assertEquals(SetChatBgActivity.class, set.getClass());
        d.app.tap(set.findViewById(R.id.tv_change_from_system));
        Activity system = d.app.waitForNextScreen(10000);
        assertEquals(SetChatBgFromSystemActivity.class, system.getClass());

        RecyclerView grid = system.findViewById(R.id.rv_system_bgs);
        d.waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4, 15000);
        ChatBgFromSystemAdapter adapter = (ChatBgFromSystemAdapter) grid.getAdapter();
        d.app.tapRow(grid, 2);                                   // the second system background
        d.waitUntil(() -> adapter.getData().get(2).getState() == 0, 15000);   // its picture is downloaded
        d.app.tap(system.findViewById(R.id.tv_right_round));
        d.waitUntil(system::isFinishing, 5000);

        HmtChatBgDto kept = HmtChatBgDtoInstance.INSTANCE.getCustomBgByUniqueId("testuser1");
        assertNotNull(kept);
        assertTrue(kept.getCustomUrl(), kept.getCustomUrl().endsWith("/chat_bg/img/bg2.png"));
    }
}
