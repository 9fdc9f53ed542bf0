package com.belviro.android.hmt.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a view as a share of the screen: widthPercent / heightPercent of the screen width (0 keeps
 * that side as it is).
 */
public class AdapteScreenUtils {

    public static void adapteScreen(Activity activity, View view, int widthPercent, int heightPercent) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (widthPercent > 0) {
            params.width = screenWidth * widthPercent / 100;
        }
        if (heightPercent > 0) {
            params.height = screenWidth * heightPercent / 100;
        }
        view.setLayoutParams(params);
    }
}
