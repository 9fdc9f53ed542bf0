package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.mall.activity.MyFavoriteActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "favourites": collect a goods on its detail; the mall's "mine" tab → favourites → goods lists it; 编辑, tick it, 删除 → 确定 removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    @Test
    public void collectedGoodsIsListedAndDeleted() {
        AppDriver driver = new AppDriver();
        Activity detail = MallNav.openFirstGoods(driver, MallNav.openMall(driver));
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕500g"), 15000);
        detail.findViewById(R.id.ll_save).performClick();
        driver.waitUntil(() -> MallNav.state("mallProductCollects").contains("\"productId\":\"705\""), 15000);

        Activity mall = driver.back();
        mall.findViewById(R.id.bottom_ia).performClick();
        driver.settle();
        mall.findViewById(R.id.mi_favorite).performClick();
        Activity favourites = driver.settle();
        assertEquals(MyFavoriteActivity.class, favourites.getClass());
        favourites.findViewById(R.id.name_goods).performClick();
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);

        TextView edit = (TextView) MallNav.waitForText(driver, "编辑");
        edit.performClick();
        driver.settle();
        assertEquals("完成", edit.getText().toString());
        ListView list = favourites.findViewById(R.id.goods_list);
        MallNav.listRow(driver, list, "阿胶糕 500g").findViewById(R.id.id_select_icon).performClick();
        ((View) list.getParent()).findViewById(R.id.id_delete_button).performClick();
        driver.settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定", ((TextView) pop.findViewById(R.id.submit)).getText().toString());
        pop.findViewById(R.id.submit).performClick();
        driver.waitUntil(() -> list.getAdapter().getCount() == 0, 15000);
        assertFalse(MallNav.state("mallProductCollects").contains("\"productId\":\"705\""));
        assertFalse(driver.visibleTexts().contains("阿胶糕 500g"));
    }
}
