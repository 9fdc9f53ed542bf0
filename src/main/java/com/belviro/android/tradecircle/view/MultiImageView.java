package com.belviro.android.tradecircle.view;

import android.content.Context;
import android.util.AttributeSet;

/** The picture grid of a trade-circle row; same behaviour as the friends' feed grid. */
public class MultiImageView extends com.belviro.android.circle.widgets.MultiImageView {

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
