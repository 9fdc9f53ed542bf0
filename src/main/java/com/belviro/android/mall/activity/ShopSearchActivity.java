/*
 * Searches one store's commodities by keyword and lists them page by page. The store id comes from
 * the launching Intent, and a single CommodityParameter holds the shared request state: page
 * number, store, category and search key. The search button resets to page 1 and category 0 and
 * stores the trimmed text, while the base class's load-more callback advances the page before
 * asking for more. getCommodity tags each request with a sequence number so only the latest
 * response changes the list; page 1 replaces the items, later pages append them, and fewer than 15
 * items turns load-more off. Tapping an item opens its goods detail, with storeId parsed as an
 * integer.
 */
package com.belviro.android.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.adapter.CommodityAdapter;
import com.belviro.android.mall.entity.CommodityParameter;
import com.belviro.android.mall.entity.CommodityVo;
import com.belviro.android.mall.persenter.ShopPersenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

public class ShopSearchActivity extends BaseActivity {
    @BindView(R.id.shop_iv_back)
    ImageView shopIvBack;
    @BindView(R.id.shop_et_search)
    EditText shopEtSearch;
    @BindView(R.id.shop_tv_search)
    TextView shopTvSearch;
    @BindView(R.id.shop_recyclerView)
    RecyclerView commodityRecyclerView;
    private CommodityAdapter commodityAdapter;
    public static final String CATEID = "cateId";
    public static final String STOREID = "storeId";
    private CommodityParameter parameter;
    private String storeId;
    /**
     * Count of issued requests; a callback is applied only while its own number still equals this
     * value.
     */
    private int commoditySeq;

    public static void start(Context context, String storeId, int cateId) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra(STOREID, storeId);
        intent.putExtra(CATEID, cateId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initViews() {
        storeId = getIntent().getStringExtra(STOREID);

        // The list stays empty until the first search; no request is sent here.
        parameter = new CommodityParameter();
        parameter.setPageNo(1);
        parameter.setStoreId(storeId);
        parameter.setCateId(0);
        initCommdity();
    }

    @Override
    protected void initDatas() {
        // Pull-to-refresh is off, so paging is the only gesture that triggers getListDatas.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setEnableAutoLoadMore(true);
    }

    @OnClick({R.id.shop_iv_back, R.id.shop_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_iv_back:
                finish();
                break;
            case R.id.shop_tv_search:
                // Returns early when isFastDoubleClick(500L) reports true.
                if (RxViewUtils.isFastDoubleClick(500L)) return;
                hideSoftInputViewNew();
                // A new keyword always starts again from the first page, so its results replace
                // the current list rather than being appended to it.
                parameter.setPageNo(1);
                parameter.setCateId(0);
                parameter.setKey(shopEtSearch.getText().toString().trim());
                getCommodity();
                break;
        }
    }
    private void initCommdity() {
        commodityAdapter = new CommodityAdapter(null);
        commodityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commodityRecyclerView.setAdapter(commodityAdapter);
        commodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(500L)) return;
                CommodityVo commodityVo = commodityAdapter.getData().get(position);
                // Integer.valueOf throws NumberFormatException when storeId is not a plain integer
                // string, so the store id must be numeric for item taps to work.
                ShopPersenter.startDoodsDetail(ShopSearchActivity.this,commodityVo.getProId(),Integer.valueOf(storeId));
            }
        });
    }

    private View emptyView() {
        return View.inflate(this, R.layout.commodity_empty_layout, null);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        int pageNo = parameter.getPageNo();
        // The page advances before the request, e.g. from 1 to 2; onFail moves it back if the
        // request fails.
        parameter.setPageNo(++pageNo);
        getCommodity();
    }

    public void getCommodity() {
        // For example, a search sends request 1 and a load-more then sends request 2; if request 1
        // answers late, its result is dropped.
        final int requestSeq = ++commoditySeq;
        // Captured so a failed request can roll back exactly the page it asked for.
        final int requestPage = parameter.getPageNo();
        ShopPersenter.getCommodity(parameter, new BeanResponseListener<List<CommodityVo>>() {
            @Override
            public void onSuccess(List<CommodityVo> result) {
                if (!isFinishing() && requestSeq == commoditySeq) {
                    mSmartRefresh.finishRefresh(true);
                    mSmartRefresh.finishLoadMore(true);
                    int pageNo = parameter.getPageNo();
                    // An empty first page clears the list and shows the empty view; an empty later
                    // page keeps what is listed. Either way load-more is turned off.
                    if (result == null || result.isEmpty()) {
                        if (pageNo == 1) {
                            commodityAdapter.setNewData(null);
                            commodityAdapter.setEmptyView(emptyView());
                        }
                        mSmartRefresh.setEnableLoadMore(false);
                    } else {
                        // A result of 15 or more is treated as a full page, so more may follow;
                        // anything shorter ends paging.
                        if (result.size() >= 15) {
                            mSmartRefresh.setEnableLoadMore(true);
                        } else {
                            mSmartRefresh.setEnableLoadMore(false);
                        }
                        if (pageNo == 1) {
                            commodityAdapter.setNewData(result);
                        } else {
                            commodityAdapter.addData(result);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                if (!isFinishing() && requestSeq == commoditySeq) {
                    mSmartRefresh.finishLoadMore(false);
                    // A failed page 3 puts the counter back to 2, so the next load-more asks for 3
                    // again; page 1 is never decremented.
                    if (requestPage > 1) {
                        parameter.setPageNo(requestPage - 1);
                    }
                    ToastTools.show(ShopSearchActivity.this, (String) object);
                }
            }
        });
    }

    @Override
    public boolean enableSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartLoadMore() {
        return true;
    }
}
