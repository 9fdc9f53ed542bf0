/*
 * Feeds a fixed list of fragments to a view pager, and FragmentStatePagerAdapter saves and
 * restores each page's state.
 */
package com.belviro.android.seller.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class StockPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;
    private FragmentManager fm;
    private int pagetCount;

    public StockPagerAdapter(FragmentManager fm, List<Fragment> list, int pageCount) {
        super(fm);
        this.fm = fm;
        this.list = list;
        this.pagetCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, not from the list, so the list must hold at least
        // this many fragments for getItem.
        return pagetCount;
    }
}
