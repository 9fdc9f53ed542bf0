package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.belviro.android.chci.release.QuickReleaseActivity;
import com.belviro.android.chci.release.ReviewActivity;
import com.belviro.android.chci.release.text.NewRichEditAcitivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import jp.wasabeef.richeditor.NewRichEditor;

/**
 * Job "publish an article" (shared/parts/work.md): storeowner (terminal opened) opens 数通 in the home's module
 * menu; the cloud page's 发布 button (webJs.fastRelease, called as the page script would: the JVM's WebView
 * runs no script) opens the quick editor; he gives a title, a cover picture and a text paragraph and previews:
 * the stand-in keeps the article and the preview screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishArticleTest {

    @Test
    public void articleIsPreviewed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        Activity cloud = WorkNav.openMyCloud(driver);
        ((MyCloudActivity) cloud).fastRelease("storeowner");
        Activity editor = driver.settle();
        assertEquals(QuickReleaseActivity.class, editor.getClass());

        ((EditText) editor.findViewById(R.id.qk_head_title)).setText("合作社新米上市");
        driver.tap(editor.findViewById(R.id.qk_head_change_cover));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's picker
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        driver.waitUntil(() -> WorkNav.table("newsFiles").contains("\"kind\":\"image\""), 10000);

        driver.tap(editor.findViewById(R.id.qk_head_release));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qk_pop_text));
        Activity text = driver.settle();
        assertEquals(NewRichEditAcitivity.class, text.getClass());
        ((NewRichEditor) text.findViewById(R.id.editor)).setHtml("今年新米颗粒饱满。");
        driver.tap(text.findViewById(R.id.submit));
        driver.back();

        Thread.sleep(600); // the preview button ignores taps soon after the last
        driver.tap(editor.findViewById(R.id.qk_preview));
        driver.waitUntil(() -> WorkNav.table("news").contains("合作社新米上市"), 10000);
        // the preview opens when the app has the server's answer, which may come after the server stored it
        driver.waitUntil(() -> driver.settle() instanceof ReviewActivity, 10000);
        String stored = WorkNav.table("news");
        assertTrue(stored, stored.contains("今年新米颗粒饱满。") && stored.contains("\"userName\":\"storeowner\""));
    }
}
