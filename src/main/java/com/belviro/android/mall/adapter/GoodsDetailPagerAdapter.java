/*
 * Serves prebuilt fragments to a pager by index and labels each tab from the parallel titles
 * array.
 */
package com.belviro.android.mall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the goods detail screen (goods, detail, reviews) with their tab titles, in the same
 * order.
 */
public class GoodsDetailPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public GoodsDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or a tab title lookup throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
