/*
 * Shifts every item of a RecyclerView but the first by a fixed gap, so the row gets spacing
 * between items without padding at its start.
 */
package com.belviro.android.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the icons of the share sheet's rows.
 */
public class NewsShareToolsItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public NewsShareToolsItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, and a view being removed reports NO_POSITION (-1), which
        // fails the test too; with space 10, items 1, 2 and 3 each get 10 px on their left.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
