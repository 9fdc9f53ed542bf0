/*
 * Draws a grid's divider lines in two steps that must agree: getItemOffsets reserves lineWidth
 * pixels under each cell and to its right, and onDraw paints #EEEEEE rectangles into that space.
 * Both use the same right-line rule, so a change to one must be matched in the other. spanCount
 * falls back to 1 for any layout manager other than GridLayoutManager, and with one span no cell
 * gets a right line.
 */
package com.belviro.android.tradecircle.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Thin grey lines between the cells of a grid: one at the bottom of each cell, one at the right of all but the last column. */
public class MallLineDecoration extends RecyclerView.ItemDecoration {

    private final int lineWidth;
    private final Paint paint = new Paint();

    public MallLineDecoration(Context context) {
        // One dp rounded to whole pixels and never below 1: density 2.75 gives 3, density 0.75
        // gives 1.
        lineWidth = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int span = spanCount(parent);
        outRect.bottom = lineWidth;
        // With span 3, positions 0 and 1 get a right gap and position 2 ends the row, since (2 +
        // 1) % 3 == 0; a position of -1, as for a view being removed, gets none.
        outRect.right = position >= 0 && (position + 1) % span != 0 ? lineWidth : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int span = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int right = position >= 0 && (position + 1) % span != 0 ? lineWidth : 0;
            // The bottom line runs past the cell's right edge by the right gap, so it meets the
            // vertical line at the corner.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + right, child.getBottom() + lineWidth, paint);
            if (right > 0) {
                // Fills the gap reserved at the cell's right, from its top to its bottom.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + right, child.getBottom(), paint);
            }
        }
    }
}
