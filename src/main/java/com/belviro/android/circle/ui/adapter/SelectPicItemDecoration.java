package com.belviro.android.circle.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Equal gaps (in dp) around the cells of the cover-picture grid of spanCount columns. */
public class SelectPicItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Clamped to at least 1, so the modulo and division in getItemOffsets never use zero.
     */
    private final int spanCount;

    public SelectPicItemDecoration(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = Math.round(8 * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // The left and right offsets split the spacing so that each gap between cells is one full
        // spacing. For example, with 3 columns and 24px: column 0 gets 24 and 8, column 1 gets 16
        // and 16, column 2 gets 8 and 24.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top offset; every cell gets a bottom offset, so rows are also
        // one spacing apart.
        if (position < spanCount) outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
