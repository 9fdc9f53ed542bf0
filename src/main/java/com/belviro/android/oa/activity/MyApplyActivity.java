/*
 * Shows the user's own applications in two swipeable tabs. initVariables builds the fragment list
 * and the title list, and initView inflates the layout and finds the views. initData then joins
 * them: the adapter pairs fragments and titles by index, and the TabLayout takes its tabs from the
 * pager. initData relies on both earlier steps, which the base class runs first.
 */
package com.belviro.android.oa.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.oa.adapter.ExaminePageAdapter;
import com.belviro.android.oa.fragment.ExamineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * "My applications": the leave/overtime/trip/make-up applications of the user, still being
 * approved (status 1) or finished (status 2), in two tabs (getMyApplicationList.do).
 */
public class MyApplyActivity extends OABaseActivity {

    /**
     * One ExamineFragment per tab; index 0 is the first tab.
     */
    private List<ExamineFragment> fragments;
    private List<String> tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout rlBack;
    private TextView tvTop;

    @Override
    public void initVariables() {
        fragments = new ArrayList<>();
        // Both pages get the same first argument and differ only in the second, 1 then 2.
        fragments.add(ExamineFragment.newInstance(0, 1));
        fragments.add(ExamineFragment.newInstance(0, 2));
        // Kept in step with fragments: title i labels fragment i, and a missing title shows as an
        // empty tab label.
        tabTitles = new ArrayList<>();
        tabTitles.add("审批中");
        tabTitles.add("已完成");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_apply);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        rlBack = findViewById(R.id.rl_back);
        tvTop = findViewById(R.id.tv_top);
    }

    @Override
    public void initData() {
        ExaminePageAdapter adapter = new ExaminePageAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitList(tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        rlBack.setOnClickListener(v -> finish());
        tvTop.setText("我的申请");
    }
}
