package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

/**
 * Job "post a video" (shared/parts/circles.md): on the release screen the user picks a video, types a
 * text and releases; UploadVideoService checks its MD5 (/fc/upload/getMd5.do), sends it in chunks
 * (/fc/upload/video.do) and its cover (/fc/upload/pic.do), ReleaseService saves the post with both
 * server URLs, and the feed shows it. (Robolectric decodes no video: the test describes one frame.)
 */
@RunWith(RobolectricTestRunner.class)
public class CircleVideoPostTest {

    @Test
    public void videoPostIsUploadedAndShown() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "field.mp4");
        Files.write(video.toPath(), new byte[60000]);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_fab));
        Activity release = driver.settle();
        assertEquals(CircleReleaseActivity.class, release.getClass());

        CircleNav.pickForRelease(driver, release, video);
        driver.waitUntil(() -> release.findViewById(R.id.rl_circle_video).isShown(), 5000);
        ((EditText) release.findViewById(R.id.et_content)).setText("麦田收割的视频");
        driver.tap(release.findViewById(R.id.tv_release));
        driver.settle();
        assertTrue(release.isFinishing());

        CircleNav.releaseUntil(driver, () -> CircleNav.postRow(feed, "麦田收割的视频") != null);
        String posts = CircleNav.serverState("fcSubjects");
        assertTrue(posts, posts.contains("\"type\":\"VIDEO\"") && posts.contains("\"videoUrl\":\"http"));
        String files = CircleNav.serverState("fcFiles");
        assertTrue(files, files.contains("\"kind\":\"video\"") && files.contains("\"size\":60000") && files.contains("\"kind\":\"pic\""));
    }
}
