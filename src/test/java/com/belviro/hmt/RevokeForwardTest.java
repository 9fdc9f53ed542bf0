package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "revoke/forward/copy" (shared/parts/hmt.md): the user long presses a sent text (MessageLongPopUtils).
 * 复制 puts the text on the clipboard.
 * 转发: ShareToChooseActivity lists the recent chats, the user picks testuser2's and confirms;
 * forwardAction.privateForwardPrivate makes the server store a copy for him and answer forwardSucess
 * (发送成功). 撤回: superPrivateMessageAction.revoke; the server marks the message revoked and answers
 * revokeSucess, and the bubble becomes 你撤回了一条消息. 转发 → 选择群聊 sends a copy to a group (forwardAction.privateForwardGroup). A first revoke asks HMT_HOST/revokeMessageType.do
 * first and shows its hint, whose 确定 revokes.
 */
@RunWith(RobolectricTestRunner.class)
public class RevokeForwardTest {

    @Test
    public void sentTextIsForwardedThenRevoked() {
        HmtDriver d = new HmtDriver();
        ChatActivityNew chat = HmtChat.openChatWithFriend(d);
        String text = "周末一起爬山";
        d.app.tap(chat.findViewById(R.id.input_sms));
        ((EditText) chat.findViewById(R.id.input_sms)).setText(text);
        d.app.tap(chat.findViewById(R.id.send_sms));
        d.waitUntil(() -> ServerState.rows("messages").contains(text), 15000);
        d.waitUntil(() -> d.findText(text) != null, 10000);
        d.app.settle();   // the receipt has given the bubble the server's id

        longPressMenu(d, text, "转发");
        Activity choose = d.app.settle();
        assertEquals(ShareToChooseActivity.class, choose.getClass());
        ListView recent = choose.findViewById(R.id.expandableListView);
        int row = -1;
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            if ("testuser2".equals(((NewestLocalMessageEntity) recent.getAdapter().getItem(i)).getFriendName())) row = i;
        }
        d.app.tapRow(recent, row);
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_to_confirm));
        d.waitUntil(() -> ServerState.rows("messages").contains("\"action\":\"forwardAction\""), 15000);
        JsonArray rows = JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        JsonObject copy = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("testuser2", copy.get("to").getAsString());
        assertEquals(text, copy.getAsJsonObject("message").get("contend").getAsString());
        d.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        d.app.back();

        // 转发 to a group: the chooser's 选择群聊 → 周末爬山群 (forwardAction.privateForwardGroup); a copy goes to the group
        ShadowToast.reset();
        longPressMenu(d, text, "转发");
        JsonObject inGroup = forwardToGroup(d, d.app.settle());
        assertEquals(text, inGroup.getAsJsonObject("message").get("contend").getAsString());
        assertEquals("GROUP_CHAT", inGroup.getAsJsonObject("message").get("type").getAsString());
        while (d.app.current() != chat) d.app.back();

        longPressMenu(d, text, "复制");
        assertEquals(text, ((android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
        longPressMenu(d, text, "撤回");
        d.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.one_Button) != null, 10000);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) hint.findViewById(R.id.one_Button)).getText().toString());
        d.app.tap(hint.findViewById(R.id.one_Button));
        d.waitUntil(() -> ServerState.rows("messages").contains("\"revoked\":true"), 10000);
        d.waitUntil(() -> d.findText("你撤回了一条消息") != null, 10000);
    }

    /** 撤回 in a group chat (superGroupMessageAction.revoke): the text is marked revoked and its member testuser2's phone is told. */
    @Test
    public void groupTextIsRevokedForMembers() throws Exception {
        HmtDriver d = new HmtDriver();
        java.util.concurrent.BlockingQueue<String> member = HmtChat.otherPhoneListening("testuser2");
        Activity chat = HmtChat.openGroupChat(d, "testuser1", "周末爬山群");
        String text = "这条发错群了";
        d.app.tap(chat.findViewById(R.id.input_sms));
        ((EditText) chat.findViewById(R.id.input_sms)).setText(text);
        d.app.tap(chat.findViewById(R.id.send_sms));
        d.waitUntil(() -> d.findText(text) != null && ServerState.rows("groupMessages").contains(text), 15000);
        d.app.settle();   // the acknowledgement has given the bubble the server's id

        longPressMenu(d, text, "撤回");
        d.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.one_Button) != null, 10000);
        d.app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.one_Button));   // 您可以撤回10分钟内发送的消息: 确定
        d.waitUntil(() -> ServerState.rows("groupMessages").contains("\"revoked\":true"), 10000);
        d.waitUntil(() -> d.findText("你撤回了一条消息") != null, 10000);
        d.waitUntil(() -> member.stream().anyMatch(c -> c.startsWith("SuperGroupMessageProcessor.revoke ") && c.contains(text)), 10000);
    }

    /**
     * In the share chooser: 选择群聊 → 周末爬山群 → 确定; returns the copy the stand-in keeps for the group (table groupMessages,
     * action forwardAction) once the app has said 发送成功.
     */
    static JsonObject forwardToGroup(HmtDriver d, Activity choose) {
        shareToGroup(d, choose);
        d.waitUntil(() -> ServerState.rows("groupMessages").contains("\"action\":\"forwardAction\""), 15000);
        d.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        JsonArray rows = JsonParser.parseString(ServerState.rows("groupMessages")).getAsJsonArray();
        JsonObject copy = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("701", copy.get("groupid").getAsString());
        assertEquals("testuser1", copy.get("from").getAsString());
        return copy;
    }

    /** In the share chooser: 选择群聊 (ShareToGroupActivity, once the groups arrived) → 周末爬山群 → 确定. */
    static void shareToGroup(HmtDriver d, Activity choose) {
        assertEquals(ShareToChooseActivity.class, choose.getClass());
        d.app.tap(choose.findViewById(R.id.share_choose_group));
        d.app.settle();
        d.waitUntil(() -> d.findText("周末爬山群") != null, 15000);
        d.tapRow("周末爬山群");
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_to_confirm));
    }

    /** Long presses the bubble that shows the text and picks the menu entry. */
    static void longPressMenu(HmtDriver d, String text, String entry) {
        d.app.longPress(d.findText(text));   // the press reaches the bubble under the text
        menuEntry(d, entry);
    }

    /** Taps the entry of the bubble's menu that a long press has just opened. */
    static void menuEntry(HmtDriver d, String entry) {
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View item = null;
        for (android.widget.TextView t : textViews(menu)) if (entry.contentEquals(t.getText())) item = t;
        if (item == null) throw new AssertionError("no " + entry + " in the bubble's menu");
        d.app.tap(item);
    }

    private static java.util.List<android.widget.TextView> textViews(View v) {
        java.util.List<android.widget.TextView> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) out.add((android.widget.TextView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(textViews(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
