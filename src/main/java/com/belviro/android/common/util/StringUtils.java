package com.belviro.android.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small string checks used across the app.
 */
public class StringUtils {

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** True for null or text made of white space only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Removes spaces, tabs and line breaks. */
    public static String replaceBlank(String str) {
        if (str == null) return "";
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /** True when the text is longer than one character and every character is the same one. */
    public static boolean isSameWord(String str) {
        if (str == null || str.length() < 2) return false;
        char first = str.charAt(0);
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) != first) return false;
        }
        return true;
    }

    public static String lowerCaseFirst(String str) {
        if (str == null || str.isEmpty()) return str;
        return Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }
}
