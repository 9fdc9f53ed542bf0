package com.belviro.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "vote for brands" (shared/parts/work.md): on the farm home testuser1 taps the 品牌入驻 tile; the brand
 * list (/v3/productVote/brandRankingList) shows the cooperative's rice; he votes for it (/v3/productVote/vote):
 * the server stores his vote and the row shows one vote more and 已投票.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // its screenshot
public class BrandVoteTest {

    @Test
    public void voteForBrandGood() throws Exception {
        AppDriver driver = new AppDriver();
        Activity brands = WorkNav.brandList(driver);
        // the row's green 投票 and 我要代言 stand on a ground they read on
        driver.waitUntil(() -> driver.visibleTexts().contains("投票") && driver.visibleTexts().contains("我要代言"), 20000);
        driver.screenshot(new File("target/screens/work-brand-list.png"));
        TextView vote = ((RecyclerView) brands.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.tv_votes);
        assertTrue(ColorUtils.calculateContrast(vote.getCurrentTextColor(), ((BitmapDrawable) vote.getBackground()).getBitmap().getPixel(0, 0)) >= 3);

        WorkNav.tapRow(driver, brands, R.id.recyclerView, "绿野农业合作社", R.id.tv_votes);
        driver.waitUntil(() -> WorkNav.table("agriVotes").contains("\"productId\":8701"), 20000);
        assertTrue(WorkNav.table("agriVotes").contains("\"user\":\"testuser1\""));
        driver.waitUntil(() -> driver.visibleTexts().contains("已投票"), 20000);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("人气票数：1票"));
    }
}
