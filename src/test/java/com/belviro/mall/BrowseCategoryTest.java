package com.belviro.mall;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "browse goods" by category: the mall's category tab lists the root categories; tapping "日用百货" lists that
 * category's goods of the stand-in's store (the washing liquid, not the crisps of "食品饮料").
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseCategoryTest {
    @Test
    public void categoryTabListsGoodsOfCategory() {
        AppDriver driver = new AppDriver();
        Activity mall = MallNav.openMall(driver);
        driver.tap(mall.findViewById(R.id.bottom_cp));
        driver.settle();
        ListView categories = mall.findViewById(R.id.id_left_listview), goods = mall.findViewById(R.id.id_right_listview);
        driver.tap(MallNav.listRow(driver, categories, "日用百货"));   // the second root category of the seed
        MallNav.listRow(driver, goods, "洗衣液 2kg");
        assertFalse(rows(goods), rows(goods).contains("原味薯片 100g"));
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) >= 0) out.append(MallNav.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }
}
