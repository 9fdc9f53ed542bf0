/*
 * Converts dp to pixels and back using the display density, rounding by adding 0.5 before
 * truncating: 10 dp at density 2.75 is 27.5, which gives 28 px.
 */
package com.belviro.android.hmt.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
