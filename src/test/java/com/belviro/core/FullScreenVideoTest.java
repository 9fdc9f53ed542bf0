/*
 * Drives the app in Robolectric from login to the business-card form, hands the form a video path
 * as the system picker's answer, and checks that tapping the video thumbnail opens
 * FullScreenVideoActivity on that path with playback under way. Every step goes through one
 * AppDriver, and each tap is followed by settle so the next screen is current before it is
 * inspected. The picker is never run: the test takes the intent the card form started for a result
 * and replies to it through the activity's shadow, with the path list under
 * "extra_result_selection_path".
 */
package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "full-screen video" (shared/parts/core.md): on the business-card form the user adds a video
 * (the system picker answers) and taps its thumbnail; FullScreenVideoActivity opens with that
 * video and starts playing it.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void pickedCardVideoPlaysFullScreen() throws Exception {
        // Granted before launch so no runtime permission request stands between the add-video tap
        // and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        driver.launchPastGuide();
        driver.login("agentuser", "abc12345");
        CoreFlow.openMyCentre(driver);
        Activity cards = CoreFlow.tapCentreItem(driver, MycenterSetImageUtils.BUSINESS_CARD);
        driver.tap(cards.findViewById(R.id.mSendCard));   // no card yet: make one
        Activity card = driver.settle();
        assertEquals(CardActivity.class, card.getClass());

        // A real file in the app's cache directory; the same path is later compared with the
        // full-screen screen's "videoUrl" extra.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[2048]);
        driver.scrollTo(card.findViewById(R.id.iv_add_video));
        driver.tap(card.findViewById(R.id.iv_add_video));
        // Null means the add-video tap started no activity for result; the explicit error makes
        // that failure clear.
        ShadowActivity.IntentForResult picker = shadowOf(card).getNextStartedActivityForResult();
        if (picker == null) throw new AssertionError("no video picker was opened");
        Intent picked = new Intent().putStringArrayListExtra("extra_result_selection_path",
                new ArrayList<>(List.of(clip.getPath())));
        // Replies to the card form with the picker's own intent, so the reply is tied to the
        // form's request; settle then lets the form show the thumbnail.
        shadowOf(card).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        driver.settle();

        driver.scrollTo(card.findViewById(R.id.image_video));
        driver.tap(card.findViewById(R.id.image_video));
        Activity video = driver.settle();
        assertEquals(FullScreenVideoActivity.class, video.getClass());
        assertEquals(clip.getPath(), video.getIntent().getStringExtra("videoUrl"));
        GSYBaseVideoPlayer player = video.findViewById(R.id.video_player);
        assertNotEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());   // playback was started
    }
}
