/*
 * Shows the goods of one store category in a grid and opens a product's detail page when a cell is
 * tapped. The owner calls setFragmentType first. initData then posts a request for the first page
 * of up to 20 products, and dealData receives the parsed MoreProductList. The goods list is shared
 * by the click listener and the HotSaleAdapter, so a grid position always indexes the product it
 * shows.
 */
package com.belviro.android.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.adapter.HotSaleAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.MoreProductList;
import com.belviro.android.mall.entity.ProductInfo;
import com.example.com.belviro.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Goods of one category of a store (a tab of AllGoodsActivity), from /product/storeProductList.
 * A tap opens the goods detail.
 */
public class AllGoodsFragment extends BaseFragment {
    /**
     * Tag carried by the PostEntity and checked in dealData, so replies to other requests are
     * ignored.
     */
    private static final int STATUS_GOODS = 1;
    private String storeId;
    private String categoryLayer;
    private View view;
    private GridView gridView;
    private final List<ProductInfo> goods = new ArrayList<>();

    /**
     * Must run before initData, because the request reads storeId and categoryLayer when it is
     * built.
     */
    public void setFragmentType(String storeId, String categoryLayer) {
        this.storeId = storeId;
        this.categoryLayer = categoryLayer;
    }

    @Override
    public View initViews() {
        // The inflated view is kept, so later calls return the same grid and do not add a second
        // click listener.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_all_goods, null);
            gridView = view.findViewById(R.id.gv_all_goods);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The position indexes goods, the same list the adapter displays.
                    ProductInfo info = goods.get(position);
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    // putExtra compiles only if ProductInfo is Serializable or Parcelable, so the
                    // detail screen receives its own copy.
                    intent.putExtra("productInfo", info);
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/product/storeProductList");
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("categoryLayer", categoryLayer);
        // Only page 1 is requested; nothing here asks for later pages.
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "20");
        PostEntity postEntity = new PostEntity(this, STATUS_GOODS, MoreProductList.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    protected void dealData(Object jsonEntity, int type) {
        if (type != STATUS_GOODS || !(jsonEntity instanceof MoreProductList)) {
            return;
        }
        MoreProductList list = (MoreProductList) jsonEntity;
        // A reply whose state is not 0, or that has no list, is dropped and the grid keeps what it
        // showed.
        if (list.getState() != 0 || list.getResInfo() == null || list.getResInfo().getList() == null) {
            return;
        }
        // Clearing first replaces the contents, so a repeated reply does not duplicate products.
        goods.clear();
        goods.addAll(list.getResInfo().getList());
        // While detached there is no context for the adapter; goods still holds the new data.
        if (getActivity() != null) {
            gridView.setAdapter(new HotSaleAdapter(getActivity(), goods));
        }
    }
}
