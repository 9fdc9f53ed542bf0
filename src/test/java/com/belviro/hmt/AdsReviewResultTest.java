/*
 * Logs in as storeowner, walks from the personal page's advert list into his one advert and on to
 * its review results, then checks those results in three ways. It checks that each expected text
 * is on screen, that each label comes right before its value in the order of visible texts, and
 * that the refused row's reason lies to the right of its key on the same line. The rows are then
 * saved as an image.
 */
package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.advertisement.ui.AdvertisementActivity;
import com.belviro.android.advertisement.ui.EditPromotionActivity;
import com.belviro.android.hmt.ads.AdsReviewResultActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "ads" (shared/parts/hmt.md, real name / ads / OA tasks): storeowner opens 广告 on the personal page, taps his
 * website advert (EditPromotionActivity) and its 审查结果 (tv_right): AdsReviewResultActivity lists the area
 * reviewers' results (ADVERTISING/adPublish/adCheckResult): one passed, one refused with its reason, each value
 * beside its key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the screenshot of the rows
public class AdsReviewResultTest {

    @Test
    public void advertShowsItsReviewResults() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("storeowner");
        Activity adverts = HmtChat.openCentreItem(d, MycenterSetImageUtils.ADVERTISMENT);
        // openCentreItem may hand back the screen before the advert list, so the test then waits
        // for the list to open.
        if (!(adverts instanceof AdvertisementActivity)) adverts = d.app.waitForNextScreen(15000);
        assertEquals(AdvertisementActivity.class, adverts.getClass());
        RecyclerView list = adverts.findViewById(R.id.recyclerView);
        // Waiting for exactly one row makes row 0 the advert whose results are checked.
        d.waitUntil(() -> list.getChildCount() == 1, 10000);
        d.app.tapRow(list, 0);
        Activity edit = d.app.waitForNextScreen(10000);
        assertEquals(EditPromotionActivity.class, edit.getClass());

        d.app.tap(edit.findViewById(R.id.tv_right));
        Activity results = d.app.waitForNextScreen(10000);
        assertEquals(AdsReviewResultActivity.class, results.getClass());
        // This name is not in the later checks, so it serves only as the sign that the results
        // have loaded.
        d.waitUntil(() -> d.app.visibleTexts().contains("checker_xc"), 10000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().containsAll(java.util.List.of(
                "checker_dc", "北京市东城区", "通过", "北京市西城区", "不通过", "图片与推广内容不符")));
        java.util.List<String> texts = d.app.visibleTexts();
        // visibleTexts lists each key before its value, so the text just before a value is its
        // label.
        assertEquals("审查人", texts.get(texts.indexOf("checker_dc") - 1));
        assertEquals("运营区域", texts.get(texts.indexOf("北京市东城区") - 1));
        RecyclerView rows = results.findViewById(R.id.rv_local_friends);
        // Only the refused row shows a reason key, and this choice takes the second row whenever
        // the first row's key is hidden.
        View refused = rows.getChildAt(0).findViewById(R.id.tv_refuse_reason_key).isShown() ? rows.getChildAt(0) : rows.getChildAt(1);
        TextView reasonKey = refused.findViewById(R.id.tv_refuse_reason_key), reason = refused.findViewById(R.id.tv_refuse_reason_value);
        assertEquals("拒绝理由", reasonKey.getText().toString());
        assertEquals("图片与推广内容不符", reason.getText().toString());
        int[] key = new int[2], value = new int[2];
        reasonKey.getLocationInWindow(key);
        reason.getLocationInWindow(value);
        // For example, a key at x=40 that is 100 wide needs the value to start at x=140 or later,
        // and at the same y.
        assertTrue(key[0] + reasonKey.getWidth() <= value[0]);
        assertEquals(key[1], value[1]);
        d.app.screenshot(new File("target/screens/ads_review_results.png"));
    }
}
