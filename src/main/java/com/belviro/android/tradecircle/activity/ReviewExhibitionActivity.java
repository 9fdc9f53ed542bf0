/*
 * Shows three tabbed lists of review entries for one exhibition. Each list is a
 * ReViewExhibitionFragment built with a status code (0, 1 or -1) and the exhibition id taken from
 * the intent. onCreate reads the id, and onStart builds the views, fragments and pager adapter on
 * every start. Selecting a tab moves the pager and asks the matching fragment to load its data.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.BaseFragmentActivity;
import com.belviro.android.tradecircle.adapter.ExhabationPagerAdapter;
import com.belviro.android.tradecircle.fragment.ReViewExhibitionFragment;

import java.util.ArrayList;

public class ReviewExhibitionActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener {

    private LinearLayout ly_back;
    private TextView top_tv;

    private ArrayList<Fragment> fragmentList;//fragment集合
    private TabLayout tablayout;

    private ViewPager viewPager;
    private FragmentManager fragmentManager;

    /**
     * Read once in onCreate; it is -1 when the intent has no "exId" extra, and that value is
     * passed unchanged to all three fragments.
     */
    private int exId;
    private ReViewExhibitionFragment waitReviewFragment;
    private ReViewExhibitionFragment agreeReviewFragment;
    private ReViewExhibitionFragment denyReviewFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_exhibition);
        getDataFromIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every onStart, coming back to the activity creates a new fragment
        // list and adapter with new fragment instances.
        initView();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        exId = intent.getIntExtra("exId", -1);
    }

    private void initView() {
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_tv = findViewById(R.id.top_tv);
        top_tv.setText("审核信息");
        fragmentList = new ArrayList<>();

        // List order must match the titles array and the positions in onTabSelected: position 0
        // has status 0, position 1 has status 1, position 2 has status -1.
        waitReviewFragment = ReViewExhibitionFragment.newInstance(0,exId);
        fragmentList.add(waitReviewFragment);
        agreeReviewFragment = ReViewExhibitionFragment.newInstance(1,exId);
        fragmentList.add(agreeReviewFragment);
        denyReviewFragment = ReViewExhibitionFragment.newInstance(-1,exId);
        fragmentList.add(denyReviewFragment);

        tablayout =  findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.vp_view);
        fragmentManager = getSupportFragmentManager();
        String[] titles= {"待审核","已同意","已拒绝"};
        ExhabationPagerAdapter exhabationPagerAdapter = new ExhabationPagerAdapter(fragmentManager,
                fragmentList, titles);

        viewPager.setAdapter(exhabationPagerAdapter);

        // Removing before adding keeps this listener registered only once, even though initView
        // runs again on each onStart.
        tablayout.removeOnTabSelectedListener(this);
        tablayout.setupWithViewPager(viewPager);
        tablayout.addOnTabSelectedListener(this);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions are matched to the fields in list order, so tab 2 loads denyReviewFragment
        // (status -1); any other position only moves the pager.
        viewPager.setCurrentItem(tab.getPosition());
        if(tab.getPosition() == 0) {
            waitReviewFragment.initData();
        } else if (1 == tab.getPosition()) {
            agreeReviewFragment.initData();
        } else if (2 == tab.getPosition()) {
            denyReviewFragment.initData();
        }
        //点击时调用 tab为tab的页面
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
