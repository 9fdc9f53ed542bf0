/*
 * Walks storeowner through creating a custom advert from the custom list. A custom advert is saved
 * directly through adPublish/saveCustomAd first so the custom list is reachable from the overview.
 * The row whose Advert type is 3 counts as the custom one. The pop helper fills the title, link,
 * daily limit and bid, then an area and a 250x160 picture size are chosen. The cropped picture is
 * uploaded and 提交 is confirmed. After the edit screen finishes and back is pressed, the custom
 * list must show the new title, and the adverts state must hold its link, area, width and an
 * uploaded file path.
 */
package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.advertisement.dto.Advert;
import com.belviro.android.advertisement.ui.EditPromotionActivity;
import com.belviro.android.advertisement.ui.PromotionCustomActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "manage adverts" (shared/parts/news.md), a new custom advert: storeowner's custom list (PromotionCustomActivity)
 * → 新建 (tv_right) opens EditPromotionActivity for a new custom advert; title, link, daily limit and bid are typed in
 * their pop-ups, 上海市 is picked as area, a 250x160 picture is picked, cropped and uploaded (adPublish/uploadImage);
 * 提交 saves it (adPublish/saveCustomAd) and the custom list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // uCrop decodes and cuts real bitmaps
public class CreateCustomAdvertTest {

    @Test
    public void newCustomAdvertIsSubmittedAndListed() throws Exception {
        // Grants storage and camera permissions up front so the picture flow meets no runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "storeowner");
        NewsFlow.call("http://www.adnet.example/adPublish/saveCustomAd", "SSOID=" + NewApplication.instance.getTicketKey()
                + "&title=%E7%89%B9%E4%BA%A7%E7%BD%91%E5%BA%97&link=http%3A%2F%2Fshop.example%2F&dayLimit=30&cpc=0.20");   // 特产网店
        Activity adverts = NewsFlow.adverts(driver, page);
        RecyclerView rows = adverts.findViewById(R.id.recyclerView);
        // The overview is expected to list exactly two adverts before a row is chosen.
        driver.waitUntil(() -> rows.getChildCount() == 2, 10000);
        BaseQuickAdapter<?, ?> data = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Picks the custom row by type: for data [website advert, custom advert] the first type is
        // not 3, so row 1 is tapped.
        driver.tapRow(rows, ((Advert) data.getData().get(0)).getType() == 3 ? 0 : 1);   // the custom row
        Activity customs = driver.settle();
        assertEquals(PromotionCustomActivity.class, customs.getClass());
        RecyclerView items = customs.findViewById(R.id.custom_recyclerview);
        // Waiting for the seeded title ensures the list has loaded before 新建 is tapped.
        driver.waitUntil(() -> NewsFlow.shownRow(items, "特产网店") != null, 10000);

        driver.tap(customs.findViewById(R.id.tv_right));
        Activity edit = driver.settle();
        assertEquals(EditPromotionActivity.class, edit.getClass());
        // Field order follows the screen from top to bottom; each value is typed into and
        // confirmed in its own pop-up by pop.
        pop(driver, edit, R.id.cl_title, "乡村民宿");
        pop(driver, edit, R.id.cl_url, "http://inn.example/");
        pop(driver, edit, R.id.cl_day_limit, "40");
        pop(driver, edit, R.id.cl_click_bid, "0.5");

        NewsFlow.pickAdvertArea(driver, edit, "上海市");

        driver.scrollTo(edit.findViewById(R.id.images_top));
        driver.tap(edit.findViewById(R.id.images_top));
        driver.settle();
        // The picture sizes are rows in the latest dialog; the 250x160 row is found by its shown
        // text, not by position.
        RecyclerView sizes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_image_sizes);
        driver.tap(NewsFlow.shownRow(sizes, "250x160").findViewById(R.id.tv_image_size));
        // pickPictureAndCrop returns the activity on top after cropping, which must be the edit
        // screen again.
        assertEquals(edit, driver.pickPictureAndCrop(edit, "advert.png"));
        // tv_review becoming enabled is the test's sign that the upload has finished.
        driver.waitUntil(() -> edit.findViewById(R.id.tv_review).isEnabled(), 20000);

        driver.tap(edit.findViewById(R.id.tv_review));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_Button));   // 提交
        driver.waitUntil(edit::isFinishing, 10000);
        driver.back();
        driver.waitUntil(() -> NewsFlow.shownRow(items, "乡村民宿") != null, 10000);
        String stored = NewsFlow.state("adverts");
        // The width of 250 ties the stored advert to the chosen size, and /news_file/ ties it to
        // the uploaded picture.
        assertTrue(stored, stored.contains("\"link\":\"http://inn.example/\"") && stored.contains("上海市")
                && stored.contains("\"width\":250") && stored.contains("/news_file/"));
    }

    /** Taps a row of the edit screen and confirms its pop-up with this text. */
    private static void pop(AppDriver driver, Activity edit, int rowId, String text) {
        // Rows lower on the screen may be off view, so each is scrolled to before the tap.
        driver.scrollTo(edit.findViewById(rowId));
        driver.tap(edit.findViewById(rowId));
        driver.settle();
        // The pop-up is a PopupWindow, so its view comes from Robolectric's latest popup rather
        // than from a dialog.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edit_view)).setText(text);
        driver.tap(pop.findViewById(R.id.edit_sure));
        // Settling after the confirmation lets the row show the value before the next pop-up
        // opens.
        driver.settle();
    }
}
