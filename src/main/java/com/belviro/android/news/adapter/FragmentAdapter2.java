/*
 * Supplies a ViewPager with fragments taken from a list and tab titles from a parallel array,
 * using the pager adapter that keeps created fragments in memory. Missing data means zero pages or
 * blank titles.
 */
package com.belviro.android.news.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belviro.base_library.fragment.BaseFragment;

import java.util.List;

public class FragmentAdapter2 extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;  //存放Frgment的集合
    private String[] mTabTitles;  //存放Tab标题的集合

    public FragmentAdapter2(FragmentManager fm, List<BaseFragment> fragmentList, String[] tabTitles) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTabTitles = tabTitles;
    }

    /**
     * Both fields stay null, so the pager is empty and titles are blank.
     */
    public FragmentAdapter2(FragmentManager fm) {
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
        // Each page position needs a matching title entry, or the array access throws.
        return mTabTitles != null ? mTabTitles[position] : "";
    }
}
