/*
 * The two lists are filled in initVariables and the layout and back button are set up in initView.
 * initData then gives both lists to an ExaminePageAdapter and links the tab bar to the pager.
 */
package com.belviro.android.oa.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.oa.adapter.ExaminePageAdapter;
import com.belviro.android.oa.fragment.LookLogFragment;
import com.belviro.android.oa.fragment.WriteLogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Work logs: "write a log" (daily / weekly) and "look at logs" (received / sent), in two tabs.
 */
public class LogActivity extends OABaseActivity {

    /**
     * Matched by index with tabTitles: fragment 0 gets title 0, so the two lists must be added to
     * in the same order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void initVariables() {
        fragments.add(new WriteLogFragment());
        fragments.add(new LookLogFragment());
        tabTitles.add(getString(R.string.oa_log_write));
        tabTitles.add(getString(R.string.oa_log_look));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The content view is set here rather than in initVariables; this layout supplies the
        // tabs, pager, back button and title views.
        setContentView(R.layout.activity_my_apply);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(v -> finish());
        TextView tvTop = findViewById(R.id.tv_top);
        tvTop.setText(R.string.oa_log_title);
    }

    @Override
    public void initData() {
        ExaminePageAdapter adapter = new ExaminePageAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitList(tabTitles);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
