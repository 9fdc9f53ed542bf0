package com.belviro.android.tradecircle.activity;

import androidx.fragment.app.Fragment;

import com.belviro.android.tradecircle.fragment.MineCircleFragment;
import com.belviro.android.tradecircle.fragment.MineExhibiFragment;
import com.belviro.android.tradecircle.fragment.MineTopicFragment;

import java.util.ArrayList;
import java.util.List;

/** "我的最新": the newest of my circles, exhibitions and topics, one tab each (from MeFragment). */
public class MineNewestActivity extends TradeTabsActivity {

    @Override
    protected String getTitleText() {
        return "我的最新";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"圈子", "展会", "话题"};
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MineCircleFragment());
        fragments.add(new MineExhibiFragment());
        fragments.add(new MineTopicFragment());
        return fragments;
    }

    @Override
    protected int[] getBadgeTypes() {
        return new int[]{0, 2, 1};
    }
}
