/*
 * Hosts a three-page tabbed screen whose tab strip and pager are fed the same title array, with a
 * back button and a publish button. Publishing needs a login: without one, the login screen is
 * opened for a result, and once it comes back with data the publish screen is opened. When the
 * publish screen comes back with data, the screen jumps to the second page and tells that page's
 * fragment to reload its list.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.view.SolveMapViewPager;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.fragment.ChciFragment;
import com.belviro.android.tradecircle.fragment.ProjectReportFragment;
import com.belviro.android.tradecircle.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 农业云
 */
public class AgriculturalCloudActivity extends BaseActivity implements View.OnClickListener {

    private  ImageView mImgBack;
    private  SlidingTabLayout mTlTab;
    private  SolveMapViewPager mViewPager;
    private  ImageView mImgAddRelease;
    public static void start(Context context) {
        Intent starter = new Intent(context, AgriculturalCloudActivity.class);
        context.startActivity(starter);
    }

    /**
     * Request codes that let onActivityResult tell a finished publish apart from a finished login.
     */
    private final int ADDRELEASE = 101;// 发布
    private final int TOLOGIN = 102;// 登录

    private String[] agCloudTitles;
    /**
     * Order matters: index 1 must stay the RecommendFragment, because onActivityResult casts
     * fragments.get(1) to that type.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_agricultural_cloud;
    }

    @Override
    protected void initViews() {
        agCloudTitles = getResources().getStringArray(R.array.agr_cloud_titles);

        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mImgAddRelease = (ImageView) findViewById(R.id.img_add_release);
        mImgAddRelease.setOnClickListener(this);

        mTlTab = (SlidingTabLayout) findViewById(R.id.tl_tab);
        mViewPager = (SolveMapViewPager) findViewById(R.id.viewPager);

        fragments.add(new ChciFragment());
        fragments.add(new RecommendFragment());
        fragments.add(new ProjectReportFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                fragments, agCloudTitles);
        mViewPager.setAdapter(fragmentAdapter);
        // With exactly three pages, a limit of 3 keeps every page attached instead of dropping
        // views that scroll off screen.
        mViewPager.setOffscreenPageLimit(3);
        // Passes the same titles as the adapter, so tab labels and pages match by index.
        mTlTab.setViewPager(mViewPager, agCloudTitles);
    }


    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add_release:
                // Not logged in: login is started for a result, and onActivityResult then goes on
                // to open publishing.
                if (!NewApplication.instance.isLogin()) {// 没登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, TOLOGIN);
                } else {
                    InfoAndProjectRelease.start(this, "PROJECT", ADDRELEASE,0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries no Intent is ignored, so neither the tab switch nor the
        // follow-up publish happens.
        if (data == null) return;
        if (requestCode == ADDRELEASE) {
            // After a publish, show the second tab (index 1) and ask its fragment to reload its
            // list.
            mTlTab.setCurrentTab(1);
            ((RecommendFragment) fragments.get(1)).getInfoListData(true);
        }
        // Coming back from login with data opens the publish screen the user first asked for,
        // using ADDRELEASE so that its result is handled by the branch above.
        if (requestCode == TOLOGIN) InfoAndProjectRelease.start(this, "PROJECT", ADDRELEASE,0);
    }

}
