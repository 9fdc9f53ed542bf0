/*
 * Shows a paged list of news and ad items in a pull-to-refresh RecyclerView. initview builds the
 * presenter, the read-flag preferences, the adapter and the refresh listeners, then starts a
 * delayed auto refresh. Refresh and load-more call getInfoListData, which asks NewInfoPresenter
 * for page pageNo; DataLisenter hands the response to setListData, which advances pageNo and turns
 * load-more on or off. The first page is cached per modelType and type in GloableVarShareprefrence
 * and shown again from onLazyInitView. Event-bus events, parent sort changes and refreshList
 * change orderTypeNow or layer and trigger a new refresh, while video playback follows visibility
 * unless a call is active.
 */
package com.belviro.android.news.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.event.REReleaseEvent;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.DeviceIdNewUtil;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.ScreenUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.data.event.EBNewsMsgEvent;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.utils.VideoCallUtil;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.ReportAdsActivity;
import com.belviro.android.news.adapter.BigInfoListAdapter;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.android.news.presenter.NewInfoPresenter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewBigInfoFragment extends BaseFragment {

    /**
     * Filled by NewBigInfoFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Sent with every request and also used as the threshold in setListData for deciding whether
     * another page exists.
     */
    private int pageSize = 15;
    /**
     * Next page to request: reset to 1 by a refresh and incremented in setListData only when a
     * full page arrived.
     */
    private int pageNo = 1;

    private SharedPreferences sharedPreferencesBig;
    private BigInfoListAdapter mBigInfoListAdapter;
    public String layer = NewApplication.instance.getAreaEntity().getLayer(); // TODO: 会变化
    private String mDeviceId;
    /**
     * Sort order sent to the presenter; starts at 3, may be overridden by arguments, and is
     * changed by NewsBigOrderChangeChild events and by the parent fragment's order.
     */
    private int orderTypeNow = 3;
    private NewInfoPresenter mNewInfoPresenter;
    /**
     * type comes from the "pageType" argument and is matched against fragmentType in incoming
     * events.
     */
    private int type;
    /**
     * Selects which cache store is used and whether ads count toward a full page.
     */
    private int modelType;
    /**
     * Request code passed when switching to the "CHCI" platform.
     */
    public static final int CHCI_REQUEST = 233;

    /**
     * Stores all three values under the keys that onCreate reads back.
     */
    public static NewBigInfoFragment newInstance(int modelType, int type, int orderTypeNow) {
        NewBigInfoFragment fragment = new NewBigInfoFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", type);
        args.putInt("modelType", modelType);
        args.putInt("orderTypeNow", orderTypeNow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves "orderTypeNow" unset, so onCreate keeps the field default of 3.
     */
    public static NewBigInfoFragment newInstance(int modelType, int type) {
        NewBigInfoFragment fragment = new NewBigInfoFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", type);
        args.putInt("modelType", modelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_new_big_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type and modelType stay 0 and orderTypeNow stays 3.
        if (getArguments() != null) {
            type = getArguments().getInt("pageType");
            modelType = getArguments().getInt("modelType");
            // The default argument keeps the current value when "orderTypeNow" was never put, as
            // with the two-argument newInstance.
            orderTypeNow = getArguments().getInt("orderTypeNow", orderTypeNow);
        }

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        InformationEntity newsEntity = null;

        if (modelType == 114) {
            newsEntity = GloableVarShareprefrence.getBigNewsEntity(type);
        } else if (modelType == 115) {

            newsEntity = GloableVarShareprefrence.getNewsEntity(type);
        }
        if (newsEntity != null) {
            setListData(newsEntity, true);
        }
    }

    @Override
    public void initview() {
        // Order matters: the adapter needs the preferences from initBase, and getDeviceId sets
        // mDeviceId before starting the refresh that first uses the presenter.
        initBase();
        initRecyclerView();
        initSmartRefresh();
        getDeviceId();
    }

    private void initBase() {
        mNewInfoPresenter = new NewInfoPresenter();
        // Each key is an infoId as text and its value is the read flag;
        // the adapter receives the same preferences.
        sharedPreferencesBig = getActivity().getSharedPreferences("BigInfoMarked", Context.MODE_PRIVATE);

    }

    private void initRecyclerView() {
        // The screen width is handed to the adapter together with modelType, type and the
        // read-flag preferences.
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        mBigInfoListAdapter = new BigInfoListAdapter(modelType, type, sharedPreferencesBig, screenWidth, null);
        mBigInfoListAdapter.setHeaderFooterEmpty(true, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The helper wires the layout manager, adapter and no-data layout; its noData() is what
        // shows the empty view later.
        mAdapterHelper = new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRecyclerView, linearLayoutManager).setAdapter(mBigInfoListAdapter)
                .setNoDataView(R.layout.big_info_nodata_view)
                .build();

        mRecyclerView.setNestedScrollingEnabled(true);
        // The empty view carries an area selector that opens the area picker with request code 2.
        TextView addressSelect = (TextView) mAdapterHelper.getEmptyDataView().findViewById(R.id.tv_address_select);
        RxViewUtils.aviodDoubleClick(addressSelect, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //区域选择标识,无法进商城
                MallChangeAddressActivity.startForResultNotMall(getActivity(), 2);
            }
        });
        mBigInfoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // infoType 1 items are marked read and open the detail screen; getTabtype() must
                // be numeric text or Integer.parseInt throws NumberFormatException. Any other type
                // is handled as an ad: it is ignored without an AdDisplay, otherwise the click is
                // reported to the presenter before the link opens.
                InfoItemObj1 infoShop = (InfoItemObj1) adapter.getData().get(position);

                if (infoShop.getInfoType() == 1) {
                    setAleradyRead(view, infoShop);
                    BigNewsDetailActivity.start(getActivity(), Integer.parseInt(infoShop.getTabtype()), infoShop);

                } else {
                    if (infoShop.getAdDisplay() == null)
                        return;
                    mNewInfoPresenter.adClick(infoShop.getAdDisplay().getId());
                    SystemNoticeUrlTools.openSystemAreaNoticLinkUrl(getActivity(), infoShop.getAdDisplay().getLink(), true);
                }

            }
        });
        mBigInfoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InfoItemObj1 infoShop = (InfoItemObj1) adapter.getData().get(position);

                // Only the share and more buttons react; other child ids fall through.
                switch (view.getId()) {
                    case R.id.iv_info_share:
                        shareItem(view, (InfoItemObj1) adapter.getData().get(position));
                        break;
                    case R.id.iv_detail:  //more
                        InfoItemObj1.AdDisplay adDisplay = infoShop.getAdDisplay();
                        showReportDialog(view, adDisplay);
                        break;
                    default:
                        break;
                }


            }
        });

        // Posts OnDismissOrderEvent on every touch and returns false, so scrolling and item clicks
        // still receive the event.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(new SendMessageEvent.OnDismissOrderEvent());
                return false;
            }
        });

    }
    /**
     * Holds the most recent report popup so that both of its buttons can dismiss it.
     */
    private PopupWindow mReportPop;
    /**
     * The report button dismisses the popup, then opens ReportAdsActivity with the ad id as text;
     * cancel only dismisses.
     */
    private void showReportDialog(View view, InfoItemObj1.AdDisplay adDisplay) {
        View inflate = View.inflate(getActivity(), R.layout.dialog_report, null);
        mReportPop = PopupWindowUtils.popupWindowLoaction(view, inflate, getActivity(), Gravity.BOTTOM);
        inflate.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mReportPop != null && mReportPop.isShowing()){
                    mReportPop.dismiss();
                }
                ReportAdsActivity.start(getActivity(), String.valueOf(adDisplay.getId()));
            }
        });

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mReportPop != null && mReportPop.isShowing()){
                    mReportPop.dismiss();
                }
            }
        });
    }

    private void initSmartRefresh() {
        // A refresh first releases all videos unless a call is active, then loads page 1 through
        // RxTaskUtils.sendAnsyc.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (!VideoCallUtil.INSTANCE.isCalling())
                    GSYVideoManager.releaseAllVideos();
                RxTaskUtils.sendAnsyc(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getInfoListData(true);

                    }
                });
            }
        });

        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more waits 200 ms, then requests the current pageNo without resetting it.
                RxTaskUtils.delayAsync(200, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getInfoListData(false);

                    }
                });
            }
        });
        mSmartRefresh.setEnableLoadMore(true); //开启加载更多
        mSmartRefresh.setEnableAutoLoadMore(false); //关闭自动滑动加载更多
    }

    @Override
    public void initData() {

    }

    /**
     * Grays the title, area and time of the tapped row at once, then stores true under the infoId
     * as text. commit() writes synchronously, and the write is skipped when the flag is already
     * true.
     */
    private void setAleradyRead(View view, InfoItemObj1 infoItemObj1) {
        if (infoItemObj1 == null)
            return;
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

        tv_title.setTextColor(Color.GRAY);
        tv_area.setTextColor(Color.GRAY);
        tv_time.setTextColor(Color.GRAY);

        Integer infoId = infoItemObj1.getInfoId();
        boolean aleradyRead = sharedPreferencesBig.getBoolean(infoId + "", false);
        if (!aleradyRead) {
            // 保存已读信息
            sharedPreferencesBig.edit().putBoolean(infoId + "", true).commit();
        }

    }

    /**
     * 分享
     */
    private void shareItem(View view, final InfoItemObj1 item) {
        // Builds the share model and passes it together with this fragment and its activity to
        // NewShareTools.
        final ShareTools.ShareUrlModel model = createShareModel(item);
        NewShareTools.newInstance(model, this, getActivity());
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap hashMap) {
        super.onComplete(platform, i,  hashMap);
        // After the base handling of a completed share, calls TreasureExploreUtils.explore with
        // the fixed code 1112.
        TreasureExploreUtils.INSTANCE.explore(1112);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        super.onCancel(platform, i);
        ToastTools.showShort("您已取消分享");
    }

    private ShareTools.ShareUrlModel createShareModel(InfoItemObj1 item) {
        String imgUrl = getImgUrl(item.getImageLink());
        String typeTab = item.getTabtype() + "";
        // For example, infoId 42 and tabtype "3" give baseUrl + "42&type=3"; a null tabtype
        // becomes the text "null".
        String url = BigNewsDetailActivity.baseUrl + item.getInfoId() + "&type=" + typeTab;
        ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(item.getTitle(), url, imgUrl, item.getSummary(), "NEWS", "share");
        return model;
    }

    private String getImgUrl(String iniUrl) {
        // 获取图片链接
        String imgUrl;
        if (iniUrl != null) {
            if (iniUrl != null && "".equals(iniUrl.trim())) {
                imgUrl = "http://static.example/images/logo.gif";
            } else {
                if (!iniUrl.startsWith("http://")
                        && !iniUrl.startsWith("https://")) {
                    imgUrl = MyApplication.INFO_IMG + iniUrl;
                } else {
                    imgUrl = iniUrl;
                }
            }
        } else {
            imgUrl = "http://static.example/images/logo.gif";
        }
        return imgUrl;
    }

    private CommonAdapterHelper mAdapterHelper;

    private void addFooterView() {
    }

    private View.OnClickListener footerClickLisenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_info_chat:
                    PlatFormChange.changePlatForm(getActivity(), "CLOUDY_SPEAKING");
                    break;
                case R.id.tv_info_trade:
                    PlatFormChange.changePlatForm(getActivity(), "TRADE");
                    break;
                case R.id.tv_info_agri:
                    PlatFormChange.changePlatForm(getActivity(), "AGRI_PRODUCT");
                    break;
                case R.id.tv_info_shop:
                    PlatFormChange.changePlatForm(getActivity(), "SHOPPING");
                    break;
                case R.id.tv_info_chci:
                    PlatFormChange.changePlatForm(getActivity(), "CHCI", CHCI_REQUEST);
                    break;
            }

        }
    };

    private void getDeviceId() {

        // autoRefresh(200) starts the first network load after 200 ms through the refresh listener
        // from initSmartRefresh.
        mDeviceId = DeviceIdNewUtil.getSystemId();
        mSmartRefresh.autoRefresh(200); //自动刷新
    }

    /**
     * Static, and holding the fragment only weakly, so a pending request does not keep the
     * fragment alive; each callback returns early once the fragment is gone. isRefresh is captured
     * when the request is made.
     */
    static class DataLisenter implements BeanResponseListener<InformationEntity> {
        public WeakReference<NewBigInfoFragment> mFragment;

        boolean isRefresh;

        public DataLisenter(boolean isrefresh, NewBigInfoFragment fragment) {
            this.isRefresh = isrefresh;
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onFail(Object object) {
            if (mFragment.get() == null)
                return;
            // Both the refresh and the load-more animation are finished with failure.
            mFragment.get().mSmartRefresh.finishRefresh(false);
            mFragment.get().mSmartRefresh.finishLoadMore(false);
            // The failure object is cast to String, so any other type throws ClassCastException
            // here.
            ToastTools.showShort((String) object);
            // The empty view appears only for a failed refresh with no items shown, so an existing
            // list stays visible.
            if(isRefresh && mFragment.get().mBigInfoListAdapter.getData().size() == 0){
                mFragment.get().mAdapterHelper.noData();
            }
            mFragment.get().addFooterView();

        }

        @Override
        public void onSuccess(InformationEntity result) {
            if (mFragment.get() == null)
                return;
            mFragment.get().mSmartRefresh.finishRefresh(true);
            mFragment.get().mSmartRefresh.finishLoadMore(true);

            // Caches the response under the same modelType and type that onLazyInitView reads;
            // other modelType values are never cached.
            if (isRefresh || mFragment.get().pageNo == 1) {
                if (mFragment.get().modelType == 114){
                    GloableVarShareprefrence.saveBigNewsEntity(result, mFragment.get().type);
                }else if (mFragment.get().modelType == 115) {
                    GloableVarShareprefrence.saveNewsEntity(result, mFragment.get().type);
                }
            }

            mFragment.get().setListData(result, isRefresh);
            mFragment.get().addFooterView();

        }
    }

    /**
     * Count of infoType 2 items in the latest response; reset at the start of each non-empty
     * setListData.
     */
    int adsCount = 0;

    private void getInfoListData(boolean isRefresh) {
        // A refresh restarts from page 1 before the request is built.
        if (isRefresh)
            pageNo = 1;
        mNewInfoPresenter.getListData(modelType,
                type, mDeviceId, orderTypeNow, pageNo, pageSize, layer, new DataLisenter(isRefresh, NewBigInfoFragment.this));
    }

    private void setListData(InformationEntity result, boolean isRefresh) {

        // A null or empty list shows the no-data view only on a refresh, keeps existing items on
        // load-more, disables load-more and leaves pageNo unchanged.
        if (result.getInfoList() == null || result.getInfoList().size() == 0) {
            if (isRefresh) {
                mAdapterHelper.noData();
            }

            mSmartRefresh.setEnableLoadMore(false);

            return;
        }
        adsCount = 0;
        for (int i = 0; i < result.getInfoList().size(); i++) {
            InfoItemObj1 infoItemObj1 = result.getInfoList().get(i);
            Integer infoType = infoItemObj1.getInfoType();
            // getInfoType() is unboxed here, so a null type throws NullPointerException.
            if (infoType == 2) {
                adsCount += 1;
            }
        }

        // For modelType 114 and 115, ads do not count toward a full page: 15 items with 2 ads give
        // 13 < 15, so load-more is disabled. Other modelTypes count every item, so 15 items
        // increment pageNo and keep load-more on.
        if(modelType == 114 || modelType == 115){
            if (result.getInfoList().size() - adsCount >= pageSize) {
                pageNo++;
                mSmartRefresh.setEnableLoadMore(true);
            } else {
                mSmartRefresh.setEnableLoadMore(false); //没有更多，关闭加载更多
            }

        }else{
            if (result.getInfoList().size() >= pageSize) {
                pageNo++;
                mSmartRefresh.setEnableLoadMore(true);
            } else {
                mSmartRefresh.setEnableLoadMore(false); //没有更多，关闭加载更多
            }

        }
        if (isRefresh) {
            // A refresh replaces the data and scrolls to the top; load-more appends.
            mBigInfoListAdapter.setNewData(result.getInfoList());
            mRecyclerView.scrollToPosition(0);
        } else {
            mBigInfoListAdapter.addData(result.getInfoList());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(final EBNewsMsgEvent.NewsBigOrderChangeChild newsOrderChange) {
        if(modelType == 114){
            return ;
        }
        if (getActivity().isFinishing() || type != newsOrderChange.fragmentType)
            return;

        orderTypeNow = newsOrderChange.orderType;
        mSmartRefresh.autoRefresh();


    }

    @Override
    public void onSupportVisible() {
        Fragment parentFragment = getParentFragment();

        if (getActivity().isFinishing() || parentFragment == null)
            return;

        //父 fragment 的排序方式改变时刷新
        int newOrder = ((NewSecondInfoFragment) parentFragment).getOrderTypeNow();
        if (orderTypeNow == newOrder)
            return;
        mSmartRefresh.autoRefresh();
        orderTypeNow = newOrder;

        super.onSupportVisible();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpPoorRefresh(EBCommEvent.HelpPoorRefreshEvent refreshEvent) {
        if (getActivity().isFinishing())
            return;
        if (refreshEvent.fragmentType == type) {
            mSmartRefresh.autoRefresh();
        }


    }

    /**
     * 选择区域后更新
     *
     * @param newLayer
     */
    public void refreshList(String newLayer, String areaName) {
        // layer is stored even before views exist, so the next load uses the new area; the null
        // checks let this run before binding or without a header area view.
        this.layer = newLayer;
        if(mTvNewsHeadArea != null){
            mTvNewsHeadArea.setText(areaName);
        }
        if(mSmartRefresh != null){
            mSmartRefresh.autoRefresh();

        }
    }

    /**
     * refreshList writes the area name into it only when it is non-null.
     */
    public TextView mTvNewsHeadArea;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(REReleaseEvent.ReviewCompleteEvent reviewCompleteEvent) {
        if (getActivity().isFinishing()) return;
        getListDatas(true);
    }

    /**
     * 删除帖子刷新列表
     *
     * @param deteleChciArticleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(REReleaseEvent.DeteleChciArticleEvent deteleChciArticleEvent) {
        if (getActivity().isFinishing()) return;
        getListDatas(true);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 全屏播放时先退出全屏
     */
    @Override
    public boolean onBackPressedSupport() {
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Resume and pause follow fragment visibility but are skipped during a call, so playback
        // never starts or stops in the middle of one.
        if (VideoCallUtil.INSTANCE.isCalling())///通话中或通话邀请中不能开始视频播放
            return;
        GSYVideoManager.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (VideoCallUtil.INSTANCE.isCalling())
            return;
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a call, videos are not released when the fragment is destroyed.
        if (VideoCallUtil.INSTANCE.isCalling())
            return;
        GSYVideoManager.releaseAllVideos();
    }
}
