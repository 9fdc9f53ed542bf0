/*
 * Small working replacement for PhotoView (com.bm.library, not served here): Info, where a PhotoView sat on
 * screen (its rectangle in window coordinates), used to animate another PhotoView from or to that place.
 */
package com.bm.library;

import android.graphics.RectF;
import android.widget.ImageView;

public class Info {
    /** The view's rectangle on screen. */
    RectF mRect = new RectF();
    /** The view's own bounds (0,0,w,h). */
    RectF mWidgetRect = new RectF();
    float mScale = 1f;
    ImageView.ScaleType mScaleType;

    public Info(RectF rect, RectF widget, float scale, ImageView.ScaleType scaleType) {
        mRect.set(rect);
        mWidgetRect.set(widget);
        mScale = scale;
        mScaleType = scaleType;
    }

    public RectF getRect() {
        return mRect;
    }
}
