/*
 * Pages through the given fragments in list order and resumes only the visible one. The titles
 * come from a fixed two-entry array instead of from the fragments.
 */
package com.belviro.android.hmt.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the groups tab: region groups, then my groups.
 */
public class SchoolingAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"区域群", "我的群"};
    private final List<? extends Fragment> fragments;

    public SchoolingAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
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
        // Pages beyond the two fixed titles get an empty title instead of an index error; position
        // 2, for example, has no title.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
