/*
 * Sets each item's offsets from its column: the outermost columns get 2*SPACE on their outer edge,
 * inner edges get SPACE/2, and every item gets SPACE below and nothing above.
 */
package com.belviro.android.agricultural.intelligent.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of the two-column science-education grid: 10 px between the columns and below each row,
 * 20 px on the outer edges.
 */
public class ScienceEduDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE = 10;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Fallback when the layout manager is not a grid: two columns, with even positions on the
        // left.
        int spanCount = 2;
        int spanIndex = position % 2;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            spanIndex = glm.getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        // With two columns, position 0 gets left 20 and right 5, and position 1 gets left 5 and
        // right 20, so the gap between them is 5+5 = 10; with one column an item gets 20 on both
        // sides.
        outRect.left = spanIndex == 0 ? 2 * SPACE : SPACE / 2;
        outRect.right = spanIndex == spanCount - 1 ? 2 * SPACE : SPACE / 2;
        outRect.bottom = SPACE;
        outRect.top = 0;
    }
}
