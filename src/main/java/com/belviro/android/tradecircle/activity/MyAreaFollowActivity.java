package com.belviro.android.tradecircle.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belviro.android.tradecircle.fragment.FollowedFragment;
import com.belviro.android.tradecircle.fragment.FollowingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * People I follow (tab 0) and people who follow me (tab 1); MeFragment opens it with extra "type"
 * 0 or 1 to pick the first tab.
 */
public class MyAreaFollowActivity extends TradeTabsActivity {

    @Override
    protected String getTitleText() {
        return "关注";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"我关注的", "关注我的", ""};
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FollowingFragment());
        fragments.add(new FollowedFragment());
        return fragments;
    }

    @Override
    protected int[] getBadgeTypes() {
        return new int[]{-1, -1, -1};
    }

    @Override
    protected int getFirstTab() {
        return getIntent().getIntExtra("type", 0) == 1 ? 1 : 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        findViewById(com.example.com.belviro.R.id.tv_tab_2).setVisibility(View.GONE);
    }
}
