package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.GroupChatVideo;
import com.belviro.host.DeviceLocation;
import com.belviro.host.MapRenderer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Job "send/open pic, voice, video, file, map" in a group chat (shared/parts/hmt.md): in 周末爬山群 the user picks a
 * picture (+ panel → 图片, the system picker answers); it is uploaded as multipart to HMT_HOST/sendGroupPic.do, the
 * server keeps it for the group and acknowledges it over the socket (GroupMessageProcessor.sendGroupMessageSucess), and
 * the bubble gets the server's id. He keeps the picture among his expressions (long press → 收藏,
 * addCustomExpressionByMessage.do) and sends it from the emoji panel's favourites (sendGroupCustomExpression.do); then
 * a file (+ panel → 文件, sendGroupFile.do), a voice message (the record button held 3 s, sendGroupAudio.do), a video
 * (+ panel → 视频, the album's clip and a frame of it, sendGroupVideo.do) and his place (+ panel → 位置,
 * sendGroupMap.do), each acknowledged the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceLocation.class, MapRenderer.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the video's frame is a real bitmap
public class GroupPictureTest {

    @Test
    public void mediaAreUploadedToGroup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HmtDriver d = new HmtDriver();
        Activity chat = HmtChat.openGroupChat(d, "testuser1", "周末爬山群");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "summit.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HmtChat.tapPanelEntry(chat, EnumLocalMessageType.PIC);
        Intent picked = new Intent();
        picked.putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(java.util.List.of(photo.getPath())));
        answerPicker(chat, picked);
        JsonObject pic = waitForUpload(d, "sendGroupPic.do");
        assertEquals("701", pic.get("groupid").getAsString());
        assertTrue(pic.get("fileSize").getAsInt() > 0);
        ChatEntity bubble = waitForBubble(d, chat, GroupChatPic.class, pic.get("id").getAsInt());

        // 收藏: the picture becomes one of his expressions, sent from the emoji panel's favourites
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) list.getAdapter();
        list.scrollToPosition(bubbles.getData().indexOf(bubble) + bubbles.getHeaderLayoutCount());
        d.app.settle();
        d.app.longPress(list.findViewHolderForAdapterPosition(bubbles.getData().indexOf(bubble) + bubbles.getHeaderLayoutCount())
                .itemView.findViewById(R.id.chat_image));
        RevokeForwardTest.menuEntry(d, "收藏");
        d.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(ServerState.rows("customExpressions").contains(pic.getAsJsonObject("message").get("url").getAsString()));
        d.app.tap(chat.findViewById(R.id.image_face));
        RecyclerView tabs = chat.findViewById(R.id.rv_emotion);
        d.waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 1, 10000);
        d.app.tapRow(tabs, 1);   // his favourites
        GridView[] favourites = {null};
        d.waitUntil(() -> (favourites[0] = CustomExpressionTest.favourites(chat.findViewById(R.id.face_viewpager))) != null
                && favourites[0].getAdapter().getCount() == 2, 10000);
        d.app.tapRow(favourites[0], 1);
        JsonObject sent = waitForUpload(d, "sendGroupCustomExpression.do");
        assertEquals(pic.getAsJsonObject("message").get("url"), sent.getAsJsonObject("message").get("url"));
        waitForBubble(d, chat, GroupChatPic.class, sent.get("id").getAsInt());
        d.app.tap(chat.findViewById(R.id.image_face));   // the panel closes

        // a document from the file picker
        File doc = new File(dir, "route.txt");
        Files.write(doc.toPath(), "集合地点：北门".getBytes("UTF-8"));
        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.FILE);
        answerPicker(chat, new Intent().setData(Uri.fromFile(doc)));
        JsonObject file = waitForUpload(d, "sendGroupFile.do");
        assertEquals(doc.length(), file.get("fileSize").getAsLong());
        assertEquals("route.txt", file.getAsJsonObject("message").get("originalname").getAsString());
        waitForBubble(d, chat, GroupChatFile.class, file.get("id").getAsInt());

        // a voice message: the record button held 3 s (Robolectric's recorder writes no file: the microphone's bytes are written here)
        VoiceMessageTest.record(d, chat, 2048);
        JsonObject voice = waitForUpload(d, "sendGroupAudio.do");
        assertEquals(2048, voice.get("fileSize").getAsInt());
        assertTrue(voice.getAsJsonObject("message").get("senconds").getAsInt() > 0);
        waitForBubble(d, chat, GroupChatAudio.class, voice.get("id").getAsInt());
        d.app.tap(chat.findViewById(R.id.add_audio));   // back to the keyboard

        sendVideo(d, chat, new File(dir, "climb.mp4"));
        JsonObject clip = waitForUpload(d, "sendGroupVideo.do");
        assertEquals(4096, clip.get("fileSize").getAsInt());
        assertEquals(5, clip.getAsJsonObject("message").get("videoSeconds").getAsInt());
        assertTrue(clip.getAsJsonObject("message").has("videoPicUrl"));
        waitForBubble(d, chat, GroupChatVideo.class, clip.get("id").getAsInt());

        // his place: the device's fix, the map's crop
        SendLocationTest.sendPlace(d, chat);
        JsonObject place = waitForUpload(d, "sendGroupMap.do");
        assertEquals(39.919, place.getAsJsonObject("message").get("latitude").getAsDouble(), 1e-9);
        assertTrue(place.getAsJsonObject("message").has("mapPicUrl"));
        waitForBubble(d, chat, GroupChatMap.class, place.get("id").getAsInt());
    }

    /**
     * + panel → 视频: a 5 s video (4096 bytes) from the album, and what the device's decoder reports of it (length, a
     * frame); the app's media picker asks the system's for it and hands it back to the chat.
     */
    static void sendVideo(HmtDriver d, Activity chat, File video) throws java.io.IOException {
        Files.write(video.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 2_500_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        HmtChat.tapPanelEntry(d, chat, EnumLocalMessageType.VIDEO);
        Activity media = d.app.settle();   // the app's media picker, which asks the system's for a video
        assertEquals(MediaPickerActivity.class, media.getClass());
        // the system's picker answers the media picker's request (ACTION_GET_CONTENT of a video)
        shadowOf(media).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("video/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        d.waitUntil(media::isFinishing, 10000);
        assertEquals(chat, d.app.back());
    }

    /** The system picker (another app) answers the chat's request with this result. */
    private static void answerPicker(Activity chat, Intent result) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(chat).peekNextStartedActivityForResult();
        if (request == null) throw new AssertionError("no picker was opened");
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The group message testuser1 sent to 周末爬山群 through this path (table groupMessages, its "action"), once stored. */
    private static JsonObject waitForUpload(HmtDriver d, String action) {
        JsonObject[] row = new JsonObject[1];
        d.waitUntil(() -> {
            for (JsonElement e : JsonParser.parseString(ServerState.rows("groupMessages")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("action") && action.equals(o.get("action").getAsString())) row[0] = o;
            }
            return row[0] != null;
        }, 20000);
        assertEquals("testuser1", row[0].get("from").getAsString());
        assertEquals("701", row[0].get("groupid").getAsString());
        return row[0];
    }

    /** The chat's bubble of this kind that carries the server's id (the acknowledgement arrived). */
    private static ChatEntity waitForBubble(HmtDriver d, Activity chat, Class<?> kind, int serverId) {
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        Object[] found = {null};
        d.waitUntil(() -> (found[0] = bubbles.getData().stream().filter(e -> kind.isInstance(e)
                && Integer.valueOf(serverId).equals(((ChatEntity) e).getLocalNetMessageId())).findFirst().orElse(null)) != null, 15000);
        return (ChatEntity) found[0];
    }
}
