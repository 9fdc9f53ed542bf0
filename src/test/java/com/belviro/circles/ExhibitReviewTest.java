package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.tradecircle.activity.ReviewExhibitionActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "exhibitions: review" (shared/parts/circles.md): the organiser testuser2 opens his exhibition from the
 * hub's 展会 tab, taps 审核 (ReviewExhibitionActivity), sees the exhibit waiting in 待审核
 * (/phone/exhibit/getAllAuditExhibit.do) and agrees to it (/phone/exhibit/auditExhibit.do): the server keeps it as agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitReviewTest {

    @Test
    public void organiserAgreesToPendingExhibit() {
        AppDriver driver = new AppDriver();
        CircleNav.openCircleFeed(driver, "testuser2").findViewById(R.id.circle_bc).performClick();
        Activity hub = driver.settle();
        ((TabLayout) hub.findViewById(R.id.big_mall_tab_layout)).getTabAt(1).select();
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "秋季农产品展销会") != null, 15000);
        View row = CircleNav.rowWithText(hub, "秋季农产品展销会");
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity detail = driver.settle();
        driver.waitUntil(() -> detail.findViewById(R.id.ll_review).getVisibility() == View.VISIBLE, 15000);

        detail.findViewById(R.id.ll_review).performClick();
        Activity review = driver.settle();
        assertEquals(ReviewExhibitionActivity.class, review.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(review, "有机红富士苹果") != null, 15000);
        CircleNav.rowWithText(review, "有机红富士苹果").findViewById(R.id.agree).performClick();
        driver.waitUntil(() -> CircleNav.serverState("tcExhibits").contains("\"status\":1"), 15000);
        driver.waitUntil(() -> CircleNav.rowWithText(review, "有机红富士苹果") == null, 5000);
    }
}
