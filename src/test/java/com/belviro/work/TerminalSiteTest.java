package com.belviro.work;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "terminal map" (shared/parts/work.md), a terminal's card: on the map screen's list testuser1 taps the card of
 * 南池子便民云站; its owner's cloud site opens (MyCloudActivity for storeowner, /phone/findSpace.vhtm).
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalSiteTest {

    @Test
    public void terminalCardOpensItsSite() throws Exception {
        AppDriver driver = new AppDriver();
        Activity map = WorkNav.terminalMap(driver);
        RecyclerView list = map.findViewById(R.id.list_view);
        driver.waitUntil(() -> list.getAdapter().getItemCount() > 1 && driver.visibleTexts().contains("南池子便民云站"), 20000);
        driver.tap(list.getChildAt(0).findViewById(R.id.rl_chci_item));
        Activity site = driver.waitForNextScreen(20000);
        assertEquals(MyCloudActivity.class, site.getClass());
        assertEquals("storeowner", site.getIntent().getStringExtra("uName"));
        driver.waitUntil(() -> driver.visibleTexts().contains("南池子便民云站"), 20000);
    }
}
