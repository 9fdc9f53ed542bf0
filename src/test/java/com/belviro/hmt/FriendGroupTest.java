package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.activity.EditGroup;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.SelectGroup;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import java.time.Duration;

/**
 * Job "contacts, friend groups" (shared/parts/hmt.md): from a friend's details the user taps the friend's group;
 * SelectGroup lists the user's friend groups (friendGroupAction.serverGet); the user adds groups 同事 and 家人
 * (FriendGroupAction.serverAdd): the server keeps each and FriendGroupProcessor.createGroup adds it to the list.
 * 编辑分组 (联系人 → long press a group → 编辑分组, EditGroup): 同事 is renamed (serverUpdate → renameGroup; the phone keeps it once), 家人
 * deleted (serverDelete → deleteGroup) and 同学 and 我的好友 swapped by dragging, 完成 keeping the order (serverSort → sortGroup).
 */
@RunWith(RobolectricTestRunner.class)
// one graphics mode for the class, so its tests share a sandbox and a test's launch closes the chat socket of the one before
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendGroupTest {

    /** 编辑分组 (contacts → long-press a group): a group is a row; its rename and delete pops ask in words (screenshots). */
    @Test
    public void editGroupPopsAreWorded() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试二号");
        d.app.longPress(d.findText("我的好友"));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_tv));
        Activity edit = d.app.waitForNextScreen(10000);
        assertEquals(EditGroup.class, edit.getClass());
        ListView groups = edit.findViewById(R.id.id_edit_group_list);
        View row = null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            TextView name = groups.getChildAt(i).findViewById(R.id.group_name);
            if (name != null && "我的好友".contentEquals(name.getText())) row = groups.getChildAt(i);
        }
        d.app.screenshot(new File("target/screens/edit-group.png"));

        d.app.tap(row.findViewById(R.id.group_name));
        View rename = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("我的好友", ((EditText) rename.findViewById(R.id.name_group)).getText().toString());
        AppDriver.draw(rename.getRootView(), new File("target/screens/rename-group-popup.png"));
        d.app.tap(rename.findViewById(R.id.cancel));

        d.app.tap(row.findViewById(R.id.delete_icon));
        View delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定删除分组“我的好友”吗？", ((TextView) delete.findViewById(R.id.delete_group_text)).getText().toString());
        AppDriver.draw(delete.getRootView(), new File("target/screens/delete-group-popup.png"));
        d.app.tap(delete.findViewById(R.id.cancel));
    }

    @Test
    public void userAddsAndEditsFriendGroups() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openFriendDetails(d);
        d.app.tap(detail.findViewById(R.id.tv_group_belong_to));
        Activity select = d.app.waitForNextScreen(10000);
        assertEquals(SelectGroup.class, select.getClass());
        d.waitUntil(() -> d.findText("我的好友") != null, 10000);   // the groups arrived

        for (String name : new String[]{"同事", "家人"}) {
            d.app.tap(select.findViewById(R.id.ll_group_add_new));
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) popup.findViewById(R.id.add_name_group)).setText(name);
            d.app.tap(popup.findViewById(R.id.submit));
            d.waitUntil(() -> d.findText(name) != null, 10000);
        }
        String groups = ServerState.rows("friendGroups");
        assertTrue(groups, groups.contains("\"username\":\"testuser2\",\"name\":\"同事\""));

        while (!(d.app.current() instanceof HomeActivity)) d.app.back();
        d.openContacts((HomeActivity) d.app.current(), "测试一号");
        d.app.longPress(d.findText("我的好友"));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_tv));
        Activity edit = d.app.waitForNextScreen(10000);
        assertEquals(EditGroup.class, edit.getClass());
        d.app.tap(row(edit, "同事").findViewById(R.id.group_name));   // 重命名
        View rename = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) rename.findViewById(R.id.name_group)).setText("同学");
        d.app.tap(rename.findViewById(R.id.submit));
        d.waitUntil(() -> ServerState.rows("friendGroups").contains("\"name\":\"同学\""), 10000);
        d.waitUntil(() -> kept("同学") == 1, 10000);   // the one row the add kept is renamed
        assertEquals(0, kept("同事"));
        d.app.tap(row(edit, "家人").findViewById(R.id.delete_icon));   // 删除
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit));
        d.waitUntil(() -> !ServerState.rows("friendGroups").contains("家人") && row(edit, "家人") == null, 10000);

        // the lower of 同学 and 我的好友 pressed by its handle and dragged onto the other, then 完成
        row(edit, "我的好友");
        d.app.settle();
        ListView list = edit.findViewById(R.id.id_edit_group_list);
        boolean friendsFirst = position(list, "我的好友") < position(list, "同学");
        String upper = friendsFirst ? "我的好友" : "同学", lower = friendsFirst ? "同学" : "我的好友";
        View to = row(edit, upper), from = row(edit, lower).findViewById(R.id.group_icon);
        int[] a = new int[2], b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        float x = a[0] + from.getWidth() / 2f, y = b[1] + to.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        from.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, a[1] + from.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        from.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        from.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        d.app.settle();
        assertTrue(position(list, lower) < position(list, upper));
        d.app.tap(edit.findViewById(R.id.top_iv_right));
        String moved = "\"username\":\"testuser2\",\"name\":\"" + lower + "\",\"sort\":" + (position(list, lower) + 1);
        d.waitUntil(() -> ServerState.rows("friendGroups").contains(moved), 10000);
        groups = ServerState.rows("friendGroups");
        assertTrue(groups, groups.contains("\"username\":\"testuser2\",\"name\":\"" + upper + "\",\"sort\":" + (position(list, upper) + 1)));
    }

    /** How many of the user's friend groups kept on the phone bear this name. */
    private static long kept(String name) {
        try {
            java.util.List<ContactPersonFriendGroup> rows = Dbutils.getInstance().getDM().selector(ContactPersonFriendGroup.class).findAll();
            return rows == null ? 0 : rows.stream().filter(g -> name.equals(g.getGroupName())).count();
        } catch (org.xutils.ex.DbException e) {
            throw new AssertionError(e);
        }
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((com.belviro.hmt.domain.FriendGroup) list.getItemAtPosition(i)).getName())) return i;
        }
        return -1;
    }

    /** The EditGroup row of the group, the list scrolled (as a finger would) to show it at its top unless it is shown whole; null when not listed. */
    private static View row(Activity edit, String name) {
        ListView list = edit.findViewById(R.id.id_edit_group_list);
        int i = position(list, name);
        if (i < 0) return null;
        if (i < list.getFirstVisiblePosition() || i >= list.getLastVisiblePosition()) list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }
}
