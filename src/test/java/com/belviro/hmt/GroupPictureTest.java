package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
 * Job "send/open pic ... " in a group chat (shared/parts/hmt.md): in 周末爬山群 the user picks a picture (+ panel → 图片,
 * the system picker answers); it is uploaded as multipart to HMT_HOST/sendGroupPic.do, the server keeps it for the
 * group and acknowledges it over the socket (GroupMessageProcessor.sendGroupMessageSucess), and the bubble gets the
 * server's id.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPictureTest {

    @Test
    public void pictureIsUploadedToGroup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HmtDriver d = new HmtDriver();
        Activity chat = HmtChat.openGroupChat(d, "testuser1", "周末爬山群");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "summit.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HmtChat.tapPanelEntry(chat, EnumLocalMessageType.PIC);
        ShadowActivity.IntentForResult picker = shadowOf(chat).peekNextStartedActivityForResult();
        if (picker == null) throw new AssertionError("no picker was opened");
        Intent picked = new Intent();
        picked.putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(java.util.List.of(photo.getPath())));
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        JsonObject[] row = new JsonObject[1];
        d.waitUntil(() -> {
            for (JsonElement e : JsonParser.parseString(ServerState.rows("groupMessages")).getAsJsonArray()) {
                if (e.getAsJsonObject().has("fileSize")) row[0] = e.getAsJsonObject();
            }
            return row[0] != null;
        }, 20000);
        assertEquals("701", row[0].get("groupid").getAsString());
        assertEquals("testuser1", row[0].get("from").getAsString());
        assertTrue(row[0].get("fileSize").getAsInt() > 0);
        int serverId = row[0].get("id").getAsInt();
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof GroupChatPic
                && Integer.valueOf(serverId).equals(((ChatEntity) e).getLocalNetMessageId())), 15000);
    }
}
