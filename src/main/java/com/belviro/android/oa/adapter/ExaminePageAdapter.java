/*
 * Serves a fixed list of fragments to a ViewPager and labels page i with title i.
 */
package com.belviro.android.oa.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the approval screen (pending / handled), titled from setTitList in the same order.
 */
public class ExaminePageAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private List<String> titList;

    public ExaminePageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // Only the current page is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public void setTitList(List<String> titList) {
        this.titList = titList;
        // Tells an attached pager, and any TabLayout set up with it, to read the titles again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or too-short title list gives an empty label instead of an exception.
        return titList != null && position < titList.size() ? titList.get(position) : "";
    }
}
