/*
 * Insets every grid cell by half the configured space on each side, so two adjacent cells end up
 * one full space apart.
 */
package com.belviro.android.news.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of the life-service grid.
 */
public class LifeServierItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LifeServierItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops an odd remainder: a space of 5 gives 2 pixels per side, so
        // neighbours sit 4 pixels apart.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.top = space / 2;
        outRect.bottom = space / 2;
    }
}
