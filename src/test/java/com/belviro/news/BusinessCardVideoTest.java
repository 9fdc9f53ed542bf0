package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "business card" (shared/parts/news.md), its video: the user's card is opened for editing (personal page → 名片 →
 * the card → 修改); a video is picked from the album, CardVideoSerVice takes a frame of it and uploads both
 * (HMT_HOST/upload/video.do), and the card saved with 修改 keeps the video's and the frame's addresses (update.do).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the frame is a real bitmap, written out as a picture
public class BusinessCardVideoTest {

    @Test
    public void pickedVideoIsUploadedWithItsFrame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        NewsFlow.personalPage(driver);
        String reply = NewsFlow.call("http://im.msgcloud.example/self_card/save.do", "SSOID=" + NewApplication.instance.getTicketKey()
                + "&realName=%E6%9D%8E%E5%90%8D%E7%89%87&company=abc&mobilePhone=13800000002"   // 李名片
                + "&cardPicUrl=http%3A%2F%2Fim.msgcloud.example%2Fnews_file%2Fcard.png");
        assertTrue(reply, reply.contains("\"state\":0"));
        Activity form = NewsFlow.editOwnCard(driver);

        // the album's video: its bytes, and what the device's media decoder reports of it (size, length, a frame)
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        assertEquals(View.GONE, form.findViewById(R.id.image_play_video).getVisibility());   // no video yet
        driver.scrollTo(form.findViewById(R.id.iv_add_video));
        driver.tap(form.findViewById(R.id.iv_add_video));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(form).receiveResult(shadowOf(form).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(video.getPath()))));
        driver.settle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.image_play_video).getVisibility());
        driver.scrollTo(form.findViewById(R.id.image_play_video));
        driver.screenshot(new File("target/screens/card-video.png"));   // the frame with its play mark
        driver.runStartedServices();
        java.lang.reflect.Field url = CardActivity.class.getDeclaredField("cardVideoUrl");   // set by the upload's reply
        url.setAccessible(true);
        driver.waitUntil(() -> !"".equals(get(url, form)), 20000);

        ((android.widget.EditText) form.findViewById(R.id.job_card_info)).setText("经理");   // saving is enabled only with name, company, post and phone filled
        driver.tap(form.findViewById(R.id.edit_card_info));
        driver.waitUntil(form::isFinishing, 15000);
        String stored = NewsFlow.state("selfCards");
        assertTrue(stored, stored.matches("(?s).*\"videoUrl\":\"http://im\\.msgcloud\\.example/news_file/\\d+/clip\\.mp4\".*")
                && stored.matches("(?s).*\"videoFrameUrl\":\"http://im\\.msgcloud\\.example/news_file/\\d+/.+\".*"));
    }

    private static Object get(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
