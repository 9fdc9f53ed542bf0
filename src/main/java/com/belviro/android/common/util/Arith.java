/*
 * Does decimal arithmetic on doubles by routing each operation through BigDecimal, and attaches a
 * TextWatcher that trims price input.
 */
package com.belviro.android.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices, and a two-decimals guard for price inputs.
 */
public class Arith {

    public static double add(double v1, double v2) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so add(0.1, 0.2) gives 0.3
        // rather than 0.30000000000000004.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2, int scale) {
        // Rounds half up at scale digits: div(10, 3, 2) gives 3.33. A zero divisor throws
        // ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** price × count. */
    public static double getByMutibyInteger(double price, int count) {
        return mul(price, count);
    }

    /** Keeps at most two digits after the point in the field. */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int point = text.indexOf('.');
                // Cuts everything past two decimals, e.g. "12.345" becomes "12.34", and puts the
                // cursor at the end.
                if (point >= 0 && text.length() - point - 1 > 2) {
                    text = text.substring(0, point + 3);
                    // setText calls this listener again. That second pass changes nothing, because
                    // the text already satisfies both rules.
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
                // A leading point gets a zero in front: ".5" becomes "0.5", with the cursor placed
                // after "0.".
                if (text.startsWith(".")) {
                    text = "0" + text;
                    editText.setText(text);
                    editText.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
