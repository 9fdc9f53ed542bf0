package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.SearchGroupActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job "create/list groups" (listing part): the chat home's 集群 tab, page 我的群, lists the groups the
 * user belongs to, as MyGroupSynDataService loads them from HMT_HOST/getGroup.do into the local store. The + menus of
 * 消息 and 集群 word each row after what it opens (下载二维码; 群通知, 查找群).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void myGroupsListsSeededGroup() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.app.tap(home.findViewById(R.id.top_iv_right));   // the 消息 tab's + menu: its last row opens the app's download code
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("下载二维码", rowText(menu, R.id.rl_exit));
        d.app.tap(menu.findViewById(R.id.rl_exit));
        assertEquals(DownLoadCodeActivity.class, d.app.waitForNextScreen(10000).getClass());
        d.app.back();
        d.app.tap(home.findViewById(R.id.tab_internal));
        d.app.settle();
        d.app.tap(((TabLayout) home.findViewById(R.id.Schooling_tab)).getTabAt(1).view);   // the 我的群 page
        d.waitUntil(() -> d.findText("周末爬山群") != null, 15000);
        assertNotNull(d.findText("周末爬山群"));

        d.app.tap(home.findViewById(R.id.top_iv_right));   // the 集群 tab's + menu: each row worded after what it opens
        View groupMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("群通知", rowText(groupMenu, R.id.rl_addS));
        assertEquals("查找群", rowText(groupMenu, R.id.rl_changeS));
        d.app.tap(groupMenu.findViewById(R.id.rl_changeS));
        assertEquals(SearchGroupActivity.class, d.app.waitForNextScreen(10000).getClass());
    }

    /** On 我的群, a double tap on the 集群 tab brings the scrolled group list back to its top. */
    @Test
    public void doubleTapOnGroupTabScrollsMyGroupsToTop() throws Exception {
        String ticket = HmtChat.ticket("testuser2");   // not testuser1, whose list the other case reads
        for (int i = 1; i <= 12; i++) {   // made on his other phone, enough groups to fill more than a screen
            HmtChat.otherPhone(ticket, "customGroupAction", "creatGroup", "com.belviro.hmt.domain.CustomGroup",
                    "{\"name\":\"同学群" + i + "\",\"grouptype\":\"CUSTOM\"}", "creatSuccess");
        }
        HmtDriver d = new HmtDriver();
        d.login("testuser2");
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, "我创建的群(12)");
        ListView list = home.findViewById(R.id.lv_group);
        int[] box = new int[2];   // the user swipes up to the last group
        list.getLocationInWindow(box);
        for (int swipe = 0; swipe < 3; swipe++) {
            long down = SystemClock.uptimeMillis();
            for (int step = 0; step <= 10; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                touch(list, down, action, box[0] + list.getWidth() / 2f, box[1] + list.getHeight() * (0.9f - 0.08f * step));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        d.app.settle();
        assertTrue(list.getFirstVisiblePosition() > 0);

        View tab = home.findViewById(R.id.tab_internal);   // two taps 200 ms apart, as a finger double-taps
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        for (int i = 0; i < 2; i++) {
            long down = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                touch(tab, down, action, at[0] + tab.getWidth() / 2f, at[1] + tab.getHeight() / 2f);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the smooth scroll runs on
        assertEquals(0, list.getFirstVisiblePosition());
    }

    private static void touch(View on, long down, int action, float x, float y) {
        MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        on.getRootView().dispatchTouchEvent(touch);
        touch.recycle();
    }

    private static String rowText(View menu, int row) {
        return ((TextView) ((ViewGroup) menu.findViewById(row)).getChildAt(0)).getText().toString();
    }
}
