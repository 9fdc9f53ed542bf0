/*
 * A ClickableSpan that paints its text in a fixed colour, the default or one given, and never
 * underlines it.
 */
package com.belviro.android.circle.spannable;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span drawn in its own colour without an underline. */
public abstract class SpannableClickable extends ClickableSpan {

    private static final int DEFAULT_COLOR = Color.parseColor("#576B95");

    private final int textColor;

    public SpannableClickable() {
        this(DEFAULT_COLOR);
    }

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the standard link style first, so the colour and underline
        // settings that follow override it.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
