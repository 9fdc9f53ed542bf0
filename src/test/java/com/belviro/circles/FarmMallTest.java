package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.tradecircle.activity.AgriculturalGoodsMallActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "farm mall" (shared/parts/circles.md): from the home screen's module menu 农品 (farm home) the
 * user taps the 农品商城 tile; AgriculturalGoodsMallActivity lists the category groups
 * (/v3/productCategory/getFarmingCate) and, under its first group 农优推荐, the recommended goods of
 * the first recommended category (/v3/farmRecommendedProduct/getFarmRecommendedCate, getFarmRecommendedProduct).
 */
@RunWith(RobolectricTestRunner.class)
public class FarmMallTest {

    @Test
    public void farmMallListsRecommendedGoods() {
        AppDriver driver = new AppDriver();
        Activity mall = CircleNav.openFarmMall(driver, "testuser1");
        assertEquals(AgriculturalGoodsMallActivity.class, mall.getClass());

        driver.waitUntil(() -> CircleNav.texts(mall).contains("农优推荐") && CircleNav.texts(mall).contains("食品饮料"), 15000);
        driver.waitUntil(() -> CircleNav.texts(mall).contains("原味薯片 100g"), 15000);
        // the brand row above them: the brand goods (/v3/productVote/brandRecommedList)
        androidx.recyclerview.widget.RecyclerView brands = mall.findViewById(R.id.rv_brand_recommendation);
        driver.waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() > 0, 15000);
    }
}
