package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.hmt.activity.InfoMessageActivity;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.MainActivity;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job "related to me" (InfoMessageActivity, reached from the portal: 大报 → 更多 → 与我相关): testuser2 comments on
 * testuser1's post and likes it (the article page's addComment / addPraise, from his phone); testuser1's list shows both
 * (DETAIL/phone/showMsg.vhtm, unread). Tapping the comment opens the article and marks it read (updateMsgRead.vhtm);
 * 全部已读 marks the rest (allMsgRead.vhtm); a long press selects the like and the bin deletes it, 删除全部 the rest
 * (deleteMsg.vhtm, by ids and all): each kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedToMeTest {
    private static final String DETAIL = "http://m.detail.hubmedia.example/phone/";

    @Test
    public void commentsAndLikesOnOwnPostAreListedReadAndDeleted() throws Exception {
        String infoId = null;
        for (JsonElement e : JsonParser.parseString(ServerState.rows("news")).getAsJsonArray()) {
            if ("我家合作社招收社员".equals(e.getAsJsonObject().get("title").getAsString())) infoId = e.getAsJsonObject().get("id").getAsString();
        }
        HmtChat.postAs("testuser2", DETAIL + "addComment.vhtm", "infoId", infoId, "content", "我想入社");
        HmtChat.postAs("testuser2", DETAIL + "addPraise.vhtm", "infoId", infoId);

        HmtDriver d = new HmtDriver();
        MainActivity home = (MainActivity) d.login("testuser1");
        HuDieFragment page = (HuDieFragment) home.getSupportFragmentManager().getFragments().get(0);
        d.app.tap((View) home.findViewById(R.id.title).getParent());   // the first tab again: its module menu
        d.app.settle();
        d.app.tap(page.menuPop.getContentView().findViewById(R.id.rl_news));
        Activity portal = d.app.settle();
        d.app.tap(portal.findViewById(R.id.iv_more));
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_relevant));
        Activity related = d.app.settle();
        assertEquals(InfoMessageActivity.class, related.getClass());
        String comment = "测试二号评论：我想入社", like = "测试二号赞了你的资讯";
        d.waitUntil(() -> d.findText(comment) != null && d.findText(like) != null, 10000);
        ListView rows = related.findViewById(R.id.lv_messages);
        assertEquals(View.VISIBLE, rows.getChildAt(rowOf(rows, comment)).findViewById(R.id.iv_new_dot).getVisibility());   // unread

        d.tapRow(comment);   // opens the article; read
        assertEquals(BigNewsDetailActivity.class, d.app.waitForNextScreen(10000).getClass());
        d.app.back();
        d.waitUntil(() -> marks().contains("\"read\":true"), 10000);
        d.app.tap(related.findViewById(R.id.tv_all_read));
        d.waitUntil(() -> marks().split("\"read\":true", -1).length == 3, 10000);

        d.app.longPress(rows.getChildAt(rowOf(rows, like)));
        d.app.tap(related.findViewById(R.id.image_delete));
        d.waitUntil(() -> d.findText(like) == null && marks().contains("\"deleted\":true"), 10000);
        d.app.longPress(rows.getChildAt(rowOf(rows, comment)));
        d.app.tap(related.findViewById(R.id.tv_delete_all));
        d.app.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));   // 确认
        d.waitUntil(() -> d.findText(comment) == null && marks().split("\"deleted\":true", -1).length == 3, 10000);
    }

    /** The list's row (child) that shows this text. */
    private static int rowOf(ListView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (containsText(rows.getChildAt(i), text)) return i;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean containsText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (containsText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String marks() {
        return ServerState.rows("relatedMarks");
    }
}
