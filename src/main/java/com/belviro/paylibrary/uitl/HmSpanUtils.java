/*
 * mStart marks where the latest append began. Each setter spans from there to the current end, so
 * setters style the whole last piece and must come after its append. create returns the live
 * builder itself, so later calls also change text already handed out.
 */
package com.belviro.paylibrary.uitl;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: append(text) starts a piece, the setters style that piece,
 * create() returns the whole.
 */
public class HmSpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart = 0;

    public HmSpanUtils append(CharSequence text) {
        // Example: append("12") then append("kg") sets mStart to 2, so a following
        // setForegroundColor covers 2 to 4 and colours only "kg". The exclusive flags keep text
        // appended later from taking on that style.
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public HmSpanUtils setForegroundColor(int color) {
        mBuilder.setSpan(new ForegroundColorSpan(color), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public HmSpanUtils setFontSize(int size, boolean isDp) {
        mBuilder.setSpan(new AbsoluteSizeSpan(size, isDp), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
