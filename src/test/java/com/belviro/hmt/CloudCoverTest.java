package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.belviro.android.hmt.activity.CheckBigPic;
import com.belviro.android.hmt.activity.ChciDetailActivity;
import com.belviro.android.hmt.activity.CoverSelectionActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.ShortCutDialogActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job "cloud shop" (shared/parts/hmt.md), its cover: storeowner opens his cloud site (我的 → 云终端,
 * MyCloudActivity); the site page's 更换封面 (webJs.coverBackground, called here as the page would: the WebView runs no
 * script) offers 更换封面, which opens CoverSelectionActivity with the platform's covers (m.admin/phone/getSystemCover.vhtm);
 * a cover tapped shows large (CheckBigPic: back, 2/3, 设为封面 in one bar; target/screens/hmt-cover.png), and 设为封面 keeps it
 * as his site's cover (saveCoverPicture.vhtm) and goes back to the open site page, reloaded with it; a picture from his album is cut, uploaded
 * (fileUpload.vhtm) and kept as the cover the same way.
 * His own site (我的 → 云终端, a 创客版 site in its PC template under the app's title bar): the bar's share button asks the
 * page for its details (getPcDetailURL, answered here from the served page's script) and offers 恢复默认 (defaultMoban.vhtm:
 * the site takes its default template, the bar's title goes, the page reloads); an info the page lists opens in
 * ChciDetailActivity (its link handed to the app as the WebView would), whose 更多 (webJs.detailMenu) offers the owner 删除
 * (removeInfo.vhtm: gone from the site).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
public class CloudCoverTest {

    @Test
    public void pickedSystemCoverIsKept() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        MyCloudActivity cloud = (MyCloudActivity) ownSite(driver);

        cloud.coverBackground();   // the site page's 更换封面
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cloud_change));
        Activity covers = driver.settle();
        assertEquals(CoverSelectionActivity.class, covers.getClass());
        RecyclerView grid = covers.findViewById(R.id.img_recyclerview);
        driver.waitUntil(() -> grid.getAdapter().getItemCount() == 3, 15000);
        driver.settle();
        driver.tapRow(grid, 1);
        Activity large = driver.settle();
        assertEquals(CheckBigPic.class, large.getClass());
        assertEquals("2/3", ((TextView) large.findViewById(R.id.tv_title)).getText().toString());
        driver.screenshot(new File("target/screens/hmt-cover.png"));

        driver.tap(large.findViewById(R.id.tv_check_set));
        driver.waitUntil(() -> ServerState.rows("cloudSites").contains("\"coverPicture\":\"http://m.admin.farmportal.example/phone/cover/9652.png\""), 15000);
        driver.waitUntil(() -> driver.settle() == cloud, 10000);   // the open site page again, reloaded with its new cover
        WebView site = (WebView) ((ViewGroup) cloud.findViewById(R.id.web_root)).getChildAt(0);
        assertEquals(1, shadowOf(site).getReloadInvocations());
        assertTrue(read(shadowOf(site).getLastLoadedUrl()).contains("cover/9652.png"));
        assertFalse(ShadowToast.showedToast("该用户未开通云网站"));

        // a cover from his album: cut to the cover's shape, uploaded (/phone/fileUpload.vhtm) and kept
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        cloud.coverBackground();
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cloud_change));
        Activity again = driver.settle();
        assertEquals(CoverSelectionActivity.class, again.getClass());
        driver.tap(again.findViewById(R.id.album_upload));
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "own-cover.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(again).receiveResult(shadowOf(again).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra("extra_result_selection_path", new java.util.ArrayList<>(java.util.List.of(photo.getPath()))));
        driver.waitUntil(() -> ServerState.rows("cloudSites").contains("\"coverPicture\":\"http://m.admin.farmportal.example/upload_files/"), 15000);
        driver.waitUntil(() -> driver.settle() == cloud, 10000);
        assertEquals(2, shadowOf(site).getReloadInvocations());
    }

    @Test
    public void ownSiteRestoresDefaultTemplateAndDeletesInfo() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        Activity cloud = ownSite(driver);
        WebView web = (WebView) ((ViewGroup) cloud.findViewById(R.id.web_root)).getChildAt(0);
        driver.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 15000);
        View title = cloud.findViewById(R.id.rl_top);
        assertEquals(View.VISIBLE, title.getVisibility());
        String siteUrl = shadowOf(web).getLastLoadedUrl(), site = read(siteUrl);
        assertTrue(site, site.contains("moban-pc"));

        driver.tap(cloud.findViewById(R.id.img_share));
        assertEquals("javascript:getPcDetailURL()", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(find(site, "getPcDetailURL\\(\\)\\{return (\\{.*?\\});\\}"));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_restore_default));
        driver.waitUntil(() -> title.getVisibility() == View.GONE, 15000);
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(read(siteUrl).contains("moban-default"));

        String link = find(site, "<a href=\"([^\"]*)\">本周特价：鸡蛋五元一斤</a>").replace("&amp;", "&");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));   // the app takes the link
        Activity detail = driver.waitForNextScreen(10000);
        assertEquals(ChciDetailActivity.class, detail.getClass());
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.web_root)).getChildAt(0);
        JsonArray menu = JsonParser.parseString("[" + find(read(shadowOf(page).getLastLoadedUrl()), "webJs\\.detailMenu\\((.*?)\\);") + "]").getAsJsonArray();
        String[] a = new String[7];
        for (int i = 0; i < a.length; i++) a[i] = menu.get(i).getAsString();
        ((ChciDetailActivity) detail).detailMenu(a[0], a[1], a[2], a[3], a[4], a[5], a[6]);   // the page's 更多
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_detail_delete));
        driver.waitUntil(() -> !ServerState.rows("cloudSiteInfos").contains("\"id\":951"), 15000);
        driver.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(read(siteUrl).contains("本周特价"));
    }

    /**
     * A site's desktop shortcut opens its dialog (ShortCutDialogActivity); closed with its close button and then
     * destroyed, as the system soon does, it leaves no receiver of it registered.
     */
    @Test
    public void closedShortcutDialogLeavesNoReceiver() {
        AppDriver driver = new AppDriver();
        Activity dialog = driver.start(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), ShortCutDialogActivity.class)
                .putExtra("name", "storeowner").putExtra("userId", "storeowner").putExtra("storeId", "-1"));
        assertEquals(ShortCutDialogActivity.class, dialog.getClass());
        driver.tap(dialog.findViewById(R.id.rl_view));
        assertTrue(dialog.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(dialog);
        for (android.content.BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))) {
            assertFalse(receiver.getClass().getName(), receiver.getClass().getEnclosingClass() == ShortCutDialogActivity.class);
        }
    }

    /** storeowner's own site: 我的 → 云终端. */
    private static Activity ownSite(AppDriver driver) {
        Activity main = driver.login("storeowner", "abc12345");
        driver.tap(((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).view);   // the personal page
        Activity centre = driver.settle();
        if (centre.findViewById(R.id.iv_guide).isShown()) driver.tap(centre.findViewById(R.id.iv_guide));
        driver.tapHomeItem(centre.findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.CLOUD_TREMINAL);   // 云终端
        Activity cloud = driver.waitForNextScreen(15000);
        assertEquals(MyCloudActivity.class, cloud.getClass());
        return cloud;
    }

    private static String read(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(text, m.find());
        return m.group(1);
    }
}
