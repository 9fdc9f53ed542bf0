/*
 * Runs a tabbed news screen with eight pages. On start it reads the area name and layer from
 * NewApplication's area entity and builds the page fragments in a fixed order. It binds them to
 * the ViewPager through FragmentAdapter, then attaches the SlidingTabLayout with the title array.
 * When a page is selected, or an area-change event arrives, refreshFragment compares the
 * activity's currentLayer with that page's own layer and reloads the page only if they differ.
 * Picking an area in the address screen (request code 2) updates the name and layer and passes the
 * returned AreaEntity to ChangeAllArea.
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
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.fragment.FascinatingFragment;
import com.belviro.android.news.fragment.LocalWebsiteFragment;
import com.belviro.android.news.fragment.NewInfoFragment;
import com.belviro.android.news.helper.NewInfoOrderPopHelper;
import com.belviro.android.news.helper.NewInfoPopTopHelper;
import com.belviro.android.sensor.view.BaseFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class NewInfoCenterActivity extends BaseActivity {

    @BindView(R.id.tl_tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.vp_info)
    ViewPager mViewPager;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_top_order)
    ImageView mTopOrder;
    @BindView(R.id.iv_more_operate)
    ImageView ivMoreOperate;

    private NewInfoPopTopHelper mNewInfoPopTopHelper;
    /**
     * Supplies the sort type given to every page. It is also read by getOrderTypeNow, so it must
     * exist before the pages are built.
     */
    private NewInfoOrderPopHelper mNewInfoOrderPopHelper;
    private String[] tabTitles;
    public String areaName;// 地区名
    /**
     * The list index is the page index, and refreshFragment casts by position. Indices 0 to 5 are
     * NewInfoFragment, 6 is FascinatingFragment and 7 is LocalWebsiteFragment.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * A page reloads only when its own layer differs from this value. Keeping it current is what
     * makes area changes reach the pages.
     */
    public String currentLayer;// 当前地区层级


    /**
     * The intent carries no extras, because the area is taken from NewApplication in initViews.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewInfoCenterActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_info_center;
    }

    @Override
    protected void initViews() {
        // Needs the application's area entity to be set. The name fills the location label and the
        // layer becomes the baseline for later refresh checks.
        areaName = NewApplication.instance.getAreaEntity().getName();
        currentLayer = NewApplication.instance.getAreaEntity().getLayer();
        // The same title array feeds both the adapter and the tab strip.
        tabTitles = getResources().getStringArray(R.array.info_titles);
        // Both helpers are created before initViewPager, so getOrderTypeNow reads the order helper
        // rather than the static fallback when the pages are built.
        mNewInfoPopTopHelper = new NewInfoPopTopHelper(this);
        mNewInfoOrderPopHelper = new NewInfoOrderPopHelper(this);
        mTvLocation.setText(areaName);
        initViewPager();
        initTab();
    }

    private void initTab() {
        // Runs after initViewPager so the pager already has its adapter when the tabs attach to
        // it.
        mTlTab.setViewPager(mViewPager,tabTitles);
        mTlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab selection reports the fixed value 1110. Reselecting a tab does
                // nothing.
                TreasureExploreUtils.INSTANCE.explore(1110);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initViewPager() {
        // All six pages share the first argument 111 and differ in the second. The sort type is
        // read once per page at construction time.
        fragments.add(NewInfoFragment.newInstance(111, 0, getOrderTypeNow()));
        fragments.add(NewInfoFragment.newInstance(111, 5, getOrderTypeNow()));
        fragments.add(NewInfoFragment.newInstance(111, 1, getOrderTypeNow()));
        fragments.add(NewInfoFragment.newInstance(111, 3, getOrderTypeNow()));
        fragments.add(NewInfoFragment.newInstance(111, 2, getOrderTypeNow()));
        fragments.add(NewInfoFragment.newInstance(111, 6, getOrderTypeNow()));
        // This page is set up through setters instead of a factory and lands at index 6.
        FascinatingFragment fascinatingFragment = new FascinatingFragment();
        fascinatingFragment.setType(4);
        fascinatingFragment.setOrderTypeNow(getOrderTypeNow());
        fragments.add(fascinatingFragment);
        fragments.add(LocalWebsiteFragment.newInstance(111, 7, getOrderTypeNow()));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        // ViewPager keeps up to three pages on each side of the current one alive. For example, on
        // page 0 pages 1 to 3 stay created.
        mViewPager.setOffscreenPageLimit(3);

        // onPageSelected does not fire for the page shown at start. Only pages the user moves to
        // are checked here.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshFragment(position);
            }
        });
    }

    //pageFragment刷新
    private void refreshFragment(int position) {
        // The position picks the cast. Example: the layer changes from A to B while page 3 is
        // shown, so the NewInfoFragment at index 3 has layer A, A differs from B, and
        // refreshList(B, name) runs. Revisiting the page only reloads it again if its stored layer
        // still differs.
        if (position == 6) {
            FascinatingFragment fascFragmnet = (FascinatingFragment) fragments.get(mViewPager.getCurrentItem());
            if (!currentLayer.equals(fascFragmnet.layer)) {
                // The new layer is written here before autoRefresh, so the next visit with the
                // same area skips the reload.
                fascFragmnet.layer = currentLayer;
                fascFragmnet.autoRefresh();
            }
        } else if (position == 7) {//刷新本地网站
            LocalWebsiteFragment localWebsiteFragment = (LocalWebsiteFragment) fragments.get(mViewPager.getCurrentItem());
            if (!currentLayer.equals(localWebsiteFragment.layer)) {
                if (localWebsiteFragment != null) {
                    localWebsiteFragment.refreshList(currentLayer, areaName);
                }
            }
        } else {
            NewInfoFragment infoFragment = (NewInfoFragment) fragments.get(position);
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
        // The popup helper sees every result first, whatever the result code.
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
                    // Passes the chosen entity on with the MANUALMANUAL status.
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
        // The event's contents are not used; the area is re-read from NewApplication, so the
        // application entity must already hold the new area when the event is posted.
        // ThreadMode.MAIN runs this on the UI thread, so the label update is allowed.
        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        areaName = areaEntity.getName();
        currentLayer = areaEntity.getLayer();
        mTvLocation.setText(areaName);
        refreshFragment(mViewPager.getCurrentItem());
    }

    @OnClick({R.id.tv_back, R.id.iv_top_order, R.id.tv_location, R.id.iv_search_info, R.id.iv_more_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_top_order:
                // The sort popup is not offered on page 7.
                if (mViewPager.getCurrentItem() != 7) {
                    if (mNewInfoOrderPopHelper != null)
                        mNewInfoOrderPopHelper.initAndShowOrderPop(mTopOrder, R.mipmap.img_news_order, R.mipmap.img_delete_black);
                }
                break;
            case R.id.tv_location:
                // The request code 2 here must stay equal to the case handled in onActivityResult.
                MallChangeAddressActivity.startForResultNotMall(this, 2);
                break;
            case R.id.iv_more_operate:
                if (mNewInfoPopTopHelper != null){
                    PopupWindow popupWindow = mNewInfoPopTopHelper.popupWindow(ivMoreOperate);
                    setWindowBackground(popupWindow,this);
                }
                break;
            case R.id.iv_search_info:
                Intent search=new Intent(this,SearchNewsActivity.class);
                startActivity(search);
                break;
        }
    }

    //根据排序选择返回值
    public int getOrderTypeNow() {
        // Before initViews creates the helper, this falls back to the static orderTypeNow on
        // NewInfoOrderPopHelper.
        if (mNewInfoOrderPopHelper != null)
            return mNewInfoOrderPopHelper.getOrderTypeNow();
        return NewInfoOrderPopHelper.orderTypeNow;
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
