package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.MaterialShapeDrawable;

import com.belviro.android.bigbusinesscircle.view.BigMallActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "business hub" (shared/parts/circles.md): from the friends' circle the user taps the
 * business-circle button; BigMallActivity opens on its tabs (my circles, merchant and promotion
 * feeds, their labels readable) and shows how many merchants have joined, as the server counts them (findUserCount.do).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessHubTest {

    @Test
    public void hubOpensWithItsTabsAndMerchantCount() {
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_bc));
        Activity hub = driver.settle();
        assertEquals(BigMallActivity.class, hub.getClass());

        int users = JsonParser.parseString(CircleNav.serverState("users")).getAsJsonArray().size();
        driver.waitUntil(() -> CircleNav.texts(hub).contains("已有" + users + "位商家入驻"), 15000);
        driver.waitUntil(() -> CircleNav.texts(hub).containsAll(java.util.Arrays.asList("我的商圈", "商路", "商机")), 5000);
        // each tab label reads against what lies behind it (the nearest solid background, the window's included)
        for (String label : new String[] {"我的商圈", "商路", "商机"}) {
            TextView title = CircleNav.viewWithText(hub.getWindow().getDecorView(), label);
            int behind = Color.WHITE;
            for (View v = title; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                int color = v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor()
                        : v.getBackground() instanceof MaterialShapeDrawable && ((MaterialShapeDrawable) v.getBackground()).getFillColor() != null
                        ? ((MaterialShapeDrawable) v.getBackground()).getFillColor().getDefaultColor() : 0;
                if (Color.alpha(color) == 255) {
                    behind = color;
                    break;
                }
            }
            assertTrue(label, ColorUtils.calculateContrast(title.getCurrentTextColor(), behind) >= 3);
        }
    }
}
