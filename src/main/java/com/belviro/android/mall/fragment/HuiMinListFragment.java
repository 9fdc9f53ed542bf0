/*
 * Lists stores for the area held by NewApplication, with pull-to-refresh and load-more paging.
 * onResume, onRefresh and a successful return from the address picker (request code 8) reset
 * pageNo to 1 and request with the REFRESHDATA tag, while refresh() sends REFRESHDATA with
 * whatever pageNo holds. onLoadMore asks for the page after currentPage with LOADINGDATA.
 * onReceiveMsg uses the echoed tag to either replace the list and rebuild the adapter or append to
 * the existing list. refreshState keeps gesture-driven requests from overlapping until onFinished
 * resets it.
 */
package com.belviro.android.mall.fragment;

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
import com.belviro.android.mall.adapter.HuiMinListAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.StoreEntity;
import com.belviro.android.mall.entity.StoreList;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 惠民
 */
public class HuiMinListFragment extends BaseFragment implements XListView.IXListViewListener {
    private View view;
    private ProgressBar mBar;
    private XListView storeList;
    public static HuiMinListFragment mFragment;
    private TextView mLocation;
    private HuiMinListAdapter adapter;
    private List<StoreEntity> list;
    private LinearLayout noData;

    /**
     * 标识刷刷新状态
     */
    private int refreshState = START;

    /**
     * Request tags passed to PostEntity and echoed back as the state argument of onReceiveMsg,
     * where they choose between replacing and appending.
     */
    private static final int REFRESHDATA = 10;
    private static final int LOADINGDATA = 11;
    public static final int START = 1;
    public static final int LOADING = 0;

    /**
     * Page number from the last response; onLoadMore asks for currentPage + 1, so after page 2 it
     * requests page 3.
     */
    private int currentPage;
    private int pageNo = 1;
    private int pageFlag = 0;

    @Override
    public View initViews() {
        mFragment = this;
        view = View.inflate(getActivity(), R.layout.fragment_shop, null);
        storeList = (XListView) view.findViewById(R.id.id_shop_lv);
        storeList.setPullLoadEnable(true);
        storeList.setPullRefreshEnable(true);
        storeList.setXListViewListener(this);
        noData = (LinearLayout) view.findViewById(R.id.ly_no_order);
        mBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        mLocation = (TextView) view.findViewById(R.id.tv_go_shop);
        list = new ArrayList<>();

        mLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 8 is what onActivityResult checks before reloading.
                MallChangeAddressActivity.startForResultFromMall(getActivity(), HuiMinListFragment.this, 8, false);

            }

        });
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == getActivity().RESULT_OK) {
            pageNo = 1;
            getDate(REFRESHDATA);
        }
    }
    /**
     * The argument is not used; the area is read again from NewApplication, and pageNo is left as
     * it is.
     */
    public void refresh(AreaEntity areaEntity) {
        getDate(REFRESHDATA);
    }
    private void getDate(int state) {
        // Offline, no request goes out: the list is emptied in place, the adapter notified, and
        // the empty view shown.
        if (CheckNetwork.isNetworkAvailable(getActivity())) {
            // getDate neither checks nor sets refreshState, so these reloads are not held back by
            // a pull gesture in progress.
            getDataFromServer(state);
            mBar.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }else {
            if(list==null)
            {
                list = new ArrayList<StoreEntity>();
            }
            list.clear();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            mBar.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }
    private void getDataFromServer(int state) {

        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        String requestUrL = MyApplication.MALL_HOST + "/storeAptitude/storeList";
        // An area whose isLast is false uses the areaStoreList endpoint; otherwise storeList.
        if (!areaEntity.isLast()) {
            requestUrL = MyApplication.MALL_HOST + "/storeAptitude/areaStoreList";
        }

        RequestParams params = new RequestParams(requestUrL);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
        params.addBodyParameter("pageNo", pageNo + "");
        // Pages are fixed at 20 stores.
        params.addBodyParameter("pageSize", "20");

        // Callbacks go to the instance that sent the request.
        PostEntity postEntity = new PostEntity(this, state, StoreList.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, replacing whatever was shown.
        pageNo = 1;
        getDate(REFRESHDATA);
    }

    @Override
    public void onReceiveMsg(Object object, int state) {
        // A null result returns before the progress bar is hidden.
        if (object == null) {
            return;
        }
        mBar.setVisibility(View.GONE);

        switch (state) {
            case REFRESHDATA:
                StoreList story = (StoreList) object;
                int state1 = story.getState();
                // State -1 shows the default toast and state 1 shows the server's stateInfo; both
                // return before the list or paging changes.
                if (state1 == -1) {
                    ToastTools.show(getActivity());
                    return;
                }
                if (state1 == 1) {
                    ToastTools.show(getActivity(), story.getStateInfo());
                    return;
                }

                pageFlag = story.getResInfo().getPageFlag();
                if (pageFlag == -1) {
                    storeList.setPullLoadEnable(false);
                } else {
                    storeList.setPullLoadEnable(true);

                }
                currentPage = story.getResInfo().getCurrentPageNo();
                // The old list is emptied and then replaced by the response's own list, which
                // later load-more pages are appended to.
                if (list != null) {
                    list.clear();
                }
                list = story.getResInfo().getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list != null && !list.isEmpty()) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }

                // Each refresh builds and attaches a new adapter over the new list object.
                adapter = new HuiMinListAdapter(getActivity(), list);
                storeList.setAdapter(adapter);
                break;
            case LOADINGDATA:
                StoreList story2 = (StoreList) object;
                int state2 = story2.getState();
                if (state2 == -1) {
                    ToastTools.show(getActivity());
                    return;
                }
                if (state2 == 1) {
                    ToastTools.show(getActivity(), story2.getStateInfo());
                    return;
                }

                pageFlag = story2.getResInfo().getPageFlag();
                if (pageFlag == -1) {
                    storeList.setPullLoadEnable(false);
                } else {
                    storeList.setPullLoadEnable(true);
                }
                currentPage = story2.getResInfo().getCurrentPageNo();
                List<StoreEntity> tempList = story2.getResInfo().getList();
                if (tempList != null) {
                    list.addAll(tempList);
                }
                // This branch only shows the empty view; hiding it is left to the refresh path.
                if (list.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                }
                // The adapter shares the list object, so notifying it shows the appended stores.
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void onRefresh() {

        // A refresh or load-more already in flight makes further gestures do nothing until
        // onFinished.
        if (refreshState == LOADING) {
            return;
        }
        pageNo = 1;
        getDataFromServer(REFRESHDATA);
        refreshState = LOADING;
    }

    @Override
    public void onLoadMore() {
        if (refreshState == LOADING) {
            return;
        }
        pageNo = currentPage + 1;
        getDataFromServer(LOADINGDATA);
        refreshState = LOADING;
    }

    @Override
    public void onFinished() {
        // Both indicators are stopped whichever request finished, and the guard is released.
        storeList.stopRefresh();
        storeList.stopLoadMore();
        refreshState = START;
    }
}
