/*
 * Shows one paged news list inside a pull-to-refresh layout, mixing articles with ad entries, and
 * can put an ad banner and an area bar on top of it. Arguments from the two factory methods set
 * the list style, news type and sort order in onCreate. initview then builds the preferences, the
 * adapter, the refresh listeners and the headers in that order, because each step uses what the
 * one before created. On lazy init the cached first page is shown, then an automatic refresh
 * requests page 1 and the banner together; load-more requests pageNo, which setListData raises
 * only after a full page arrives. Event-bus messages and refreshList change the sort order or the
 * area and start a new refresh.
 */
package com.belviro.android.news.fragment;

import android.content.Context;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.AgricultureWebActivity;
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
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.ReportAdsActivity;
import com.belviro.android.news.adapter.InfoListAdapter;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.android.news.presenter.NewInfoPresenter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.entity.RecommendVo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻资讯列表fragment
 */
public class NewInfoFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout mSmartRefresh;

    /**
     * Built in initRecyclerView and used by addHeaderView and addFooterView, so both must run
     * after it.
     */
    private InfoListAdapter mInfoListAdapter;


    /**
     * Stays null when isNeedHead was false during addHeaderView; initTopBanner then keeps the data
     * but skips display.
     */
    private Banner mBanner;
    /**
     * banner的数据源
     */
    private List<AgriBannerDTO> mBannerDatas;

    /**
     * News type from the "pageType" argument; it also keys the cached page in
     * GloableVarShareprefrence and picks the share URL form.
     */
    private int type;

    /**
     * Request code passed only with the terminal footer entry.
     */
    public static final int CHCI_REQUEST = 233;

    private CommonAdapterHelper mAdapterHelper;

    private NewInfoPresenter mNewInfoPresenter;
    /**
     * Page length sent with each request; setListData also uses it to decide whether another page
     * exists.
     */
    private int pageSize = 15;
    /**
     * Next page to request; reset to 1 on refresh and raised by setListData after a full page.
     */
    private int pageNo =1;
    /**
     * Area layer read from the application's area entity when the fragment is created; refreshList
     * replaces it, and both list and banner requests send it.
     */
    public String layer = NewApplication.instance.getAreaEntity().getLayer();
    /**
     * Sort order sent with each list request; replaced by the factory argument or by a
     * NewsOrderChange event.
     */
    private int orderTypeNow = 3;
    /**
     * List style; the values 111 and 112 are checked to choose the read-mark file and id, the
     * detail screen, the share URL and whether ads are counted.
     */
    private int modelType;
    /**
     * Read marks for modelType 111 lists, keyed by info id.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Read marks for every other modelType, keyed by the item's id.
     */
    private SharedPreferences sharedPreferencesIntelli;
    /**
     * 地区标签
     */
    public TextView mTvNewsHeadArea;
    /**
     * Holds the most recent report popup so that its buttons can dismiss it.
     */
    private PopupWindow mReportPop;
    /**
     * 是否需要头部地区视图
     */
    private boolean isNeedTopLine = true;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_new_info;
    }

    /**
     * @param modelType 列表样式,如111,112
     * @param type 资讯类型
     * @param orderTypeNow 排序类型
     */
    public static NewInfoFragment newInstance(int modelType, int type, int orderTypeNow) {
        // Leaves isNeedTopLine out, so onCreate falls back to true for it.
        NewInfoFragment fragment = new NewInfoFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", type);
        args.putInt("modelType", modelType);
        args.putInt("orderTypeNow", orderTypeNow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param modelType 列表样式,如111,112
     * @param type 资讯类型
     * @param isNeedTopLine 是否需要头部地区视图
     */
    public static NewInfoFragment newInstance(int modelType, int type, boolean isNeedTopLine) {
        // Leaves orderTypeNow out, so the field keeps its initial 3.
        NewInfoFragment fragment = new NewInfoFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", type);
        args.putInt("modelType", modelType);
        args.putBoolean("isNeedTopLine", isNeedTopLine);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type and modelType stay 0 and the other fields keep their initial
        // values.
        if (this.getArguments() != null) {
            type = this.getArguments().getInt("pageType");
            modelType = this.getArguments().getInt("modelType");
            // isNeedTopLine defaults to true when absent. orderTypeNow keeps the field's initial 3
            // when the factory omits it.
            isNeedTopLine = this.getArguments().getBoolean("isNeedTopLine", true);
            orderTypeNow = this.getArguments().getInt("orderTypeNow", orderTypeNow);
        }
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //取缓存的数据先做展示
        InformationEntity newsEntity = GloableVarShareprefrence.getNewsEntity(type);

        // The cached page is passed as a refresh so it replaces the adapter data; the automatic
        // refresh then fetches live data and overwrites it.
        if (newsEntity != null) {
            setListData(newsEntity, true);
        }
        mSmartRefresh.autoRefresh(200);
    }

    @Override
    public void initview() {
        // Order matters: the adapter needs the preferences from initBase, and the headers need the
        // adapter.
        initBase();
        initRecyclerView();
        initSmartRefresh();
        addHeaderView();
    }

    @Override
    public void initData() {


    }

    private void initBase() {

        mNewInfoPresenter = new NewInfoPresenter();
        // Two separate files keep the read marks for the two id spaces used by setAleradyRead.
        sharedPreferences = getActivity().getSharedPreferences("InfoMarked", Context.MODE_PRIVATE);
        sharedPreferencesIntelli = getActivity().getSharedPreferences("IntelliInfoMarked", Context.MODE_PRIVATE);
    }


    /**
     * Count of ad entries in the latest non-empty response, rewritten by setListData each time.
     */
    int adsCount = 0;

    private void initRecyclerView() {

        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // The adapter gets the same preferences file that setAleradyRead writes for this
        // modelType.
        mInfoListAdapter = new InfoListAdapter(
                modelType, type,
                modelType == 111 ? sharedPreferences : sharedPreferencesIntelli,
                screenWidth, null);
        mInfoListAdapter.setHeaderFooterEmpty(true, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        // The helper shows info_nodata_view when noData is called for empty or failed results.
        mAdapterHelper = new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setAdapter(mInfoListAdapter)
                .setNoDataView(R.layout.info_nodata_view)
                .build();

        //列表项
        mInfoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                InfoItemObj1 infoItemObj1 = (InfoItemObj1) adapter.getData().get(position);
                // Type 1 is an article: it is greyed, marked read and opened; any other type is
                // handled as an ad.
                if (infoItemObj1.getInfoType() == 1) {

                    setAleradyRead(view, infoItemObj1);
                    //进入详情页
                    jumpToItemDetail(infoItemObj1);
                } else {
                    // Ads without display data are ignored, so no click is counted for them.
                    if (infoItemObj1.getAdDisplay() == null) {
                        return;
                    }
                    //广告点击统计
                    mNewInfoPresenter.adClick(infoItemObj1.getAdDisplay().getId());
                    SystemNoticeUrlTools.openSystemAreaNoticLinkUrl(getActivity(), infoItemObj1.getAdDisplay().getLink(), true);
                }
            }
        });


        mInfoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InfoItemObj1 infoItemObj1 = (InfoItemObj1) adapter.getData().get(position);
                // Only the share icon and the ad detail icon are handled; other child views do
                // nothing.
                switch (view.getId()) {
                    case R.id.iv_info_share:
                        shareItem(view, (InfoItemObj1) adapter.getData().get(position));
                        break;
                    case R.id.iv_detail:
                        InfoItemObj1.AdDisplay adDisplay = infoItemObj1.getAdDisplay();
                        showReportDialog(view, adDisplay);
                        break;
                }

            }
        });


    }


    /**
     * 展示举报Dialog
     *
     * @param view
     * @param adDisplay
     */
    private void showReportDialog(View view, InfoItemObj1.AdDisplay adDisplay) {

        // A new popup is built on every call and replaces mReportPop, so the listeners below
        // dismiss only this one.
        View inflate = View.inflate(getActivity(), R.layout.dialog_report, null);
        mReportPop = PopupWindowUtils.popupWindowLoaction(view, inflate, getActivity(), Gravity.BOTTOM);
        View tvReport = inflate.findViewById(R.id.tv_report);
        View tvCancel = inflate.findViewById(R.id.tv_cancle);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReportPop != null && mReportPop.isShowing()) {
                    mReportPop.dismiss();
                }
                //跳转到举报
                ReportAdsActivity.start(getActivity(), String.valueOf(adDisplay.getId()));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReportPop != null && mReportPop.isShowing()) {
                    mReportPop.dismiss();
                }
            }
        });

    }

    private void initSmartRefresh() {
        //下拉刷新,刷新列表,刷新banner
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
                // Load more waits for delayAsync's 200 delay, then asks for pageNo, which
                // setListData already raised.
                RxTaskUtils.delayAsync(200, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getInfoListData(false);
                    }
                });
            }
        });
        // Load more starts enabled but fires only on an explicit pull, not on reaching the end;
        // setListData turns it off for the last page and for area lists.
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setEnableAutoLoadMore(false);
    }

    /**
     * 资讯标记为已读
     */
    private void setAleradyRead(View view, InfoItemObj1 infoItemObj1) {

        if (infoItemObj1 == null) {
            return;
        }
        // The views come from the tapped item view, so the grey colour shows at once, before any
        // rebind.
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvArea = view.findViewById(R.id.tv_area);
        TextView tvTime = view.findViewById(R.id.tv_time);
        tvTitle.setTextColor(Color.GRAY);
        tvArea.setTextColor(Color.GRAY);
        tvTime.setTextColor(Color.GRAY);
        Integer id = -1;
        // With modelType 111 the key is the info id, otherwise the item id; for example id 42 is
        // stored as key "42" with true, and commit writes it before the detail opens.
        if (modelType == 111) {
            id = infoItemObj1.getInfoId();
            if (!sharedPreferences.getBoolean(id + "", false)) {
                sharedPreferences.edit().putBoolean(id + "", true).commit();
            }
        } else {
            id = infoItemObj1.getId();
            //智能模板
            if (!sharedPreferencesIntelli.getBoolean(id + "", false)) {
                sharedPreferencesIntelli.edit().putBoolean(id + "", true).commit();
            }
        }


    }

    /**
     * 跳转到新闻详情页
     */
    public void jumpToItemDetail(InfoItemObj1 infoItemObj1) {

        // Style 112 opens a web page built from four fields of the item; the other styles open the
        // native detail screen with the news type.
        if (modelType == 112) {
            RecommendVo.InfoListBean infoBean = new RecommendVo.InfoListBean();
            infoBean.setTitle(infoItemObj1.getTitle());
            infoBean.setSummary(infoItemObj1.getSummary());
            infoBean.setListSrc(infoItemObj1.getListSrc());
            infoBean.setInfoUrl(infoItemObj1.getInfoUrl());
            AgricultureWebActivity.jumpAct(getActivity(),1, infoBean);
        } else {

            BigNewsDetailActivity.start(getActivity(), type, infoItemObj1);
        }


    }

    /**
     * 进行分享
     */
    private void shareItem(View view, InfoItemObj1 infoItemObj1) {
        ShareTools.ShareUrlModel shareModel = createShareModel(infoItemObj1);
        NewShareTools.newInstance(shareModel, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                // The toast is posted through RxTaskUtils.sendMain rather than shown from the
                // callback's thread.
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String message = throwable.getMessage();
                        String expName = throwable.getClass().getSimpleName();
                        // Three exception types are recognised by simple class name and one
                        // missing-client case by its message text; anything else gets the generic
                        // failure toast.
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)
                                || "WechatFavoriteNotSupportedException".equals(expName)) {
                            ToastTools.showShort("您尚未安装微信客户端");
                        } else if ("QQClientNotExistException".equals(message)) {
                            ToastTools.showShort("您尚未安装QQ客户端");
                        } else {
                            ToastTools.showShort("分享失败");
                        }
                    }
                });


            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        },getActivity());

    }

    private ShareTools.ShareUrlModel createShareModel(InfoItemObj1 infoItemObj1) {
        // Missing or blank image links fall back to the default logo; see getImgUrl.
        String imgUrl = getImgUrl(infoItemObj1.getImageLink());
        String shareType = type + "";
        // Type 0 lists mix tabs, so the item's own tab type goes into the URL instead of the list
        // type.
        if (type == 0) {//地区
            //取 infoItemObj的tabType
            shareType = infoItemObj1.getTabtype();
        }
        String infoUrl = MyApplication.INFO_DETAIL + "/phone/loadInfo.vhtm?infoId=";
        // Type 6 uses a different path under INFO_DETAIL.
        if (type == 6) {
            infoUrl = MyApplication.INFO_DETAIL + "/bdsh/loadInfo.vhtm?infoId=";
        }
        String showUrl;
        // Example: modelType 111, type 3 and info id 42 give INFO_DETAIL +
        // "/phone/loadInfo.vhtm?infoId=42&type=3"; style 112 uses the item's own infoUrl, and type
        // 7 uses its yzd URL.
        if(modelType == 112){
            showUrl = infoItemObj1.getInfoUrl();
        }else{
            showUrl = infoUrl + infoItemObj1.getInfoId() + "&type=" + shareType;
            if(type == 7){
                showUrl = infoItemObj1.getYzdUrl();
            }
        }

        ShareTools.ShareUrlModel shareModel = new ShareTools.ShareUrlModel(
                infoItemObj1.getTitle(), showUrl, imgUrl, infoItemObj1.getSummary(),
                "NEWS", "share");
        return shareModel;

    }

    /**
     * 获取图片链接,默认显示logo图片
     */
    private String getImgUrl(String imageLink) {
        String imageUrl = "http://images.example/images/logo.gif";
        if (imageLink != null) {
            if ("".equals(imageLink.trim())) {
                imageUrl = "http://images.example/images/logo.gif";
            } else if (!imageLink.startsWith("http://") && !imageLink.startsWith("https://")) {
                imageUrl = MyApplication.INFO_IMG + imageLink;
            } else {
                imageUrl = imageLink;
            }
        }
        return imageUrl;
    }

    /**
     * 是否需要添加header
     */
    private boolean isNeedHead = true;

    /**
     * 是否要添加头部视图
     *
     * @param isNeedHead
     */
    public void setNeedHead(boolean isNeedHead) {
        // Only addHeaderView reads this, so it must be called before initview to take effect.
        this.isNeedHead = isNeedHead;
    }

    /**
     * 初始化banner和标签
     */
    private void addHeaderView() {

        if (isNeedHead) {
            View headView = View.inflate(getActivity(), R.layout.banner_agri_categories_layout, null);
            mBanner = (Banner) headView.findViewById(R.id.banner);

            //设置banner的高度
            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            // The height is two fifths of the width plus the remainder of width times two over
            // five; for 1080 px this gives 432 + 0 = 432, and for 1081 px it gives 432 + 2 = 434.
            layoutParams.height = (screenWidth * 2 / 5  + screenWidth * 2 % 5 );
            mBanner.setLayoutParams(layoutParams);

            //设置banner指示器的位置
            mBanner.setIndicatorGravity(6);
            //设置数据源,点击事件
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(final Context context, Object path, ImageView imageView) {
                    // The banner images are the AgriBannerDTO objects themselves, so the loader
                    // casts the path back to read its image URL.
                    AgriBannerDTO bannerDTO = (AgriBannerDTO) path;
                    ImageUtils.loadImg(context, imageView, bannerDTO.getImageUrl(), R.mipmap.img_banner_loading, R.mipmap.img_banner_loading);
                }
            });
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    //点击打开对应广告
                    AgriBannerDTO next = mBannerDatas.get(position);
                    // A click counts an ad click on the presenter before opening the link, as list
                    // ads do.
                    if (next != null) {
                        mNewInfoPresenter.adClick(next.getId());
                        SystemNoticeUrlTools.openSystemAreaNoticLinkUrl(getActivity(), next.getLink(), true);
                    }
                }
            });


            // Index 1 and index 2 put the banner before the area bar when both are added.
            mInfoListAdapter.addHeaderView(headView, 1);
        }

        // The area bar is added only for type 0 and only when isNeedTopLine holds; otherwise
        // mTvNewsHeadArea stays null, which refreshList checks.
        if (isNeedTopLine && type == 0) {
            View newsCenterView = View.inflate(getActivity(), R.layout.news_center_top1, null);
            mTvNewsHeadArea = newsCenterView.findViewById(R.id.tv_area);

            mInfoListAdapter.addHeaderView(newsCenterView, 2);
            String name = NewApplication.instance.getAreaEntity().getName();
            mTvNewsHeadArea.setText(name);
        }

    }

    /**
     * 添加底部平台入口
     */
    private void addFooterView() {

        // This is called from network callbacks, which can arrive after the fragment has lost its
        // activity.
        if (getActivity() == null) {
            return;
        }
        View footView = View.inflate(getActivity(), R.layout.news_info_foot_item, null);
        footView.findViewById(R.id.ly_info_mall).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_shopping).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_hmt).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_terminal).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_profession).setOnClickListener(footerClickLisenter);
        // Called after every response, success or failure, so the footer is set again each time.
        mInfoListAdapter.setFooterView(footView);
    }

    private View.OnClickListener footerClickLisenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each entry switches platform by name; only the terminal entry passes CHCI_REQUEST as
            // a request code.
            switch (v.getId()) {
                case R.id.ly_info_mall:
                    PlatFormChange.changePlatForm(getActivity(), "MALL");
                    break;
                case R.id.ly_info_hmt:
                    PlatFormChange.changePlatForm(getActivity(), "CLOUDY_SPEAKING");
                    break;
                case R.id.ly_info_shopping:
                    PlatFormChange.changePlatForm(getActivity(), "SHOPPING");
                    break;
                case R.id.ly_info_terminal:
                    PlatFormChange.changePlatForm(getActivity(), "CHCI", CHCI_REQUEST);
                    break;
                case R.id.ly_info_profession:
                    PlatFormChange.changePlatForm(getActivity(), "TRADE");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 请求资讯列表
     *
     * @param isRefresh 是否是刷新  否则为加载更多
     */
    private void getInfoListData(final boolean isRefresh) {

        // A refresh always restarts at page 1; load more sends the pageNo left by the last
        // setListData.
        if (isRefresh) {
            pageNo = 1;
        }
        mNewInfoPresenter.getListData(modelType, type, "", orderTypeNow, pageNo, pageSize, layer, new BeanResponseListener<InformationEntity>() {
            @Override
            public void onSuccess(InformationEntity result) {
                // Both finish calls run, so whichever gesture started the request is ended.
                mSmartRefresh.finishRefresh(true);
                mSmartRefresh.finishLoadMore(true);
                // Only a first page is cached, so onLazyInitView shows page 1 of this type next
                // time.
                if (isRefresh || pageNo == 1) {
                    GloableVarShareprefrence.saveNewsEntity(result, type);
                }
                setListData(result, isRefresh);

                addFooterView();


            }

            @Override
            public void onFail(Object object) {
                mSmartRefresh.finishRefresh(false);
                mSmartRefresh.finishLoadMore(false);
                ToastTools.showShort((String) object);
                // The no-data view is shown only when a refresh fails with nothing already listed,
                // so data that is already shown stays visible.
                if (isRefresh && mInfoListAdapter.getData().size() == 0) {
                    mAdapterHelper.noData();
                }
                addFooterView();
            }
        });

    }

    //列表中包含广告,判断是否还有下一页时需扣除广告数
    private void setListData(InformationEntity result, boolean isRefresh) {
        // An empty or missing list ends paging; on a refresh it also shows the no-data view.
        if (result.getInfoList() == null || result.getInfoList().size() == 0) {

            if (isRefresh) {

                mAdapterHelper.noData();
            }
            mSmartRefresh.setEnableLoadMore(false);
            return;
        }
        // Ads are counted so that they don't make a short page look full.
        adsCount = 0;
        for (int i = 0; i < result.getInfoList().size(); i++) {
            Integer infoType = result.getInfoList().get(i).getInfoType();
            if (infoType == 2) {//广告计数
                adsCount++;
            }
        }
        //滚动式样会出现广告体,所以要配合广告计数,计算是不是最后一页数据
        int adsTypeCount = 0;
        // Ads are subtracted only for modelType 111; other styles count every entry.
        if (modelType == 111) {
            adsTypeCount = adsCount;
        }

        // Example with pageSize 15 and modelType 111: 17 entries with 2 ads give 15, a full page,
        // so pageNo goes up; 16 entries with 2 ads give 14, so this is the last page.
        if (result.getInfoList().size() - adsTypeCount >= pageSize) {
            pageNo++;
            //地区类型不开启加载更多
            if (type == 0) {
                mSmartRefresh.setEnableLoadMore(false);
            } else {
                mSmartRefresh.setEnableLoadMore(true);
            }
        } else {

            //最后一页
            mSmartRefresh.setEnableLoadMore(false);
        }
        //保存结果
        if (isRefresh) {
            // A refresh replaces the data and scrolls to the top; load more appends to it.
            mInfoListAdapter.setNewData(result.getInfoList());
            mRecyclerView.scrollToPosition(0);
        } else {
            //加主体集合
            mInfoListAdapter.addData(result.getInfoList());
        }

    }

    /**
     * 初始化banner
     */
    private void initTopBanner() {

        AgriMainPresenter.getBannerDatas(layer, "9", new ListResponseListener<AgriBannerDTO>() {
            @Override
            public void onSuccess(List<AgriBannerDTO> result) {
                // An empty result keeps any banner already shown.
                if (result.isEmpty()) {
                    return;
                }

                // The data is kept even without a banner view; the click listener reads
                // mBannerDatas by position.
                mBannerDatas = result;
                if (mBanner == null) {
                    return;
                }
                mBanner.setImages(mBannerDatas);
                mBanner.start();
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String) object);
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video started from the list when the fragment is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(EBNewsMsgEvent.NewsOrderChange mNewsOrderChange) {
        // Every subscribed list takes the new sort order and reloads from page 1.
        orderTypeNow = mNewsOrderChange.orderType;
        mSmartRefresh.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpPoorRefresh(EBCommEvent.HelpPoorRefreshEvent refreshEvent) {
        // Skips refreshing while the host activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        //只刷新对应类型的列表
        if (refreshEvent.fragmentType == type) {
            // Only the list whose type matches the event reloads.
            mSmartRefresh.autoRefresh();
        }

    }

    /**
     * 传入区域,请求资讯列表
     *
     * @param layer    区域层级
     * @param tabLayer 标签里面的展示的区域
     */
    public void refreshList(String layer, String tabLayer) {

        // The new layer is used by the next list and banner requests; the two null checks let this
        // run before the views exist, in which case only the layer changes.
        this.layer = layer;
        //更新头部
        if (mTvNewsHeadArea != null) {
            mTvNewsHeadArea.setText(tabLayer);
        }

        if (mSmartRefresh != null) {
            mSmartRefresh.autoRefresh();
        }
    }
}
