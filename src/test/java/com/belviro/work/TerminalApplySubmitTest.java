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
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job "apply for a terminal" (shared/parts/work.md), submitting: testuser1, with no application yet, opens the
 * form from his cloud site's entry (as in TerminalApplicationTest), names the site, picks 所属行业 level by level
 * (IndustryPop: 零售 → 便利店 → 社区便利店), opens 资质认证 (QualityVerifyActivity), picks the four ID/licence photos from the
 * album (each cut to the slot's ratio and uploaded, /PhApply/imgUpload.vhtm), confirms, and submits the form
 * (/PhApply/applyAction.vhtm): the server keeps a pending application with the four photos, the app shows success.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalApplySubmitTest {

    @Test
    public void applicationWithFourPhotosIsSubmitted() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.openMyCloud(driver, "testuser1").JumpH5Admin();
        Activity form = driver.waitUntil(() -> driver.settle() instanceof TerminalAccessActivity, 20000);   // no application yet: a new form
        assertEquals(TerminalAccessActivity.class, form.getClass());
        ((TextView) form.findViewById(R.id.tv_clound_url_name)).setText("测试一号便民店");
        ((TextView) form.findViewById(R.id.tv_contact_person)).setText("测试一号");
        ((TextView) form.findViewById(R.id.tv_remark)).setText("烟&酒");   // a remark with "&" is sent whole (no crash)
        // 提交 before an industry is picked names it
        driver.waitUntil(() -> {
            driver.tap(form.findViewById(R.id.submit));   // answered once the area is checked as the last level
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 20000);
        assertEquals("请选择所属行业", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // 所属行业: 零售 → 便利店 → 社区便利店 (the last level), 确定
        Thread.sleep(1100);   // the picker opens on no tap within 1 s of the last (NoDoubleClickUtils, wall clock)
        driver.tap(form.findViewById(R.id.tv_industry));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView levels = picker.findViewById(R.id.address_listview);
        for (String name : new String[]{"零售", "便利店", "社区便利店"}) {
            driver.waitUntil(() -> row(levels, name) >= 0, 20000);
            Thread.sleep(600);   // its rows take no tap within half a second of the last
            driver.tapRow(levels, row(levels, name));
        }
        driver.waitUntil(() -> picker.findViewById(R.id.confirm_address).isEnabled(), 20000);
        driver.tap(picker.findViewById(R.id.confirm_address));
        assertEquals("社区便利店", ((TextView) form.findViewById(R.id.tv_industry)).getText().toString());

        driver.scrollTo(form.findViewById(R.id.tv_quality_to_verify));   // 去认证: nothing verified yet
        driver.tap(form.findViewById(R.id.tv_quality_to_verify));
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
        // the success page shows its 返回首页, not the refusal's 重新提交
        assertTrue(done.findViewById(R.id.confirm).isShown());
        assertFalse(done.findViewById(R.id.confirm1).isShown());
        String stored = WorkNav.table("terminalApplications");
        assertTrue(stored, stored.contains("\"userName\":\"testuser1\"") && stored.contains("\"tradeName\":\"社区便利店\",\"tradeLayer\":\"020101\"")
                && stored.contains("\"chciStatus\":\"S\"") && stored.contains("\"businessImage\":\"http://")
                && stored.contains("\"cardSelfImage\":\"http://") && stored.contains("\"bzNote\":\"烟&酒\""));
        // the page tells of a submitted application, not of one already passed
        assertEquals("申请已提交", ((TextView) done.findViewById(R.id.tv_check_result)).getText().toString());
    }

    /** The adapter position of the picker's row that shows this name, or -1. */
    private static int row(RecyclerView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && shows(h.itemView, name)) return i;
        }
        return -1;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
