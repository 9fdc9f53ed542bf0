/*
 * Each of the test's steps waits for the screen it needs before touching it: testuser1 logs in,
 * the third main tab opens the personal page, its guide is cleared if present, and the 更多 popup
 * leads to the service list. Its first row then opens a chat, whose title is checked.
 */
package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.CustomerActivity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.news.activity.MainActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "customer service" (shared/parts/hmt.md): the personal page's 更多 menu → 在线客服 lists the
 * service accounts (HMT_HOST/getOnlineService.do); tapping one opens the chat with it, under the
 * mark name the user gave that friend.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void serviceListOpensChatWithAgent() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        // getTabAt is zero-based, so index 2 is the third tab; the cast holds only while login
        // leaves MainActivity as the current screen.
        d.app.tap(((MainActivity) d.app.current()).tablayout.getTabAt(2).view);
        Activity centre = d.app.settle();
        // The guide is tapped only when shown, so the test goes on whether or not this is the
        // first visit.
        if (centre.findViewById(R.id.iv_guide).isShown()) d.app.tap(centre.findViewById(R.id.iv_guide));   // the first-visit guide
        d.app.tap(centre.findViewById(R.id.rl_more));
        // The popup is read as the application's latest popup window, so it must be the one the
        // rl_more tap just opened.
        d.app.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.about));
        Activity service = d.app.settle();
        assertEquals(CustomerActivity.class, service.getClass());

        RecyclerView list = service.findViewById(R.id.rv_customer);
        // Both an adapter and a laid-out child are awaited, because getChildAt(0) below returns
        // null until the list has rows.
        d.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 15000);
        assertNotNull(d.app.visibleTexts().toString(), d.findText("测试二号"));
        d.app.tap(list.getChildAt(0).findViewById(R.id.ll_view_customer));
        Activity chat = d.app.settle();
        assertEquals(ChatActivityNew.class, chat.getClass());
        assertEquals("测试二号", ((android.widget.TextView) chat.findViewById(R.id.top_tv)).getText().toString());
    }
}
