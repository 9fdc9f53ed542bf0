package com.belviro.android.tradecircle.activity;

import androidx.fragment.app.Fragment;

import com.belviro.android.tradecircle.fragment.AreaFragment;
import com.belviro.android.tradecircle.fragment.ExhibitionFragment;
import com.belviro.android.tradecircle.fragment.TopicFragment;

import java.util.ArrayList;
import java.util.List;

/** "消息": circle messages, exhibition messages and replies to my topics, one tab each (from MeFragment). */
public class AreaMessageActivity extends TradeTabsActivity {

    @Override
    protected String getTitleText() {
        return "消息";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"圈子", "展会", "回复"};
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AreaFragment());
        fragments.add(new ExhibitionFragment());
        fragments.add(new TopicFragment());
        return fragments;
    }

    @Override
    protected int[] getBadgeTypes() {
        return new int[]{3, 4, 5};
    }
}
