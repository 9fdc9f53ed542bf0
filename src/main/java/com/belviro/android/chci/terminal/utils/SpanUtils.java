package com.belviro.android.chci.terminal.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Highlights the first occurrence of a keyword inside a text.
 */
public class SpanUtils {

    /**
     * keyword in color.
     */
    public static SpannableString getKeyWordSpan(int color, String text, String keyword) {
        return getKeyWordSpan(color, false, 0f, text, keyword);
    }

    /**
     * keyword in color, bold when bold is set, and scaled by relativeSize when it is above 0.
     * A keyword that is not in text leaves text plain.
     */
    public static SpannableString getKeyWordSpan(int color, boolean bold, float relativeSize, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return span;
        }
        int start = text.indexOf(keyword);
        if (start < 0) {
            return span;
        }
        int end = start + keyword.length();
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (relativeSize > 0) {
            span.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
