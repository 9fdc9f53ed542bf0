package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;


import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.news.activity.TotalCloudActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "link menu" (shared/parts/news.md): home menu → 切换数通 (the cloud site frame) → its tab
 * 更多应用 → 行业 opens the link menu (TotalCloudActivity), whose tiles show their pictures (screenshot
 * target/screens/link-menu.png); a tile opens its site in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkMenuTest {

    @Test
    public void tileOpensItsSite() throws Exception {
        AppDriver driver = new AppDriver();
        driver.tap(NewsFlow.homeMenu(driver).findViewById(R.id.rl_hangye));
        Activity cloud = driver.settle();
        assertEquals(MyCloudActivity.class, cloud.getClass());
        TabLayout tabs = cloud.findViewById(R.id.tl_botton2);
        driver.waitUntil(() -> tabs.getTabCount() > 0, 10000);
        driver.tap(tabs.getTabAt(tabs.getTabCount() - 1).view);   // 更多应用
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_hangye));
        Activity links = driver.settle();
        assertEquals(TotalCloudActivity.class, links.getClass());
        for (int tile : new int[]{R.id.more, R.id.rarul_1, R.id.rarul_2, R.id.rarul_3, R.id.rarul_12}) {
            assertNotNull(((ImageView) links.findViewById(tile)).getDrawable());
        }
        driver.screenshot(new File("target/screens/link-menu.png"));

        driver.tap(links.findViewById(R.id.rarul_3));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://jc.coop.example/", browser.getDataString());
    }
}
