package com.belviro.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "vote for brands" (shared/parts/work.md): on the farm home testuser1 taps the 品牌入驻 tile; the brand
 * list (/v3/productVote/brandRankingList) shows the cooperative's rice; he votes for it (/v3/productVote/vote):
 * the server stores his vote and the row shows one vote more and 已投票.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandVoteTest {

    @Test
    public void voteForBrandGood() throws Exception {
        AppDriver driver = new AppDriver();
        Activity brands = WorkNav.brandList(driver);

        WorkNav.clickRow(driver, brands, R.id.recyclerView, "绿野农业合作社", R.id.tv_votes);
        driver.waitUntil(() -> WorkNav.table("agriVotes").contains("\"productId\":8701"), 20000);
        assertTrue(WorkNav.table("agriVotes").contains("\"user\":\"testuser1\""));
        driver.waitUntil(() -> driver.visibleTexts().contains("已投票"), 20000);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("人气票数：1票"));
    }
}
