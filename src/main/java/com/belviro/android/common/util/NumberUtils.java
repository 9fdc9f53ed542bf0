/*
 * Forwards digit and number checks of a string to the like-named methods of
 * com.belviro.tools.NumberUtils.
 */
package com.belviro.android.common.util;

/**
 * Number checks of id texts.
 */
public class NumberUtils {

    public static boolean isDigits(String str) {
        return com.belviro.tools.NumberUtils.isDigits(str);
    }

    public static boolean isNumber(String str) {
        return com.belviro.tools.NumberUtils.isNumber(str);
    }
}
