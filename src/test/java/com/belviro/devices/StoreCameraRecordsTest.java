package com.belviro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.belviro.collect_library.storemonitor.CameraDeviceDetailActivity;
import com.belviro.collect_library.storemonitor.DateVo;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job "Store camera live, recordings" (shared/parts/devices.md): 看家看店 → tapping the 收银台 camera
 * opens CameraDeviceDetailActivity; it loads the camera (device/getCameraById) and its recording days
 * (device/getDateRecorders): the date strip lists the recorded days and 实时 (live, selected);
 * choosing a day puts that day's recording on the time strip.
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
    }
}
