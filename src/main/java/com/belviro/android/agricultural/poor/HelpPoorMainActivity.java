/*
 * Hosts the help-poor screen: a title bar with a release button, a sliding tab strip and a
 * ViewPager of five pages, built in initViews from the current area's layer and the poor_titles
 * array. Changing page, or coming back from the release screen, posts a HelpPoorRefreshEvent with
 * the current page's section type; subscribers compare it with their own type. Users who are not
 * logged in are sent to the login screen before the release screen. Results from both screens
 * return through onActivityResult.
 */
package com.belviro.android.agricultural.poor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.news.fragment.NewInfoFragment;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.activity.InfoAndProjectRelease;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HelpPoorMainActivity extends BaseActivity {


    /**
     * The area code comes from the application's area entity. It must be read before
     * initViewPager, which passes it to HelpPoorFragment.
     */
    public String currentLayer;
    @BindView(R.id.tv_right)
    TextView mTvRelease;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tl_tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.vp_info)
    ViewPager mViewPager;

    /**
     * These request codes tell the release result apart from the login result in onActivityResult.
     */
    private final int ADDRELEASE = 101;
    private final int TOLOGIN = 102;

    private String[] tabTitles;
    /**
     * The list order is the tab order: setViewPager pairs tabTitles with the pager's pages by
     * position.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, HelpPoorMainActivity.class);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_help_poor_center;
    }

    @Override
    protected void initViews() {
        // Both currentLayer and tabTitles are loaded before initViewPager and initTab use them, so
        // this order must be kept.
        currentLayer = NewApplication.instance.getAreaEntity().getLayer();
        tabTitles = getResources().getStringArray(R.array.poor_titles);
        mTvTitle.setText(R.string.str_help_poor);
        mTvRelease.setVisibility(View.VISIBLE);
        initViewPager();
        initTab();
    }


    private void initTab() {
        mTlTab.setViewPager(mViewPager, tabTitles);
        mTlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab selection calls explore with the same fixed code, whatever the
                // position.
                TreasureExploreUtils.INSTANCE.explore(1110);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initViewPager() {
        fragments.add(NewInfoFragment.newInstance(FragmentType.MODEL_HELP_POOR, FragmentType.POOR_POLICY, false));
        fragments.add(NewInfoFragment.newInstance(FragmentType.MODEL_HELP_POOR, FragmentType.POOR_CASE, false));
        fragments.add(NewInfoFragment.newInstance(FragmentType.MODEL_HELP_POOR, FragmentType.POOR_PROJECT, false));
        fragments.add(BankCloundFragment.newInstance(FragmentType.POOR_BANKCARD));
        fragments.add(HelpPoorFragment.newInstance(FragmentType.POOR_HELP_POOR, currentLayer));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 5 covers the four neighbours that any of the five pages can have. ViewPager
        // therefore keeps every page alive, and each page can still receive refresh events.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posts the type of the page now shown, so that only the matching fragment
                // reloads.
                refreshFragment(getCurrentItemType());
            }

        });
    }

    private void refreshFragment(int fragmentType) {
        // Sent through the default EventBus. Subscribers filter by the type carried in the event.
        EventBus.getDefault().post(new EBCommEvent.HelpPoorRefreshEvent(fragmentType));
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // For a user who is not logged in, the login screen is started for a result;
                // onActivityResult opens the release screen when it returns.
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(HelpPoorMainActivity.this, LoginActivity.class);
                    startActivityForResult(intent, TOLOGIN);
                } else {
                    startToRelease();
                }
                break;
            default:
                break;
        }

    }

    private void startToRelease() {
        // The current tab index is passed to the release screen. onActivityResult reads a "count"
        // extra from its result as the page to show.
        InfoAndProjectRelease.start(this, "INFO", ADDRELEASE, mTlTab.getCurrentTab());
    }

    private int getCurrentItemType() {
        // Positions 0, 1 and 2 map to POOR_POLICY 11, POOR_CASE 12 and POOR_PROJECT 13; for
        // example, page 1 gives 12. Any other position returns -1.
        int currentPos = -1;
        int currentItem = mViewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                currentPos = FragmentType.POOR_POLICY;
                break;
            case 1:
                currentPos = FragmentType.POOR_CASE;
                break;
            case 2:
                currentPos = FragmentType.POOR_PROJECT;
                break;
        }
        return currentPos;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for both request codes, including a login that
        // returned no data.
        if (data == null) {
            return;
        }
        if (requestCode == ADDRELEASE) {
            // A missing "count" falls back to page 0. The refresh is posted for whichever page is
            // current after the switch.
            int pos = data.getIntExtra("count", 0);
            mViewPager.setCurrentItem(pos);
            refreshFragment(getCurrentItemType());
        }
        if (requestCode == TOLOGIN) {
            // Opens the release screen whenever a login result carries data, without checking
            // resultCode or the login state.
            startToRelease();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // When the video player takes the Back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player once the activity is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }
}
