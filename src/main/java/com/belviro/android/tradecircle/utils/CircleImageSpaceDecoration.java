/*
 * Gives grid items horizontal offsets that split the middle spacing across columns, so each item
 * gives up the same total width, plus a fixed top gap and no bottom gap.
 */
package com.belviro.android.tradecircle.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CircleImageSpaceDecoration  extends RecyclerView.ItemDecoration {

    private int mLeftSpace;
    private int mMiddleSpace;

    public CircleImageSpaceDecoration(int screenWidth, int leftSpace, int mMiddleSpace){
        this.mLeftSpace = leftSpace;
        this.mMiddleSpace = mMiddleSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast is unchecked, so the RecyclerView must use a GridLayoutManager or a subclass of
        // it.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childPosition = parent.getChildAdapterPosition(view);
        //列数
        int spanCount = layoutManager.getSpanCount();
        //根据子view和列数，获取当前是第几行，和第几列
        int lineNum = childPosition / spanCount;
        int columnNum = childPosition % spanCount;

        //横向间隔数为（列数 + 1）
        int totalMiddle = (spanCount + 1) * mMiddleSpace;
        int totalLeft = totalMiddle / spanCount;
        //view x 轴方向左边的间隔：间隔*列标/列数
        int columnLeftX = mMiddleSpace * columnNum / spanCount;
        //view x 轴方向右边的间隔：间隔 - 间隔*（列标 + 1）/列数
        int columnRightX = mMiddleSpace - mMiddleSpace * (columnNum + 1) / spanCount;

        // Example with spanCount 3 and mMiddleSpace 30: columns 0, 1 and 2 get left 0, 10 and 20
        // and right 20, 10 and 0. Each item gives up 20 pixels, two neighbours are 30 apart, and
        // the outer edges get nothing.
        outRect.left = columnLeftX;
        outRect.right = columnRightX;
        //view y 轴方向顶部的间隔，纵向为固定间隔
        outRect.top = mMiddleSpace;
        //view y 轴方向底部的间隔
        outRect.bottom = 0;
    }

}
