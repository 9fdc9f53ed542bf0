/*
 * Returns the text with a foreground colour span over a clamped range.
 */
package com.belviro.android.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a part of a text.
 */
public class TextSpanColorUtils {

    public static SpannableStringBuilder setTextColor(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // start is clamped into 0..length and end into start..length. For "hello", start -2 and
        // end 9 colour all five characters, while start 4 and end 2 colour nothing.
        int s = Math.max(0, Math.min(start, builder.length()));
        int e = Math.max(s, Math.min(end, builder.length()));
        builder.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
