package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.intelligent.EzDevicesFragment;
import com.belviro.android.ezsdk.realplay.RealPlayActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

/**
 * Job "Watch Ezviz camera live; snapshot, record, PTZ" (shared/parts/devices.md): smart agriculture →
 * the camera's play icon opens RealPlayActivity on the account's first camera; once the (stand-in)
 * player reports play success the loading tip goes; the portrait controls show (the landscape bar does not); a snapshot is saved as a JPEG and previewed,
 * a recording is saved as an MP4, and the PTZ rocker moves the camera up on the open API and stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class EzRealPlayTest {

    @Test
    public void cameraPlaysCapturesRecordsAndTurns() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with free storage
        File sd = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(sd, 100000, 100000, 100000);
        AppDriver driver = new AppDriver();
        RecyclerView list = DevicesTestSupport.openCameraList(driver);
        driver.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play_icon) != null, 20000);
        driver.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play_icon));
        Activity play = driver.waitForNextScreen(20000);
        assertEquals(RealPlayActivity.class, play.getClass());
        driver.waitUntil(() -> play.findViewById(R.id.realplay_loading_rl).getVisibility() == View.GONE, 20000);
        View snapshot = play.findViewById(R.id.camera_picture_img);
        assertTrue(snapshot.isShown());
        assertFalse(play.findViewById(R.id.iv_camera_picture_img).isShown());
        assertEquals("门店摄像头", ((TextView) play.findViewById(R.id.landscape_title)).getText().toString());

        driver.tap(snapshot);
        driver.waitUntil(() -> play.findViewById(R.id.rl_land_capture).getVisibility() == View.VISIBLE, 20000);
        assertTrue(saved(sd, "CapturePicture", ".jpg"));

        driver.tap(play.findViewById(R.id.camera_video_img));
        assertEquals(View.VISIBLE, play.findViewById(R.id.realplay_record_ly).getVisibility());
        assertEquals("00:00", ((TextView) play.findViewById(R.id.realplay_record_tv)).getText().toString());
        driver.settle(); // ButterKnife takes one tap per frame
        driver.tap(play.findViewById(R.id.camera_video_img));
        driver.waitUntil(() -> play.findViewById(R.id.realplay_record_ly).getVisibility() == View.GONE, 20000);
        assertTrue(saved(sd, "Records", ".mp4"));

        driver.tap(play.findViewById(R.id.tv_clound_control));
        Object ptz = DevicesTestSupport.field(play, "cloundControlManager");
        View rocker = ((PopupWindow) DevicesTestSupport.field(ptz, "mPtzPopupWindow")).getContentView().findViewById(R.id.my_rocker);
        float x = rocker.getWidth() / 2f, y = rocker.getHeight() / 2f - 50; // above the centre: up
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(View.VISIBLE, play.findViewById(R.id.realplay_ptz_direction_iv).getVisibility());
        driver.waitUntil(() -> camera().contains("\"ptzDirection\":0"), 20000);
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        driver.waitUntil(() -> !camera().contains("ptzDirection"), 20000);
    }

    /** Whether a non-empty file with this ending was saved under hongmeng/FOLDER on the storage. */
    private static boolean saved(File sd, String folder, String ending) throws Exception {
        if (!new File(sd, "hongmeng/" + folder).isDirectory()) return false;
        try (Stream<java.nio.file.Path> files = Files.walk(new File(sd, "hongmeng/" + folder).toPath())) {
            return files.anyMatch(p -> p.toString().endsWith(ending) && (ending.equals(".mp4") || p.toFile().length() > 0));
        }
    }

    /** The server's row of the played camera. */
    private static String camera() {
        try {
            String all = DevicesTestSupport.http("GET", com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=ezDevices", null);
            String from = all.substring(all.indexOf("\"deviceSerial\":\"C78957921\""));
            return from.substring(0, from.indexOf('}'));
        } catch (Exception e) {
            return "";
        }
    }
}
