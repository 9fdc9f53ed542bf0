package com.belviro.devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import androidx.lifecycle.ViewModelProvider;

import com.belviro.collect_library.storemonitor.CameraDeviceDetailActivity;
import com.belviro.collect_library.storemonitor.EmptyControlVideo;
import com.belviro.collect_library.databinding.HmCActivityCameraDeviceDetailBinding;
import com.belviro.collect_library.vm.StoreTagViewModel;
import com.belviro.host.AppDriver;
import com.belviro.android.storemonitor.StoreMainFragment;
import com.belviro.collect_library.comm.entity.CameraDeviceDto;
import androidx.fragment.app.FragmentActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Job "Store camera snapshot report" (shared/parts/devices.md): 看家看店 → the 收银台 camera's detail
 * plays its live stream (the stream answers as a registered media source whose first frame renders at
 * once); the top-right function pop's 异常上报 asks the server for a snapshot of the live stream
 * (device/capture) and the screen receives the snapshot URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreSnapshotTest {

    @Test
    public void playingCameraReportsSnapshot() throws Exception {
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(600000, 300);
        stream.scheduleInfoAtOffset(100, 3, 0);   // MEDIA_INFO_VIDEO_RENDERING_START
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://live.monitor.example/live/9201"), stream);

        AppDriver driver = new AppDriver();
        // The pop with 截图上报 shows only to a manager, and the one screen that opens the detail (the store grid)
        // opens it as no manager: the camera is opened here as a manager's screen would (CameraDeviceDetailActivity.start).
        StoreMainFragment store = DevicesTestSupport.fragments((FragmentActivity) DevicesTestSupport.openStoreMonitor(driver), StoreMainFragment.class).get(0);
        driver.waitUntil(() -> store.getStoreDeviceAdapter() != null && !store.getStoreDeviceAdapter().getData().isEmpty(), 20000);
        CameraDeviceDto camera = store.getStoreDeviceAdapter().getData().get(0);
        CameraDeviceDetailActivity.start(false, camera.getId(), camera.getCollectType(), camera.getKqLayer(), true, null);
        CameraDeviceDetailActivity detail = (CameraDeviceDetailActivity) driver.waitForNextScreen(20000);

        EmptyControlVideo video = detail.findViewById(R.id.video_play);
        HmCActivityCameraDeviceDetailBinding screen = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        driver.waitUntil(() -> video.isInPlayingState() && Boolean.TRUE.equals(screen.getIsPlaying()), 20000);

        driver.tap(detail.findViewById(R.id.mTvRightFunc));
        PopupWindow pop = Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        Thread.sleep(600);   // the pop ignores a tap within 500 ms of the previous one
        int dialogs = ShadowDialog.getShownDialogs().size();
        driver.tap(pop.getContentView().findViewById(R.id.rl2));
        assertFalse(pop.isShowing());
        // the loading pop was shown while capturing (the server's answer may already have hidden it)
        assertTrue(ShadowDialog.getShownDialogs().size() > dialogs);

        StoreTagViewModel vm = new ViewModelProvider(detail).get(StoreTagViewModel.class);
        driver.waitUntil(() -> vm.getCaptureUrlData().getValue() != null && !ShadowDialog.getLatestDialog().isShowing(), 20000);
        String snapshot = vm.getCaptureUrlData().getValue();
        assertTrue(snapshot, snapshot.contains("/monitorcenter/capture/") && snapshot.endsWith(".png"));
        assertNotEquals("视频未播放无法截图上传", ShadowToast.getTextOfLatestToast());
    }
}
