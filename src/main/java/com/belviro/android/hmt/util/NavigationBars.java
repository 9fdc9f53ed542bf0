/*
 * Reads two framework resources by name from the android package: the config_showNavigationBar
 * flag and the navigation_bar_height dimension in pixels.
 */
package com.belviro.android.hmt.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The system navigation bar: whether the device shows one and its height.
 */
public class NavigationBars {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, which is reported as no bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static int getVirtualBarHeigh(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A missing dimension gives a height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
