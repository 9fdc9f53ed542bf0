/*
 * Adds nothing to AppCompatEditText: each of its three constructors passes its arguments straight
 * to the matching superclass constructor, so it behaves exactly like that widget.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text input (a plain EditText in the app's style).
 */
public class ImageHintEdittext extends AppCompatEditText {

    public ImageHintEdittext(Context context) {
        super(context);
    }

    public ImageHintEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageHintEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
