/*
 * Supplies a ViewPager with fragments taken from a list and tab titles taken from a parallel
 * array, using the state-saving pager adapter. When either is missing, the pager reports zero
 * pages or blank titles.
 */
package com.belviro.android.news.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belviro.android.sensor.view.BaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragmentList;  //存放Frgment的集合
    private String[] mTabTitles;  //存放Tab标题的集合

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList, String[] tabTitles) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTabTitles = tabTitles;
    }

    /**
     * Leaves the list and titles null, so getCount returns 0 and getPageTitle returns an empty
     * string.
     */
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragmentList != null ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the fragment list, or this index throws.
        return mTabTitles != null ? mTabTitles[position] : "";
    }
}
