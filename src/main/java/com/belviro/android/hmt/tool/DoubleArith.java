/*
 * Adds or multiplies through BigDecimal.valueOf, which uses each double's shortest decimal text,
 * so add(0.1, 0.2) gives 0.3; null counts as 0.
 */
package com.belviro.android.hmt.tool;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (money).
 */
public class DoubleArith {

    public static Double add(Double a, Double b) {
        return BigDecimal.valueOf(a == null ? 0 : a).add(BigDecimal.valueOf(b == null ? 0 : b)).doubleValue();
    }

    public static Double mul(Double a, Double b) {
        return BigDecimal.valueOf(a == null ? 0 : a).multiply(BigDecimal.valueOf(b == null ? 0 : b)).doubleValue();
    }
}
