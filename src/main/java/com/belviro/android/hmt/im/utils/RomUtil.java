package com.belviro.android.hmt.im.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Which phone maker's system this is.
 */
public class RomUtil {

    public static boolean isVivo() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("vivo");
    }
}
