/*
 * Lets a horizontal scroll view sit inside a vertical ScrollView and decides, gesture by gesture,
 * which of the two scrolls. On touch down it records the start point and asks the parent not to
 * intercept. Each later touch event compares vertical and horizontal travel from that point: the
 * view keeps the gesture when horizontal travel is at least as large, and otherwise lets the
 * parent take it. The parent must be supplied through setParentScrollView; until then every touch
 * method falls back to plain HorizontalScrollView behaviour.
 */
package com.belviro.android.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public class InnerHorScrollView extends HorizontalScrollView {

    private ScrollView parentScrollView; // 外层scrollview
    /**
     * Gesture start coordinates in view pixels, truncated to int; set only on ACTION_DOWN in
     * onInterceptTouchEvent.
     */
    private int currentX = 0;
    private int currentY = 0;

    public InnerHorScrollView(Context context) {
        super(context);
    }

    public InnerHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerHorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParentScrollView(ScrollView scrollView) {
        parentScrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture's start point; onTouchEvent measures the moves from it.
                currentX = (int) ev.getX();
                currentY = (int) ev.getY();
                // Claims the gesture at once so the outer ScrollView cannot take the first moves
                // before their direction is known.
                setParentScrollAble(false);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger lets the parent intercept again for the next gesture.
                setParentScrollAble(true);
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            return super.onTouchEvent(ev);
        }
        // This compares the vertical distance moved since the gesture's start with the horizontal
        // one. A move mostly vertical is left unconsumed and the parent may take it.
        if (Math.abs(ev.getY() - currentY) <= Math.abs(ev.getX() - currentX)) {
            // E.g. start (100, 200) and now (130, 210): 10 <= 30, so this view scrolls; a tie also
            // goes to this view.
            setParentScrollAble(false);
            return super.onTouchEvent(ev);
        } else {
            setParentScrollAble(true);
        }
        return false;
    }

    /**
     * Inverts the flag into requestDisallowInterceptTouchEvent, so true lets the parent intercept
     * and false blocks it.
     */
    private void setParentScrollAble(boolean flag) {
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);// 请求父类不要拦截我的
    }
}
