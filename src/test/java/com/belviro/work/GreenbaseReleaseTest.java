package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.AgricultureWebActivity;
import com.belviro.android.agricultural.GreenbaseReleaseActivity;
import com.belviro.android.agricultural.GreenbaseWebActivity;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.news.activity.RichEditActivity2;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "green base" (shared/parts/work.md): farm home → tile 智慧绿坝 opens the green-base page (portal.example/ga
 * for the user's area, served by the stand-in); a news link opens the article page (AgricultureWebActivity); the page's 发布 (webJs.addInfo, called as the page script would) opens the release form,
 * where the user writes title, summary and text (RichEditActivity2, with a picture from the album, uploaded to
 * AGRICULTURAL/upload/fileUpload.do), picks the area and publishes
 * (AGRICULTURAL/backstage/information/add.do); the page reloads on that category.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenbaseReleaseTest {

    @Test
    public void entryIsPublishedFromTheGreenBasePage() throws Exception {
        AppDriver driver = new AppDriver();
        RecyclerView tiles = WorkNav.farmHome(driver).findViewById(R.id.recycler_view);
        driver.waitUntil(() -> tiles.getAdapter().getItemCount() > 3, 20000);
        driver.tapRow(tiles, WorkNav.farmTile(tiles, 2)); // tile 智慧绿坝
        Activity web = driver.waitForNextScreen(20000);
        assertEquals(GreenbaseWebActivity.class, web.getClass());
        WebView page = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.web_green_root)).getChildAt(0);
        assertTrue(page.getUrl(), page.getUrl().matches("https://portal\\.example/ga/index\\.do\\?areaLayer=b+"));

        // a news link of the page opens the article page (AgricultureWebActivity)
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://np.farmportal.example/app/front/info_detail_view.do?id=31"));
        assertEquals(AgricultureWebActivity.class, driver.settle().getClass());
        assertTrue(driver.visibleTexts().contains("资讯详情"));
        assertEquals(web, driver.back());

        // the page is served; its 发布 hands the app the categories and the one shown (webJs.addInfo, called
        // with what its script passes)
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(page.getUrl()).openConnection();
        assertEquals(200, served.getResponseCode());
        String green = new String(served.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher script = java.util.regex.Pattern.compile("var classes=(\\[.*?\\]);var shown=\"(.*?)\";").matcher(green);
        assertTrue(green, green.contains("<h3>智慧绿坝</h3>") && green.contains("webJs.addInfo(JSON.stringify(classes),shown)") && script.find());
        assertEquals("[{\"code\":\"GB01\",\"name\":\"基地动态\"},{\"code\":\"GB02\",\"name\":\"种植技术\"}]", script.group(1));
        // a draft kept (保留) earlier under this category; publishing the entry clears it
        ShareprefrenceUtils.save(RuntimeEnvironment.getApplication(), "GB01", "releaTitle", "绿坝基地春耕备播全面展开");
        ((GreenbaseWebActivity) web).addInfo(script.group(1), script.group(2));
        Activity form = driver.settle();
        assertEquals(GreenbaseReleaseActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.relea_title)).setText("绿坝基地春耕备播全面展开");
        ((EditText) form.findViewById(R.id.relea_abstract)).setText("基地完成千亩良田整地");
        driver.tap(form.findViewById(R.id.rl_RichEditor_text));
        Activity text = driver.settle();
        assertEquals(RichEditActivity2.class, text.getClass());
        jp.wasabeef.richeditor.RichEditor editor = text.findViewById(R.id.editor);
        editor.setHtml("今年新增滴灌设施两套。");
        // the picture button: the album (the user allows storage and camera) hands back a picture, which is uploaded
        // and shown in the text at its address on the farm host
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.tap(text.findViewById(R.id.pic));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "greenbase-field.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult album = shadowOf(text).peekNextStartedActivityForResult();
        shadowOf(text).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        driver.waitUntil(() -> editor.getHtml().contains("<img src=\"http://np.farmportal.example/oa_file/"), 20000);
        driver.tap(text.findViewById(R.id.submit));
        driver.settle();
        assertEquals(form, driver.back());

        driver.tap(form.findViewById(R.id.linealayout_address));
        Activity area = driver.settle();
        assertEquals(MallChangeAddressActivity.class, area.getClass());
        com.belviro.mall.MallNav.pickArea(driver, area, "上海市", "上海市", "黄浦区", "外滩街道");
        driver.settle();
        assertEquals(form, driver.back());

        driver.tap(form.findViewById(R.id.ag_release));
        driver.waitUntil(form::isFinishing, 20000);
        String stored = WorkNav.table("greenbaseInfos");
        assertTrue(stored, stored.contains("绿坝基地春耕备播全面展开") && stored.contains("\"classifyCode\":\"GB01\"")
                && stored.contains("今年新增滴灌设施两套。") && stored.contains("np.farmportal.example/oa_file/"));
        assertTrue(page.getUrl(), page.getUrl().endsWith("&sonClassifyCode=GB01"));
        assertEquals("", ShareprefrenceUtils.get(RuntimeEnvironment.getApplication(), "GB01", "releaTitle"));
    }
}
