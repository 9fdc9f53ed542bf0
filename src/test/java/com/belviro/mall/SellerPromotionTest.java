/*
 * Drives the seller's promotion flow through the app with AppDriver and MallNav. From the seller
 * page it opens the promotion list and finds the row of one goods. It fills the pop-up form for
 * that row and submits it. The test then checks the toast, the row's new text and the stored
 * product JSON.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.seller.activity.RecommendPromotionActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "seller: promotions": the shop owner's seller page → recommend/promote lists the goods on sale; "promote" on
 * one with a purchase limit and an amount off (dates default to today) starts the promotion, which the row then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerPromotionTest {
    @Test
    public void sellerPromotesGoods() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_recommend_sales));
        Activity promotions = driver.settle();
        assertEquals(RecommendPromotionActivity.class, promotions.getClass());
        // waitForText can return a view nested inside the row, so the loop climbs parents until it
        // reaches the ListView's direct child, where the row's own promote button can be found.
        View row = MallNav.waitForText(driver, "原味薯片 100g");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        driver.tap(row.findViewById(R.id.id_btn_promo));

        // The promote form is a popup window, not an activity, so it is reached through the
        // application shadow's latest popup, read only after the tap has opened it.
        View form = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.et_limit)).setText("5");
        ((EditText) form.findViewById(R.id.li_da_edit)).setText("1.5");
        driver.tap(form.findViewById(R.id.id_commit));
        driver.waitUntil(() -> ShadowToast.showedToast("促销成功"), 15000);
        // The row switches its button to stop promoting and shows the promotion price once the
        // list reloads.
        MallNav.waitForText(driver, "停止促销");
        MallNav.waitForText(driver, "促销价5.00");
        String stored = MallNav.state("mallProducts");
        // The stored amount off is a JSON string and the limit a number; the whole state is the
        // failure message, so a mismatch prints it.
        assertTrue(stored, stored.contains("\"promotionVal\":\"1.5\"") && stored.contains("\"restrictions\":5"));
    }
}
