/*
 * Wraps ViewPager so that a single flag decides whether it reacts to touches at all. Pages still
 * change through setCurrentItem whatever the flag is.
 */
package com.belviro.android.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only through setCurrentItem: swipes are ignored unless
 * setScrollble(true) allows them for a while.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Off by default, so swipes are blocked from construction on.
     */
    private boolean scrollble = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While off, super is never called and false is returned, so ViewPager never sees the
        // gesture.
        return scrollble && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting while off leaves taps to the page's child views.
        return scrollble && super.onInterceptTouchEvent(ev);
    }
}
