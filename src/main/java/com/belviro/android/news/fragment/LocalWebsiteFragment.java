/*
 * Shows a paged list of local websites, where each site row is followed by at most two of its news
 * items and a "more" row when it has further news, above an optional banner and area bar.
 * onLazyInitView first shows the list cached for this page type and then triggers a
 * pull-to-refresh. A refresh requests page 1 and the banner, and load-more requests the next page.
 * setListData flattens each response into adapter rows and moves the shared pageNo forward only
 * after a full page. Row clicks open the site, or mark a news item read and open its detail, and
 * event-bus events or refreshList start a new refresh.
 */
package com.belviro.android.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.data.dto.AgriBannerDTO;
import com.belviro.android.agricultural.common.presenter.AgriMainPresenter;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.ScreenUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.data.event.EBNewsMsgEvent;
import com.belviro.android.hmt.activity.ChciDetailActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.ReportAdsActivity;
import com.belviro.android.news.adapter.LocalWebsiteAdapter;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.localwebsite.LocalWebsiteLevel;
import com.belviro.android.news.entity.localwebsite.LocalWebsiteMoreView;
import com.belviro.android.news.entity.localwebsite.LocalWebsiteNewsLevel;
import com.belviro.android.news.presenter.NewInfoPresenter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.sensor.view.BaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 - 资讯 - 本地推荐网站
 */
public class LocalWebsiteFragment extends BaseFragment{

    /**
     * Assigned by LocalWebsiteFragment_ViewBinding, which writes both bound fields directly from
     * the same package.
     */
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * A response with at least this many websites counts as a full page, which enables load-more
     * and advances pageNo.
     */
    private int pageSize = 15;
    private NewInfoPresenter mNewInfoPresenter;
    private LocalWebsiteAdapter mInfoListAdapter;
    private CommonAdapterHelper mAdapterHelper;
    private SharedPreferences sharedPreferences;
    /**
     * Read once when the fragment is constructed and replaced only by refreshList. It is sent with
     * every list request and banner request.
     */
    public String layer = NewApplication.instance.getAreaEntity().getLayer();
    private Banner mBanner;
    private List<AgriBannerDTO> mBannerDatas;
    public TextView mTvNewsHeadArea;
    /**
     * The value 115 suppresses the header, footer and banner. The value 111 makes clicked news ids
     * persist as read.
     */
    private int modelType;
    /**
     * The next page to request. A refresh resets it to 1, and setListData increments it only after
     * a full page.
     */
    private int pageNo =1;
    private PopupWindow mReportPop;

    /**
     * When arguments exist, onCreate overwrites this default with the stored value, or with 0 when
     * the boolean factory created the fragment, since that factory stores no such key.
     */
    private int orderTypeNow = 3;
    /**
     * Only takes effect if setNeedHead is called before initview runs addHeaderView.
     */
    private boolean isNeedHead = true;
    private boolean isNeedTopLine = true;
    /**
     * Page type taken from the "pageType" argument. It selects the cache slot, allows the area bar
     * only when it is 0, and must match HelpPoorRefreshEvent.fragmentType.
     */
    private int type;

    /**
     * Stores no "isNeedTopLine" key, so onCreate falls back to true for the area bar.
     */
    public static LocalWebsiteFragment newInstance(int modelType, int type, int orderTypeNow) {
        LocalWebsiteFragment fragment = new LocalWebsiteFragment();
        Bundle args = new Bundle();
        args.putInt("pageType",type);
        args.putInt("modelType",modelType);
        args.putInt("orderTypeNow",orderTypeNow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param isNeedTopLine 是否需要头部地址栏
     */
    public static LocalWebsiteFragment newInstance(int modelType, int type, boolean isNeedTopLine) {
        // Stores no "orderTypeNow" key, so onCreate reads 0 for it.
        LocalWebsiteFragment fragment = new LocalWebsiteFragment();
        Bundle args = new Bundle();
        args.putInt("pageType",type);
        args.putInt("modelType",modelType);
        args.putBoolean("isNeedTopLine",isNeedTopLine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_new_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            type = getArguments().getInt("pageType");
            modelType = getArguments().getInt("modelType");
            isNeedTopLine = getArguments().getBoolean("isNeedTopLine", true);
            orderTypeNow = getArguments().getInt("orderTypeNow");
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        List<LocalWebsiteLevel> newsEntity = GloableVarShareprefrence.getLocalWebsite(type);
        if (newsEntity != null) {
            setListData(newsEntity, true);
        }
        mSmartRefresh.autoRefresh(200);
    }

    @Override
    public void initview() {
        initBase();
        initRecyclerView();
        initSmartRefresh();
        if(modelType!=115)addHeaderView();
    }

    private void initBase() {
        mNewInfoPresenter = new NewInfoPresenter();
        // The adapter receives these preferences, and setAleradyRead
        // writes read flags into them.
        sharedPreferences = getActivity().getSharedPreferences("InfoMarked", Context.MODE_PRIVATE);
    }

    @Override
    public void initData() {

    }


    private void initRecyclerView() {
        mRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mRecyclerView.setBackgroundColor(getResources().getColor(com.mingle.headsUp.R.color.white));
        mInfoListAdapter = new LocalWebsiteAdapter(sharedPreferences);
        // With both flags true, BaseQuickAdapter keeps the header and footer visible alongside the
        // empty view instead of hiding them.
        mInfoListAdapter.setHeaderFooterEmpty(true, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        // The helper binds the adapter to the RecyclerView and supplies the no-data layout that
        // noData() shows after an empty or failed refresh.
        mAdapterHelper = new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setBindToRecyclerView(true)
                .setAdapter(mInfoListAdapter)
                .setNoDataView(R.layout.info_nodata_view).build();
        mRecyclerView.setNestedScrollingEnabled(true);
        // Zero change duration stops rows from cross-fading when they are updated in place.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mInfoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter data list, which setListData fills with site
                // rows (type 0), news rows (types 1 and 2) and other rows. Type 3 only shows a
                // toast.
                MultiItemEntity itemEntity = (MultiItemEntity) adapter.getData().get(position);
                int itemType = itemEntity.getItemType();
                switch (itemType) {
                    case 0:
                        // 进入网站
                        LocalWebsiteLevel localWebsiteLevel = (LocalWebsiteLevel)itemEntity;
                        startMyCloudActivity(localWebsiteLevel.getSiteUrl());
                        break;
                    case 1:
                    case 2:
                        LocalWebsiteNewsLevel newsLevel = (LocalWebsiteNewsLevel) itemEntity;
                        setAleradyRead(view, newsLevel);
                        jumpToItemDetail(newsLevel);
                        break;
                    case 3:
                        ToastTools.showShort("查看更多");
                        break;
                }
            }
        });

        mInfoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_website_share ://share
                        // The cast relies on the share button existing only in site rows.
                        LocalWebsiteLevel localWebsiteLevel = (LocalWebsiteLevel) adapter.getData().get(position);
                        shareItem(view, localWebsiteLevel);
                        break;
                }
            }
        });
    }

    private void startMyCloudActivity(String siteUrl) {
        String uName = null;
        if (siteUrl.startsWith("http://") || siteUrl.startsWith("https://")) {
            // Index 1 exists because the scheme check above guarantees a "//" in the string.
            String withoutScheme = siteUrl.split("//")[1];
            uName = withoutScheme.split("\\.")[0];
        } else {
            uName = siteUrl.split("\\.")[0];
        }
        // Finishes any open MyCloudActivity before starting a new one, so only one instance is on
        // the stack.
        if(MyCloudActivity.myCloudActivity != null) {
            MyCloudActivity.myCloudActivity.finish();
        }
        Intent mct = new Intent(getActivity(), MyCloudActivity.class);
        mct.putExtra("uName", uName);
        startActivity(mct);
    }

    /**
     * Shows a bottom popup anchored to the view. "Report" dismisses the popup and opens
     * ReportAdsActivity with the ad id as a string, and "Cancel" only dismisses it.
     */
    private void showReportDialog(View view, InfoItemObj1.AdDisplay adDisplay) {
        View inflate = View.inflate(getActivity(), R.layout.dialog_report, null);
        mReportPop = PopupWindowUtils.popupWindowLoaction(view, inflate, getActivity(), Gravity.BOTTOM);
        inflate.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReportPop != null && mReportPop.isShowing()) {
                    mReportPop.dismiss();
                }
                ReportAdsActivity.start(getActivity(), String.valueOf(adDisplay.getId()));
            }
        });
        inflate.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReportPop != null && mReportPop.isShowing()) {
                    mReportPop.dismiss();
                }
            }
        });
    }

    private void initSmartRefresh() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads page 1 of the list and the banner together.
                RxTaskUtils.sendAnsyc(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getInfoListData(true);
                        initTopBanner();

                    }
                });
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more waits 200 ms before requesting the next page.
                RxTaskUtils.delayAsync(200, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getInfoListData(false);
                    }
                });

            }
        });

        mSmartRefresh.setEnableLoadMore(true);
        // With auto load-more off, the next page loads only when the user pulls up at the bottom,
        // not as soon as the end is reached.
        mSmartRefresh.setEnableAutoLoadMore(false);
    }

    /**
     * Greys the clicked row's title, release time and pageviews text at once. Only when modelType
     * is 111 does it also store a read flag under the news id as a string key in the "InfoMarked"
     * preferences, which the adapter also receives.
     */
    private void setAleradyRead(View view, LocalWebsiteNewsLevel newsLevel) {
        if (newsLevel == null) return;
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_news_title);
        TextView tvArea = (TextView) view.findViewById(R.id.tv_news_relase_time);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_news_pageviews);
        tvTitle.setTextColor(Color.GRAY);
        tvArea.setTextColor(Color.GRAY);
        tvTime.setTextColor(Color.GRAY);

        Integer getTransNumber = -1;

        if(modelType == 111){
            Integer infoId = newsLevel.getId();
            // Writes only when the flag is not set yet, which avoids a redundant synchronous
            // commit on repeated clicks.
            if (!sharedPreferences.getBoolean("" + infoId, false)) {
                sharedPreferences.edit().putBoolean("" + infoId, true).commit();
            }
        }
    }

    public void jumpToItemDetail(LocalWebsiteNewsLevel newsLevel) {
        String url = newsLevel.getInfoUrl();
        // Opens the detail screen with the news item's space layer and info URL.
        ChciDetailActivity.start(getActivity(), newsLevel.getSpacelayer(), url);

    }
    private void shareItem(View view, LocalWebsiteLevel localWebsiteLevel) {
        ShareTools.ShareUrlModel shareModel = createShareModel(localWebsiteLevel);
        NewShareTools.newInstance(shareModel, this, getActivity());
    }
    /**
     * Builds the share data from the site name, the site URL as the link, a normalized image URL
     * and an empty summary.
     */
    private ShareTools.ShareUrlModel createShareModel(LocalWebsiteLevel localWebsiteLevel) {
        String title = localWebsiteLevel.getSiteName();
        String codePath = localWebsiteLevel.getSiteUrl();
        String shareImgUrl = getImgUrl(localWebsiteLevel.getImageUrl());
        String summray = "";
        return new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray, "NEWS", "share");
    }

    /**
     * A null or blank input gives the default logo URL. An absolute http or https URL is kept as
     * it is. Any other value is treated as relative and prefixed, so "a/b.png" becomes
     * MyApplication.CHCI_IMAGE + "a/b.png".
     */
    private String getImgUrl(String initImgUrl) {
        String newImgUrl = null;
        if(initImgUrl != null){
            if ("".equals(initImgUrl.trim())) {
                newImgUrl = "http://images.example/logo.gif";
            } else {
                if (initImgUrl.startsWith("http://") || initImgUrl.startsWith("https://")) {
                    newImgUrl = initImgUrl;
                } else {
                    newImgUrl = MyApplication.CHCI_IMAGE + initImgUrl;
                }
            }
        } else {
            newImgUrl = "http://images.example/logo.gif";
        }
        return newImgUrl;
    }

    /**
     * 要不要头部区域
     * @param isNeedHead
     */
    public void setNeedHead(boolean isNeedHead){
        this.isNeedHead = isNeedHead;
    }

    /**
     * Adds the banner header at index 1 and the area bar at index 2. Each one is added only when
     * its condition holds.
     */
    private void addHeaderView() {
        // 头布局banner
        if(isNeedHead){
            View bannerHeaderView = View.inflate(getActivity(), R.layout.banner_agri_categories_layout, null);
            mBanner = bannerHeaderView.findViewById(R.id.banner);
            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            // Sets the banner height to about two fifths of the screen width plus the remainder. A
            // width of 1080 gives 2160 / 5 = 432 plus 0, so 432, and a width of 1081 gives 2162 /
            // 5 = 432 plus 2, so 434.
            layoutParams.height = (screenWidth * 2) / 5 + (screenWidth * 2) % 5;
            mBanner.setLayoutParams(layoutParams);
            mBanner.setIndicatorGravity(6);
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Each path is an element of the list passed to setImages in initTopBanner, so
                    // it is an AgriBannerDTO.
                    AgriBannerDTO bannerDTO = (AgriBannerDTO) path;
                    ImageUtils.loadImg(context, imageView, bannerDTO.getImageUrl(), R.mipmap.img_banner_loading, R.mipmap.img_banner_loading);
                }
            });
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // mBannerDatas is assigned together with setImages, so the clicked position
                    // indexes the same list the banner is showing.
                    AgriBannerDTO bannerDTO = mBannerDatas.get(position);
                    if (bannerDTO != null) {
                        // Records the ad click before opening the banner's link.
                        NewInfoPresenter.adClick(bannerDTO.getId());
                        SystemNoticeUrlTools.openSystemAreaNoticLinkUrl(getActivity(),
                                bannerDTO.getLink(), true);
                    }
                }
            });
            mInfoListAdapter.addHeaderView(bannerHeaderView, 1);
        }

        // 地址栏
        if(isNeedTopLine && type == 0) {
            View newsHeader = View.inflate(getActivity(), R.layout.news_center_top1, null);
            mTvNewsHeadArea = newsHeader.findViewById(R.id.tv_area);
            mInfoListAdapter.addHeaderView(newsHeader, 2);
            String layerName = NewApplication.instance.getAreaEntity().getName();
            mTvNewsHeadArea.setText(layerName);
        }
    }

    /**
     * Maps each footer entry's view id to the platform key passed to PlatFormChange.
     */
    private View.OnClickListener footerClickLisenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_info_terminal:
                    PlatFormChange.changePlatForm(getActivity(), "CHCI");
                    break;
                case R.id.ly_info_shopping://商城
                    PlatFormChange.changePlatForm(getActivity(), "SHOPPING");
                    break;
                case R.id.ly_info_mall:
                    PlatFormChange.changePlatForm(getActivity(), "MALL");
                    break;
                case R.id.ly_info_hmt:
                    PlatFormChange.changePlatForm(getActivity(), "CLOUDY_SPEAKING");
                    break;
                case R.id.ly_info_profession:
                    PlatFormChange.changePlatForm(getActivity(), "TRADE");
                    break;
            }
        }
    };

    private void addFooterView() {
        // Runs after every list response, whether it succeeds or fails. The activity check covers
        // responses that arrive after the fragment has detached.
        if(modelType == 115)return;
        if(getActivity() == null)
            return;
        View footView = View.inflate(getActivity(), R.layout.news_info_foot_item, null);
        footView.findViewById(R.id.ly_info_mall).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_shopping).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_hmt).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_terminal).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_profession).setOnClickListener(footerClickLisenter);
        // setFooterView sets the footer slot on each call, so repeated responses do not stack
        // footers.
        mInfoListAdapter.setFooterView(footView);
    }

    private void getInfoListData(boolean isRefresh) {

        // A refresh always restarts from page 1. Load-more uses the pageNo that setListData
        // advanced.
        if (isRefresh) pageNo = 1;

        // Captures the layer at request time, so a later refreshList does not change this request.
        String tempLayer = layer;
        mNewInfoPresenter.getLocalWebsite(pageNo, pageSize, tempLayer, new ListResponseListener<LocalWebsiteLevel>() {
            @Override
            public void onSuccess(List<LocalWebsiteLevel> result) {
                // Both finish calls are made because one callback serves both refresh and
                // load-more.
                mSmartRefresh.finishRefresh(true);
                mSmartRefresh.finishLoadMore(true);
                // Only the first page is cached, and that is what onLazyInitView restores on the
                // next launch.
                if(isRefresh || pageNo ==1){
                    GloableVarShareprefrence.saveLocalWebsite(result, type);
                }
                setListData(result, isRefresh);
                addFooterView();
            }

            @Override
            public void onFail(Object object) {
                mSmartRefresh.finishRefresh(false);
                mSmartRefresh.finishLoadMore(false);
                // Assumes the failure object is a String message.
                ToastTools.showShort((String) object);
                if (isRefresh) {
                    // The no-data view appears only when a failed refresh leaves the list empty,
                    // so already-shown cached rows stay visible.
                    if (mInfoListAdapter.getData().size() == 0) {
                        mAdapterHelper.noData();
                    }
                }
                addFooterView();
            }
        });
    }

    /**
     * Flattens websites into rows. A site with 5 news items becomes the site row, news 0, news 1
     * and a more row, and news 2 to 4 become sub-items of the site. A site with 2 news items gets
     * no more row.
     */
    private void setListData(List<LocalWebsiteLevel> result, boolean isRefresh) {
        // An empty or null result stops load-more, and it shows the no-data view only on a
        // refresh.
        if (result == null || result.size() == 0) {
            if (isRefresh) {
                mAdapterHelper.noData();
            }
            mSmartRefresh.setEnableLoadMore(false);
            return;
        }
        // With pageSize 15, a page 1 of 15 sites advances pageNo to 2 and keeps load-more on. A
        // page of 14 sites marks the last page.
        if (result.size() >= pageSize) {pageNo++;mSmartRefresh.setEnableLoadMore(true);}
        else mSmartRefresh.setEnableLoadMore(false);
        List<MultiItemEntity> webList = new ArrayList<>();
        for(int j = 0; j < result.size(); j++){
            LocalWebsiteLevel websiteLevel = result.get(j);
            List<LocalWebsiteNewsLevel> infoList = websiteLevel.getInfoList();
            webList.add(websiteLevel);
            if (infoList != null && infoList.size() > 0) {
                // 前两条直接展示，其余收进子项
                for(int i = 0; i < infoList.size(); i++) {
                    LocalWebsiteNewsLevel newsLevel = infoList.get(i);
                    if(i < 2){
                        webList.add(infoList.get(i));
                    } else {
                        websiteLevel.addSubItem(newsLevel);
                    }
                }
                if(websiteLevel.getSubItems() != null && websiteLevel.getSubItems().size() > 0){
                    LocalWebsiteMoreView localWebsiteMoreView = new LocalWebsiteMoreView();
                    localWebsiteMoreView.setSuperItem(websiteLevel);
                    webList.add(localWebsiteMoreView);
                }
            }

        }
        // A refresh replaces all rows and scrolls to the top, while load-more appends after the
        // existing rows.
        if (isRefresh) {
            mInfoListAdapter.setNewData(webList);
            mRecyclerView.scrollToPosition(0);
        } else {
            mInfoListAdapter.addData(webList);
        }
    }

    private void initTopBanner() {
        // Banners are skipped for modelType 115, which never adds the banner header.
        if(modelType == 115)return;
        AgriMainPresenter.getBannerDatas(layer, "9", new ListResponseListener<AgriBannerDTO>() {
            @Override
            public void onSuccess(List<AgriBannerDTO> result) {
                // An empty result or a missing banner view leaves the current banner unchanged.
                if(result.isEmpty() || mBanner == null){
                    return;
                }
                mBannerDatas = result;
                mBanner.setImages(result);
                mBanner.start();
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String)object);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(EBNewsMsgEvent.NewsOrderChange newsOrderChange) {
        orderTypeNow = newsOrderChange.orderType;
        mSmartRefresh.autoRefresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpPoorRefresh(EBCommEvent.HelpPoorRefreshEvent refreshEvent) {
        // Refreshes only when this fragment is visible and the event targets its page type.
        if(!getActivity().isFinishing() && isSupportVisible()){
            if (refreshEvent.fragmentType == type) {
                mSmartRefresh.autoRefresh();
            }
        }
    }


    /**
     * Can be called before the views exist, so each view is null-checked. The new layer is still
     * kept for the next request.
     */
    public void refreshList(String newLayer, String areaName) {
        layer = newLayer;
        if(mTvNewsHeadArea != null) {
            mTvNewsHeadArea.setText(areaName);
        }
        if(mSmartRefresh != null) {
            mSmartRefresh.autoRefresh();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all video players when the fragment pauses, so no playback continues in the
        // background.
        JCVideoPlayer.releaseAllVideos();
    }
}
