package com.belviro.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.mallnew.view.MallMainActivity;
import com.belviro.android.news.activity.HungYunCircleActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "local store circle" (shared/parts/news.md): home menu → 鸿云 (MallMainActivity) → its
 * navigation button opens the store circle, which lists the shops of the user's area; the stand-in
 * sends the list encrypted, as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreCircleTest {

    @Test
    public void areaShopsListed() {
        AppDriver driver = new AppDriver();
        driver.tap(NewsFlow.homeMenu(driver).findViewById(R.id.rl_yunshuo));
        Activity mall = driver.settle();
        assertEquals(MallMainActivity.class, mall.getClass());
        driver.tap(mall.findViewById(R.id.rl_close_planet));   // 展开: the sheet rises, 全部店铺 comes on screen
        driver.tap(mall.findViewById(R.id.tv_navi));
        Activity circle = driver.settle();
        assertEquals(HungYunCircleActivity.class, circle.getClass());

        RecyclerView list = circle.findViewById(R.id.recyclerView_hy);
        driver.waitUntil(() -> NewsFlow.texts(list).contains("南池子便民超市"), 10000);
    }
}
