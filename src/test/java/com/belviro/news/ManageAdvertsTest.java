package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "manage adverts" (shared/parts/news.md): a cloud-terminal user (storeowner) opens 广告 on the
 * personal page; the overview shows the advert account's balance and the user's advert, and its
 * switch pauses the running advert on the stand-in; 广告代理 asks the stand-in who runs the agency.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageAdvertsTest {

    @Test
    public void overviewShowsBalanceAndAdvertIsPaused() {
        AppDriver driver = new AppDriver();
        Activity adverts = NewsFlow.adverts(driver);
        TextView balance = adverts.findViewById(R.id.tv_balance_money);
        driver.waitUntil(() -> "100.00".equals(balance.getText().toString()), 10000);
        RecyclerView list = adverts.findViewById(R.id.recyclerView);
        driver.waitUntil(() -> list.getChildCount() == 1, 10000);
        assertTrue(NewsFlow.state("adverts").contains("\"status\":1"));

        driver.tap(list.getChildAt(0).findViewById(R.id.advert_top_right));
        driver.waitUntil(() -> NewsFlow.state("adverts").contains("\"status\":0"), 10000);
        assertEquals(1, list.getAdapter().getItemCount());

        // 广告代理: the stand-in answers who runs the agency (/adPublish/adCompany): not him, so the web site
        driver.tap(adverts.findViewById(R.id.tv_right));
        driver.waitUntil(() -> "请登录到网页端进行操作".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
    }
}
