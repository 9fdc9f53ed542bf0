/*
 * Pages a ViewPager through a list of PageEntity objects, each of which supplies an already built
 * View. Because getItemPosition always returns POSITION_NONE, every notifyDataSetChanged tears
 * down and re-adds all pages, so changes to the shared list show up. sysPagerCount is only stored
 * here and handed to callers.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belviro.android.hmt.entity.PageEntity;

import java.util.List;

/**
 * Pages of the chat emoji panel (built-in faces first, then collected and downloaded sets).
 */
public class EmotionAdapter extends PagerAdapter {

    private final List<PageEntity> pageEntities;
    /**
     * The number of leading pages that hold built-in faces. For example, with 3 such pages,
     * positions 0 to 2 are built-in and position 3 onward are the other sets.
     */
    private final int sysPagerCount;

    public EmotionAdapter(List<PageEntity> pageEntities, int sysPagerCount) {
        this.pageEntities = pageEntities;
        this.sysPagerCount = sysPagerCount;
    }

    /** Pages of the built-in faces. */
    public int getSysPagerCount() {
        return sysPagerCount;
    }

    @Override
    public int getCount() {
        return pageEntities.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces every page to be recreated on each data change instead of keeping stale pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same View object is reused whenever the page is rebuilt, so it may still have a
        // parent. Detaching it first keeps addView from throwing.
        View view = pageEntities.get(position).getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View returned by instantiateItem, which is why the cast holds.
        container.removeView((View) object);
    }
}
