/*
 * Hosts the intelligent agriculture screen: a title bar over a tab strip bound to a ViewPager of
 * three fragments. Two of them are device lists for types 1 and 2, and the third is a science
 * education list for the layer passed in the start intent. Selecting a page posts an
 * IntelliAgriRefreshEvent with that page's 1-based position on the default EventBus. The right
 * title button opens InfoAndProjectRelease, and back presses go to JCVideoPlayer first, which also
 * releases its videos when the activity is destroyed.
 */
package com.belviro.android.agricultural.intelligent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.activity.InfoAndProjectRelease;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntelligentAgriMainActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tl_tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.vp_info)
    ViewPager mViewPager;
    /**
     * Request code passed to startActivityForResult when opening the release screen.
     */
    private final int ADDRELEASE = 101;
    private String[] tabTitles;
    List<BaseFragment> fragments;
    /**
     * Read from the "layer" extra written by start() and handed to ScienceEducationFragment.
     */
    public String currentLayer;


    public static void start(Context context, String currentLayer) {
        Intent starter = new Intent(context, IntelligentAgriMainActivity.class);
        starter.putExtra("layer", currentLayer);
        context.startActivity(starter);
    }

    /**
     * The fragment list is created here so it already exists when initViewPager fills it.
     */
    public IntelligentAgriMainActivity() {
        fragments = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_agri_center;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        // Titles and layer are read before initViewPager, which passes tabTitles to the
        // FragmentAdapter and currentLayer to the third fragment; initTab runs afterwards so the
        // tab strip is attached to a pager that already has its adapter.
        tabTitles = getResources().getStringArray(R.array.intelligent_titles);
        currentLayer = getIntent().getStringExtra("layer");
        mTvTitle.setText(R.string.str_intelli_agri);
        initViewPager();
        initTab();
    }

    /**
     * 初始化TAB
     *
     */
    private void initTab() {
        mTlTab.setViewPager(mViewPager, tabTitles);
        mTlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                TreasureExploreUtils.INSTANCE.explore(1110);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initViewPager() {
        fragments.add(EzDevicesFragment.newInstance(1));
        fragments.add(EzDevicesFragment.newInstance(2));
        fragments.add(ScienceEducationFragment.newInstance(4, currentLayer));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 3 with three pages keeps every page's fragment alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshFragment();
            }
        });
    }

    private void refreshFragment() {
        // The event carries the current index plus one, so the first page posts 1 and the second
        // posts 2.
        EventBus.getDefault().post(new EBCommEvent.IntelliAgriRefreshEvent(mViewPager.getCurrentItem() + 1));
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent infoAndProjectIntent = new Intent(this,
                        InfoAndProjectRelease.class);
                infoAndProjectIntent.putExtra("KEY", "INFO");
                startActivityForResult(infoAndProjectIntent, ADDRELEASE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // When the video player handles the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any video JCVideoPlayer still holds once the activity goes away.
        JCVideoPlayer.releaseAllVideos();

    }
}
