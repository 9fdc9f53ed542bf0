package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.common.activity.ProfitActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "dividends" (shared/parts/core.md): a bound collection agent (seed user agentuser) sees the
 * dividend entry on the personal page; it opens ProfitActivity, which shows the total and the list of
 * the user's dividends from the stand-in (seed table userDividends).
 */
@RunWith(RobolectricTestRunner.class)
public class DividendsTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void showsTotalAndList() {
        driver.launchPastGuide();
        driver.login("agentuser", "abc12345");
        Activity centre = CoreFlow.openMyCentre(driver);
        View entry = centre.findViewById(R.id.iv_hongli);
        assertEquals(View.VISIBLE, entry.getVisibility());
        driver.tap(entry);
        Activity profit = driver.waitForNextScreen(20000);
        assertEquals(ProfitActivity.class, profit.getClass());

        TextView total = profit.findViewById(R.id.tv_total_profit);
        driver.waitUntil(() -> "15.70".contentEquals(total.getText()), 20000);
        driver.waitUntil(() -> driver.visibleTexts().contains("+12.50"), 20000);
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of("+12.50", "云终端分红", "+3.20", "推广分红")));
    }
}
