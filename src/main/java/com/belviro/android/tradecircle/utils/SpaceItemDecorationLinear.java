package com.belviro.android.tradecircle.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given size after every item of a horizontal list except the last. */
public class SpaceItemDecorationLinear extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecorationLinear(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
