package com.belviro.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belviro.android.mallnew.view.MallMainActivity;
import com.belviro.android.mallnew.view.VoiceSearchActivity;
import com.belviro.android.news.activity.HungYunCircleActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "voice shop search": home menu → 鸿云 (MallMainActivity) → store circle → its search bar opens the shop search;
 * a keyword (typed: the iFlytek stand-in hears nothing) lists the matching shops the stand-in sends encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceShopSearchTest {
    @Test
    public void keywordFindsShops() {
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        MainActivity home = (MainActivity) driver.login("testuser1", "abc12345");
        driver.tap(MallNav.homeMenu(driver, home).findViewById(R.id.rl_yunshuo));
        Activity mall = driver.settle();
        assertEquals(MallMainActivity.class, mall.getClass());
        driver.tap(mall.findViewById(R.id.rl_close_planet));   // 展开: the sheet rises, 全部店铺 comes on screen
        driver.tap(mall.findViewById(R.id.tv_navi));
        Activity circle = driver.settle();
        assertEquals(HungYunCircleActivity.class, circle.getClass());
        driver.tap(circle.findViewById(R.id.search_hy));
        Activity search = driver.settle();
        assertEquals(VoiceSearchActivity.class, search.getClass());

        ((EditText) search.findViewById(R.id.et_search_store)).setText("鲜果");
        View list = search.findViewById(R.id.recycler_view);
        driver.waitUntil(() -> MallNav.texts(list).contains("多福巷鲜果铺|") && !MallNav.texts(list).contains("南池子便民超市|"), 15000);
    }
}
