package com.belviro.android.seller.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a price input to a number with at most two decimals: refuses input that would make the
 * text anything else.
 */
public class Save2DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.matches("\\d+(\\.\\d{0,2})?")) {
            return null;
        }
        return "";
    }
}
