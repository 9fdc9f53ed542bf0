package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.ExampleWebActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job "web pages" (shared/parts/news.md), the model station: a user who runs one (testuser2, seed
 * modelStations) sees the 样板 button on the personal page; it opens ExampleWebActivity, a WebView
 * on CHCI_MOBILE_ADMIN_HOST/modelStation/jumpIndexHTML.vhtm with the login ticket, whose JS object
 * webJs serves the page. The page's 上传 call picks a picture from the album, crops it in uCrop,
 * uploads it (/modelStation/fileupload.vhtm) and hands its addresses back to the page's upImage.
 * A user who runs none (testuser1) opens the page from the grid's 样板: its 发起认证 (webJs.toAttest) binds a
 * real-name card, after which the app opens the next step (/modelStation/jumpNextHTML.vhtm), whose form sent to
 * /modelStation/addOrUpdateModel.vhtm opens the station; its 完成 (webJs.releaseBack) closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // uCrop decodes and cuts real bitmaps
public class ExampleWebTest {

    @Test
    public void modelStationPageLoadsAndTakesAPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "testuser2");
        View button = page.findViewById(R.id.iv_example);
        driver.waitUntil(() -> button.getVisibility() == View.VISIBLE, 10000);
        driver.tap(button);
        Activity example = driver.settle();
        assertEquals(ExampleWebActivity.class, example.getClass());
        WebView web = (WebView) ((ViewGroup) example.findViewById(R.id.webRoot)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.matches("http://m\\.admin\\.farmportal\\.example/modelStation/jumpIndexHTML\\.vhtm\\?SSOID=\\w+"));
        assertSame(example, shadowOf(web).getJavascriptInterface("webJs"));
        String html = NewsFlow.call(url, null);   // the page the WebView loads: the user's station, its 上传 and upImage
        assertTrue(html, html.contains("测试二号的样板站") && html.contains("webJs.fileUpload()") && html.contains("function upImage"));

        ((ExampleWebActivity) example).fileUpload();   // the page's 上传 (webJs.fileUpload)
        assertEquals(example, driver.pickPictureAndCrop(example, "station.png"));

        driver.waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null, 20000);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.matches("javascript:upImage\\('http://m\\.admin\\.farmportal\\.example/news_file/\\d+/\\S+,/news_file/\\d+/\\S+'\\)"));
        assertTrue(NewsFlow.state("newsFiles").contains("\"kind\":\"model\""));
    }
    @Test
    public void stationOpensAfterRealNameCard() throws Exception {
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "testuser1");   // runs no station, not certified
        ViewGroup grid = page.findViewById(R.id.recyclerView_mycenter);
        driver.waitUntil(() -> NewsFlow.texts(grid).contains("样板"), 10000);
        NewsFlow.clickRow(driver, grid, "样板");
        Activity example = driver.settle();
        assertEquals(ExampleWebActivity.class, example.getClass());
        WebView web = (WebView) ((ViewGroup) example.findViewById(R.id.webRoot)).getChildAt(0);
        String html = NewsFlow.call(shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(html, html.contains("您还没有样板站") && html.contains("webJs.toAttest()"));

        ((ExampleWebActivity) example).toAttest();   // the page's 发起认证: the pay library's real-name card
        com.belviro.devices.DevicesTestSupport.certifyWithCard(driver, driver.waitForNextScreen(20000));

        // the card certifies the account; the app opens the next step, the station's form, whose 提交 goes to addOrUpdateModel
        driver.waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/modelStation/jumpNextHTML.vhtm?SSOID="), 20000);
        String next = NewsFlow.call(shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(next, next.contains("action=\"/modelStation/addOrUpdateModel.vhtm\"") && next.contains("value=\"测试一号的样板站\""));
        String submit = "http://m.admin.farmportal.example/modelStation/addOrUpdateModel.vhtm?SSOID="
                + NewApplication.instance.getTicketKey() + "&stationName=" + java.net.URLEncoder.encode("测试一号的样板站", "UTF-8");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, submit);   // the WebView goes there
        String done = NewsFlow.call(submit, null);
        assertTrue(done, done.contains("样板站已开通") && done.contains("webJs.releaseBack()"));
        assertTrue(NewsFlow.state("modelStations").contains("\"userName\":\"testuser1\""));
        ((ExampleWebActivity) example).releaseBack();   // its 完成: the station is made, so the screen closes
        driver.waitUntil(example::isFinishing, 10000);
    }
}
