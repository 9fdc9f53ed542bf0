package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

/**
 * Job "upload exhibition video" (core's UploadVideoOnlyService, reached from the create-exhibition
 * screen): exhibitor switches the publicity to 视频宣传 and picks a video; the service copies it,
 * asks /fc/upload/getMd5.do, sends it in chunks to /fc/upload/video.do and its cover to
 * /fc/upload/pic.do; the server keeps both and the screen switches to video publicity with the cover.
 * (Robolectric decodes no video: the test describes the copied file's size and one frame to it.)
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionVideoUploadTest {

    @Test
    public void pickedVideoIsUploaded() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "expo.mp4");
        Files.write(video.toPath(), new byte[40000]);
        String copy = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hongmeng/real/"
                + new Md5FileNameGenerator().generate(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(copy, 1_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        AppDriver driver = new AppDriver();
        Activity create = CircleNav.openCreateExhibition(driver);

        driver.tap(create.findViewById(R.id.select_way));
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.show_way));
        Activity picker = driver.settle();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("video/*");
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        driver.back();
        CircleNav.runCircleServices();

        driver.waitUntil(() -> "视频宣传".equals(((TextView) create.findViewById(R.id.select_way)).getText().toString()), 20000);
        String files = CircleNav.serverState("fcFiles");
        assertEquals(files, true, files.contains("\"kind\":\"video\"") && files.contains("\"size\":40000") && files.contains("\"kind\":\"pic\""));
    }
}
