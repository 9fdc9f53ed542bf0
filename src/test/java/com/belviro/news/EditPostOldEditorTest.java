package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belviro.android.news.activity.ReleaseActivity;
import com.belviro.android.news.activity.ReleaseListSearchActivity;
import com.belviro.android.news.activity.RichEditActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "write/edit info post (old editor)" (shared/parts/news.md): in 我的发布 the user searches
 * their posts by title, picks 编辑 on one, and the old editor (ReleaseActivity) loads it from the
 * stand-in; a changed title is saved there. The text field opens the rich editor (RichEditActivity), whose face
 * panel shows the faces (screenshot target/screens/rich-edit-faces.png); a face tapped lands in the text and is saved, and so
 * does a picture from the album (uploaded to NEW_RELEA_HOST/phone/uploadFile.vhtm).
 * A 本地生活 post loads with its picture, validity and contact (screenshot target/screens/old-editor-local-life.png);
 * a picture from the album, cropped, is uploaded and saved in the old one's place.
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "orchard.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap(rich.findViewById(R.id.pic));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(rich).receiveResult(shadowOf(rich).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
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

        // a 本地生活 post loads with its picture, validity and contact; a new picture from the album replaces its picture
        ((EditText) search.findViewById(R.id.ed_search)).setText("快递");
        driver.tap(search.findViewById(R.id.bt_search));
        driver.waitUntil(() -> NewsFlow.titles(list).equals(List.of("小卖部代收快递")), 10000);
        driver.tapRow(list, 0);
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_edit));
        Activity local = driver.settle();
        EditText localTitle = local.findViewById(R.id.relea_title);
        driver.waitUntil(() -> "小卖部代收快递".equals(localTitle.getText().toString()), 10000);
        assertEquals("王店主", ((EditText) local.findViewById(R.id.et_contact)).getText().toString());
        driver.tap(local.findViewById(R.id.ll_validtime));   // 有效期's 取消 closes its sheet and keeps the validity
        android.widget.PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        driver.tap(sheet.getContentView().findViewById(R.id.tv_cancel));
        assertTrue(!sheet.isShowing());
        assertEquals("长期有效", ((TextView) local.findViewById(R.id.tv_validtime)).getText().toString());
        ImageView picture = local.findViewById(R.id.relea_img);
        driver.waitUntil(() -> picture.isShown() && picture.getDrawable() != null, 10000);
        driver.screenshot(new File("target/screens/old-editor-local-life.png"));
        driver.tap(picture);
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.choose_fromcellphone));
        File shopPhoto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(shopPhoto)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(local).peekNextStartedActivityForResult();
        shadowOf(local).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(shopPhoto.getPath()))));
        driver.tap(driver.settle().findViewById(R.id.tv_crop_confirm));
        driver.back();
        driver.waitUntil(() -> NewsFlow.state("newsFiles").contains("\"kind\":\"post\""), 10000);
        driver.tap(local.findViewById(R.id.relea_do));
        driver.waitUntil(local::isFinishing, 10000);
        JsonObject post = null;
        for (JsonElement n : JsonParser.parseString(NewsFlow.state("news")).getAsJsonArray()) {
            if ("小卖部代收快递".equals(n.getAsJsonObject().get("title").getAsString())) post = n.getAsJsonObject();
        }
        assertTrue(post.toString(), post.get("imageLink").getAsString().matches("http://img06\\.farmportal\\.example/news_file/\\d+/.+"));
        assertEquals(5, post.get("effectMonth").getAsInt());   // the form's other fields are sent back as loaded
        assertEquals("13800000011", post.get("connectTel").getAsString());
    }
}
