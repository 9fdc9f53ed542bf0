/*
 * Turns a millisecond timestamp into text with SimpleDateFormat, in the default locale and time
 * zone.
 */
package com.belviro.android.tradecircle.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats the server's millisecond times for the trade-circle lists. */
public class TradeDateUtils {

    public static String longToStr(long time) {
        return longToStr(time, "yyyy-MM-dd HH:mm");
    }

    public static String longToStr(long time, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; an invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
