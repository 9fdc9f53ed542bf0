/*
 * Adds spacing between adapter items, to the side or below depending on the layout manager's
 * scroll direction.
 */
package com.belviro.android.mall.adapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap between the items of a shop's lists: space dp (10 by default) after every item but the last.
 */
public class ShopCouponItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacePx;

    public ShopCouponItemDecoration() {
        this(10);
    }

    public ShopCouponItemDecoration(int spaceDp) {
        // Converted once at construction with the system display density, so 10 dp at density 3.0
        // gives 30 px.
        this.spacePx = (int) (spaceDp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // Horizontal lists put the gap on the right of each item, any other layout below it.
            if (lm != null && lm.canScrollHorizontally()) {
                outRect.right = spacePx;
            } else {
                outRect.bottom = spacePx;
            }
        }
    }
}
