/*
 * Pages a ViewPager through a fixed list of grid views prepared by the caller. instantiateItem
 * returns the same View it adds, so the identity check in isViewFromObject matches pages to views.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of an emoji panel: one prepared grid view per page.
 */
public class FaceVPAdapter extends PagerAdapter {

    private final List<View> views;

    public FaceVPAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view that is already attached is not added again, since adding a child that still has
        // a parent would throw.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches the page, and the view itself stays in the list for reuse.
        container.removeView((View) object);
    }
}
