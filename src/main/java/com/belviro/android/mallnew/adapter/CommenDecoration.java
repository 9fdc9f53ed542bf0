/*
 * Spreads the width left over by fixed-width grid items into per-item left and right offsets, so
 * the gaps between columns, and optionally at both outer edges, come out about equal. The
 * constructor turns the leftover width into a single gap size. getItemOffsets then finds each
 * item's column from the GridLayoutManager's span lookup and gives items that fill a whole row no
 * offset.
 */
package com.belviro.android.mallnew.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CommenDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    int headerCount = 0;

    public CommenDecoration(int spanCount, int itemWidth, int width, boolean includeEdge) {
        this.spanCount = spanCount;
        int total = width - itemWidth * spanCount;//总共剩余出来的间距
        this.includeEdge = includeEdge;
        int segmentCount = includeEdge ? spanCount + 1 : spanCount - 1;//间距分段数量
        // Example: 3 columns of width 100 in 340 with edges give a total of 40, 4 segments and a
        // spacing of 10.
        spacing = total / segmentCount + total % segmentCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            int curPos = parent.getChildAdapterPosition(view);//当前位置
            int spanSize =  spanSizeLookup.getSpanSize(curPos);//当前item所占位置数

            // Items spanning the whole row get no spacing and are counted; the columns of the other
            // items come from the span lookup.
            if (spanSize == spanCount) {//占据一行
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;

                headerCount++;
            } else {
                int column = spanSizeLookup.getSpanIndex(curPos, spanCount);
                //列级
                if (includeEdge) {
                    // With spacing 10 and 3 columns, columns 0, 1 and 2 get left offsets 10, 7, 4
                    // and right offsets 3, 6, 10, so each inner gap and both edges are 10.
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                    outRect.bottom = spacing / 4;
                    outRect.top = 0;
                } else {
                    // Without edges the outer sides get 0 and the offsets of neighbouring items
                    // add up to one spacing; a quarter of the spacing goes above each item.
                    outRect.left = spacing * column / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    outRect.top = spacing / 4;
                    outRect.bottom = 0;
                }
            }
        }
    }
}
