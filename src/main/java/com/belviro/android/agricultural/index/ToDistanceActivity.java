/*
 * Shows a paged, pull-to-refresh list of products for the area layer that start passes in the
 * "layer" extra. getListDatas overrides the base activity's paging method: it requests one page
 * using the inherited pageNo and pageSize, then replaces the adapter data on refresh or appends it
 * otherwise. Tapping a product opens its goods detail, and tapping its cart icon adds it to the
 * shop cart through ShopCartUtils.
 */
package com.belviro.android.agricultural.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.data.vo.AgriBaseVo;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.common.presenter.AgriMainPresenter;
import com.belviro.android.agricultural.common.utils.ShopCartUtils;
import com.belviro.android.agricultural.index.adapter.AgriItemDecoration;
import com.belviro.android.agricultural.index.adapter.AgriMainAdapter;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ToDistanceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AgriMainPresenter mAgriMainPresenter;
    private CommonAdapterHelper mAdapterHelper;

    private AgriMainAdapter mAgriMainAdapter;

    public String areaName;
    public String currentLayer;
    private ShopCartUtils mShopCartUtils;
    @Override
    public int getLayoutId() {
        return R.layout.activity_to_distance;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.str_to_distance);
        // Null if the activity was started without the "layer" extra that start supplies.
        currentLayer = getIntent().getStringExtra("layer");
        mAgriMainPresenter = new AgriMainPresenter(this);
        mShopCartUtils = new ShopCartUtils(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAgriMainAdapter = new AgriMainAdapter(null);
        mAgriMainAdapter.setHeaderFooterEmpty(true, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        mAdapterHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, gridLayoutManager)
                .setAdapter(mAgriMainAdapter)
                .setNoDataView(R.layout.goods_nodata_view)
                .build();
        mRecyclerView.addItemDecoration(new AgriItemDecoration());

        initClickLisenter();
    }

    private void initClickLisenter() {
        mAgriMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AgriBaseVo agriBaseVo = mAgriMainAdapter.getData().get(position);
                // Only type 5 items open a detail page; taps on other types do nothing.
                if (agriBaseVo.getItemType() == 5) {
                    RowsBean distanceVo = (RowsBean) agriBaseVo;
                    //进入商品详情
                    GoodsDetailActivity.start(ToDistanceActivity.this, distanceVo.getId().intValue(), 0, "npsc");
                }
            }
        });
        mAgriMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AgriBaseVo agriBaseVo = mAgriMainAdapter.getData().get(position);
                if (view.getId() == R.id.iv_add_shopping_cart) {
                    addToCartEvent(view, agriBaseVo);
                }
            }
        });
    }

    private void addToCartEvent(View anchor, AgriBaseVo agriBaseVo) {
        // Assumes a cart-icon tap comes from a RowsBean product row.
        RowsBean rowsBean = (RowsBean) agriBaseVo;
        //加入购物车
        mShopCartUtils.initPop(anchor);
        mShopCartUtils.addToShopCart(rowsBean.getId());
    }

    /**
     * Nothing loads here; list data arrives only through getListDatas.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    public void getListDatas(boolean isRefresh) {
        // The base implementation runs first, and the request that follows reads the inherited
        // pageNo and pageSize.
        super.getListDatas(isRefresh);
        AgriMainPresenter.getToDistanceData(currentLayer, pageNo, pageSize, "",null, new ListResponseListener<AgriBaseVo>() {
            @Override
            public void onSuccess(List<AgriBaseVo> result) {
                // The result is reported before the empty check, so the refresh or load-more state
                // ends even for an empty page.
                refreshResult(true,result);
                if (result.isEmpty()) {
                    // An empty first page shows the no-data view, while an empty later page only
                    // stops loading.
                    if (isRefresh) {
                        mAdapterHelper.noData();
                    }
                    return;
                }
                // The page is copied into a new list, and that copy is what the adapter receives.
                List<AgriBaseVo> distanceVos = new ArrayList<>();
                distanceVos.addAll(result);
                if (isRefresh) {
                    mAgriMainAdapter.setNewData(distanceVos);
                    return;
                }
                mAgriMainAdapter.addData(distanceVos);
            }

            @Override
            public void onFail(Object object) {
                refreshResult(false,null);
                ToastTools.show((String) object);
                // The no-data view appears only when a refresh fails with nothing listed; items
                // already shown stay after a failed reload.
                if (isRefresh && mAgriMainAdapter.getData().size() == 0) {
                    mAdapterHelper.noData();
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }
    }

    /**
     * These three flags turn on the base activity's smart refresh and its load-more.
     */
    @Override
    public boolean enableSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartLoadMore() {
        return true;
    }

    /**
     * Puts the area layer in the "layer" extra read by initViews.
     */
    public static void start(Context context, String currentLayer) {
        Intent starter = new Intent(context, ToDistanceActivity.class);
        starter.putExtra("layer",currentLayer);
        context.startActivity(starter);
    }
}
