package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.entity.PrivateChatVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Job "send/open pic, voice, video, file" (shared/parts/hmt.md), 1:1 chat: the user picks a picture
 * (+ panel → 图片, the system picker answers) and a file (+ panel → 文件); each is uploaded as
 * multipart to HMT_HOST/sendPrivatePic.do / sendPrivateFile.do, the server keeps it and answers the
 * sender's socket (sendReceiptMessage), and the bubble gets the server's id. Then a video (+ panel → 视频,
 * sendPrivateVideo.do), kept with its frame (the friend's videoPicUrl).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaMessageTest {

    @Test
    public void pictureAndFileAreUploadedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HmtDriver d = new HmtDriver();
        Activity chat = HmtChat.openChatWithFriend(d);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();

        // a photo from the gallery
        File photo = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.PIC);
        d.app.screenshot(new File("target/screens/hmt-chat-panel.png"));
        Intent picked = new Intent();
        picked.putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(java.util.List.of(photo.getPath())));
        answerPicker(chat, picked);
        JsonObject pic = waitForUpload(d, "sendPrivatePic.do");
        assertTrue(pic.get("fileSize").getAsInt() > 0);
        waitForBubble(d, chat, PrivateChatPic.class, pic.get("id").getAsInt());

        // a document from the file picker
        File doc = new File(dir, "plan.txt");
        Files.write(doc.toPath(), "周末计划".getBytes("UTF-8"));
        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.FILE);
        answerPicker(chat, new Intent().setData(Uri.fromFile(doc)));
        JsonObject file = waitForUpload(d, "sendPrivateFile.do");
        assertEquals("plan.txt", file.get("fileName").getAsString());
        assertEquals(doc.length(), file.get("fileSize").getAsLong());
        waitForBubble(d, chat, PrivateChatFile.class, file.get("id").getAsInt());
        d.app.settle();
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().contains("plan.txt"));

        // a video from the album: kept with its frame, whose url the friend reads as videoPicUrl (VideoPrivateMessage)
        GroupPictureTest.sendVideo(d, chat, new File(dir, "walk.mp4"));
        JsonObject clip = waitForUpload(d, "sendPrivateVideo.do");
        assertEquals(4096, clip.get("fileSize").getAsInt());
        JsonObject sent = clip.getAsJsonObject("message");
        assertTrue(sent.toString(), sent.get("videoUrl").getAsString().startsWith("/chat_files/"));
        try (java.io.InputStream frame = new java.net.URL("http://im.msgcloud.example" + sent.get("videoPicUrl").getAsString()).openStream()) {
            assertTrue(frame.readAllBytes().length > 0);   // the frame is served
        }
        waitForBubble(d, chat, PrivateChatVideo.class, clip.get("id").getAsInt());
    }

    /** The system picker (another app) answers the chat's request with this result. */
    private static void answerPicker(Activity chat, Intent result) {
        ShadowActivity.IntentForResult request = shadowOf(chat).peekNextStartedActivityForResult();
        if (request == null) throw new AssertionError("no picker was opened");
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    private static JsonObject waitForUpload(HmtDriver d, String action) {
        JsonObject[] row = new JsonObject[1];
        d.waitUntil(() -> {
            for (JsonElement e : JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (action.equals(o.get("action").getAsString()) && "testuser2".equals(o.get("to").getAsString())) row[0] = o;
            }
            return row[0] != null;
        }, 20000);
        assertEquals("testuser1", row[0].get("from").getAsString());
        return row[0];
    }

    /** The chat shows a bubble of this kind that carries the server's id (the receipt arrived). */
    private static void waitForBubble(HmtDriver d, Activity chat, Class<?> kind, int serverId) {
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> kind.isInstance(e)
                && Integer.valueOf(serverId).equals(((ChatEntity) e).getLocalNetMessageId())), 15000);
    }
}
