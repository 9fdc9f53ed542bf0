/*
 * Feeds a ViewPager from a caller-supplied list of fragments and gives each page one of three tab
 * titles by position.
 */
package com.belviro.android.seller.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the seller's wish screen: nearby wishes, replied, followed (SellerWishFragment 0 to 2).
 */
public class SellWishPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"附近求购", "已回复", "已关注"};
    private final List<? extends Fragment> fragmentList;

    public SellWishPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the third get an empty title, so a list with more than three fragments
        // still works without an index error.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
