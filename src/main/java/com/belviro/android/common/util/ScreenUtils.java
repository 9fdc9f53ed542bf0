/*
 * Returns the width and height in pixels from the context's current display metrics, so the values
 * follow the present orientation.
 */
package com.belviro.android.common.util;

import android.content.Context;

/**
 * Size of the screen in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
