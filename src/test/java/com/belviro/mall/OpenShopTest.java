/*
 * Drives a shop application end to end through the UI, then checks what the app stored. The first
 * test grants the app's runtime permissions, logs in and opens the terminal map. It takes the
 * apply button from the map's first row, then answers each of the four photo slots' album and crop
 * requests with a generated PNG. Next it fills in the form, picks the area through the shared
 * picker and submits. Last it reads the saved applications to see the review status. The second
 * test follows the no-shop dialog to the web qualification page and checks the URL and the HTML
 * served for it.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.chci.activity.MapChciActivity;
import com.belviro.android.hmt.activity.EnterpriseAptitudeWebActivity;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.seller.activity.ApplyShopActivity;
import com.belviro.android.seller.activity.ReviewingActivity;
import com.belviro.android.seller.activity.UpLoadApplyImgActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "open a shop": storeowner (a terminal owner without a mall shop) opens 终端 in the home's module menu; his own
 * row of the terminal map offers 申请开通店铺 (/storeAptitude/toAptitudePage). He uploads the four photos of a personal
 * shop (album, then the crop screen; /fileUpload/storeImageUpload), fills in the shop's data and the area, accepts
 * the terms and submits (/storeAptitude/aptitudeSubmit): the application waits in review. A user without a shop
 * is offered the enterprise qualification page (enterpriseAptitude/add.do).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {

    @Test
    public void terminalOwnerAppliesForAShop() throws Exception {
        // The permissions are granted before the app starts, so location, storage and camera
        // checks pass with no system prompt in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) driver.login("storeowner", "abc12345");
        driver.tap(MallNav.homeMenu(driver, main).findViewById(R.id.rl_zhongduan));
        Activity map = driver.waitForNextScreen(20000);
        assertEquals(MapChciActivity.class, map.getClass());
        RecyclerView list = map.findViewById(R.id.list_view);
        driver.waitUntil(() -> driver.visibleTexts().contains("申请开通店铺"), 20000);   // only on his own row (南池子便民云站)
        // The first laid-out child is taken as his own row, and the next assertion confirms that
        // this row really carries the apply button.
        TextView apply = list.getChildAt(0).findViewById(R.id.tv_apply_store);
        assertEquals("申请开通店铺", apply.getText().toString());
        driver.tap(apply);
        Activity upload = driver.waitForNextScreen(20000);
        assertEquals(UpLoadApplyImgActivity.class, upload.getClass());

        RecyclerView slots = upload.findViewById(R.id.rv_uploadimg);
        assertEquals(4, slots.getAdapter().getItemCount());   // personal shop: no business licence
        for (int i = 0; i < 4; i++) {
            // A RecyclerView has a view holder only for bound positions. Scrolling and then
            // settling lets findViewHolderForAdapterPosition return one for slot i and not null.
            slots.scrollToPosition(i);
            driver.settle();
            driver.tap(slots.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_img));
            driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.choose_fromcellphone));
            // Each slot gets its own 300×300 PNG in the cache dir (apply0.png to apply3.png), so
            // every upload sends a real, decodable image file.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apply" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // This answers the album request the screen just started, with the selection-path list
            // key, holding the one written photo.
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
            // A fresh intent naming the crop screen stands for the one the upload screen started,
            // so the crop result, which is the same file path, reaches that request.
            shadowOf(upload).receiveResult(new Intent(upload, CropPictureActivity.class).putExtra("path", photo.getPath()),
                    Activity.RESULT_OK, new Intent().putExtra("crop_image", photo.getPath()));   // the crop screen it started
            while (shadowOf(upload).getNextStartedActivityForResult() != null) ;
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            // Waiting for the upload dialog to close keeps the next slot's tap from landing while
            // this photo's upload is still pending.
            driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);   // "上传中" closes with the reply
        }
        // After four photos, the next button has to be enabled; this checks that before moving on
        // to the form.
        assertTrue(upload.findViewById(R.id.id_button).isEnabled());
        driver.tap(upload.findViewById(R.id.id_button));
        Activity form = driver.settle();
        assertEquals(ApplyShopActivity.class, form.getClass());

        ((EditText) form.findViewById(R.id.edit1)).setText("南池子便民小店");
        ((EditText) form.findViewById(R.id.edit2)).setText("王店长");
        ((EditText) form.findViewById(R.id.edit7)).setText("南池子大街12号");
        // The area field opens the shared five-level picker on its own screen, and back then has
        // to return to the form, which the next assertion checks.
        driver.tap(form.findViewById(R.id.id_areas));
        MallNav.pickArea(driver, driver.settle(), "北京市", "北京市", "东城区", "东华门街道", "南池子社区");
        assertEquals(form, driver.back());
        // The terms are accepted before submitting, since the tap order here follows that of a
        // user.
        driver.tap(form.findViewById(R.id.id_accept));
        driver.tap(form.findViewById(R.id.id_submit));
        assertEquals(ReviewingActivity.class, driver.waitForNextScreen(20000).getClass());
        // The stored applications come back as JSON text. The check wants the shop's name, the
        // review status and the key of an uploaded photo, so it needs both the form data and the
        // images saved.
        String stored = MallNav.state("mallShopApplications");
        assertTrue(stored, stored.contains("南池子便民小店") && stored.contains("\"status\":\"review\"") && stored.contains("cardSelfImage"));
    }

    /** 卖家后台 without a shop → 开通店铺 → 去开通: the enterprise qualification page is served for the user. */
    @Test
    public void userWithoutShopOpensEnterprisePage() throws Exception {
        AppDriver driver = new AppDriver();
        MallNav.tapSellerBackstage(driver, "testuser1");
        // The dialog comes up after the backstage check answers, so the wait polls until a dialog
        // is showing and holds the right-hand button.
        driver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.right_Button) != null, 15000);
        TextView open = ShadowDialog.getLatestDialog().findViewById(R.id.right_Button);
        assertEquals("去开通", open.getText().toString());
        driver.tap(open);
        Activity page = driver.settle();
        assertEquals(EnterpriseAptitudeWebActivity.class, page.getClass());
        // The page puts its WebView as the first child of this container, and the shadow records
        // which URL it was told to load.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.fl_view)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is compared, so any query parameters the page adds for the user can
        // follow the path.
        assertTrue(url, url.startsWith("http://admin.mallhost.example/enterpriseAptitude/add.do"));
        String html = MallNav.post(null, url, "");   // the page the WebView loads (it draws nothing under Robolectric)
        assertTrue(html, html.contains("企业资质认证") && html.contains("testuser1") && html.contains("您还没有开通店铺"));
    }
}
