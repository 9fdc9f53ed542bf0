/*
 * Null-tolerant string checks: isEmpty counts only null or zero length, isBlank also counts
 * whitespace-only text, and lowerCaseFirst returns null and empty input unchanged.
 */
package com.belviro.tools;

/**
 * String checks of the socket-protocol code.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String lowerCaseFirst(String str) {
        if (str == null || str.isEmpty()) return str;
        return Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }
}
