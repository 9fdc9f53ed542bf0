package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.audioUtil.ExtAudioRecorder;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.view.AudioRecordLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Job "send/open pic, voice, video, file" (shared/parts/hmt.md), voice: in the 1:1 chat the user opens the
 * recorder (the microphone button), holds the record button 3 s and lets go on it; the recording
 * (ExtAudioRecorder's file) is uploaded as multipart to HMT_HOST/sendPrivateAudio.do, the server keeps it and
 * answers the sender's socket (VoiceMessageProcessor.sendReceiptMessage): the voice bubble gets the server's id.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {

    @Test
    public void heldRecordButtonSendsVoiceMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HmtDriver d = new HmtDriver();
        Activity chat = HmtChat.openChatWithFriend(d);
        record(d, chat, 4096);

        JsonObject[] row = new JsonObject[1];
        d.waitUntil(() -> {
            for (JsonElement e : JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if ("sendPrivateAudio.do".equals(o.get("action").getAsString())) row[0] = o;
            }
            return row[0] != null;
        }, 20000);
        assertEquals("testuser1", row[0].get("from").getAsString());
        assertEquals("testuser2", row[0].get("to").getAsString());
        assertEquals(4096, row[0].get("fileSize").getAsInt());

        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        int serverId = row[0].get("id").getAsInt();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatAudio
                && Integer.valueOf(serverId).equals(((ChatEntity) e).getLocalNetMessageId())), 15000);
    }

    /** Opens the chat's recorder (the microphone button), holds the record button 3 s while the microphone records so many bytes, lets go on it. */
    static void record(HmtDriver d, Activity chat, int bytes) throws java.io.IOException {
        d.app.tap(chat.findViewById(R.id.add_audio));
        d.app.settle();
        AudioRecordLayout recorder = chat.findViewById(R.id.chart_recoder_container);
        View button = recorder.findViewById(R.id.imgbtn_record);
        float x = button.getX() + button.getWidth() / 2f, y = button.getY() + button.getHeight() / 2f;

        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));   // held for 3 s
        // what the microphone recorded (Robolectric's MediaRecorder writes no file)
        Files.write(Paths.get(ExtAudioRecorder.getInstanse().getCurrentFilePath()), new byte[bytes]);
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 3100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
