/*
 * Backs a tabbed pager with a list of fragments and a parallel list of tabs, where page i shows
 * fragments[i] under the name of tabs[i]. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
 * visible page reaches the resumed state. selectNewFragment goes through the whole fragment list
 * and acts only on RedBaseFragment pages.
 */
package com.belviro.android.hmt.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belviro.android.hmt.entity.TabItemEntity;

import java.util.List;

/**
 * Pages of the send-red-packet screen, one per packet kind; the tab titles are the kinds' names.
 */
public class RedPacketFragmentAdapter extends FragmentPagerAdapter {

    private final List<TabItemEntity> tabs;
    private final List<? extends Fragment> fragments;

    public RedPacketFragmentAdapter(FragmentManager fm, List<TabItemEntity> tabs, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone, so tabs must have at least as many entries, or
        // getPageTitle fails with an index error.
        return fragments.size();
    }

    /** Another tab was chosen: every packet form starts empty again. */
    public void selectNewFragment() {
        // Fragments that are not RedBaseFragment are skipped, not rejected.
        for (Fragment fragment : fragments) {
            if (fragment instanceof com.belviro.android.hmt.fragment.RedBaseFragment) {
                ((com.belviro.android.hmt.fragment.RedBaseFragment) fragment).clearInput();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
