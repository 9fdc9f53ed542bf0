/*
 * Shows one help-poor page: a six-span grid of product rows loaded through HelpPoorPresenter for
 * the area code the fragment was created with. getListDatas replaces the list when isRefresh is
 * true and appends otherwise. An empty first page, or a failed first load with no rows yet,
 * switches to the no-data view. Tapping a row opens the product detail, the cart button adds the
 * product to the cart, and a refresh event carrying this fragment's type starts an automatic
 * refresh.
 */
package com.belviro.android.agricultural.poor;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.data.vo.AgriBaseVo;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.common.presenter.HelpPoorPresenter;
import com.belviro.android.agricultural.common.utils.ShopCartUtils;
import com.belviro.android.agricultural.index.adapter.AgriItemDecoration;
import com.belviro.android.agricultural.index.adapter.AgriMainAdapter;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpPoorFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HelpPoorPresenter mHelpPoorPresenter;
    //精准扶贫对应的区域code
    private String mLayer;
    //扶贫模块对应的code
    private int mType;
    private ShopCartUtils mShopCartUtils;
    private AgriMainAdapter mAgriMainAdapter;
    private CommonAdapterHelper mAdapterHelper;

    /**
     * Values go into the arguments Bundle so they survive the fragment being recreated. onCreate
     * reads them back under the same "type" and "layer" keys.
     */
    public static HelpPoorFragment newInstance(int type, String currentLayer) {
        HelpPoorFragment fragment = new HelpPoorFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("layer", currentLayer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates the fragment through this empty public constructor, so values must
     * reach it through newInstance and not through constructor parameters.
     */
    public HelpPoorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mLayer stays null and mType stays 0, so only a refresh event with
        // type 0 matches.
        if (getArguments() != null) {
            mLayer = getArguments().getString("layer");
            mType = getArguments().getInt("type");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.common_rv_layout;
    }

    @Override
    public void initview() {
        mHelpPoorPresenter = new HelpPoorPresenter(getActivity());
        mShopCartUtils = new ShopCartUtils(getActivity());

        // The adapter starts with no data; rows arrive in getListDatas. setHeaderFooterEmpty(true,
        // true) keeps the header and footer shown together with the empty view.
        mAgriMainAdapter = new AgriMainAdapter(null);
        mAgriMainAdapter.setHeaderFooterEmpty(true, true);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        mAdapterHelper = new CommonAdapterHelper.Builder(getActivity()).setRecyclerView(mRecyclerView, layoutManager)
                .setAdapter(mAgriMainAdapter)
                .setNoDataView(R.layout.goods_nodata_view)
                .build();

        mRecyclerView.addItemDecoration(new AgriItemDecoration());

        mAgriMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is cast to RowsBean, since getListDatas only ever adds RowsBean items.
                RowsBean distanceVo = (RowsBean) adapter.getData().get(position);
                GoodsDetailActivity.start(getActivity(), distanceVo.getId(), 0);
            }
        });

        mAgriMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AgriBaseVo agriBaseVo = (AgriBaseVo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_add_shopping_cart:
                        RowsBean rowsBean = (RowsBean) agriBaseVo;
                        // The popup is prepared with the tapped view before the add request is
                        // made.
                        mShopCartUtils.initPop(view);
                        mShopCartUtils.addToShopCart(rowsBean.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);

        // super.getListDatas runs before the request. pageNo and pageSize are the base fragment's
        // paging fields.
        mHelpPoorPresenter.getPoorListData(mLayer, pageNo, pageSize, new ListResponseListener<RowsBean>() {
            @Override
            public void onSuccess(List<RowsBean> results) {
                // refreshResult is told of the success, with the raw results, before the list
                // changes.
                refreshResult(true, results);
                // An empty page during a refresh shows the no-data view. An empty load-more page
                // leaves the current list as it is.
                if (results.isEmpty()) {
                    if (isRefresh)
                        mAdapterHelper.noData();
                } else {
                    // Java generics do not treat a List<RowsBean> as a List<AgriBaseVo>, so the
                    // rows are copied into a list of the wider type.
                    List<AgriBaseVo> result = new ArrayList<>();
                    result.addAll(results);
                    if (isRefresh) {
                        mAgriMainAdapter.setNewData(result);
                    } else {
                        mAgriMainAdapter.addData(result);
                    }
                }
            }

            @Override
            public void onFail(Object errorResult) {
                refreshResult(false, null);
                // errorResult is cast to String, so a non-String error from the presenter would
                // throw ClassCastException here.
                ToastTools.show((String) errorResult);
                // The no-data view appears only when a refresh fails with nothing shown yet. A
                // failed load-more keeps the list.
                if (isRefresh && mAgriMainAdapter.getData().size() == 0)
                    mAdapterHelper.noData();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean enableSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartRefresh() {
        return true;
    }

    @Override
    public boolean autoRefresh() {
        return true;
    }

    @Override
    public boolean useSmartLoadMore() {
        return true;
    }

    /**
     * Runs on the main thread. Only events whose fragmentType equals mType start an automatic
     * refresh, and nothing happens once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpPoorRefresh(EBCommEvent.HelpPoorRefreshEvent refreshEvent) {
        if(!getActivity().isFinishing() &&  refreshEvent.fragmentType == mType) {
            mSmartRefresh.autoRefresh();
        }
    }
}
