/*
 * Adds nothing to AppCompatTextView: its three constructors only forward their arguments to the
 * matching superclass constructors.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of long article texts.
 */
public class XRTextView extends AppCompatTextView {

    public XRTextView(Context context) {
        super(context);
    }

    public XRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
