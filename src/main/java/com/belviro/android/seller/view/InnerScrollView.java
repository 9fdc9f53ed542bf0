/*
 * Reacts to every touch event seen in onInterceptTouchEvent or onTouchEvent by asking the outer
 * view to stop intercepting. It lifts that request only on ACTION_UP or ACTION_CANCEL. If no outer
 * scroll view was set, the request goes to the direct parent instead.
 */
package com.belviro.android.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView nested in another ScrollView (setParentScrollView): while touched it keeps the
 * parent from taking the gesture, so the inner content scrolls; the parent gets it back on
 * release.
 */
public class InnerScrollView extends ScrollView {
    private ScrollView parentScrollView;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is compared whole, so ACTION_POINTER_UP from a second finger counts as neither
        // case and keeps the parent blocked.
        setParentScrollAble(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        setParentScrollAble(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL);
        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean able) {
        if (parentScrollView != null) {
            // The argument is inverted because this call takes "disallow". The request also passes
            // up through that view's own parents.
            parentScrollView.requestDisallowInterceptTouchEvent(!able);
        } else if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(!able);
        }
    }
}
