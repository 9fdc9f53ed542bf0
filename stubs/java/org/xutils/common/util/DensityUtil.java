/*
 * Small working replacement for xUtils3's org.xutils.common.util.DensityUtil: dp/px conversion
 * with the display metrics of the application that x.Ext.init was given.
 */
package org.xutils.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.xutils.x;

public final class DensityUtil {
    private static float density = -1F;
    private static int widthPixels = -1;
    private static int heightPixels = -1;

    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        if (x.app() != null) {
            return x.app().getResources().getDisplayMetrics();
        }
        // Without an application, this stub falls back to the system display metrics; xUtils3
        // reads them from x.app() only.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        if (density <= 0F) {
            density = metrics().density;
        }
        return density;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * getDensity() + 0.5F);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / getDensity() + 0.5F);
    }

    public static int getScreenWidth() {
        if (widthPixels <= 0) {
            widthPixels = metrics().widthPixels;
        }
        return widthPixels;
    }

    public static int getScreenHeight() {
        if (heightPixels <= 0) {
            heightPixels = metrics().heightPixels;
        }
        return heightPixels;
    }
}
