/*
 * Runs a three-page news screen that enlarges the selected tab's title. On start it reads the area
 * name and layer from NewApplication, builds the pages in a fixed order, binds them to the
 * ViewPager and attaches the tab strip. When a page is selected, the tab title sizes are updated
 * and refreshFragment reloads the page if its layer differs from currentLayer. The same refresh
 * runs for the current page when an area-change event arrives. Choosing an area in the address
 * screen (request code 2) updates the name and layer locally and passes the returned AreaEntity to
 * ChangeAllArea.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.fragment.NewBigInfoFragment;
import com.belviro.android.news.fragment.NewSecondInfoFragment;
import com.belviro.android.news.helper.NewBigInfoPopTopHelper;
import com.belviro.android.sensor.view.BaseFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainInfoCenterActivity extends BaseActivity {

    @BindView(R.id.tl_tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.vp_info)
    ViewPager mViewPager;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_more)
    ImageView mIvMore;

    /**
     * Builds the "more" popup and also receives every activity result before this class handles
     * it.
     */
    private NewBigInfoPopTopHelper mNewInfoPopTopHelper;
    private String[] tabTitles;
    public String areaName;// 地区名
    /**
     * The list index is the page index. Indices 0 and 1 are NewBigInfoFragment and 2 is
     * NewSecondInfoFragment, and refreshFragment casts by these positions.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    public String currentLayer;// 当前地区层级


    public static void start(Context context) {
        Intent starter = new Intent(context, NewMainInfoCenterActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_info_center;
    }

    @Override
    protected void initViews() {
        // Needs the application's area entity to be set. The layer becomes the baseline for
        // refresh checks.
        areaName = NewApplication.instance.getAreaEntity().getName();
        currentLayer = NewApplication.instance.getAreaEntity().getLayer();
        // The length of this array bounds the loop in changeTitleTab.
        tabTitles = getResources().getStringArray(R.array.main_info_titles);
        mNewInfoPopTopHelper = new NewBigInfoPopTopHelper(this);
        mTvLocation.setText(areaName);
        initViewPager();
        initTab();
    }

    private void initTab() {
        mTlTab.setViewPager(mViewPager,tabTitles);
        mTlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Styles the first tab here, because onPageSelected does not fire for the page shown at
        // start.
        changeTitleTab(0);
    }

    /**
     * 切换标题大小
     * @param position 第几个tab
     */
    private void changeTitleTab(int position){
        // Resizes every tab on each call, so exactly one title is large. Example: for position 1,
        // tab 0 gets 18, tab 1 gets 26 and tab 2 gets 18, all in sp.
        for (int i = 0; i < tabTitles.length; i++) {
            TextView titleView = mTlTab.getTitleView(i);
            titleView.setTextSize(i == position?26:18);//选中的大，没选中的小
        }
    }

    private void initViewPager() {
        // The two big pages differ in their first argument (114 and 115), and the second uses the
        // three-argument factory.
        fragments.add(NewBigInfoFragment.newInstance(114, 1));
        fragments.add(NewBigInfoFragment.newInstance(115, 1,3));
        fragments.add(NewSecondInfoFragment.newInstance(114, 3));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setOffscreenPageLimit(3);
        // Title sizes are updated before the page is refreshed.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTitleTab(position);
                refreshFragment(position);
            }
        });
    }

    //pageFragment刷新
    private void refreshFragment(int position) {
        // Position 2 holds the second-style fragment. It takes the new layer directly before
        // autoRefresh, so a later visit with the same area skips the reload.
        if (position == 2) {
            NewSecondInfoFragment fragment = (NewSecondInfoFragment) fragments.get(mViewPager.getCurrentItem());
            if (!currentLayer.equals(fragment.layer)) {
                fragment.layer = currentLayer;
                fragment.autoRefresh();
            }
        } else {
            // Positions 0 and 1 reload through refreshList with the current layer and name.
            NewBigInfoFragment infoFragment = (NewBigInfoFragment) fragments.get(position);
            if (!currentLayer.equals(infoFragment.layer)) {
                if (infoFragment != null) {
                    infoFragment.refreshList(currentLayer, areaName);
                }
            }
        }
    }


    @Override
    protected void initDatas() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper sees every result, whatever the result code.
        if (mNewInfoPopTopHelper != null)
            mNewInfoPopTopHelper.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 2 matches the startForResultNotMall call for tv_location. The extras
                // "lastName" and "addressUrl" become the area name and layer.
                case 2:
                    areaName = data.getStringExtra("lastName");
                    currentLayer = data.getStringExtra("addressUrl");
                    mTvLocation.setText(areaName);
                    AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                    ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);
                    break;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 地区切换成功后，更新地区信息并刷新当前页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAreaEvent(SendMessageEvent.OnChangeAreaSuccessEvent event) {
        // The event's contents are not used; the area is re-read from NewApplication, which must
        // already hold the new area when the event is posted.
        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        areaName = areaEntity.getName();
        currentLayer = areaEntity.getLayer();
        mTvLocation.setText(areaName);
        refreshFragment(mViewPager.getCurrentItem());
    }

    @OnClick({R.id.tv_location, R.id.iv_more, R.id.iv_close, R.id.fl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                MallChangeAddressActivity.startForResultNotMall(this, 2);
                break;
            case R.id.iv_more:
                if (mNewInfoPopTopHelper != null){
                    PopupWindow popupWindow = mNewInfoPopTopHelper.popupWindow(mIvMore);
                    setWindowBackground(popupWindow,this);
                }
                break;
            // The close icon ends the screen, and the search frame opens SearchNewsActivity.
            case R.id.iv_close:
                finish();
                break;
            case R.id.fl_search:
                Intent search=new Intent(this,SearchNewsActivity.class);
                startActivity(search);
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {//当全屏的时候，退出全屏
        // A true result means the video player handled the press, so the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // Releases every video player when the screen is destroyed.
        super.onDestroy();
        //释放所有视频
        JCVideoPlayer.releaseAllVideos();
    }


}
