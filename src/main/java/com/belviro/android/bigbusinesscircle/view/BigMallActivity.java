/*
 * Shows a tab bar of custom icon-and-title tabs over a two-page ViewPager holding
 * BigCircleMainFragment and ExhibationFragment. Swipes reach the tabs through
 * TabLayoutOnPageChangeListener, and tab taps reach the pager through updateSelect. Because the
 * highlight on the custom views is not automatic, updateSelect also keeps it right by hand through
 * setSelect. Tab position 2 has no page: tapping it calls PlatFormChange with "SHOPPING" and moves
 * the selection back to the tab recorded in lastPos. Back from page 1 returns to page 0 before
 * leaving.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.fragment.ExhibationFragment;

import java.util.ArrayList;
import java.util.List;

public class BigMallActivity extends BaseActivity implements ExhibationFragment.OnFragmentInteractionListener {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private String[] mTabTitles;
    private Integer currentBigCircleItem;

    public static void start(Context context) {
        Intent starter = new Intent(context, BigMallActivity.class);
        context.startActivity(starter);
    }

    /**
     * The index is handed on to BigCircleMainFragment as its starting page.
     */
    public static void start(Context context, Integer currentBigCircleItem) {
        Intent starter = new Intent(context, BigMallActivity.class);
        starter.putExtra("currentBigCircleItem", currentBigCircleItem);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_mall;
    }

    @Override
    protected void initViews() {
        mTabTitles = getResources().getStringArray(R.array.big_mall_main);
        // Defaults to 1 when started through the one-argument start, matching the fragment's own
        // default.
        currentBigCircleItem = getIntent().getIntExtra("currentBigCircleItem", 1);
        initViewPager();
        getTab();
    }

    @Override
    protected void initDatas() {

    }

    List<BaseFragment> fragments = new ArrayList<>();

    private void initViewPager() {
        fragments.add(BigCircleMainFragment.newInstance(currentBigCircleItem));
        ExhibationFragment exhibationFragment = ExhibationFragment.newInstance("", "");
        fragments.add(exhibationFragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, mTabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setOffscreenPageLimit(2);
        // Keeps the tab strip in step when the user swipes; the tap-to-page direction is wired by
        // hand in getTab.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    private void getTab() {
        // Icons are indexed by tab position, so their order follows the big_mall_main titles.
        int[] tabIcons = {R.drawable.selector_big_mall_circle, R.drawable.selector_big_mall_exhi, R.drawable.selector_big_mall_i369};
        for (int i = 0; i < mTabTitles.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_big_mall_main_tab, null);
            TextView titleTv = view.findViewById(R.id.title);
            titleTv.setText(mTabTitles[i]);
            titleTv.setSelected(false);

            ImageView pic = view.findViewById(R.id.pic);
            pic.setImageResource(tabIcons[i]);
            titleTv.setSelected(false);

            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
        // The first addTab selects tab 0 before the listener below exists, so no onTabSelected
        // fires for it and its highlight is set here by hand.
        mViewPager.setCurrentItem(0);
        View view = mTabLayout.getTabAt(0).getCustomView();
        setSelect(view, true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                setSelect(view, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Last selected tab that owns a page; it starts at 0 to match the manual selection in getTab.
     */
    private int lastPos = 0;

    private void updateSelect(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Example with lastPos 0 and tab 2 tapped: the platform switch runs and the pager stays on
        // 0. select() then re-enters this method for tab 0, and its else branch clears tab 0's
        // highlight because lastPos is still 0. The two setSelect calls that follow restore the
        // final look: tab 2 plain and tab 0 highlighted.
        if (position==2) {
            PlatFormChange.changePlatForm(this,"SHOPPING");
            mViewPager.setCurrentItem(lastPos);
            mTabLayout.getTabAt(lastPos).select();
            View view = mTabLayout.getTabAt(position).getCustomView();
            setSelect(view, false);
            View lastPosView = mTabLayout.getTabAt(lastPos).getCustomView();
            setSelect(lastPosView, true);
        } else {
            mViewPager.setCurrentItem(position);
            View view = tab.getCustomView();
            setSelect(view, true);
            View lastPosView = mTabLayout.getTabAt(lastPos).getCustomView();
            setSelect(lastPosView, false);
            // Updated only in this branch, so position 2 never becomes the return target.
            lastPos = position;
        }
    }

    /**
     * Sets the selected state on both the title and the icon of an item_big_mall_main_tab view, so
     * their state-dependent resources switch together.
     */
    private void setSelect(View view, boolean isSelect) {
        TextView titleTv = view.findViewById(R.id.title);
        titleTv.setSelected(isSelect);
        ImageView pic = view.findViewById(R.id.pic);
        pic.setSelected(isSelect);
    }

    @Override
    public void onBackPressedSupport() {
        // Back from any page other than 0 scrolls to page 0 first; the default back handling runs
        // only on page 0.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0, true);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
