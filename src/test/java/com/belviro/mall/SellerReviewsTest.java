package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.belviro.android.seller.activity.JudgeActivity;
import com.belviro.android.seller.activity.SellerJudegeDetailActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "seller: reviews": the shop owner's seller page → review management sums up the reviews of the shop's goods
 * and lists the reviewed goods (seed: one 5-star review of 701); "details" shows the buyers' reviews of that goods.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerReviewsTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
    public void sellerReadsReviewsOfOwnGoods() throws Exception {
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
        // each rate is a row: label, a bar showing it, the percentage
        View good = detail.findViewById(R.id.good_judge);
        driver.waitUntil(() -> MallNav.texts(good).contains("好评：|100.0%"), 15000);
        View label = good.findViewById(R.id.title), bar = good.findViewById(R.id.progress), percent = good.findViewById(R.id.percent);
        assertTrue(label.getRight() <= bar.getLeft() && bar.getRight() <= percent.getLeft() && bar.getWidth() > 0);
        assertEquals(100, ((ProgressBar) bar).getProgress());
        android.widget.ListView all = ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.judge_listview);   // tab "all reviews"
        String review = MallNav.texts(MallNav.listRow(driver, all, "很脆，好吃"));
        assertTrue(review, review.contains("测试二号|") && review.contains("来自鸿蒙商城|"));
        driver.screenshot(new File("target/screens/mall-seller-review-rates.png"));
    }
}
