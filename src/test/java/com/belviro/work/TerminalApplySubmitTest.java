package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.chci.terminal.view.QualityVerifyActivity;
import com.belviro.android.chci.terminal.view.RequstResultActivity;
import com.belviro.android.chci.terminal.view.TerminalAccessActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job "apply for a terminal" (shared/parts/work.md), submitting: storeowner reopens his refused application
 * (as in TerminalApplicationTest), opens 资质认证 (QualityVerifyActivity), picks the four ID/licence photos from the
 * album (each cut to the slot's ratio and uploaded, /PhApply/imgUpload.vhtm), confirms, and submits the form
 * (/PhApply/applyAction.vhtm): the server keeps a pending application with the four photos, the app shows success.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalApplySubmitTest {

    @Test
    public void applicationWithFourPhotosIsSubmitted() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.openMyCloud(driver).JumpH5Admin();
        Activity result = driver.settle();
        driver.waitUntil(() -> result.findViewById(R.id.confirm1).isShown(), 20000);
        driver.tap(result.findViewById(R.id.confirm1));   // 重新提交
        Activity form = driver.settle();
        assertEquals(TerminalAccessActivity.class, form.getClass());

        driver.scrollTo(form.findViewById(R.id.tv_quality_complete_verify));
        driver.tap(form.findViewById(R.id.tv_quality_complete_verify));
        Activity verify = driver.settle();
        assertEquals(QualityVerifyActivity.class, verify.getClass());
        RecyclerView photos = verify.findViewById(R.id.rv_photos);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < 4; i++) {
            photos.scrollToPosition(i);
            driver.settle();
            View camera = photos.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_camera);
            driver.scrollTo(camera);
            driver.tap(camera);
            ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            driver.tap(pop.getChildAt(1));   // 从相册选择
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(verify).receiveResult(shadowOf(verify).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            int uploaded = i + 1;
            driver.waitUntil(() -> WorkNav.table("terminalFiles").split("\"imageName\"").length == uploaded + 1, 20000);
            driver.settle();
        }
        driver.tap(verify.findViewById(R.id.confirm));
        assertTrue(verify.isFinishing());
        assertEquals(form, driver.back());

        driver.tap(form.findViewById(R.id.submit));
        driver.waitUntil(form::isFinishing, 20000);   // state 0: the success page replaces the form
        Activity done = driver.settle();
        assertEquals(RequstResultActivity.class, done.getClass());
        // the success page shows its 返回首页, not the refusal's 重新提交 (issue 25)
        assertTrue(done.findViewById(R.id.confirm).isShown());
        assertFalse(done.findViewById(R.id.confirm1).isShown());
        String stored = WorkNav.table("terminalApplications");
        assertTrue(stored, stored.contains("\"chciStatus\":\"S\"") && stored.contains("\"businessImage\":\"http://")
                && stored.contains("\"cardSelfImage\":\"http://"));
    }
}
