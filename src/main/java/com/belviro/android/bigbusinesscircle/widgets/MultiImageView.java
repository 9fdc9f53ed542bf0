package com.belviro.android.bigbusinesscircle.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The picture grid of a business-circle post; same behaviour as the friends' feed grid. */
public class MultiImageView extends com.belviro.android.circle.widgets.MultiImageView {

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
