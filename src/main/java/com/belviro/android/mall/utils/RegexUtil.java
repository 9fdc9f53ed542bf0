package com.belviro.android.mall.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression helpers.
 */
public class RegexUtil {

    /**
     * @return the first group of the first match of rgex in soap, or "" when nothing matches
     */
    public static String getSubUtilSimple(String soap, String rgex) {
        if (soap == null) {
            return "";
        }
        Matcher m = Pattern.compile(rgex).matcher(soap);
        if (m.find()) {
            return m.groupCount() >= 1 ? m.group(1) : m.group();
        }
        return "";
    }
}
