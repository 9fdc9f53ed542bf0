/*
 * Two-tab screen that pages between a favorite-shop list and a favorite-goods list in a ViewPager.
 * Tapping a tab label moves the pager, recolors the labels and swaps which underline shows. The
 * page-change listener has empty bodies, so swiping changes only the page.
 */
package com.belviro.android.tradecircle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.mall.fragment.FavoriteGoodsFragment;
import com.belviro.android.mall.fragment.FavoriteShopFragment;

import java.util.ArrayList;
import java.util.List;

public class MyConcerningActivity extends FragmentActivity implements View.OnClickListener {

    private TextView myConcerningText;
    private View leftView;
    private View rightView;
    private boolean right;
    private boolean left;

    private TextView myConcernedMeText;
    private TextView mTopText;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    //管理装fragment的地方
    private List<Fragment> mFragmentsList;
    private Fragment mShopFragment;
    private Fragment mGoodsFragment;
    private TextView mEdit;
    private LinearLayout mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_concerning);
        initView();
        initEvent();
        // Starts on tab 0: its label gets mall_bg and the left underline is shown; the pager is
        // already on page 0 after setAdapter.
        myConcerningText.setTextColor(getResources().getColor(R.color.mall_bg));
        leftView.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);
    }

    private void initEvent() {
        myConcerningText.setOnClickListener(this);
        myConcernedMeText.setOnClickListener(this);
    }

    private void initView() {
        mTopText=findViewById(R.id.top_tv);
        mViewPager = (ViewPager) findViewById(R.id.my_view_page);
        myConcerningText = (TextView) findViewById(R.id.my_concerning);

        // The second tab label uses the id name_goods, which onClick maps to page 1.
        myConcernedMeText = (TextView) findViewById(R.id.name_goods);

        leftView = findViewById(R.id.line_left);
        rightView = findViewById(R.id.line_right);
        mBack=(LinearLayout)findViewById(R.id.ly_back);

        //不要忘记初始化要装载fragment的集合
        mFragmentsList = new ArrayList<Fragment>();
        // List order fixes page order: shop favorites are page 0 and goods favorites page 1,
        // matching the tab handling in onClick.
        mShopFragment = new FavoriteShopFragment();
        mGoodsFragment = new FavoriteGoodsFragment();
        mFragmentsList.add(mShopFragment);
        mFragmentsList.add(mGoodsFragment);

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the two instances built above rather than new ones, and getCount's 2
                // matches the size of mFragmentsList.
                return mFragmentsList.get(i);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch moves the pager and mirrors the highlight: the chosen label gets mall_bg,
        // the other gets release_top_text_color, and only the chosen label's underline is visible.
        if (v.getId() == R.id.name_goods) {
            rightView.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.GONE);
            myConcerningText.setTextColor(getResources().getColor(R.color.release_top_text_color));
            myConcernedMeText.setTextColor(getResources().getColor(R.color.mall_bg));
            mViewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.my_concerning) {
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.GONE);
            myConcerningText.setTextColor(getResources().getColor(R.color.mall_bg));
            myConcernedMeText.setTextColor(getResources().getColor(R.color.release_top_text_color));
            mViewPager.setCurrentItem(0);
        }

    }
}
