package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.belviro.android.news.activity.ReleaseActivity;
import com.belviro.android.news.activity.ReleaseListSearchActivity;
import com.belviro.android.news.activity.RichEditActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "write/edit info post (old editor)" (shared/parts/news.md): in 我的发布 the user searches
 * their posts by title, picks 编辑 on one, and the old editor (ReleaseActivity) loads it from the
 * stand-in; a changed title is saved there. The text field opens the rich editor (RichEditActivity), whose face
 * panel shows the faces (screenshot target/screens/rich-edit-faces.png); a face tapped lands in the text and is saved, and so
 * does a picture from the album (uploaded to NEW_RELEA_HOST/phone/uploadFile.vhtm).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPostOldEditorTest {

    @Test
    public void foundPostIsEditedAndSaved() throws Exception {
        AppDriver driver = new AppDriver();
        Activity mine = NewsFlow.myPosts(driver);
        driver.tap(mine.findViewById(R.id.img_search));
        Activity search = driver.settle();
        assertEquals(ReleaseListSearchActivity.class, search.getClass());

        ((EditText) search.findViewById(R.id.ed_search)).setText("果园");
        driver.tap(search.findViewById(R.id.bt_search));
        ListView list = ((ReleaseListSearchActivity) search).listView;
        driver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
        driver.tapRow(list, 0);
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_edit));
        Activity editor = driver.settle();
        assertEquals(ReleaseActivity.class, editor.getClass());

        EditText title = editor.findViewById(R.id.relea_title);
        driver.waitUntil(() -> "果园招收采摘工".equals(title.getText().toString()), 10000);
        title.setText("果园招收采摘工十名");
        // a finger on the text field focuses it; the field is a WebView, which under Robolectric neither has a size nor
        // takes focus (its provider does nothing), so its focus listener hears of the focus the finger would give
        android.view.View field = editor.findViewById(R.id.relea_RichEditor_text);
        field.getOnFocusChangeListener().onFocusChange(field, true);
        Activity rich = driver.settle();
        assertEquals(RichEditActivity.class, rich.getClass());
        driver.tap(rich.findViewById(R.id.face));
        GridView faces = (GridView) ((ViewPager) rich.findViewById(R.id.face_viewpager)).getChildAt(0);
        assertTrue(faces.isShown() && faces.getChildCount() > 0);
        driver.screenshot(new File("target/screens/rich-edit-faces.png"));
        driver.tapRow(faces, 0);
        // a picture from the album goes into the text: uploaded to NEW_RELEA_HOST/phone/uploadFile.vhtm, its address inserted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "orchard.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap(rich.findViewById(R.id.pic));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(rich).receiveResult(shadowOf(rich).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra("extra_result_selection_path", new java.util.ArrayList<>(java.util.List.of(photo.getPath()))));
        driver.waitUntil(() -> NewsFlow.state("uploadedFiles").contains("orchard.png"), 15000);
        driver.settle();
        driver.tap(rich.findViewById(R.id.submit));
        driver.back();
        driver.tap(editor.findViewById(R.id.relea_do));
        driver.waitUntil(() -> NewsFlow.state("news").contains("果园招收采摘工十名"), 10000);
        driver.waitUntil(editor::isFinishing, 10000);
        assertTrue(NewsFlow.state("news").contains("<p>果园招收采摘工</p>"));   // the content is kept
        assertTrue(NewsFlow.state("news").contains("/eximages/ex01.gif"));   // with the face
        assertTrue(NewsFlow.state("news").contains("http://api.org.hubmedia.example/upload_files/"));   // and the picture
    }
}
