/*
 * Supplies a view pager with four guide pages. Each GuideFragment is created from its page index
 * on first request and cached in a fixed array, so later requests for the same position return the
 * same fragment.
 */
package com.belviro.android.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belviro.android.common.fragment.GuideFragment;

public class GuideAdapter extends FragmentPagerAdapter {
    private GuideFragment[] mDynamicFragments;
    public GuideAdapter(FragmentManager fm) {
        super(fm);
        mDynamicFragments = new GuideFragment[4];
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is created only on first request. The position must be 0 to 3 because the
        // array has four slots.
        if (mDynamicFragments[position] == null) {
            mDynamicFragments[position] = GuideFragment.newInstance(position);
        }
        return mDynamicFragments != null ? mDynamicFragments[position] : null;
    }

    @Override
    public int getCount() {
        return mDynamicFragments != null ? mDynamicFragments.length : 0;
    }
}
