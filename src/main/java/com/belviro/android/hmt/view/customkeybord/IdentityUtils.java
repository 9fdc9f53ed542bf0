/*
 * Rejects null and anything other than 17 digits followed by a digit or X. It then strictly parses
 * the birth date in characters 6 to 13 and compares the last character with the one the weighted
 * digit sum selects.
 */
package com.belviro.android.hmt.view.customkeybord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks a mainland ID-card number: 18 characters, a valid birth date, and the ISO 7064 MOD 11-2
 * check character (0-9 or X).
 */
public class IdentityUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean check(String id) {
        if (id == null) {
            return false;
        }
        // Trimming and upper-casing accept surrounding spaces and a lowercase x.
        String s = id.trim().toUpperCase(Locale.ROOT);
        if (!s.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 19490231 instead of rolling them over into the next
        // month.
        format.setLenient(false);
        try {
            format.parse(s.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        // A weighted sum of 167 gives 167 % 11 = 2 and CHECKS[2] = 'X'.
        return CHECKS[sum % 11] == s.charAt(17);
    }
}
