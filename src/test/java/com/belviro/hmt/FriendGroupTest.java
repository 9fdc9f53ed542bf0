package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.hmt.activity.EditGroup;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.SelectGroup;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "contacts, friend groups" (shared/parts/hmt.md): from a friend's details the user taps the friend's group;
 * SelectGroup lists the user's friend groups (friendGroupAction.serverGet); the user adds a group 同事
 * (FriendGroupAction.serverAdd): the server keeps it and FriendGroupProcessor.createGroup adds it to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendGroupTest {

    /** 编辑分组 (contacts → long-press a group): a group is a row; its rename and delete pops ask in words (screenshots). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    public void userAddsFriendGroup() {
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openFriendDetails(d);
        d.app.tap(detail.findViewById(R.id.tv_group_belong_to));
        Activity select = d.app.waitForNextScreen(10000);
        assertEquals(SelectGroup.class, select.getClass());
        d.waitUntil(() -> d.findText("我的好友") != null, 10000);   // the groups arrived

        d.app.tap(select.findViewById(R.id.ll_group_add_new));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.add_name_group)).setText("同事");
        d.app.tap(popup.findViewById(R.id.submit));

        d.waitUntil(() -> d.findText("同事") != null, 10000);
        String groups = ServerState.rows("friendGroups");
        assertTrue(groups, groups.contains("\"username\":\"testuser2\",\"name\":\"同事\""));
    }
}
