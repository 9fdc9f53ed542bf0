/*
 * Opens the hub from testuser2's feed, selects tab index 1 of big_mall_tab_layout, and taps the
 * exhibition by its position in the parent ListView. The review control is polled until visible
 * and then tapped; the agree button is pressed on the exhibit's row. The test passes once the
 * server text shows status 1 and the row has left the review list.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.tradecircle.activity.ReviewExhibitionActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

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
        driver.tap(CircleNav.openCircleFeed(driver, "testuser2").findViewById(R.id.circle_bc));
        Activity hub = driver.settle();
        CircleNav.tapTab(driver, hub, R.id.big_mall_tab_layout, 1);
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "秋季农产品展销会") != null, 15000);
        View row = CircleNav.rowWithText(hub, "秋季农产品展销会");
        // Assumes the row is a direct child of a ListView; any other parent makes this cast throw.
        ListView list = (ListView) row.getParent();
        driver.tapRow(list, list.getPositionForView(row));
        Activity detail = driver.settle();
        driver.waitUntil(() -> detail.findViewById(R.id.ll_review).getVisibility() == View.VISIBLE, 15000);

        driver.tap(detail.findViewById(R.id.ll_review));
        Activity review = driver.settle();
        assertEquals(ReviewExhibitionActivity.class, review.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(review, "有机红富士苹果") != null, 15000);
        driver.tap(CircleNav.rowWithText(review, "有机红富士苹果").findViewById(R.id.agree));
        // Matches "\"status\":1" anywhere in the tcExhibits text, not in one chosen row.
        driver.waitUntil(() -> CircleNav.serverState("tcExhibits").contains("\"status\":1"), 15000);
        // A shorter wait, as the server change has already been seen.
        driver.waitUntil(() -> CircleNav.rowWithText(review, "有机红富士苹果") == null, 5000);
    }
}
