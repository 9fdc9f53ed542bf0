/*
 * Shows a two-column staggered grid of news items, fetched page by page from one of two server
 * endpoints chosen by the fragment's type. initData wires the adapter, the empty view and the
 * pull-to-refresh and load-more listeners. Each load goes through getDateFromServer, whose
 * callbacks switch to the main thread, stop the refresh indicator and pass results to setListData,
 * which advances pageNo and turns load-more on or off. pageNo, orderTypeNow and layer are shared
 * state: event-bus messages and visibility changes update orderTypeNow or layer and trigger a
 * refresh. First-page results are cached per type and shown on lazy init before an automatic
 * refresh.
 */
package com.belviro.android.news.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.data.event.EBNewsMsgEvent;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.adapter.BigFascAdapter;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;
import com.belviro.paylibrary.R;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFascinatingFragment extends BaseFragment{
    @BindView(com.example.com.belviro.R.id.iv_split_line)
    ImageView mSplitLine;
    @BindView(R.id.rl_container)
    RelativeLayout mRelativeLayout;
    @BindView(com.example.com.belviro.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.example.com.belviro.R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Sent as the page size and also used by setListData as the full-page threshold: receiving 14
     * items means another page may exist.
     */
    private int pageSize = 14;
    /**
     * One-based page counter. It is reset to 1 on refresh and incremented only after a full page
     * arrives, so the next load-more asks for the following page.
     */
    private int pageNo = 1;
    private InformationEntity.Page page;
    private int type;//当前fragment的类型
    private CommonAdapterHelper mMAdapterHelper;

    /**
     * The argument keys here must match the ones read back in onCreate.
     */
    public static NewFascinatingFragment newInstance(int type, int orderTypeNow) {

        NewFascinatingFragment newFascinatingFragment = new NewFascinatingFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", type);
        args.putInt("orderTypeNow", orderTypeNow);
        newFascinatingFragment.setArguments(args);
        return newFascinatingFragment;
    }

    @Override
    protected int setLayout() {
        return com.example.com.belviro.R.layout.fragment_new_big_info;
    }
    public String layer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layer is sent as kqLayer with every request; onChangeAreaEvent reads it again when the
        // area changes.
        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        layer = areaEntity.getLayer();

        // Without arguments, type and orderTypeNow stay 0, which selects the top-line endpoint.
        if(getArguments() != null){
            type = getArguments().getInt("pageType");
            orderTypeNow = getArguments().getInt("orderTypeNow");
        }
    }

    @Override
    public void initview() {
        mRelativeLayout.setBackgroundColor(getResources().getColor(com.example.com.belviro.R.color.ceeeeee));
        mSplitLine.setVisibility(View.GONE);
        // Requests page 1 as a refresh, so its result replaces whatever the list holds.
        getDateFromServer(true);

    }

    /**
     * Computes the image width for one grid column from the screen width in pixels: with a 1080
     * screen, (1080 - 10*2 - 10*4) / 2 = 510.
     */
    private int getItemWidth (){
        int screenWidth = ScreenUtils.getScreenWidth();
        int rcPadding = 10; //rc父容器左右的padding
        int rcItemPadding = 10; //rcitem之间的间距
        int ivWidth = (int) (((float)screenWidth - rcPadding*2 - rcItemPadding*4)/2);
        Log.i("widthhhhhhhhhh",screenWidth+","+rcPadding+","+rcItemPadding+","+ivWidth);
        return ivWidth;
    }

    private BigFascAdapter fascAdapter;
    @Override
    public void initData() {
        // Two columns stacked vertically; each item's height comes from its own content.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        fascAdapter = new BigFascAdapter(getItemWidth());
        fascAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list, and the cast expects every item
                // there to be an InfoItemObj1.
                InfoItemObj1 infoItemObj1 = (InfoItemObj1) adapter.getData().get(position);
                jumpToDetail(infoItemObj1);
            }
        });
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 10, true));
        mMAdapterHelper = new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRecyclerView, layout)
                .setAdapter(fascAdapter)
                .setNoDataView(com.example.com.belviro.R.layout.big_info_nodata_view)
                .build();
        // The address-select button lives inside the no-data layout passed to the builder, so it
        // can only be looked up after build().
        TextView addressSelect = mMAdapterHelper.getEmptyDataView().findViewById(com.example.com.belviro.R.id.tv_address_select);
        RxViewUtils.aviodDoubleClick(addressSelect, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                MallChangeAddressActivity.startForResultNotMall(getActivity(), 2);
            }
        });
        mRecyclerView.setNestedScrollingEnabled(true);
        // A pull-to-refresh reloads page 1, while a load-more waits 200 ms and then requests the
        // current pageNo.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RxTaskUtils.sendAnsyc(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getDateFromServer(true);
                    }
                });
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                RxTaskUtils.delayAsync(200, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getDateFromServer(false);
                    }
                });
            }
        });
        // Load-more starts enabled but fires only on an explicit pull, not automatically at the
        // bottom; setListData switches it afterwards.
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setEnableAutoLoadMore(false);
        mSmartRefresh.setEnableScrollContentWhenLoaded(false);

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Shows the cached first page for this type at once, so the list is not empty while
        // autoRefresh(200) fetches fresh data.
        InformationEntity newsEntity = GloableVarShareprefrence.getNewsEntity(type);
        if (newsEntity != null) {
            setListData(newsEntity, true);
        }
        mSmartRefresh.autoRefresh(200);
    }
    

    public int getType() {
        return type;
    }

    public void getDateFromServer(final boolean ifRefresh) {
        // A refresh always starts again from page 1; a load-more keeps the pageNo left by the last
        // full page.
        if (ifRefresh) {
            pageNo = 1;
        }
        String url;
        // Type 0 uses the top-line list; every other type uses the general info list. The type is
        // also sent as a parameter.
        if (type == 0){//首推排序
            url = MyApplication.INFO_HOST + "/phone/topLineList.vhtm";
        } else {
            url = MyApplication.INFO_HOST + "/phone/phoneInfoList.vhtm";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type+"");
        params.put("orderType", orderTypeNow+"");
        params.put("currentPage", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("kqLayer",layer);
        HttpManager.getInstance()
                .post(url, params,
                        new BaseCallBack<InformationEntity>() {
                            @Override
                            public void onFailure(int code, Exception e) {
                                // Both callbacks post their work through sendMain so that views
                                // are updated on the main thread.
                                RxTaskUtils.sendMain(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Both finish calls are made, so whichever indicator is
                                        // active (refresh or load-more) stops.
                                        mSmartRefresh.finishRefresh(false);
                                        mSmartRefresh.finishLoadMore(false);
                                        ToastTools.showShort(NewApplication.instance.getString(com.example.com.belviro.R.string.net_error));
                                        // The empty view appears only when a refresh fails with
                                        // nothing on screen, so cached or earlier items stay
                                        // visible.
                                        if (ifRefresh && fascAdapter.getData().size() == 0){
                                            mMAdapterHelper.noData();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final InformationEntity informationEntity) {
                                RxTaskUtils.sendMain(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        mSmartRefresh.finishRefresh(true);
                                        mSmartRefresh.finishLoadMore(true);
                                        // Only first-page responses are cached; this is the entry
                                        // onLazyInitView shows for this type next time. pageNo
                                        // still holds the requested page here because setListData
                                        // runs after this.
                                        if (ifRefresh || pageNo == 1){
                                            GloableVarShareprefrence.saveNewsEntity(informationEntity, type);
                                        }
                                        setListData(informationEntity, ifRefresh);
                                    }
                                });
                            }
                        });
    }

    private void setListData(InformationEntity result, boolean isRefresh) {
        // A null or empty list counts as no data.
        if (result.getInfoList() != null && result.getInfoList().size() != 0) {
            // For example, with pageSize 14, a page of 14 items moves pageNo from 1 to 2, while a
            // page of 9 means the end was reached and load-more is turned off.
            if (result.getInfoList().size() >= pageSize) { //如果数据达到pageSize条，才再次请求，否则已经到底，不再加载
                pageNo++;
                // The top-line type never pages: even after a full page, load-more stays off,
                // though pageNo still increments.
                if (type == 0){//首推排序
                    mSmartRefresh.setEnableLoadMore(false);
                } else {
                    mSmartRefresh.setEnableLoadMore(true);
                }

            } else {
                mSmartRefresh.setEnableLoadMore(false);
            }
            if (isRefresh) {
                // The new first page replaces the old data, and the list scrolls to the top so it
                // is seen from its start.
                fascAdapter.setNewData(result.getInfoList());
                mRecyclerView.scrollToPosition(0);
            } else {
                fascAdapter.addData(result.getInfoList());
            }
        } else{
            // An empty refresh shows the no-data view; an empty load-more keeps the items already
            // shown.
            if (isRefresh){
                mMAdapterHelper.noData();
            }
            mSmartRefresh.setEnableLoadMore(false);
        }
    }

    public void jumpToDetail(InfoItemObj1 infoItemObj1) {
        BigNewsDetailActivity.start(getActivity(), type, infoItemObj1);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private int orderTypeNow = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(EBNewsMsgEvent.NewsBigOrderChangeChild newsOrderChange){
        if (!getActivity().isFinishing()){
            // The event reaches every subscribed instance; only the one whose type matches
            // fragmentType takes the new order.
            if (type == newsOrderChange.fragmentType){
                orderTypeNow = newsOrderChange.orderType;
                // autoRefresh triggers the refresh listener, which reloads page 1 using the new
                // orderType.
                mSmartRefresh.autoRefresh();
            }
        }

    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onChangeAreaEvent(SendMessageEvent.OnChangeAreaSuccessEvent event) {
        Fragment parentFragment = getParentFragment();
        // Acts only while nested in a parent fragment; it takes the new area's layer and reloads
        // from page 1.
        if (!getActivity().isFinishing() && parentFragment != null) {
            AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
            layer = areaEntity.getLayer();
            mSmartRefresh.autoRefresh();
        }
    }

    @Override
    public void onSupportVisible() {
        Fragment parentFragment = getParentFragment();
        if (!getActivity().isFinishing() && parentFragment != null) {
            // The parent is expected to be a NewSecondInfoFragment. If its current order equals
            // ours, nothing happens; otherwise the list refreshes and the new order is adopted.
            int newOrder = ((NewSecondInfoFragment) parentFragment).getOrderTypeNow();
            if (orderTypeNow == newOrder) {
                return;
            }
            mSmartRefresh.autoRefresh();
            orderTypeNow = newOrder;
            super.onSupportVisible();
        }
    }
}
