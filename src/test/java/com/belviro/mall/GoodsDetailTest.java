package com.belviro.mall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "goods detail": a goods of the mall's home tab opens its detail screen with name and price, and its "you may
 * like" grid the best sellers of its category (/product/areaGuessLike).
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
    }
}
