package com.belviro.android.circle.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space below each diary row. */
public class DiaryItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Density is used to convert dp to pixels, for example 10dp at density 3 gives 30px. Only the
     * bottom offset is set.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = Math.round(10 * view.getResources().getDisplayMetrics().density);
    }
}
