package com.belviro.android.oa.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.com.belviro.R;

import java.util.List;

/**
 * The two pages of "look at logs": received logs, then the logs written by the user.
 */
public class LooklogFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> list;
    private final String[] titles;

    public LooklogFragmentPageAdapter(FragmentManager fm, List<Fragment> list, Context context) {
        // the pages load their lists in setUserVisibleHint, so the pager still calls it
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.list = list;
        titles = new String[]{context.getString(R.string.oa_log_received), context.getString(R.string.oa_log_sent)};
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length ? titles[position] : "";
    }
}
