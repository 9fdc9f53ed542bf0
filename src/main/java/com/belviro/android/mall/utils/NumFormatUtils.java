package com.belviro.android.mall.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for prices and counts.
 */
public class NumFormatUtils {

    /** Money with two decimals, e.g. 12.5 → "12.50". */
    public static String convertFileSize(double num) {
        return new BigDecimal(Double.toString(num)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Money with two decimals from its text; text that is no number comes back unchanged. */
    public static String convertFileSize(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0.00";
        }
        try {
            return convertFileSize(Double.parseDouble(num.trim()));
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /** A count for display: below 10000 as it is, above in 万 with one decimal, e.g. "1.2万". */
    public static String formatNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        try {
            long n = Long.parseLong(num.trim());
            return formatNum(n);
        } catch (NumberFormatException e) {
            return num;
        }
    }

    public static String formatNum(long n) {
        if (n < 10000) {
            return String.valueOf(n);
        }
        return new BigDecimal(n).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }
}
