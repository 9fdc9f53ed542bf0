/*
 * Drives the life-services screen through AppDriver: it opens the mall from the home menu, taps a
 * row of its function list, waits for the weather to arrive, then checks the link grid, the
 * browser intent a link fires, and the back button. Each step asserts that the previous tap opened
 * the expected screen before going on.
 */
package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.mallnew.view.MallMainActivity;
import com.belviro.android.news.activity.LifeServiceActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "life services" (shared/parts/news.md): home menu → 鸿云 (MallMainActivity) → 生活服务 shows
 * the weather of the current area (area code, then weather, from the stand-in) and a grid of
 * service links; a link opens in the browser, and the bar's back closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeServicesTest {

    @Test
    public void weatherAndLinksShown() {
        AppDriver driver = new AppDriver();
        driver.tap(NewsFlow.homeMenu(driver).findViewById(R.id.rl_yunshuo));
        Activity mall = driver.settle();
        assertEquals(MallMainActivity.class, mall.getClass());
        // Row index 4 is the fifth entry of the functions list; the test relies on 生活服务 sitting at
        // that position.
        driver.tapRow((RecyclerView) mall.findViewById(R.id.rv_functions), 4);
        Activity life = driver.settle();
        assertEquals(LifeServiceActivity.class, life.getClass());

        TextView weather = life.findViewById(R.id.life_weather);
        // The area code and then the weather arrive asynchronously, so the test polls for up to 10
        // s rather than reading the view at once.
        driver.waitUntil(() -> "晴".equals(weather.getText().toString()), 10000);
        assertEquals("20°", ((TextView) life.findViewById(R.id.life_temperature)).getText().toString());
        assertTrue(((TextView) life.findViewById(R.id.life_address)).getText().length() > 0);

        RecyclerView links = life.findViewById(R.id.life_recyclerview);
        assertEquals(18, links.getAdapter().getItemCount());
        driver.tap(links.getChildAt(0).findViewById(R.id.life_item_iv));
        // peekNextStartedActivity reads the started intent without removing it from Robolectric's
        // queue.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://life.example/phone-cost", browser.getDataString());
        driver.tap(life.findViewById(R.id.life_back));
        // isFinishing turns true as soon as finish() is called, so the check can run right after
        // the tap.
        assertTrue(life.isFinishing());
    }
}
