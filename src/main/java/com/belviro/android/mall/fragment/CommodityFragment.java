/*
 * Shows one store's products as a vertical list that loads one page at a time. onCreate reads
 * storeId and col from the arguments that newInstance stored. initview creates the shared request
 * parameter and sets up the refresh layout and the adapter. initData then sets page 1 and calls
 * getCommodity, so it needs the parameter that initview created. The page number inside parameter
 * is the shared state: load-more raises it before each request, and a failed request lowers it
 * again.
 */
package com.belviro.android.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.mall.adapter.CommodityAdapter;
import com.belviro.android.mall.entity.CommodityParameter;
import com.belviro.android.mall.entity.CommodityVo;
import com.belviro.android.mall.persenter.ShopPersenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.List;

public class CommodityFragment extends BaseFragment {

    public static final String STOREID = "storeId";
    @BindView(R.id.commodity_recyclerView)
    RecyclerView commodityRecyclerView;
    @BindView(R.id.commodity_smart_refresh)
    SmartRefreshLayout cSmartRefresh;
    public static final String COL = "col";
    private String storeId;
    private int col;
    private CommodityParameter parameter;
    private CommodityAdapter commodityAdapter;

    /**
     * The values go into the arguments Bundle rather than into fields, so they outlast the system
     * recreating the fragment; onCreate reads them back.
     */
    public static CommodityFragment newInstance(String storeId, int col) {
        CommodityFragment commodityFragment = new CommodityFragment();
        Bundle args = new Bundle();
        args.putString(STOREID, storeId);
        args.putInt(COL, col);
        commodityFragment.setArguments(args);
        return commodityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, storeId stays null and col stays 0, and initData puts those defaults
        // into the request.
        if (getArguments() != null) {
            storeId = getArguments().getString(STOREID);
            col = getArguments().getInt(COL);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_commodity_layout;
    }

    @Override
    public void initview() {
        parameter = new CommodityParameter();
        initCommdity();
    }

    private void initCommdity() {
        // 加载更多调用接口
        cSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the call so that getCommodity asks for the next page;
                // for example, page 2 becomes 3, and if that request fails onFail sets it back to
                // 2.
                parameter.setPageNo(parameter.getPageNo() + 1);
                getCommodity();
            }
        });
        cSmartRefresh.setEnableAutoLoadMore(false);
        cSmartRefresh.setEnableRefresh(false);
        cSmartRefresh.setEnableLoadMore(true);
        cSmartRefresh.setEnableAutoLoadMore(true);
        // The adapter starts with no data; the first successful page fills it through setNewData.
        commodityAdapter = new CommodityAdapter(null);
        commodityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commodityRecyclerView.setAdapter(commodityAdapter);
        commodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click that comes within 500 ms of the previous one is dropped, so a quick
                // double tap opens the detail page only once.
                if (RxViewUtils.isFastDoubleClick(500)) {
                    return;
                } else {
                    CommodityVo commodityVo = commodityAdapter.getData().get(position);
                    // storeId is kept as a string from the arguments and is parsed to an int only
                    // here, for the detail page.
                    ShopPersenter.startDoodsDetail(getContext(), commodityVo.getProId(), Integer.valueOf(storeId));
                }
            }
        });
    }

    @Override
    public void initData() {
        // Setting page 1 makes the reply replace the list instead of adding to it.
        parameter.setCol(col);
        parameter.setPageNo(1);
        parameter.setStoreId(storeId);
        getCommodity();
    }

    private View emptyView() {
        return View.inflate(getContext(), R.layout.commodity_empty_layout, null);
    }

    /**
     * 获取商店商品
     */
    public void getCommodity() {
        ShopPersenter.getCommodity(parameter, new BeanResponseListener<List<CommodityVo>>() {
            @Override
            public void onSuccess(List<CommodityVo> result) {
                // Both finish calls run whichever gesture started the request, so any refresh or
                // load-more indicator that is showing gets closed.
                cSmartRefresh.finishRefresh(true);
                cSmartRefresh.finishLoadMore(true);
                int pageNo = parameter.getPageNo();
                // A null or empty reply turns off load-more. The empty view is set only for page
                // 1, so a store with no products shows it, while an empty later page just stops
                // paging.
                if (result == null || result.isEmpty()) {
                    if (pageNo == 1) {
                        commodityAdapter.setEmptyView(emptyView());
                    }
                    cSmartRefresh.setEnableLoadMore(false);
                } else {
                    // A reply of 15 or more items leaves load-more on, and a shorter reply is
                    // treated as the last page; for example, 15 results keep paging on, and 9
                    // results turn it off.
                    if (result.size() >= 15) {
                        cSmartRefresh.setEnableLoadMore(true);
                    } else {
                        cSmartRefresh.setEnableLoadMore(false);
                    }
                    if (pageNo == 1) {
                        commodityAdapter.setNewData(result);
                    } else {
                        commodityAdapter.addData(result);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                cSmartRefresh.finishRefresh(false);
                cSmartRefresh.finishLoadMore(false);
                // The page is never lowered below 1, so after a failed first load the next request
                // still asks for page 1.
                if (parameter.getPageNo() > 1) {
                    parameter.setPageNo(parameter.getPageNo() - 1);
                }
                // The failure object is cast to String and shown as the toast text.
                ToastTools.show(getContext(), (String) object);
            }
        });
    }
}
