/*
 * Chooses a push console from the device maker reported by Build.MANUFACTURER, upper-cased before
 * each check. pushConsole stores "mi_push" in shared preferences under the "push"/"pushConsole"
 * keys, but only on Xiaomi devices. On any other maker it writes nothing, so whatever value was
 * stored before stays in place.
 */
package com.belviro.android.push;

import android.content.Context;
import android.os.Build;

import com.belviro.android.common.util.ShareprefrenceUtils;

public class PushConsoleChoose{

    public static final String titleKey = "push";
    public static final String pushKey = "pushConsole";

    public static void pushConsole(Context context){
        if (isMi()) {
            ShareprefrenceUtils.save(context,titleKey,pushKey, "mi_push");
        }
    }

    public static boolean isHw() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer = manufacturer.toUpperCase();
        // An exact match after upper-casing, so "Huawei" and "huawei" both return true, but a
        // longer maker string does not.
        if ("HUAWEI".equals(manufacturer)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMi() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer = manufacturer.toUpperCase();
        if ("XIAOMI".equals(manufacturer)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isClound(){
        String manufacturer = Build.MANUFACTURER;
        manufacturer = manufacturer.toUpperCase();
        // Uses contains rather than equals, so any maker name that has HUDIE anywhere in it
        // returns true.
        if (manufacturer != null && manufacturer.contains("HUDIE")) {
            return true;
        } else {
            return false;
        }
    }

}
