/*
 * Hosts three circle pages in a ViewPager under a SlidingTabLayout inside a collapsing
 * AppBarLayout, and restyles the header as it scrolls. initview builds the pager and tabs, and
 * attaches an offset listener. That listener flips the shared expand flag between the expanded and
 * collapsed looks. setTabUI reads the flag together with the current page to size and colour the
 * tab titles. Page changes also toggle the floating release button and the container background.
 * Unread notice counts come from NoticeCircleEntityUtils on first load and again on each
 * CircleNoticeCountEvent, and go into two badges, one for each header state.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.circle.ui.NewMyCircleActivity;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.view.BadgeCount;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大商圈圈子主页
 */
public class BigCircleMainFragment extends BaseFragment {
    @BindView(R.id.cl_container)
    CoordinatorLayout mClContainer;
    @BindView(R.id.iv_back_top)
    ImageView mIvBackTop;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_mine)
    ImageView mIvMine;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.messge_count)
    BadgeCount mMessageCount;
    @BindView(R.id.iv_mine_bottom)
    ImageView mIvMineBottom;
    @BindView(R.id.iv_message_bottom)
    ImageView mIvMessageBottom;
    @BindView(R.id.messge_count_bottom)
    BadgeCount mMessageCountBottom;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.circle_fab2)
    ImageView circleFab2;

    @BindColor(R.color.C71E46)
    int redColor;
    @BindColor(R.color.white)
    int whiteColor;
    @BindColor(R.color.c222222)
    int blackColor;
    @BindDimen(R.dimen.dimen50)
    int dimen50;

    private String[] tabTitles;
    /**
     * True while the header counts as expanded; it decides whether setTabUI paints all titles
     * white or uses the red and black colour fields.
     */
    private boolean expand = true;
    /**
     * Page shown after setup; 1 unless the one-argument factory supplies another value.
     */
    private Integer currentBigCircleItem = 1;

    public static BigCircleMainFragment newInstance() {
        Bundle args = new Bundle();
        BigCircleMainFragment fragment = new BigCircleMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the page index straight into the field; the arguments Bundle stays empty.
     */
    public static BigCircleMainFragment newInstance(Integer currentBigCircleItem) {
        Bundle args = new Bundle();
        BigCircleMainFragment fragment = new BigCircleMainFragment();
        fragment.currentBigCircleItem = currentBigCircleItem;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_big_circle_main;
    }


    @Override
    public void initview() {
        // Loaded first because initViewPager, initTab and setTabUI all read this array.
        tabTitles = getResources().getStringArray(R.array.big_mall_circle);
        circleFab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleReleaseActivity.start(getActivity(), 2);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully open and grows negative as it
                // collapses, down to minus getTotalScrollRange().
                Log.e("onOffsetChanged",verticalOffset+"_"+appBarLayout.getTotalScrollRange());
                // Example with a total scroll range of 300 and dimen50 of 150 pixels: an offset of
                // -300 takes this collapsed branch and -100 takes the expanded branch below. An
                // offset of -200 matches neither, so the header keeps whichever look it had last.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 完全折叠的时候
                    expand = false;
                    // expand was just set to false, so this redraw uses the collapsed palette: the
                    // selected title in redColor and the rest in blackColor.
                    setTabUI(mViewPager.getCurrentItem());

                    mIvBack.setVisibility(View.VISIBLE);
                    mIvBackTop.setVisibility(View.INVISIBLE);
                    mIvBack.setImageResource(R.mipmap.icon_back_black_arrow);
                    mIvMine.setVisibility(View.INVISIBLE);
                    mIvMessage.setVisibility(View.INVISIBLE);
                    mMessageCount.setVisibility(View.INVISIBLE);

                    // The bottom avatar is loaded again on every callback that lands in the
                    // collapsed state, not once as in initData.
                    GlideImageUtils.loadRoundImage(getContext(), picUrl, 2, mIvMineBottom);
                    mIvMineBottom.setVisibility(View.VISIBLE);
                    mIvMessageBottom.setVisibility(View.VISIBLE);
                    mMessageCountBottom.setVisibility(View.VISIBLE);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));

                } else if (verticalOffset > -dimen50) {
                    // 展开状态小于一定高度的状态
                    expand = true;
                    // With expand back to true, every title turns white whichever page is
                    // selected.
                    setTabUI(mViewPager.getCurrentItem());

                    mIvBack.setVisibility(View.INVISIBLE);
                    mIvBackTop.setVisibility(View.VISIBLE);
                    mIvBackTop.setImageResource(R.mipmap.icon_back_white_red_arrow);
                    mIvMine.setVisibility(View.VISIBLE);
                    mIvMessage.setVisibility(View.VISIBLE);
                    mMessageCount.setVisibility(View.VISIBLE);

                    mIvMineBottom.setVisibility(View.INVISIBLE);
                    mIvMessageBottom.setVisibility(View.INVISIBLE);
                    mMessageCountBottom.setVisibility(View.INVISIBLE);
                    // Clears the toolbar background again, undoing the white set on collapse.
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

                }
            }
        });
        // Order matters: initTab attaches the pager to the tab strip, and setTabUI reads the title
        // views the strip builds from it.
        initViewPager();
        initTab();
        // If this page is already current the pager fires no onPageSelected, so setTabUI is also
        // called directly.
        mViewPager.setCurrentItem(currentBigCircleItem);
        setTabUI(currentBigCircleItem);
    }

    /**
     * The selected title gets size 19 and the others 15, in TextView's default scaled-pixel unit.
     * Example: collapsed on page 2, titles 0 and 1 are 15 in black and title 2 is 19 in red; when
     * expanded, all are white.
     */
    private void setTabUI(int position) {
        for (int i = 0; i < tabTitles.length; i++) {
            TextView titleView = mTabLayout.getTitleView(i);
            titleView.setTextSize(i == position ? 19 : 15);
            int color;
            if (i == position) {
                color = expand ? whiteColor : redColor;
            } else {
                color = expand ? whiteColor : blackColor;
            }
            titleView.setTextColor(color);
        }
    }

    @Override
    public void initData() {
        // The top avatar loads once from picUrl, which was built when the fragment object was
        // created.
        GlideImageUtils.loadRoundImage(getContext(), picUrl, 2, mIvMine);
        // Both badges get the same total because only one of them is visible in each header state.
        int num = NoticeCircleEntityUtils.INSTANCE.getAllNoticeCount();
        mMessageCount.setMsgCount(num);
        mMessageCountBottom.setMsgCount(num);
    }

    /**
     * Filled by initViewPager; the order of the adds is the page order and must match tabTitles.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Field initialiser, so it is built at construction from LOGIN_HOST followed by the current
     * user's head picture path.
     */
    String picUrl = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();

    private void initViewPager() {
        fragments.add(MineCircleFragment.newInstance());
        fragments.add(MerchantPathFragment.newInstance());
        fragments.add(MerchantMachineFragment.newInstance());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 3 covers both neighbours of any of the three pages, so no page is torn down
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only page 1 shows the floating release button; page 0 also gets the
                // background_normal colour, while the other pages use white.
                if (position == 0) {
                    circleFab2.setVisibility(View.GONE);
                    mClContainer.setBackgroundColor(NewApplication.instance.getResources().getColor(R.color.background_normal));
                } else if (position == 1) {
                    circleFab2.setVisibility(View.VISIBLE);
                    mClContainer.setBackgroundColor(NewApplication.instance.getResources().getColor(R.color.white));
                } else {
                    circleFab2.setVisibility(View.GONE);
                    mClContainer.setBackgroundColor(NewApplication.instance.getResources().getColor(R.color.white));
                }
                // Keeps title styling in step with swipes as well as tab taps.
                setTabUI(position);
            }
        });
    }

    private void initTab() {
        mTabLayout.setViewPager(mViewPager, tabTitles);
        // Both callbacks are empty; restyling on a tab change happens in onPageSelected.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_back_top, R.id.iv_mine, R.id.iv_mine_bottom, R.id.iv_message, R.id.iv_message_bottom, R.id.tv_release,
            R.id.tv_release_top})
    public void onViewClicked(View view) {
        // Repeated clicks on the same view within the isFastDoubleClick window are ignored.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_top:
                // Back on either header row finishes the whole hosting activity, not just this
                // fragment.
                getActivity().finish();
                break;
            case R.id.iv_mine:
            case R.id.iv_mine_bottom:
                //个人中心
                NewMyCircleActivity.start(getContext(), null);
                break;
            case R.id.iv_message:
            case R.id.iv_message_bottom:
                //个人 消息列表
                NewMessageCenterActivity.start(getContext(), 2);
                break;
            case R.id.tv_release:
            case R.id.tv_release_top:
                // Release type follows the current page: 2 for pages 0 and 1, and 3 for page 2; -1
                // remains for any other index. The page-1 floating button also uses 2.
                int enterType = -1;
                int currentItem = mViewPager.getCurrentItem();
                if (currentItem == 0 || currentItem == 1) {
                    enterType = 2;
                } else if (currentItem == 2) {
                    enterType = 3;
                }
                CircleReleaseActivity.start(getActivity(), enterType);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHead(CircleNoticeCountEvent countEvent) {
        int num = NoticeCircleEntityUtils.INSTANCE.getAllNoticeCount();
        mMessageCount.setMsgCount(num);
        mMessageCountBottom.setMsgCount(num);
    }
}
