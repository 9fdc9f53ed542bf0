package com.belviro.android.advertisement;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a decimal amount within a number of digits after the point (rear) and before it (before),
 * e.g. with (2, 8) "12345678.99" is the longest accepted text. Edits that would break the limits
 * are dropped.
 */
public class DecimalBeforeAndRearInputFilter implements InputFilter {
    private final int rearLength;
    private final int beforeLength;

    public DecimalBeforeAndRearInputFilter() {
        this(2, 6);
    }

    public DecimalBeforeAndRearInputFilter(int rearLength, int beforeLength) {
        this.rearLength = rearLength;
        this.beforeLength = beforeLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        if (result.isEmpty()) return null;
        if (result.startsWith(".")) return "";
        int point = result.indexOf('.');
        if (point != result.lastIndexOf('.')) return "";
        String before = point < 0 ? result : result.substring(0, point);
        String rear = point < 0 ? "" : result.substring(point + 1);
        if (before.length() > beforeLength || rear.length() > rearLength) return "";
        return null;
    }
}
