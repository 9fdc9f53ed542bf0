package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.belviro.android.mall.activity.GoodsJudgeActivity;
import com.belviro.android.mall.activity.JudgeDetailActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Job "review goods": "mine" → finished orders → "review now" on the received order of two goods (seed 906): each
 * goods gets stars and a text in turn, the shop three ratings; the stand-in stores them and the order reads reviewed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewGoodsTest {
    @Test
    public void receivedOrderIsReviewed() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMine(driver).findViewById(R.id.rl_done));
        Activity orders = driver.settle();
        ArrayList<View> reviewNow = new ArrayList<>();
        MallNav.listRow(driver, orders.findViewById(R.id.lv_order), "订单编号：1794000000206").findViewsWithText(reviewNow, "立即评价", View.FIND_VIEWS_WITH_TEXT);
        driver.tap(reviewNow.get(0));
        Activity judge = driver.settle();
        assertEquals(JudgeDetailActivity.class, judge.getClass());

        ListView goods = judge.findViewById(R.id.goods_listview);
        reviewGoods(driver, MallNav.listRow(driver, goods, "纯棉T恤"), "很舒服");
        // the reviewed goods offers its review now, the other one still waits for its own
        driver.waitUntil(() -> MallNav.texts(MallNav.listRow(driver, goods, "纯棉T恤")).contains("查看评价|"), 15000);
        reviewGoods(driver, MallNav.listRow(driver, goods, "洗衣液 2kg"), "很干净");

        for (int id : new int[]{R.id.judge_describe, R.id.judge_quality, R.id.judge_service}) ((RatingBar) judge.findViewById(id)).setRating(5);
        driver.tap(judge.findViewById(R.id.publish_judge));
        driver.waitUntil(() -> ShadowToast.showedToast("评价成功"), 15000);
        String comments = MallNav.state("mallComments");
        assertTrue(comments, comments.contains("很舒服") && comments.contains("很干净"));
        assertEquals("COMMENT", MallNav.order(906).get("state").getAsString());
    }

    /** On a goods row of the order's review screen: "review now", four stars and a text, submit, back. */
    private static void reviewGoods(AppDriver driver, View row, String text) {
        assertTrue(MallNav.texts(row), MallNav.texts(row).contains("立即评价|"));
        driver.tap(row.findViewById(R.id.publish_judge_goods));
        Activity goods = driver.settle();
        assertEquals(GoodsJudgeActivity.class, goods.getClass());
        ((RatingBar) goods.findViewById(R.id.judge_number)).setRating(4);
        ((EditText) goods.findViewById(R.id.edit_comment)).setText(text);
        driver.tap(goods.findViewById(R.id.adress_finish));
        driver.waitUntil(goods::isFinishing, 15000);   // "评论成功"
        driver.back();
    }
}
