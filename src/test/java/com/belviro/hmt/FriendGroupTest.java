package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belviro.android.hmt.activity.SelectGroup;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "contacts, friend groups" (shared/parts/hmt.md): from a friend's details the user taps the friend's group;
 * SelectGroup lists the user's friend groups (friendGroupAction.serverGet); the user adds a group 同事
 * (FriendGroupAction.serverAdd): the server keeps it and FriendGroupProcessor.createGroup adds it to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendGroupTest {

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
