package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.google.android.material.tabs.TabLayout;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "goods detail": a goods of the mall's home tab opens its detail screen with name and price, and its "you may
 * like" grid the best sellers of its category (/product/areaGuessLike); a reviewed goods' 评价 tab shows its good rate and
 * review count, each with its label (/comment/productComments).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    @Test
    public void goodsOfHomeTabOpensDetail() {
        AppDriver driver = new AppDriver();
        Activity mall = MallNav.openMall(driver);
        Activity detail = MallNav.openFirstGoods(driver, mall);
        // name and price come from /product/detail20 of the stand-in's store
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("88.00"));
        // 阿胶糕 is of category 01 (snacks): the seed's best seller there is 红富士苹果 (0102)
        GridView like = detail.findViewById(R.id.recyclerView_one);
        driver.waitUntil(() -> like.getAdapter() != null && like.getAdapter().getCount() > 0, 15000);
        assertTrue(MallNav.texts(like.getAdapter().getView(0, null, like)), MallNav.texts(like.getAdapter().getView(0, null, like)).contains("红富士苹果"));
        assertFalse(ShadowToast.showedToast("您的网络出现异常，请检查"));

        // 原味薯片 (701) has one review (seed, 5 stars): its 评价 tab labels the good rate and the count
        driver.back();
        Activity chips = MallNav.openGoods(driver, mall, "原味薯片");
        driver.tap(((TabLayout) chips.findViewById(R.id.tablayout)).getTabAt(2).view);
        driver.waitUntil(() -> driver.visibleTexts().contains("很脆，好吃"), 15000);
        assertEquals("好评率 |100.0%|评价数 |1|", MallNav.texts((View) chips.findViewById(R.id.goodsRate).getParent()));
    }
}
