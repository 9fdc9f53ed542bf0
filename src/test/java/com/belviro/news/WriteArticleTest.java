package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.chci.release.ReviewActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "write article" (shared/parts/news.md): the portal's menu opens the editor; the user gives a
 * title, adds a text paragraph, picks an area, previews and publishes; the stand-in keeps
 * the article as published.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteArticleTest {

    @Test
    public void textArticleIsPublished() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        Activity editor = NewsFlow.articleEditor(driver, portal);

        ((EditText) editor.findViewById(R.id.reHeadTitle)).setText("村里文化广场开放");

        // the empty editor offers its add menu at once: text
        NewsFlow.addTextParagraph(driver, "广场今天起对村民开放。");

        editor.findViewById(R.id.reLlAddress).performClick();
        Activity area = driver.settle();
        assertEquals(MallChangeAddressActivity.class, area.getClass());
        com.belviro.mall.MallNav.pickArea(driver, area, "上海市", "上海市", "黄浦区", "外滩街道");
        driver.back();

        editor.findViewById(R.id.rePreview).performClick();
        // the preview's reply, not just the stand-in's store, must reach the editor before it opens the review
        Activity review = driver.waitForNextScreen(10000);
        assertEquals(ReviewActivity.class, review.getClass());
        review.findViewById(R.id.tv_right_round).performClick();
        driver.waitUntil(review::isFinishing, 10000);
        String stored = NewsFlow.state("news");
        assertTrue(stored, stored.contains("村里文化广场开放") && stored.contains("广场今天起对村民开放。")
                && stored.contains("\"status\":\"published\""));
    }
}
