package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belviro.android.seller.activity.JudgeActivity;
import com.belviro.android.seller.activity.SellerJudegeDetailActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "seller: reviews": the shop owner's seller page → review management sums up the reviews of the shop's goods
 * and lists the reviewed goods (seed: one 5-star review of 701); "details" shows the buyers' reviews of that goods.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerReviewsTest {
    @Test
    public void sellerReadsReviewsOfOwnGoods() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openSellerPage(driver).findViewById(R.id.mi_evaluation_management));
        Activity reviews = driver.settle();
        assertEquals(JudgeActivity.class, reviews.getClass());
        View row = MallNav.listRow(driver, reviews.findViewById(R.id.judge_listview), "原味薯片 100g");
        assertTrue(MallNav.texts(row), MallNav.texts(row).contains("评论总数：1|"));
        View total = reviews.findViewById(R.id.total_judge_count), rate = reviews.findViewById(R.id.total_good_percent);
        driver.waitUntil(() -> MallNav.texts(total).contains("总评价|1|") && MallNav.texts(rate).contains("100.00%"), 15000);

        driver.tap(row.findViewById(R.id.judge_detail));
        Activity detail = driver.settle();
        assertEquals(SellerJudegeDetailActivity.class, detail.getClass());
        android.widget.ListView all = ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.judge_listview);   // tab "all reviews"
        String review = MallNav.texts(MallNav.listRow(driver, all, "很脆，好吃"));
        assertTrue(review, review.contains("测试二号|") && review.contains("来自鸿蒙商城|"));
    }
}
