package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "manage adverts" (shared/parts/news.md), editing one: storeowner's advert opens its edit screen
 * (EditPromotionActivity) filled from the stand-in; a new daily limit is typed in its pop-up, 提交 is
 * confirmed, and the stand-in keeps the new limit (ADVERTISING/adPublish/saveChciAndStoreAd).
 */
@RunWith(RobolectricTestRunner.class)
public class EditAdvertTest {

    @Test
    public void dailyLimitIsChangedAndSubmitted() {
        AppDriver driver = new AppDriver();
        // the advert already runs in one area with one picture (set up as an earlier edit would have saved it)
        Activity edit = NewsFlow.editAdvert(driver, "110101");
        TextView limit = edit.findViewById(R.id.promotion_day_limit_value);
        driver.waitUntil(() -> limit.getText().length() > 0, 10000);

        driver.tap(edit.findViewById(R.id.cl_day_limit));
        driver.settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edit_view)).setText("88");
        driver.tap(pop.findViewById(R.id.edit_sure));
        driver.settle();
        assertEquals("88.00", limit.getText().toString());
        assertTrue(edit.findViewById(R.id.tv_review).isEnabled());

        driver.tap(edit.findViewById(R.id.tv_review));
        driver.settle();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.alert_et).isShown());   // a plain confirmation, no input box
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_Button));   // 提交
        driver.waitUntil(() -> NewsFlow.state("adverts").contains("\"dayLimit\":\"88.00\""), 10000);
        driver.waitUntil(edit::isFinishing, 10000);
        String stored = NewsFlow.state("adverts");
        assertTrue(stored, stored.contains("\"userName\":\"storeowner\"") && stored.contains("东城区") && stored.contains("ad1.png"));
    }
}
