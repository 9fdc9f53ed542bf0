package com.belviro.android.hmt.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a view from a design drawn 375 wide (a full-width button is 340: 340 + two margins of 17.5) to this
 * screen: width and height are the design's sizes, scaled by the screen's width over 375 (0 keeps that side as it is).
 */
public class AdapteScreenUtils {

    /** The width of the design the callers' sizes come from. */
    public static final int DESIGN_WIDTH = 375;

    public static void adapteScreen(Activity activity, View view, int designWidth, int designHeight) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (designWidth > 0) {
            params.width = Math.round(screenWidth * designWidth / (float) DESIGN_WIDTH);
        }
        if (designHeight > 0) {
            params.height = Math.round(screenWidth * designHeight / (float) DESIGN_WIDTH);
        }
        view.setLayoutParams(params);
    }
}
