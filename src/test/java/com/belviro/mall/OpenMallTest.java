package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.mall.activity.AccurateCountActivity;
import com.belviro.android.mall.activity.RemoteProActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job "open the mall for an area" and "browse goods": the home screen's carousel opens the mall,
 * whose home tab shows the area and its goods; 查看更多 lists the goods of shops elsewhere; with 南池子社区 picked,
 * 精打细算's 更多 lists that area's discounted goods, and 查看更多 the goods of shops away from it. */
@RunWith(RobolectricTestRunner.class)
public class OpenMallTest {
    @Test
    public void homeCarouselOpensMall() {
        AppDriver driver = new AppDriver();
        android.app.Activity mall = MallNav.openMall(driver);
        // the home tab names the area and lists the area's goods of the stand-in's store
        driver.waitUntil(() -> driver.visibleTexts().contains("红富士苹果 5斤"), 15000);
        assertTrue(driver.visibleTexts().contains("中国"));

        // the area picked on top (南池子社区, a last level: its sections offer 更多); 精打细算 → 更多 lists that area's
        // discounted goods only (not those of the fruit shop next door or of the Jinan shop)
        driver.tap(mall.findViewById(com.example.com.belviro.R.id.rl_top));
        MallNav.pickArea(driver, driver.settle(), "北京市", "北京市", "东城区", "东华门街道", "南池子社区");
        driver.back();
        android.view.View more = mall.findViewById(com.example.com.belviro.R.id.tv_accurate_more);
        driver.waitUntil(() -> more.getVisibility() == android.view.View.VISIBLE, 15000);
        driver.scrollTo(mall.findViewById(com.example.com.belviro.R.id.gv2));   // the section's goods below it in view
        driver.tap(more);
        assertEquals(AccurateCountActivity.class, driver.settle().getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("原味薯片 100g"), 15000);
        assertFalse(driver.visibleTexts().contains("阿胶糕 500g") || driver.visibleTexts().contains("红富士苹果 5斤"));

        // the picked area is the mall's own: 查看更多 lists the goods of shops away from 南池子社区 (济南's 阿胶糕)
        assertEquals(mall, driver.back());
        ListView list = mall.findViewById(R.id.lv_all);
        int foot = list.getAdapter().getCount() - 1;
        while (list.getAdapter().getView(foot, null, list).findViewById(R.id.ly_disable_foot) == null) foot--;
        driver.tapRow(list, foot);
        assertEquals(RemoteProActivity.class, driver.settle().getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("当前：南池子社区") && driver.visibleTexts().contains("阿胶糕 500g"), 15000);
    }

    /**
     * After a visit to 购物车 the home's goods still open. 查看更多 under the home's goods from shops elsewhere opens
     * them with their categories as tabs (none elsewhere for all of 中国); the area tab above them, set to 南池子社区, lists 济南's 阿胶糕 under 食品饮料.
     */
    @Test
    public void homeMoreListsRemoteGoods() {
        AppDriver driver = new AppDriver();
        Activity mall = MallNav.openMall(driver);
        ListView list = mall.findViewById(R.id.lv_all);
        MallNav.waitForRemoteGoods(driver, mall);
        // 购物车 and back to 首页 (the home page's view is taken down and handed back): a home goods still opens
        driver.waitUntil(() -> ((android.widget.GridView) mall.findViewById(R.id.gv1)).getAdapter() != null, 15000);
        driver.tap(mall.findViewById(R.id.bottom_ac));
        driver.settle();
        driver.tap(mall.findViewById(R.id.bottom_rc));
        driver.settle();
        MallNav.openFirstGoods(driver, mall);
        assertEquals(mall, driver.back());
        int foot = list.getAdapter().getCount() - 1;
        while (list.getAdapter().getView(foot, null, list).findViewById(R.id.ly_disable_foot) == null) foot--;
        driver.tapRow(list, foot);
        Activity more = driver.settle();
        assertEquals(RemoteProActivity.class, more.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("为您推荐"), 15000);   // the tabs came with the categories' answer
        assertEquals(mall, driver.back());

        View tab = mall.findViewById(R.id.ly_tab);
        driver.scrollTo(tab);
        driver.tap(tab);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MallNav.pickInPop(driver, pop, "北京市", "北京市", "东城区", "东华门街道", "南池子社区");
        View confirm = pop.findViewById(R.id.confirm_address);
        driver.waitUntil(() -> confirm.getAlpha() == 1f, 10000);
        driver.tap(confirm);
        Activity here = driver.settle();
        assertEquals(RemoteProActivity.class, here.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("食品饮料") && driver.visibleTexts().contains("阿胶糕 500g"), 15000);
    }
}
