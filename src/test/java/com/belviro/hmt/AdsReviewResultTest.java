package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.advertisement.ui.AdvertisementActivity;
import com.belviro.android.advertisement.ui.EditPromotionActivity;
import com.belviro.android.hmt.ads.AdsReviewResultActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "ads" (shared/parts/hmt.md, real name / ads / OA tasks): storeowner opens 广告 on the personal page, taps his
 * website advert (EditPromotionActivity) and its 审查结果 (tv_right): AdsReviewResultActivity lists the area
 * reviewers' results (ADVERTISING/adPublish/adCheckResult): one passed, one refused with its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsReviewResultTest {

    @Test
    public void advertShowsItsReviewResults() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("storeowner");
        Activity adverts = HmtChat.openCentreItem(d, MycenterSetImageUtils.ADVERTISMENT);
        if (!(adverts instanceof AdvertisementActivity)) adverts = d.app.waitForNextScreen(15000);
        assertEquals(AdvertisementActivity.class, adverts.getClass());
        RecyclerView list = adverts.findViewById(R.id.recyclerView);
        d.waitUntil(() -> list.getChildCount() == 1, 10000);
        d.app.tapRow(list, 0);
        Activity edit = d.app.waitForNextScreen(10000);
        assertEquals(EditPromotionActivity.class, edit.getClass());

        d.app.tap(edit.findViewById(R.id.tv_right));
        Activity results = d.app.waitForNextScreen(10000);
        assertEquals(AdsReviewResultActivity.class, results.getClass());
        d.waitUntil(() -> d.app.visibleTexts().contains("checker_xc"), 10000);
        assertTrue(d.app.visibleTexts().toString(), d.app.visibleTexts().containsAll(java.util.List.of(
                "checker_dc", "北京市东城区", "通过", "北京市西城区", "不通过", "图片与推广内容不符")));
    }
}
