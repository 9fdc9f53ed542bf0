package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.belviro.android.hmt.activity.GroupEditActivity;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Job "manage group" (shared/parts/hmt.md): the group's leader opens its chat, then the group details
 * (CustomGroupAction.newGroupDetail), taps the name and saves a new one (CustomGroupAction.modificationGroupName);
 * the server renames the group and the details show the new name; so for its brief (群简介,
 * CustomGroupAction.modificationGroupBrief). 修改群头像 lists the group's pictures (HMT/groupBackgroud/get.do); he adds one from
 * the album (save.do) and deletes the old head (delete.do), and the app makes the new one the group's head
 * (setToGroupHead.do). Then he saves his name in the group
 * (groupMemberAction.saveGroupNickname) and turns on 消息免打扰 (customGroupAction.shieldCustomGroupMessageRemind): the
 * details opened again show both.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupTest {

    @Test
    public void leaderRenamesGroup() throws java.io.IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HmtDriver d = new HmtDriver();
        Activity detail = HmtChat.openGroupDetails(d, "storeowner", "门店交流群", "702");

        d.app.tap(detail.findViewById(R.id.tv_group_detail_gname));
        Activity edit = d.app.waitForNextScreen(10000);
        assertEquals(GroupEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_content)).setText("门店交流总群");
        d.app.tap(edit.findViewById(R.id.top_tv_right));
        d.waitUntil(edit::isFinishing, 15000);

        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("{\"id\":702,\"name\":\"门店交流总群\""));
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("门店交流总群"));

        d.app.scrollTo(detail.findViewById(R.id.rl_group_summary));   // 群简介
        d.app.tap(detail.findViewById(R.id.rl_group_summary));
        Activity brief = d.app.waitForNextScreen(10000);
        ((EditText) brief.findViewById(R.id.et_content)).setText("交流进货渠道");
        d.app.tap(brief.findViewById(R.id.top_tv_right));
        d.waitUntil(brief::isFinishing, 15000);
        assertTrue(ServerState.rows("customGroups"), ServerState.rows("customGroups").contains("\"brief\":\"交流进货渠道\""));
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("交流进货渠道"));

        // 修改群头像 (GroupEditHeadActivity, HMT/groupBackgroud/*.do): the group's pictures, its head first; the leader adds one
        // from the album, deletes the old head, and the app makes the new one the head (the screen closes)
        d.app.scrollTo(detail.findViewById(R.id.tv_change_head));
        d.app.tap(detail.findViewById(R.id.tv_change_head));
        Activity heads = d.app.waitForNextScreen(10000);
        GridView thumbs = heads.findViewById(R.id.gv_head);
        d.waitUntil(() -> thumbs.getAdapter() != null && thumbs.getAdapter().getCount() == 2, 10000);   // the head and the add cell
        d.app.tap(thumbs.getChildAt(1).findViewById(R.id.item_group_head_gv));   // the add cell
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.localGallery));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shopfront.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult album = shadowOf(heads).peekNextStartedActivityForResult();
        shadowOf(heads).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(java.util.List.of(photo.getPath()))));
        d.waitUntil(() -> thumbs.getAdapter().getCount() == 3, 20000);   // added (save.do)
        while (d.app.current() != heads) d.app.back();   // the album closed
        d.app.tap(heads.findViewById(R.id.iv_del));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete));
        d.waitUntil(heads::isFinishing, 15000);   // deleted (delete.do) and the other one set (setToGroupHead.do)
        String head = JsonParser.parseString(ServerState.rows("customGroups")).getAsJsonArray().get(1).getAsJsonObject().get("grouphead").getAsString();
        assertTrue(head, head.startsWith("/group_background/"));   // the picture uploaded
        assertTrue(ServerState.rows("groupHeads"), !ServerState.rows("groupHeads").contains("/group_head/702.png"));
        d.app.back();

        d.app.scrollTo(detail.findViewById(R.id.rl_group_nick));
        d.app.tap(detail.findViewById(R.id.rl_group_nick));
        Activity nick = d.app.waitForNextScreen(10000);
        ((EditText) nick.findViewById(R.id.et_content)).setText("老王");
        d.app.tap(nick.findViewById(R.id.top_tv_right));
        d.waitUntil(nick::isFinishing, 15000);
        d.app.back();
        d.app.scrollTo(detail.findViewById(R.id.iv_switch_disturb));
        d.app.tap(detail.findViewById(R.id.iv_switch_disturb));
        d.waitUntil(() -> ServerState.user("storeowner").toString().contains("\"shieldList\":[\"702\"]"), 10000);

        d.app.back();   // the chat; the details again
        Activity again = HmtChat.openGroupDetails(d, d.app.current(), "702");
        assertNotNull(d.app.visibleTexts().toString(), d.findText("老王"));
        assertEquals(R.mipmap.img_switch_on, shadowOf(((ImageView) again.findViewById(R.id.iv_switch_disturb)).getDrawable()).getCreatedFromResId());
    }
}
