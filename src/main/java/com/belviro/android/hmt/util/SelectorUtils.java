/*
 * Wraps a Context so that colour and drawable resource ids can be resolved into
 * StateListDrawables.
 */
package com.belviro.android.hmt.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds state-list drawables in code.
 */
public class SelectorUtils {

    private final Context context;

    public SelectorUtils(Context context) {
        this.context = context;
    }

    /** Colours (resource ids) for normal, pressed and focused. */
    public StateListDrawable pressed(int normalColor, int pressedColor, int focusedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. Pressed therefore wins over
        // focused, and the empty set, added last, is the fallback; if it were added first it would
        // shadow the others.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ContextCompat.getColor(context, pressedColor)));
        drawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(ContextCompat.getColor(context, focusedColor)));
        drawable.addState(new int[]{}, new ColorDrawable(ContextCompat.getColor(context, normalColor)));
        return drawable;
    }

    /** Pictures (resource ids) for checked and unchecked. */
    public StateListDrawable checked(int checkedRes, int normalRes) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable checked = ContextCompat.getDrawable(context, checkedRes);
        Drawable normal = ContextCompat.getDrawable(context, normalRes);
        // Checked is added before the empty default for the same first-match reason.
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
