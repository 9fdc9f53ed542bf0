/*
 * Takes the TabLayout's first child, the strip holding the tab views, and gives each tab an equal
 * width plus side margins. Because the indicator is drawn under a tab, a narrower tab gives a
 * narrower indicator.
 */
package com.belviro.android.common.util;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Narrows a TabLayout's indicator by giving every tab the left and right margins (dp).
 */
public class TabLayoutUtils {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs.getChildCount() == 0) return;
        View strip = tabs.getChildAt(0);
        // If the layout has no such strip, nothing is changed.
        if (!(strip instanceof LinearLayout)) return;
        LinearLayout llTab = (LinearLayout) strip;
        float density = tabs.getResources().getDisplayMetrics().density;
        // dp are scaled by density and truncated: 10 dp at density 2.75 gives 27 px.
        int left = (int) (leftDip * density), right = (int) (rightDip * density);
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip's width equally among the tabs before the
            // margins are taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
