/*
 * Shows the screen after a purchase. It offers links to the order list and to the market home, and
 * a two-column grid of suggested products loaded page by page from the mall's guessListBuyBack
 * endpoint. getData posts pageNo and pageSize with a tag of REFRESH or START, and onReceiveMsg
 * switches on those same values to replace or extend the product list. pageNo holds the next page
 * to request: refresh resets it to 1 and each non-empty response advances it. refreshState is a
 * busy flag that onRefresh and onLoadMore set and onFinished clears, so only one pull request runs
 * at a time.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XScrollView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.HotSaleAdapter;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.ProductList;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 购买成功
 */
public class PurchaseSuccessActivity extends BaseActivity implements XScrollView.IXScrollViewListener {

    private GridView gridView;
    private LinearLayout lyBack;
    private TextView tvCheckOrders;
    private TextView tvBackHome;
    private XScrollView scrollView;
    private GridView gvContent;
    private static final int REFRESH = 1;
    private static final int START = 0;
    /**
     * Reuses the page-type constants as state: REFRESH means a pull request is in flight, and
     * START means idle.
     */
    private int refreshState = START;
    private int pageSize = 15;
    private int pageNo = 1;
    private HotSaleAdapter adapter;

    private static final int GETDATE = 0;
    private static final int LOADING = 1;
    /**
     * Backs the grid adapter; after a refresh it is the response's own list object, and later
     * loads append to that object.
     */
    private List<ProductInfo> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_success);
        gridView = (GridView) findViewById(R.id.grid_view);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        // Back, check-orders and the system back key all open the order list with pageNum 2 and
        // finish this screen, so it does not stay on the back stack.
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PurchaseSuccessActivity.this,OrderListActivity.class);
                intent.putExtra("pageNum",2);
                startActivity(intent);
                finish();
            }
        });
        tvCheckOrders = (TextView) findViewById(R.id.tv_check_orders);
        tvBackHome = (TextView) findViewById(R.id.tv_back_home);
        tvCheckOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PurchaseSuccessActivity.this,OrderListActivity.class);
                intent.putExtra("pageNum",2);
                startActivity(intent);
                finish();
            }
        });
        tvBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home opens the market screen with pageNum 0 instead of the order list.
                Intent intent = new Intent(PurchaseSuccessActivity.this,MainMarketActivity.class);
                intent.putExtra("pageNum",0);
                startActivity(intent);
                finish();
            }
        });
        scrollView = (XScrollView) findViewById(R.id.scroll_view);
        scrollView = (XScrollView) findViewById(R.id.scroll_view);
        // Both pull gestures are switched off; the first page is requested by refresh() at the end
        // of onCreate.
        scrollView.setPullRefreshEnable(false);
        scrollView.setPullLoadEnable(false);
        scrollView.setIXScrollViewListener(this);
        // The grid lives in a separate layout that is inflated here and handed to the scroll view
        // through setView.
        View view = View.inflate(this, R.layout.mall_scrollview_content, null);
        if (view != null) {
            gvContent = (GridView) view.findViewById(R.id.gv_scroll_content);
            // The grid is kept from taking focus and is fixed at two columns.
            gvContent.setFocusable(false);
            gvContent.setFocusableInTouchMode(false);
            gvContent.setNumColumns(2);
            gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProductInfo productInfo = (ProductInfo) parent.getAdapter().getItem(position);
                    // A null item is ignored rather than opening the detail screen with no
                    // product.
                    if (productInfo == null) {
                        return;
                    }
                    Intent intent = new Intent(PurchaseSuccessActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("productInfo",productInfo);
                    intent.putExtra("PURCHASE",1);
                    startActivity(intent);
                }
            });
        }
        scrollView.setView(view);
        refresh();
    }

    /**
     * The page sent always comes from the current pageNo field; pageType only travels in the
     * PostEntity as the tag.
     */
    private void getData(int pageType) {
        String url = MyApplication.MALL_HOST + "/product/guessListBuyBack";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", pageSize + "");
        PostEntity postEntity = new PostEntity(PurchaseSuccessActivity.this, pageType, ProductList.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Example: after two loads pageNo is 3; refresh sets it back to 1, so page 1 replaces the
        // grid.
        pageNo = 1;
        getData(REFRESH);
    }

    @Override
    public void onReceiveMsg(Object t, int params) {
        ProductList productList = (ProductList) t;
        List<ProductInfo> arrayList = productList.getResInfo();
        // A null list ends silently and an empty list shows the no-more-data toast. Neither
        // advances pageNo, so the next request asks for the same page again.
        if(arrayList == null){
            return;
        }else if(arrayList.size() == 0){
            ToastTools.show(PurchaseSuccessActivity.this,"没有更多数据了");
            return;
        }
        // Example: a refresh with pageNo 1 returns 15 items, pageNo becomes 2, and the next
        // load-more asks for page 2.
        pageNo++;
        switch (params) {
            //刷新
            case REFRESH:
                // A refresh replaces the list and builds a new adapter, discarding any pages
                // loaded before it.
                list = arrayList;
                adapter = new HotSaleAdapter(PurchaseSuccessActivity.this, list);
                gvContent.setAdapter(adapter);
                break;
            case START:
                //加载
                list.addAll(arrayList);
                // Appended items reach the grid by notifying the existing adapter, or by creating
                // one if no refresh has set it yet.
                if (adapter == null) {
                    adapter = new HotSaleAdapter(PurchaseSuccessActivity.this, list);
                    gvContent.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PurchaseSuccessActivity.this,OrderListActivity.class);
        intent.putExtra("pageNum",2);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFinished() {
        // Stops both pull indicators and clears the busy flag so that the next pull can start a
        // request.
        scrollView.stopRefresh();
        scrollView.stopLoadMore();
        refreshState = START;
    }

    @Override
    public void onRefresh() {
        // Skipped while a request is in flight; otherwise it marks the screen busy and reloads
        // from page 1.
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            refresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the same busy flag but calls getData directly, keeping pageNo so that the next page
        // is fetched.
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            getData(START);
        }
    }
}
