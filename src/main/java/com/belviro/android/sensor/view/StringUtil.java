package com.belviro.android.sensor.view;

/**
 * Null/empty checks for strings.
 */
public class StringUtil {

    /** True for null, empty, blank or the text "null". */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** True for null or "". */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
