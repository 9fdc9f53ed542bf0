/*
 * Searches products or stores by a name keyword and shows products in a two-column grid inside a
 * pull-to-load scroll view and stores in a list. pageState, chosen from the "pageType" intent
 * extra or from the popup menu, decides which search clickSearch runs. getProductData and
 * getStoreData post a request tagged with a status code, and onReceiveMsg receives the parsed
 * response with that same code, so it knows whether to replace or append results. The two
 * load-more listeners request the page after currentPage, and the loadState guard lets one page
 * load run at a time; onFinished resets the guard and hides the loading indicators.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XScrollView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.adapter.HotSaleAdapter;
import com.belviro.android.mall.adapter.StoreListAdapter;
import com.belviro.android.mall.entity.Orders.SearchProductEntivity;
import com.belviro.android.mall.entity.Orders.SearchStoreEntity;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.SearchProHistory;
import com.belviro.android.mall.entity.StoreEntity;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout lyBack;
	private RelativeLayout rlSearchType;
	private RelativeLayout rlSearchProduct;
	private RelativeLayout rlSearchStore;
	private RelativeLayout rlNothingRemain;
	private TextView tvSearchType;
	private EditText edSearch;
	private TextView tvSearch;
	private LinearLayout lyHisContent;
	private XListView lvSearch;// 商铺搜索
	private GridView gvSearch;// 商品搜索

	private HotSaleAdapter hotSaleAdapter;// 商品显示适配器
	private StoreListAdapter storeListAdapter;// 商铺显示适配器
	private PopupWindow popupWindow;// 选择弹出窗口
	private View popupView;

	/**
	 * Values for loadState: the load-more listeners set LOADING after posting a request and
	 * onFinished sets START again, so reaching the bottom again while a page is still loading does
	 * nothing.
	 */
	public static final int LOADING = 0;
	public static final int START = 1;
	private int loadState = START;

	/**
	 * These four codes are also the request status codes: they travel in PostEntity and come back
	 * to onReceiveMsg, where the SEARCH codes replace the shown list and the LOAD codes append to
	 * it.
	 */
	public static final int SEARCHPRODUCT = 0;// 商品按名称搜索
	public static final int LOADPRODUCT = 1;// 商品刷新数据
	public static final int SEARCHSTORE = 2;// 按店铺搜索
	public static final int LOADSTORE = 3;// 店铺刷新数据
	/**
	 * pageSize is sent with every request, and pageNo is the page number the next request asks
	 * for.
	 */
	private int pageSize = 12;
	private int pageNo = 1;
	/**
	 * pageFlag holds the page flag from the last response, where -1 marks the last page.
	 */
	private int pageFlag = SEARCHPRODUCT;
	private XScrollView scrollView;// 商品列表
	/**
	 * Set only to SEARCHPRODUCT or SEARCHSTORE; clickSearch switches on it.
	 */
	private int pageState;
	private List<ProductInfo> productInfos;
	private List<StoreEntity> stores;
	/**
	 * The page number the server reported in the last response; load-more asks for this plus one.
	 */
	private int currentPage;// 分页时的当前页
	private DbManager db=Dbutils.getInstance().getDM();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_search);
		lyHisContent = (LinearLayout) findViewById(R.id.ly_history_content);
		rlSearchType = (RelativeLayout) findViewById(R.id.rl_search_type);
		tvSearchType = (TextView) findViewById(R.id.tv_search_type);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		edSearch = (EditText) findViewById(R.id.ed_search);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		lvSearch = (XListView) findViewById(R.id.lv_search);
		rlNothingRemain = (RelativeLayout) findViewById(R.id.rl_nothing_remind);

		// The popup content is inflated once and reused by every PopupWindow that popupWindow()
		// creates, so its two rows only need their click listeners set once, in initData.
		popupView = View.inflate(this, R.layout.search_select_pup, null);
		rlSearchProduct = (RelativeLayout) popupView.findViewById(R.id.rl_search_product);
		rlSearchStore = (RelativeLayout) popupView.findViewById(R.id.rl_search_store);
		initData();
	}

	private void initData() {
		pageState = SEARCHPRODUCT;
		// When a pageType extra is present the type selector is hidden, so the mode is fixed.
		// "product" and "store" set the mode and hint, and any other value keeps product mode.
		String pageType = getIntent().getStringExtra("pageType");
		if (pageType != null) {
			rlSearchType.setVisibility(View.GONE);
			if ("product".equals(pageType)) {
				pageState = SEARCHPRODUCT;
				edSearch.setHint("搜索附近的商品");
			} else if ("store".equals(pageType)) {
				edSearch.setHint("搜索附近的门店");
				pageState = SEARCHSTORE;
			}
		}

		productInfos = new ArrayList<ProductInfo>();
		stores = new ArrayList<StoreEntity>();
		rlSearchType.setOnClickListener(this);
		rlSearchStore.setOnClickListener(this);
		rlSearchProduct.setOnClickListener(this);
		tvSearch.setOnClickListener(this);
		edSearch.setOnClickListener(this);
		lyBack.setOnClickListener(this);
		// Both containers start with load-more off; onReceiveMsg turns it on only when the
		// server's page flag is not -1 and the result list is not empty.
		lvSearch.setPullLoadEnable(false);
		lvSearch.setAutoLoadEnable(true);
		lvSearch.setPullRefreshEnable(false);
		lvSearch.setXListViewListener(new LvLoadListener());
		scrollView = (XScrollView) findViewById(R.id.scroll_view);
		scrollView.setPullLoadEnable(false);
		scrollView.setAutoLoadEnable(true);
		scrollView.setPullRefreshEnable(false);
		scrollView.setIXScrollViewListener(new GvLoadListener());
		View view = View.inflate(this, R.layout.mall_search_scrollview_content, null);
		gvSearch = (GridView) view.findViewById(R.id.gv_scroll_content);
		gvSearch.setFocusable(false);
		gvSearch.setFocusableInTouchMode(false);
		gvSearch.setNumColumns(2);
		scrollView.setView(view);
		// 商品跳转详情页面
		gvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the parent's adapter; a null item is ignored.
				ProductInfo productInfo = (ProductInfo) parent.getAdapter().getItem(position);
				if (productInfo == null)
					return;
				Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
				intent.putExtra("productInfo", productInfo);
				startActivity(intent);
			}
		});
		lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows that yield no StoreEntity are ignored; otherwise the store's id opens its
				// front page.
				StoreEntity store = (StoreEntity) parent.getAdapter().getItem(position);
				if (store == null)
					return;

				ShopFrontPageActivity.start(SearchActivity.this, store.getId());
			}
		});
	}

	/*
	 * 是否显示历史 true为显示
	 */
	private void showHisView(boolean flag) {
		if (!flag) {
			lyHisContent.setVisibility(View.GONE);
			return;
		}
		lyHisContent.setVisibility(View.VISIBLE);
	}

	/*
	 * 生成搜索记录并在数据库中按搜索内容查询
	 */
	private void saveTohis(String str) {

		// Builds a history record with the search text and the current time, then looks up the
		// first stored record with the same searchStr. A DbException is only printed.
		SearchProHistory sph = new SearchProHistory();
		sph.setSearchStr(str);
		sph.setDate(new Date());
		try {
			SearchProHistory history=db.selector(SearchProHistory.class).where("searchStr","=",str).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @Description 获取商品信息,根据名字关键字模糊搜索
	 */
	public void getProductData(int loadState) {
		String strValue = edSearch.getText().toString();
		// When the current area's isLast() is false, the area-wide search endpoint is used instead
		// of the plain one.
		String insertUrl = MyApplication.MALL_HOST + "/product/searchProduct";
		if (!NewApplication.instance.getAreaEntity().isLast()) {
			insertUrl = MyApplication.MALL_HOST + "/product/areaSearchProduct";
		}
		RequestParams params = new RequestParams(insertUrl);
		params.addQueryStringParameter("wd", "xUtils");
		// The raw editor text goes in as the name keyword, along with the page number, page size
		// and the layer of the mall area.
		params.addBodyParameter("productName", strValue);
		params.addBodyParameter("pageNo", pageNo + "");
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("areaLayer", NewApplication.instance.getMallAreaEntity().getLayer());
		// loadState is the status code that onReceiveMsg receives back. The progress dialog is
		// shown only for a new search; a page load relies on the scroll view's load-more footer,
		// which onFinished stops.
		PostEntity postEntity = new PostEntity(this, loadState, SearchProductEntivity.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
		if (loadState == SEARCHPRODUCT) {
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
			sfProgrssDialog.showCustomProgrssDialog("");
		}
	}

	/**
	 * @Description 获取店铺信息,根据名字关键字模糊搜索
	 */
	public void getStoreData(int loadState) {
		String strValue = edSearch.getText().toString();
		// Mirrors getProductData with the store endpoints and a storeName field; the progress
		// dialog appears only for SEARCHSTORE.
		String insertUrl = MyApplication.MALL_HOST + "/storeAptitude/storeSearch";
		if (!NewApplication.instance.getAreaEntity().isLast()) {
			insertUrl = MyApplication.MALL_HOST + "/storeAptitude/areaStoreSearch";
		}
		RequestParams params = new RequestParams(insertUrl);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("storeName", strValue);
		params.addBodyParameter("pageNo", pageNo + "");
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("areaLayer", NewApplication.instance.getMallAreaEntity().getLayer());
		PostEntity postEntity = new PostEntity(this, loadState, SearchStoreEntity.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
		if (loadState == SEARCHSTORE) {
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
			sfProgrssDialog.showCustomProgrssDialog("");
		}
	}

	/**
	 * @Description 点击搜索按钮
	 */
	public void clickSearch() {
		// The trimmed text is used only for the empty check. The requests read the editor again
		// untrimmed, so "  shoes " is sent with its spaces, while "   " is rejected here.
		String searchStr = edSearch.getText().toString().trim();
		if (searchStr.isEmpty()) {
			Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// A new search drops the old results and starts again from page 1.
		productInfos.clear();
		stores.clear();
		pageNo = 1;
		pageFlag = 12;
		// Product mode shows the grid and hides the store list; store mode does the opposite. Each
		// then sends the first-page request.
		switch (pageState) {
		case SEARCHPRODUCT:
			// 按商品名搜索
			lvSearch.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			getProductData(SEARCHPRODUCT);
			break;
		case SEARCHSTORE:
			// 按门店名搜索
			lvSearch.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			getStoreData(SEARCHSTORE);
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Picking a row in the popup only changes the label and pageState. The results already
		// shown stay until the next search.
		switch (v.getId()) {
		case R.id.tv_search:
			clickSearch();
			break;
		case R.id.ly_back:
			finish();
			break;
		case R.id.rl_search_type:
			popupWindow(rlSearchType);
			break;
		case R.id.rl_search_store:
			tvSearchType.setText("店铺");
			pageState = SEARCHSTORE;
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.rl_search_product:

			tvSearchType.setText("商品");
			pageState = SEARCHPRODUCT;
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;

		default:
			break;
		}
	}

	public class LvLoadListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {

		}

		@Override
		public void onLoadMore() {
			// Example: the last response reported page 2, so this requests page 3 and sets LOADING
			// until onFinished clears it.
			if (loadState != LOADING) {
				pageNo = currentPage + 1;

				getStoreData(LOADSTORE);
				loadState = LOADING;
			}
		}

	}

	public class GvLoadListener implements XScrollView.IXScrollViewListener {

		@Override
		public void onRefresh() {

		}

		@Override
		public void onLoadMore() {
			// Same guard and paging as the store listener, but for the product grid with
			// LOADPRODUCT.
			if (loadState != LOADING) {
				pageNo = currentPage + 1;

				getProductData(LOADPRODUCT);
				loadState = LOADING;
			}
		}

	}

	@Override
	public void onReceiveMsg(Object msg, int status) {
		// A state of -1 shows a generic toast and a state of 1 shows the server's message. In both
		// cases the result list below is still read.
		if (status == SEARCHPRODUCT || status == LOADPRODUCT) {

			SearchProductEntivity searchProductEntivity = (SearchProductEntivity) msg;
			if (searchProductEntivity.getState() == -1) {
				ToastTools.show(this);
			}
			if (searchProductEntivity.getState() == 1) {
				Toast.makeText(this, searchProductEntivity.getStateInfo(), Toast.LENGTH_SHORT).show();
			}
			List<ProductInfo> productList = searchProductEntivity.getResInfo().getList();
			pageFlag = searchProductEntivity.getResInfo().getPageFlag();// 如果返回了-1，这说明没有更多数据了
			currentPage = searchProductEntivity.getResInfo().getCurrentPageNo();
			// A page flag of -1 turns load-more off, so the footer stops asking for pages.
			if (pageFlag == -1) {
				scrollView.setPullLoadEnable(false);
			} else {
				scrollView.setPullLoadEnable(true);
			}
			// SEARCHPRODUCT replaces the list and LOADPRODUCT appends to it. For example, 12 items
			// on page 1 plus 12 on page 2 gives 24 cells.
			if (status == SEARCHPRODUCT) {
				productInfos.clear();
				productInfos.addAll(productList);
			} else {
				productInfos.addAll(productList);
			}
			// An empty result shows the nothing-found view and turns load-more off, whatever the
			// page flag said.
			if (productInfos.size() == 0) {
				scrollView.setPullLoadEnable(false);
				rlNothingRemain.setVisibility(View.VISIBLE);
			} else {
				rlNothingRemain.setVisibility(View.GONE);
			}
			// The adapter is created once around productInfos itself; later responses change that
			// same list and notify. Reassigning productInfos would leave the grid showing stale
			// data.
			if (hotSaleAdapter == null) {
				hotSaleAdapter = new HotSaleAdapter(this, productInfos);
				gvSearch.setAdapter(hotSaleAdapter);
			} else {
				hotSaleAdapter.notifyDataSetChanged();
			}

		}
		// The store branch follows the same state, paging, replace-or-append and empty rules, on
		// the store list.
		if (status == SEARCHSTORE || status == LOADSTORE) {
			SearchStoreEntity searchStoreEntity = (SearchStoreEntity) msg;
			if (searchStoreEntity.getState() == -1) {
				ToastTools.show(this);
			}
			if (searchStoreEntity.getState() == 1) {
				Toast.makeText(this, searchStoreEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
			}
			List<StoreEntity> stores_result = searchStoreEntity.getResInfo().getList();
			pageFlag = searchStoreEntity.getResInfo().getPageFlag();// 如果返回了-1，这说明没有更多数据了
			currentPage = searchStoreEntity.getResInfo().getCurrentPageNo();
			if (pageFlag == -1) {
				lvSearch.setPullLoadEnable(false);
			} else {
				lvSearch.setPullLoadEnable(true);
			}
			if (status == SEARCHSTORE) {
				stores.clear();
				stores.addAll(stores_result);
			} else {
				stores.addAll(stores_result);
			}
			if (stores.size() == 0) {
				lvSearch.setPullLoadEnable(false);
				rlNothingRemain.setVisibility(View.VISIBLE);
			} else {
				rlNothingRemain.setVisibility(View.GONE);
			}
			if (storeListAdapter == null) {
				storeListAdapter = new StoreListAdapter(this, stores);
				lvSearch.setAdapter(storeListAdapter);
			} else {
				storeListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFinished() {
		// Stops the footer of both containers, since either may have been loading, and closes the
		// progress dialog if it is still showing.
		loadState = START;
		scrollView.stopLoadMore();
		lvSearch.stopLoadMore();
		if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
			sfProgrssDialog.dismiss();
		}
	}

	/**
	 * 设置窗口的背景色
	 */
	public void setWindowBackground() {
		// Lowers the activity window's alpha to 0.8 while the popup is open, and the dismiss
		// listener sets it back to 1. popupWindow must already exist, because the listener is set
		// on it.
		final WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.alpha = 0.8f;
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	// 弹出搜索方式
	public void popupWindow(View anchor) {
		// Any earlier popup is dismissed first, so at most one is on screen. Each call builds a
		// new focusable PopupWindow with a background drawable; Android needs that background for
		// a touch outside to dismiss the popup. It opens 2 px below the anchor.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] loaction = new int[2];
		anchor.getLocationInWindow(loaction);
		setWindowBackground();
		popupWindow.showAsDropDown(anchor, 0, 2); // 在dropDown下面显示
	}

}
