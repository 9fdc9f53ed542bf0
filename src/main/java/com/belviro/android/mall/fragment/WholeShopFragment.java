/*
 * Shows one store's goods in a list that loads more rows as it scrolls, filtered by a horizontal
 * row of store categories. initview sets up both lists and a shared CommodityParameter. initData
 * then fills that parameter with the store id, category 0 and page 1, and fetches the categories
 * and the first page. A category click or a load-more changes the parameter and calls
 * getCommodity, whose reply replaces the rows on page 1 and appends them on later pages.
 * commoditySeq numbers each request so that only the reply to the latest one is applied. A notice
 * text arrives through EventBus and is shown in the notice view.
 */
package com.belviro.android.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.mall.adapter.CommodityAdapter;
import com.belviro.android.mall.adapter.ShopCateAdapter;
import com.belviro.android.mall.adapter.ShopCouponItemDecoration;
import com.belviro.android.mall.entity.CommodityParameter;
import com.belviro.android.mall.entity.CommodityVo;
import com.belviro.android.mall.entity.ShopCateVo;
import com.belviro.android.mall.entity.ShopNoticeEvent;
import com.belviro.android.mall.persenter.ShopPersenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WholeShopFragment extends BaseFragment {

    @BindView(R.id.whole_recyclerView_cate)
    RecyclerView wholeRecyclerViewCate;
    @BindView(R.id.whole_notice)
    TextView wholeNotice;
    @BindView(R.id.whole_ll_notice)
    LinearLayout whoLlNotice;
    @BindView(R.id.whole_smart_refresh)
    SmartRefreshLayout cSmartRefresh;
    @BindView(R.id.whole_recyclerView)
    RecyclerView commodityRecyclerView;
    private ShopCateAdapter shopCateAdapter;
    private CommodityAdapter commodityAdapter;
    private CommodityParameter parameter;
    /**
     * Each getCommodity call increments this counter, and a reply whose captured number differs
     * from it is stale.
     */
    private int commoditySeq;

    public static final String STOREID = "storeId";
    private String storeId;//店铺id

    /**
     * The id travels in the fragment's arguments, so it is restored with the fragment when the
     * system recreates it, and onCreate reads it back.
     */
    public static WholeShopFragment newInstance(String storeId) {
        WholeShopFragment shopView = new WholeShopFragment();
        Bundle args = new Bundle();
        args.putString(STOREID, storeId);
        shopView.setArguments(args);
        return shopView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storeId = getArguments().getString(STOREID);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_whole_layout;
    }

    @Override
    public void initview() {
        parameter = new CommodityParameter();
        initCate();
        initCommdity();
    }

    private void initCommdity() {
        cSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number rises before the request is sent; onFail lowers it again if the
                // request fails.
                parameter.setPageNo(parameter.getPageNo() + 1);
                getCommodity();
            }
        });

        cSmartRefresh.setEnableAutoLoadMore(false);
        cSmartRefresh.setEnableRefresh(false);
        cSmartRefresh.setEnableLoadMore(true);
        cSmartRefresh.setEnableAutoLoadMore(true);

        // The adapter starts with no rows, and getCommodity fills it.
        commodityAdapter = new CommodityAdapter(null);
        commodityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commodityRecyclerView.setAdapter(commodityAdapter);
        commodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(500)){
                    return;
                }
                CommodityVo commodityVo = commodityAdapter.getData().get(position);
                // Integer.valueOf throws NumberFormatException if storeId is not a decimal
                // integer.
                ShopPersenter.startDoodsDetail(getContext(),commodityVo.getProId(), Integer.valueOf(storeId));
            }
        });
    }

    private void initCate() {
        shopCateAdapter = new ShopCateAdapter(null, getContext());
        wholeRecyclerViewCate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        wholeRecyclerViewCate.addItemDecoration(new ShopCouponItemDecoration(15));
        wholeRecyclerViewCate.setAdapter(shopCateAdapter);
        shopCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(500)){
                    return;
                }
                // Page 1 of the new category will replace the rows, so the list is scrolled to its
                // top first.
                commodityRecyclerView.scrollToPosition(0);
                ShopCateVo shopCateVo = shopCateAdapter.getData().get(position);
                // Marks the chosen category and redraws the row so the selection shows.
                shopCateAdapter.setSelectPostion(position);
                shopCateAdapter.notifyDataSetChanged();
                parameter.setPageNo(1);
                parameter.setCateId(shopCateVo.getId());
                getCommodity();
            }
        });
    }

    @Override
    public void initData() {
        //初始化
        parameter.setCateId(0);
        parameter.setPageNo(1);
        parameter.setStoreId(storeId);

        getShopCate();
        getCommodity();
    }

    //获取店铺分类
    public void getShopCate() {
        ShopPersenter.getStoreCate(storeId, new BeanResponseListener<List<ShopCateVo>>() {
            @Override
            public void onSuccess(List<ShopCateVo> result) {
                // With no categories, the row stays empty and no "全部" entry is added.
                if (result == null || result.isEmpty()) {
                    return;
                }

                ShopCateVo shopCateVo = new ShopCateVo();
                shopCateVo.setId(0);
                shopCateVo.setName("全部");
                shopCateVo.setStoreId(storeId);
                // The extra entry with id 0 goes first, so position 0 selects it.
                result.add(0, shopCateVo);
                shopCateAdapter.setNewData(result);
            }

            @Override
            public void onFail(Object object) {
                // The failure object is cast to String, so any other type throws
                // ClassCastException.
                ToastTools.show(getContext(), (String) object);
            }
        });
    }

    /**
     * 空布局
     */
    private View emptyView() {
        return View.inflate(getContext(), R.layout.commodity_empty_layout, null);
    }

    //获取商品列表
    public void getCommodity() {
        // For example, a load-more sends request 4 and then a category click sends request 5. When
        // the reply to 4 arrives, 4 != 5, so it is dropped.
        final int requestSeq = ++commoditySeq;
        ShopPersenter.getCommodity(parameter, new BeanResponseListener<List<CommodityVo>>() {
            @Override
            public void onSuccess(List<CommodityVo> result) {
                // A reply to an earlier request, e.g. of another category, is ignored.
                if (requestSeq != commoditySeq) return;
                cSmartRefresh.finishRefresh(true);
                cSmartRefresh.finishLoadMore(true);
                int pageNo = parameter.getPageNo();
                // On an empty page 1 the previous rows are cleared and the empty view is shown.
                // Load-more is turned off in either case.
                if (result == null || result.isEmpty()) {
                    if (pageNo == 1) {
                        commodityAdapter.setNewData(null);
                        commodityAdapter.setEmptyView(emptyView());
                    }
                    cSmartRefresh.setEnableLoadMore(false);
                    return;
                }

                // A page of 15 or more rows leaves load-more on; a shorter page is treated as the
                // last one.
                if (result.size() >= 15) {
                    cSmartRefresh.setEnableLoadMore(true);
                } else {
                    cSmartRefresh.setEnableLoadMore(false);
                }
                // Page 1 replaces the rows, and later pages are appended to them.
                if (pageNo == 1) {
                    commodityAdapter.setNewData(result);
                } else {
                    commodityAdapter.addData(result);
                }
            }

            @Override
            public void onFail(Object object) {
                if (requestSeq != commoditySeq) return;
                // A failed load-more steps the page number back so the same page is requested again.
                if (parameter.getPageNo() > 1) {
                    parameter.setPageNo(parameter.getPageNo() - 1);
                }
                // The page number is rolled back before this check, so the counter stays correct
                // even when the view is no longer shown.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                cSmartRefresh.finishRefresh(false);
                cSmartRefresh.finishLoadMore(false);
                ToastUtils.showShort((String) object);
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The subscriber runs on the main thread, so the TextView can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNotice(ShopNoticeEvent shopNoticeEvent) {
        wholeNotice.setText(shopNoticeEvent.notice);
    }
}
