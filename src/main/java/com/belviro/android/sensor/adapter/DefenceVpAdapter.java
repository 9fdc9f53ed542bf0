/*
 * Serves a caller-supplied list of DefenceListFragment pages to a ViewPager, with page titles
 * taken by position from a fixed three-entry array. The page count follows the list size, so the
 * list must hold at most three fragments or getPageTitle indexes past the array.
 */
package com.belviro.android.sensor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belviro.android.sensor.view.defence.DefenceListFragment;

import java.util.ArrayList;
import java.util.List;

public class DefenceVpAdapter extends FragmentPagerAdapter {

    /**
     * Titles are in the order at-home, away, sleep, so fragment i in the list should belong to the
     * mode titled i.
     */
    private String[] mTitles = new String[]{"在家模式", "外出模式", "睡眠模式"};

    private List<DefenceListFragment> fragments = new ArrayList<>();

    public DefenceVpAdapter(FragmentManager fm, List<DefenceListFragment> list) {
        super(fm);
        this.fragments = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never calls getItem or getPageTitle for it.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    /**
     * 每个页面的Title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
