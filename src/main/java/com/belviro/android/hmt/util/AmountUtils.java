package com.belviro.android.hmt.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts: fen (1/100 yuan) to yuan text, and two decimal places.
 */
public class AmountUtils {

    /** 1234 fen -> "12.34". */
    public static String changeF2Y(Long amount) {
        if (amount == null) {
            return "0.00";
        }
        return BigDecimal.valueOf(amount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Rounds to two decimal places. */
    public static Double get2Point(Double value) {
        if (value == null) {
            return 0.0;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** An amount in fen (e.g. TransferAccount.money) as yuan with two decimal places: 2 -> 0.02. */
    public static Double get2Point(Integer value) {
        return value == null ? 0.0 : get2Point(value / 100.0);
    }
}
