/*
 * Converts between dp and pixels with the screen density of the given context.
 */
package com.belviro.android.common.util;

import android.content.Context;

/**
 * dp to pixels of the device's screen.
 */
public class DiPUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // and gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int Dp2Px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
