package com.belviro.android.sensor;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Colours (and optionally makes tappable) a keyword inside a text.
 */
public class SpanUtils {

    public interface SpanClickListener {
        void onSpanClick(Object widget);
    }

    /**
     * @param color      colour of the keyword
     * @param text       whole text
     * @param keyWord    keyword to mark; every occurrence is marked
     * @param clickable  whether the keyword reacts to taps
     * @param listener   called on a tap
     * @param underline  whether the keyword is underlined
     */
    public static SpannableString getKeyWordSpan(final int color, String text, String keyWord, boolean clickable,
                                                 final SpanClickListener listener, final boolean underline) {
        SpannableString span = new SpannableString(text);
        if (text == null || keyWord == null || keyWord.isEmpty()) {
            return span;
        }
        int start = text.indexOf(keyWord);
        while (start >= 0) {
            final boolean click = clickable;
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (click && listener != null) {
                        listener.onSpanClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyWord, start + keyWord.length());
        }
        return span;
    }
}
