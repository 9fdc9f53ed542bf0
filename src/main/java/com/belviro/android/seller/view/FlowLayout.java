/*
 * Measures and places children in rows, starting a new row when the next child would pass the
 * content width. onMeasure and onLayout walk the children with the same wrapping rule, so the
 * height summed while measuring matches the positions given while laying out, and a change to one
 * method must be made in the other too. Children marked GONE take no space.
 */
package com.belviro.android.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that lays its children out left to right and wraps to a new line when a row is full.
 * setHorizontalSpacing sets the gap between children of a row (and between rows).
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gap in pixels, 0 until set.
     */
    private int horizontalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        // Spacing changes both the size and the positions, so a full measure and layout pass is
        // requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under UNSPECIFIED there is no width limit, so every child stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // The x > 0 test puts a child wider than the row on its own row instead of first
            // making an empty row. Example: with maxWidth 100, spacing 10 and three children of
            // width 40, x goes 0, 50, 100, and the third child sees 100 + 40 > 100 and wraps.
            if (x > 0 && x + cw > maxWidth) {
                height += lineHeight + horizontalSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += cw + horizontalSpacing;
            // x runs one spacing past the last child, so that spacing is taken back off before
            // recording the row width.
            usedWidth = Math.max(usedWidth, x - horizontalSpacing);
            lineHeight = Math.max(lineHeight, ch);
        }
        height += lineHeight;
        // Only an EXACTLY width is taken as given; otherwise the width is the widest row plus
        // padding.
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(w, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row width here comes from the final bounds, not the measure spec, so rows break at
        // the same points as in onMeasure only when those two widths agree.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (x > 0 && x + cw > maxWidth) {
                y += lineHeight + horizontalSpacing;
                x = 0;
                lineHeight = 0;
            }
            // Each child keeps its measured size, shifted by the left and top padding.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + cw, getPaddingTop() + y + ch);
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
