package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belviro.android.mall.activity.GoodsJudgeActivity;
import com.belviro.android.mall.activity.JudgeDetailActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "review goods": "mine" → finished orders → "review now" on the received order (seed 901): the goods
 * gets stars and a text, the shop three ratings; the stand-in stores both and the order reads reviewed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewGoodsTest {
    @Test
    public void receivedOrderIsReviewed() {
        AppDriver driver = new AppDriver();
        MallNav.openMine(driver).findViewById(R.id.rl_done).performClick();
        driver.settle();
        MallNav.waitForText(driver, "立即评价").performClick();
        Activity judge = driver.settle();
        assertEquals(JudgeDetailActivity.class, judge.getClass());

        MallNav.waitForText(driver, "红富士苹果 5斤");
        judge.findViewById(R.id.publish_judge_goods).performClick();
        Activity goods = driver.settle();
        assertEquals(GoodsJudgeActivity.class, goods.getClass());
        ((RatingBar) goods.findViewById(R.id.judge_number)).setRating(4);
        ((EditText) goods.findViewById(R.id.edit_comment)).setText("很甜，包装完好");
        goods.findViewById(R.id.adress_finish).performClick();
        driver.waitUntil(() -> ShadowToast.showedToast("评论成功"), 15000);
        driver.back();

        for (int id : new int[]{R.id.judge_describe, R.id.judge_quality, R.id.judge_service}) ((RatingBar) judge.findViewById(id)).setRating(5);
        judge.findViewById(R.id.publish_judge).performClick();
        driver.waitUntil(() -> ShadowToast.showedToast("评价成功"), 15000);
        assertTrue(MallNav.state("mallComments").contains("很甜，包装完好"));
        assertEquals("COMMENT", MallNav.order(901).get("state").getAsString());
    }
}
