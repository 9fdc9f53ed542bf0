package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.news.db.NewReleaseDto;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "write article" (shared/parts/news.md), a picture paragraph: in the editor's add menu 图片 opens the album; the
 * picked picture becomes a paragraph, is compressed and uploaded (phone/uploadFileBatch.vhtm), and the article
 * previewed and published with it keeps the picture's address on the stand-in. Tapped, the picture opens the picture
 * editor, whose 完成 waits for a replacement: the unchanged picture stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the picture is decoded and compressed for real
public class ArticlePictureTest {

    @Test
    public void pictureParagraphIsUploadedAndPublished() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        Activity editor = NewsFlow.articleEditor(driver, NewsFlow.portal(driver));
        ((EditText) editor.findViewById(R.id.reHeadTitle)).setText("新修的村道");

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap road = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            road.eraseColor(0xFF7FA36B);   // a plain green picture, seen in the picture editor
            road.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the empty editor offers its add menu at once: picture → the album
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qk_pop_image));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).receiveResult(shadowOf(editor).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        RecyclerView paragraphs = editor.findViewById(R.id.reRecyclerView);
        @SuppressWarnings("unchecked")
        List<NewReleaseDto> rows = ((BaseQuickAdapter<NewReleaseDto, ?>) paragraphs.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getType());   // a picture paragraph
        driver.waitUntil(() -> rows.get(0).getNetPath() != null && !rows.get(0).getNetPath().isEmpty(), 20000);   // uploaded

        // the picture opens the picture editor (target/screens/news-edit-image.png): 完成 waits for a replacement, so an
        // unchanged picture stays; 取消 goes back to it
        driver.tap(paragraphs.findViewById(R.id.release_iv));
        Activity edit = driver.settle();
        assertEquals(com.belviro.android.chci.release.EditImageActivity.class, edit.getClass());
        driver.screenshot(new File("target/screens/news-edit-image.png"));
        assertEquals(List.of("取消", "完成", "替换", "删除"), List.of(text(edit, R.id.edit_image_cancle), text(edit, R.id.edit_image_complete),
                text(edit, R.id.edit_image_replace), text(edit, R.id.edit_image_delete)));
        driver.tap(edit.findViewById(R.id.edit_image_complete));
        assertFalse(edit.isFinishing());
        driver.tap(edit.findViewById(R.id.edit_image_cancle));
        assertEquals(editor, driver.back());
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getType());

        NewsFlow.publishInBund(driver, editor);
        String stored = NewsFlow.state("news");
        assertTrue(stored, stored.contains("新修的村道") && stored.contains(rows.get(0).getNetPath())
                && stored.contains("\"status\":\"published\""));
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
