package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belviro.collect_library.storemonitor.CameraDeviceDetailActivity;
import com.belviro.collect_library.storemonitor.CustomHorizentalScrollView;
import com.belviro.collect_library.storemonitor.DateVo;
import com.belviro.collect_library.storemonitor.TimeSpan;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

/**
 * Job "Store camera live, recordings" (shared/parts/devices.md): 看家看店 → tapping the 收银台 camera
 * opens CameraDeviceDetailActivity; it loads the camera (device/getCameraById) and its recording days
 * (device/getDateRecorders): the date strip lists the recorded days and 实时 (live, selected);
 * choosing a day puts that day's recording on the time strip; a fling of the strip plays the recording
 * from where the strip comes to rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowToastWithView.class)
public class StoreCameraRecordsTest {

    @Test
    public void cameraDetailListsRecordingDays() {
        AppDriver driver = new AppDriver();
        CameraDeviceDetailActivity detail = DevicesTestSupport.openStoreCamera(driver);

        driver.waitUntil(() -> detail.getDateAdapter() != null && detail.getDateAdapter().getData().size() == 3, 20000);
        assertEquals("9201", detail.getDeviceVo().getId());
        List<DateVo> days = detail.getDateAdapter().getData();
        assertEquals("实时", days.get(2).getDateStr());
        assertEquals(2, detail.getMCurPos());
        driver.waitUntil(() -> driver.visibleTexts().contains(days.get(0).getDateStr()) && driver.visibleTexts().contains("实时"), 20000);

        driver.tapRow(detail.getDateAdapter().getRecyclerView(), detail.getDateAdapter().getHeaderLayoutCount());
        assertEquals(0, detail.getMCurPos());
        DateVo shown = detail.getTimeAdapter().getData().get(0);
        assertEquals(days.get(0).getDateStr(), shown.getDateStr());
        String url = shown.getTimeSpans().get(0).getVideoUrl();
        assertTrue(url, url.contains("/monitorcenter/record/9201/") && url.endsWith(".mp4"));

        // A finger flings the strip to the left; the fling runs on for about a second after the finger lifts.
        // Frames come at a phone's pace: otherwise the home screen's carousel, still turning behind, runs the
        // clock ahead in one go.
        ShadowChoreographer.setPaused(true);
        CustomHorizentalScrollView strip = (CustomHorizentalScrollView) detail.getTimeAdapter()
                .getViewByPosition(detail.getTimeAdapter().getRecyclerView(), 0, R.id.scrollView);
        View root = strip.getRootView();
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        float x = at[0] + strip.getWidth() * 0.9f;
        float y = at[1] + strip.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - 26 * Math.min(i, 5), y, 0);
            root.dispatchTouchEvent(touch);
            touch.recycle();
            if (i < 5) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 125; i++) {   // two seconds of frames, drawn once the window has changed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (root.isDirty()) root.draw(canvas);
        }
        TimeSpan span = shown.getTimeSpans().get(0);
        long start = CustomHorizentalScrollView.Companion.parse(span.getStartDateStr());
        long flag = CustomHorizentalScrollView.Companion.dayOf(span.getStartDateStr())
                + strip.getScrollX() * (long) CustomHorizentalScrollView.PX_SECONDS * 1000;
        assertTrue("strip rests at " + strip.getScrollX(), flag > start && flag < CustomHorizentalScrollView.Companion.parse(span.getEndDateStr()));
        assertEquals(flag - start, span.getPlayMills());
    }
}
