/*
 * Shows a paged list of stores for the area held by NewApplication, with pull-to-refresh and
 * pull-to-load-more on an XListView. Every load goes through getDataFromServer, which posts a
 * request tagged REFRESHDATA or LOADINGDATA. The reply comes back in onReceiveMsg with that tag: a
 * refresh replaces the list and the adapter, and a load-more appends to the list. pageNo selects
 * the page to request, and currentPage records the page the server last reported. refreshState is
 * set to LOADING when a pull request is sent and back to START in onFinished, so only one pull
 * request runs at a time. Confirming a new address reloads page 1.
 */
package com.belviro.android.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.adapter.StoreListAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.StoreEntity;
import com.belviro.android.mall.entity.StoreList;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ShopFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * These are the values of refreshState. While it is LOADING, onRefresh and onLoadMore ignore
     * further pulls until onFinished runs.
     */
    public static final int LOADING = 0;
    public static final int START = 1;
    private TextView mLocation;
    private List<StoreEntity> list;
    /**
     * Holds the paging flag from the last reply; -1 turns pull-to-load-more off.
     */
    private int pageFlag = 0;
    private ProgressBar mBar;
    private LinearLayout noData;
    private int refreshState = START;
    private static final int REFRESHDATA = 10;//首次加载和刷新
    private static final int LOADINGDATA = 11;//加载更多
    private StoreListAdapter adapter;
    private XListView storeList;
    private int pageNo = 1;
    /**
     * Holds the page number the server reported in the last successful reply; onLoadMore requests
     * the page after it.
     */
    private int currentPage;

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.fragment_shop, null);
        storeList = (XListView) view.findViewById(R.id.id_shop_lv);
        storeList.setPullLoadEnable(true);
        storeList.setPullRefreshEnable(true);
        storeList.setXListViewListener(this);
        noData = (LinearLayout) view.findViewById(R.id.ly_no_order);
        mBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        mLocation = (TextView) view.findViewById(R.id.tv_go_shop);
        list = new ArrayList<StoreEntity>();

        mLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 8 here must match the check in onActivityResult, or the reload
                // after an address change never happens.
                MallChangeAddressActivity.startForResultFromMall(getActivity(), ShopFragment.this, 8,false);
            }
        });
        pageNo = 1;
        getDate(REFRESHDATA);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed address change (request code 8 with RESULT_OK) reloads, and the list
        // restarts at page 1.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            pageNo = 1;
            getDate(REFRESHDATA);
        }
    }

    /**
     * Reloads page 1. The request takes its area from NewApplication.instance, not from this
     * argument.
     */
    public void refresh(AreaEntity entity) {
        pageNo = 1;
        getDate(REFRESHDATA);
    }

    /**
     * 网络请求数据
     */
    private void getDate(int refreshDate) {
        // When offline, no request is sent: the list is emptied, the adapter redraws it empty if
        // one exists yet, and the no-data view replaces the progress bar.
        if (CheckNetwork.isNetworkAvailable(getActivity())) {
            getDataFromServer(refreshDate);
            mBar.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            if (list == null) {
                list = new ArrayList<StoreEntity>();
            }
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            mBar.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /*
     *网络请求
     */
    private void getDataFromServer(int refereshID) {
        // An area that is not the last level uses areaStoreList, and a last-level area uses
        // storeList; both get the same body parameters.
        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        String requestUrL = MyApplication.MALL_HOST + "/storeAptitude/storeList";

        //非末级地区使用地区店铺列表接口
        if (!areaEntity.isLast()) {
            requestUrL = MyApplication.MALL_HOST + "/storeAptitude/areaStoreList";
        }

        RequestParams params = new RequestParams(requestUrL);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
        // pageNo is read when the request is built, so callers set it first. With pageSize 20,
        // pageNo 3 asks for rows 41 to 60.
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", "20");
        // refereshID travels inside PostEntity and returns as backResultIndex in onReceiveMsg,
        // which uses it to choose between replacing and appending.
        PostEntity pd = new PostEntity(ShopFragment.this, refereshID, StoreList.class, params);
        HttpUtils.getInstance().postEntity(pd);
    }

    /**
     * 网络请求回调
     */
    @Override
    public void onReceiveMsg(Object result, int backResultIndex) {
        // A null result returns before any view or paging state changes; onFinished, which
        // follows, hides the progress bar.
        if (result == null) {
            return;
        }

        mBar.setVisibility(View.GONE);
        switch (backResultIndex) {
            case REFRESHDATA:
                final StoreList story = (StoreList) result;
                // State -1 shows a generic toast and state 1 shows the server's stateInfo. Both
                // return before paging or the list is touched.
                final int errorNum = story.getState();
                if (errorNum == -1) {
                    ToastTools.show(getActivity());
                    return;
                } else if (errorNum == 1) {
                    ToastTools.show(getActivity(), story.getStateInfo());
                    return;
                }
                this.pageFlag = story.getResInfo().getPageFlag();
                // A pageFlag of -1 marks that there are no further pages.
                if (pageFlag == -1) {
                    storeList.setPullLoadEnable(false);
                } else {
                    storeList.setPullLoadEnable(true);
                }

                this.currentPage = story.getResInfo().getCurrentPageNo();
                // The previous list, which the current adapter still holds, is emptied before the
                // reply's list takes its place.
                if (list != null) {
                    list.clear();
                }
                // The server's list (or an empty one if it sent none) becomes the backing list,
                // and a new adapter is built around it.
                list = story.getResInfo().getList();
                if (list == null) {
                    list = new ArrayList<StoreEntity>();
                }
                if (list == null || list.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                adapter = new StoreListAdapter(getActivity(), list);
                storeList.setAdapter(adapter);
                break;
            case LOADINGDATA:
                final StoreList story2 = (StoreList) result;
                final int errorNum2 = story2.getState();
                if (errorNum2 == -1) {
                    ToastTools.show(getActivity());
                    return;
                } else if (errorNum2 == 1) {
                    ToastTools.show(getActivity(), story2.getStateInfo());
                    return;
                }
                this.pageFlag = story2.getResInfo().getPageFlag();
                if (pageFlag == -1) {
                    storeList.setPullLoadEnable(false);
                } else {
                    storeList.setPullLoadEnable(true);
                }

                this.currentPage = story2.getResInfo().getCurrentPageNo();
                // Rows are appended to the list the adapter already holds; a null page leaves it
                // unchanged.
                List<StoreEntity> tempList = story2.getResInfo().getList();
                if (tempList != null) {
                    list.addAll(tempList);
                }
                // This branch can only show the no-data view, never hide it.
                if (list.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                }
                // adapter stays null until the first successful refresh reply arrives.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh calls getDataFromServer directly, so it skips the network check and the
        // progress bar that getDate applies.
        if (refreshState != LOADING) {
            pageNo = 1;
            getDataFromServer(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            // For example, after a reply reporting page 2, the next load-more asks for page 3.
            pageNo = currentPage + 1;
            getDataFromServer(LOADINGDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        // Both indicators and the progress bar are stopped, whichever one started the request (a
        // failed one too), and pull gestures are accepted again.
        storeList.stopRefresh();
        storeList.stopLoadMore();
        mBar.setVisibility(View.GONE);
        refreshState = START;
    }
}
