/*
 * Shows a vertical list of brand stores, loaded for the layer and the pair of coordinates that
 * start() puts into the intent. initViews reads those extras and wires a BrandStoreAdapter into
 * CommonAdapterHelper. initDatas sets a page size of 30 and makes the first getListDatas call.
 * That call's callback replaces the adapter data on page 1 and appends it on later pages. Tapping
 * a row opens the store front page by store id, and tapping a row's iv_navi child opens a map
 * screen with that store's coordinates and name. pageNo, pageSize and mSmartRefresh are inherited
 * from BaseActivity.
 */
package com.belviro.android.mallnew.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.adapter.BrandStoreAdapter;
import com.belviro.android.mallnew.presenter.MallNewPresenter;
import com.belviro.android.mallnew.vo.BrandStoreVo;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:周边热门品牌店铺详情
 */
public class BrandStoresActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_local_friends)
    RecyclerView mRvLocalFriends;

    /**
     * Switches the list between its loading, data and empty views; it is built in initViews, so
     * getListDatas must not run before initViews.
     */
    private CommonAdapterHelper mHelper;
    private BrandStoreAdapter mBrandStoreAdapter;
    private String mLayer;
    /**
     * Read from the "langtitude" and "longtitude" extras in initViews, defaulting to 0 when an
     * extra is absent, and passed unchanged to MallNewPresenter.getBrandStores.
     */
    private double mLangtitude;
    private double mLongtitude;

    /**
     * The three extra keys written here must match the keys read in initViews, or the activity
     * silently falls back to a null layer and 0 coordinates.
     */
    public static void start(Context context, String layer, double langtitude, double longtitude ) {
        Intent starter = new Intent(context, BrandStoresActivity.class);
        starter.putExtra("layer", layer);
        starter.putExtra("langtitude", langtitude);
        starter.putExtra("longtitude", longtitude);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_stores;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.mall_stores_recommend);
        mLayer = getIntent().getStringExtra("layer");
        mLangtitude = getIntent().getDoubleExtra("langtitude", 0 );
        mLongtitude = getIntent().getDoubleExtra("longtitude", 0 );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBrandStoreAdapter = new BrandStoreAdapter();
        mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvLocalFriends, linearLayoutManager)
                .setAdapter(mBrandStoreAdapter)
                .build();
        mBrandStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when the same position is tapped again within 500 ms, so one
                // double tap opens only one store page.
                if (RxViewUtils.isFastDoubleClick(position, 500L)) {
                    return;
                }
                BrandStoreVo brandStoreVo = mBrandStoreAdapter.getData().get(position);
                // The store id is handed over as text through String.valueOf, whatever its
                // declared type.
                ShopFrontPageActivity.start(BrandStoresActivity.this, String.valueOf(brandStoreVo.getStoreId()));
            }
        });

        mBrandStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(position, 500L) ) {
                    return;
                }
                // The callback's adapter is mBrandStoreAdapter, so the position indexes the same
                // list as in the row click handler.
                BrandStoreVo brandStoreVo = (BrandStoreVo)adapter.getData().get(position);
                // Only the navigation icon acts here; clicks on any other child view the adapter
                // registers reach this method and do nothing.
                if(view.getId() == R.id.iv_navi){
                    Intent intent = new Intent(BrandStoresActivity.this, ShowLocationActivity.class);
                    // The store's getDimension value goes out as the "lat" extra and getLongitude
                    // as "lon", together with the store name as "title".
                    intent.putExtra("lat", brandStoreVo.getDimension());
                    intent.putExtra("lon", brandStoreVo.getLongitude() );
                    intent.putExtra("title", brandStoreVo.getStoreName() );
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initDatas() {

        // Both gestures are turned off on the shared refresh layout here, so the list is filled by
        // the explicit request below rather than by pulling or scrolling.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(false);
        pageSize = 30;
        getListDatas(true);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // Shows the loading state before every request; the callback then replaces it with rows or
        // with the no-data view.
        mHelper.loading();
        MallNewPresenter.getBrandStores(mLayer, pageNo, pageSize, mLangtitude, mLongtitude, new ListResponseListener<BrandStoreVo>() {
            @Override
            public void onSuccess(List<BrandStoreVo> result) {
                // An empty first page shows the no-data view, while an empty later page leaves the
                // rows already shown untouched.
                if(result.isEmpty()){
                    if(pageNo == 1){
                        mHelper.noData();
                    }

                }else {
                    // Gives the adapter its own ArrayList holding the returned items, instead of
                    // the list object the presenter returned.
                    List<BrandStoreVo> distanceVos = new ArrayList<>();
                    distanceVos.addAll(result);
                    if (pageNo == 1) {
                        mBrandStoreAdapter.setNewData(distanceVos);
                    } else {
                        mBrandStoreAdapter.addData(distanceVos);
                    }

                }
                // Reports success and the raw result to BaseActivity in both branches, including
                // when the result is empty.
                refreshResult(true, result);
            }

            @Override
            public void onFail(Object object) {
                refreshResult(false, null);
                // The failure payload is cast to String, so the presenter must pass a String
                // message here; any other non-null type throws ClassCastException.
                ToastTools.show((String) object);
                // The no-data view is shown only when the first page failed and no rows are on
                // screen; a failed later page keeps the rows.
                if (pageNo == 1 && mBrandStoreAdapter.getData().size() == 0) {
                    mHelper.noData();
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // iv_back is the only id bound to this handler.
            case R.id.iv_back://返回
                finish();
                break;
        }
    }


    /**
     * Both switches tell BaseActivity to use its load-more and refresh support, although initDatas
     * then disables both gestures on mSmartRefresh.
     */
    @Override
    public boolean useSmartLoadMore() {
        //使用加载更多
        return true;
    }

    @Override
    public boolean enableSmartRefresh() {
        return true;
    }
}
