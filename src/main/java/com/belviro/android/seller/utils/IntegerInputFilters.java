package com.belviro.android.seller.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a stock input to a whole number without leading zeros: refuses input that would make
 * the text anything else.
 */
public class IntegerInputFilters implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.matches("0|[1-9]\\d*")) {
            return null;
        }
        return "";
    }
}
