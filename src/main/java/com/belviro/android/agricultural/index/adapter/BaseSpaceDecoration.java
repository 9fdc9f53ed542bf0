package com.belviro.android.agricultural.index.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of sections: each section starts with a header item (isPinnedHeaderType)
 * followed by its child items (isPinnedChildType). For each child the subclass gets its 1-based
 * position inside the section, its item type and whether it sits in the first/last grid column.
 */
public abstract class BaseSpaceDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapter == null || adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int itemType = adapter.getItemViewType(adapterPosition);
        if (!isPinnedChildType(itemType)) {
            return;
        }
        // 1-based position counted from the section's header (or the list start).
        int position = 1;
        for (int i = adapterPosition - 1; i >= 0; i--) {
            if (isPinnedHeaderType(adapter.getItemViewType(i))) {
                break;
            }
            position++;
        }
        boolean firstColumn = true;
        boolean lastColumn = true;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            int spanCount = glm.getSpanCount();
            int spanIndex = lookup.getSpanIndex(adapterPosition, spanCount);
            int spanSize = lookup.getSpanSize(adapterPosition);
            firstColumn = spanIndex == 0;
            lastColumn = spanIndex + spanSize >= spanCount;
        }
        getItemOffsets(outRect, position, itemType, firstColumn, lastColumn);
    }

    public abstract void getItemOffsets(Rect outRect, int position, int itemType, boolean firstColumn, boolean lastColumn);

    public abstract boolean isPinnedHeaderType(int itemType);

    public abstract boolean isPinnedChildType(int itemType);
}
