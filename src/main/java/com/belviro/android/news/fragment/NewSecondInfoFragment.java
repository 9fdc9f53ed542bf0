/*
 * Hosts a five-page news section under an image banner and a row of round tabs. initview reads the
 * current area from NewApplication, loads banner items for the area layer, builds the pages in
 * initViewPager and binds the tab row to them. On every page change, and on an area-change event,
 * refreshFragment reloads the shown page only when its layer differs from currentLayer. Order
 * changes arrive as EventBus events and are passed on as a child event tagged with the current
 * page's type.
 */
package com.belviro.android.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belviro.android.agricultural.common.data.dto.AgriBannerDTO;
import com.belviro.android.agricultural.common.presenter.AgriMainPresenter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.ScreenUtils;
import com.belviro.android.data.event.EBNewsMsgEvent;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.helper.NewBigInfoOrderPopHelper;
import com.belviro.android.news.helper.NewInfoOrderPopHelper;
import com.belviro.android.news.presenter.NewInfoPresenter;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.sensor.view.BaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSecondInfoFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tl_tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.iv_top_order)
    ImageView mIvTopOrder;
    @BindView(R.id.vp_main)
    ViewPager mViewPager;
    private String[] tabTitles;
    // 0:3  1:2 2:6 3:4 4:7
    private int orderTypeNow = 3;
    private NewBigInfoOrderPopHelper mNewInfoOrderPopHelper;
    private PopupWindow mReportPop;
    public String areaName;
    /**
     * Read once when the fragment is constructed and used only for the banner request; area
     * changes update currentLayer, not this.
     */
    public String layer = NewApplication.instance.getAreaEntity().getLayer();
    /**
     * Layer the pages are compared against in refreshFragment; set by initview and
     * onChangeAreaEvent from the app's current area.
     */
    public String currentLayer;
    /**
     * Set only when a non-empty banner list arrives; banner clicks index into it by position.
     */
    private List<AgriBannerDTO> mBannerDatas;
    private int type;
    private int modelType;

    @Override
    protected int setLayout() {
        return R.layout.fragment_new_second_main_info;
    }

    public static NewSecondInfoFragment newInstance(int modelType, int pageType, int orderType) {
        NewSecondInfoFragment fragment = new NewSecondInfoFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putInt("modelType", modelType);
        args.putInt("orderTypeNow", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    public static NewSecondInfoFragment newInstance(int modelType, int pageType) {
        NewSecondInfoFragment fragment = new NewSecondInfoFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putInt("modelType", modelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("pageType");
            modelType = getArguments().getInt("modelType");
            // Bundle.getInt returns 0 for a missing key, so the two-argument newInstance sets
            // orderTypeNow to 0 here.
            orderTypeNow = getArguments().getInt("orderTypeNow");
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void initview() {
        // Area name and layer are read before the pages exist because refreshFragment compares
        // each page against currentLayer.
        areaName = NewApplication.instance.getAreaEntity().getName();
        currentLayer = NewApplication.instance.getAreaEntity().getLayer();
        tabTitles = getResources().getStringArray(R.array.main_second_info_titles);
        // Created before initViewPager, whose pages take their order from this helper through
        // getOrderTypeNow.
        mNewInfoOrderPopHelper = new NewBigInfoOrderPopHelper(getActivity());
        initBanner();
        initViewPager();
        // Runs after initViewPager so the tab layout finds the pager's adapter and tabTitles in
        // place.
        initTab();
    }

    private void initBanner() {
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Height is two fifths of the width plus the remainder of twice the width over 5: a 1080
        // px screen gives 432 + 0 = 432, and a 1081 px screen gives 432 + 2 = 434.
        layoutParams.height = (screenWidth * 2) / 5 + screenWidth * 2 % 5;
        mBanner.setLayoutParams(layoutParams);
        mBanner.setIndicatorGravity(7);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each image item is one of the AgriBannerDTO objects passed to setImages, so the
                // cast holds for this banner.
                AgriBannerDTO agriBannerDTO = (AgriBannerDTO) path;
                ImageUtils.loadImg(context, imageView, agriBannerDTO.getImageUrl(), R.mipmap.img_banner_loading, R.mipmap.img_banner_loading);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                AgriBannerDTO agriBannerDTO = mBannerDatas.get(position);
                if (agriBannerDTO != null) {
                    // Reports the ad click by id, then opens the item's link.
                    NewInfoPresenter.adClick(agriBannerDTO.getId());
                    SystemNoticeUrlTools.openSystemAreaNoticLinkUrl(getActivity(), agriBannerDTO.getLink(), true);
                }
            }
        });
        initTopBanner();
    }

    private void initTopBanner() {
        AgriMainPresenter.getBannerDatas(layer, "9", new ListResponseListener<AgriBannerDTO>() {
            @Override
            public void onSuccess(List<AgriBannerDTO> result) {
                // An empty result leaves the banner unstarted and mBannerDatas unchanged.
                if (result.isEmpty()) {
                    return;
                }
                mBannerDatas = result;
                ArrayList<String> strings = new ArrayList<>();
                // Titles are collected in the same order as the images, so title i belongs to
                // image i.
                for (int i = 0; i < result.size(); i++) {
                    strings.add(result.get(i).getTitle());
                }
                mBanner.setImages(result);
                mBanner.setBannerTitles(strings);
                mBanner.start();
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String) object);
            }
        });
    }

    private void initTab() {
        mTlTab.setViewPager(mViewPager, tabTitles);
        mTlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Applies the tab styling and selects tab 0, matching the pager's first page.
        changeTitleTab(0);
    }

    @Override
    public void initData() {

    }

    private void initViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        // Page order must match tabTitles and getPositionByType: positions 0 to 4 carry types 3,
        // 2, 6, 4 and 7.
        fragments.add(NewBigInfoFragment.newInstance(115, 3, getOrderTypeNow()));
        fragments.add(NewBigInfoFragment.newInstance(115, 2, getOrderTypeNow()));
        fragments.add(NewBigInfoFragment.newInstance(115, 6, getOrderTypeNow()));
        fragments.add(NewFascinatingFragment.newInstance(4, getOrderTypeNow()));
        fragments.add(LocalWebsiteFragment.newInstance(115, 7, getOrderTypeNow()));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        // Keeps up to three pages on either side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Restyles the tabs first, then reloads the page only if its area is out of date.
                changeTitleTab(position);
                refreshFragment(position);
            }
        });
    }

    private void changeTitleTab(int position) {
        // Every title gets the same margins (0 left, 15 px right) and round background, and only
        // the one at position is set selected; the cast requires each title's parent to be a
        // RelativeLayout.
        for (int i = 0; i < tabTitles.length; i++) {
            TextView titleView = mTlTab.getTitleView(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 15;
            titleView.setLayoutParams(layoutParams);
            titleView.setBackgroundResource(R.drawable.selector_tab_round_bg);
            titleView.setSelected(i == position);
        }
    }


    private void refreshFragment(int position) {
        PagerAdapter f = mViewPager.getAdapter();
        // Asks the adapter for the fragment at this position; the result is cast to its concrete
        // page type below.
        BaseFragment baseFragment = (BaseFragment) f.instantiateItem(mViewPager, position);
        //地方新闻和精彩看点不一样，特殊处理
        if (baseFragment instanceof NewFascinatingFragment) {
            NewFascinatingFragment fascFragmnet = (NewFascinatingFragment) baseFragment;
            // NewFascinatingFragment takes the new layer directly and reloads itself; it gets no
            // area name.
            if (!currentLayer.equals(fascFragmnet.layer)) {
                fascFragmnet.layer = currentLayer;
                fascFragmnet.autoRefresh();
            }
        } else if (baseFragment instanceof LocalWebsiteFragment) {
            LocalWebsiteFragment localWebsiteFragment = (LocalWebsiteFragment) baseFragment;
            if (!currentLayer.equals(localWebsiteFragment.layer) && localWebsiteFragment != null) {
                // refreshList receives the new layer and area name; the layer comparison keeps an
                // unchanged area from reloading the page.
                localWebsiteFragment.refreshList(currentLayer, areaName);
            }
        } else {
            // Any page that is neither special type is treated as a NewBigInfoFragment, which the
            // type 3, 2 and 6 pages are.
            NewBigInfoFragment infoFragment = (NewBigInfoFragment) baseFragment;
            if (!currentLayer.equals(infoFragment.layer) && infoFragment != null) {
                infoFragment.refreshList(currentLayer, areaName);
            }
        }
    }

    public int getOrderTypeNow() {
        // Falls back to NewInfoOrderPopHelper's static orderTypeNow while the helper does not
        // exist yet.
        return mNewInfoOrderPopHelper != null ? mNewInfoOrderPopHelper.getOrderTypeNow() : NewInfoOrderPopHelper.orderTypeNow;
    }

    //初始化排序PopupWindow
    @OnClick({R.id.iv_top_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_order:
                if (mViewPager.getCurrentItem() != 6 && mNewInfoOrderPopHelper != null) {
                    // Shows the order popup anchored on the order button.
                    mNewInfoOrderPopHelper.initAndShowOrderPop(mIvTopOrder, R.mipmap.icon_big_info_order, R.mipmap.icon_big_info_close);
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAreaEvent(SendMessageEvent.OnChangeAreaSuccessEvent event) {
        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        this.areaName = areaEntity.getName();
        currentLayer = areaEntity.getLayer();
        // Only the visible page is refreshed now; other pages are checked in refreshFragment when
        // they are selected.
        refreshFragment(mViewPager.getCurrentItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissOrder(SendMessageEvent.OnDismissOrderEvent event) {
        if (mNewInfoOrderPopHelper != null) {
            // Closes the order popup when this event is posted.
            mNewInfoOrderPopHelper.dissmissPop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(EBNewsMsgEvent.NewsBigOrderChange newsBigOrderChange) {
        orderTypeNow = newsBigOrderChange.orderType;
        // The child event is posted only while the host activity is not finishing, and carries the
        // new order and the type from getPositionByType.
        if (!getActivity().isFinishing()) {
            EventBus.getDefault().post(new EBNewsMsgEvent.NewsBigOrderChangeChild(orderTypeNow, getPositionByType()));
        }
    }

    private int getPositionByType() {
        // Maps the current pager index to the type that page was built with in initViewPager; any
        // other index gives -1.
        int type = -1;
        switch (mViewPager.getCurrentItem()) {
            case 0:
                type = 3;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 6;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 7;
                break;
        }
        return type;
    }

    @Override
    public boolean useEventBus() {
        // Returns true to report that this fragment uses EventBus, which its three @Subscribe
        // handlers need.
        return true;
    }
}
