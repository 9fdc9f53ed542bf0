/*
 * Splits the width left over by fixed-width items into column offsets for a grid in which every
 * item takes one span. The column comes straight from the adapter position.
 */
package com.belviro.android.mallnew.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public MyItemDecoration(int spanCount, int itemWidth, int width) {
        this.spanCount = spanCount;
        int total = width - itemWidth * spanCount;//总共剩余出来的间距
        // Example: 2 columns of width 150 in 320 give a total of 20 and a gap of 20.
        this.spacing = total / (spanCount - 1) + total % (spanCount - 1);//相邻间距
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);//item位置
        int column = position % spanCount;
        //列级
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // With that gap, column 0 gets a right offset of 10 and column 1 a left offset of 10,
            // which add up to one gap and leave the outer edges at 0.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get a top gap, which also separates one row from the next.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
