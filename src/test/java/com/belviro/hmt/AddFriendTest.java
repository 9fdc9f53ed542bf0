package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belviro.android.hmt.activity.AddFriendActivity;
import com.belviro.android.hmt.activity.AddFriendForRefuseActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.SearchPeopleActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "add friend" (shared/parts/hmt.md): chat home menu → 添加朋友 → 查找朋友; the user searches by name
 * (userAction.serverSearch), taps add on the found user, the profile loads (friendAction.getAddFriendInfoDetail)
 * and the request with its greeting is sent (friendAction.serverAddPrepear); the server stores it. storeowner refuses it (his
 * other phone): the user's 新朋友 shows the refusal with its reason (AddFriendForRefuseActivity), and a long press → 确定
 * deletes it from his list (HMT_HOST/add_friend_message/remove.do).
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    @Test
    public void searchedUserGetsFriendRequest() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.app.tap(home.findViewById(R.id.top_iv_right));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_add));
        Activity menu = d.app.waitForNextScreen(10000);
        d.app.tap(menu.findViewById(R.id.rl_search_friend));
        Activity search = d.app.waitForNextScreen(10000);
        assertEquals(SearchPeopleActivity.class, search.getClass());

        EditText query = search.findViewById(R.id.et_search);
        query.setText("门店");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.waitUntil(() -> d.findText("门店老板") != null, 15000);
        View row = d.findText("门店老板");
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        d.app.tap(row.findViewById(R.id.img_add));

        Activity add = d.app.waitForNextScreen(10000);
        assertEquals(AddFriendActivity.class, add.getClass());
        d.waitUntil(() -> d.findText("门店老板") != null, 10000);   // the profile arrived
        assertNull(d.findText("同意"));   // agree/refuse belong to a request received, not to one being sent
        assertNull(d.findText("拒绝"));
        EditText remark = add.findViewById(R.id.et_remark);   // at its 50-character limit, typing over the whole selection
        remark.setText("abcdefghijabcdefghijabcdefghijabcdefghijabcdefghij");
        remark.getText().replace(0, remark.length(), "新名");
        assertEquals("新名", remark.getText().toString());
        remark.setText("");
        ((EditText) add.findViewById(R.id.et_verifymsg)).setText("我是测试一号");
        d.app.tap(add.findViewById(R.id.top_tv_right));

        d.waitUntil(add::isFinishing, 15000);
        assertEquals("好友请求发送成功", ShadowToast.getTextOfLatestToast());
        String requests = ServerState.rows("friendRequests");
        assertTrue(requests, requests.contains("\"username\":\"testuser1\",\"friendname\":\"storeowner\"")
                && requests.contains("我是测试一号"));

        HmtChat.otherPhone(HmtChat.ticket("storeowner"), "friendAction", "responseAddFriend", "com.belviro.hmt.domain.AddFriendNewMessage",
                "{\"friendname\":\"testuser1\",\"agreeStatus\":2,\"remark\":\"暂不认识\"}", "rejectAddFriendSucess");
        while (d.app.current() != home) d.app.back();
        d.waitUntil(() -> d.findText("新朋友") != null, 15000);
        d.tapRow("新朋友");
        d.app.waitForNextScreen(10000);
        d.waitUntil(() -> d.findText("拒绝了你的好友请求") != null, 10000);
        d.tapRow("拒绝了你的好友请求");
        assertEquals(AddFriendForRefuseActivity.class, d.app.waitForNextScreen(10000).getClass());
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("暂不认识"));
        d.app.back();
        d.app.longPress(d.findText("拒绝了你的好友请求"));
        d.app.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        d.waitUntil(() -> d.findText("拒绝了你的好友请求") == null, 10000);
        assertTrue(ServerState.rows("friendRequests"), ServerState.rows("friendRequests").contains("\"removedBy\":[\"testuser1\"]"));
    }
}
