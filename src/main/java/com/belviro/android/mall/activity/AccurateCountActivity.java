/*
 * Shows a paged grid of products for one of three list kinds chosen by the pageType extra, loading
 * pages from the mall server. onCreate sends the first request, and initView sets the title, the
 * grid and the pull-to-refresh scroll view. Each response reaches onReceiveMsg with the request
 * type that was sent. The first load builds the adapter for the page kind, a refresh clears and
 * refills the shared list, and load-more appends to it. loadState, reset in onFinished, keeps
 * refresh and load-more from overlapping, and a pageFlag of -1 marks the last page.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XScrollView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.AccurateCountAdapter;
import com.belviro.android.mall.adapter.HotSaleAdapter;
import com.belviro.android.mall.adapter.NewCommodityAdapter;
import com.belviro.android.mall.entity.MoreProductList;
import com.belviro.android.mall.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class AccurateCountActivity extends BaseActivity implements
		XScrollView.IXScrollViewListener {

	// 代表请求新品数据
	private static final int NEWCOMMODITY = 0;
	// 代表请求精打细算数据
	private static final int ACCURATECOUNT = 1;
	// 代表请求热销数据
	private static final int HOTSALE = 2;
	// 表示正在加载
	private static final int LOADING = 1;
	// 表示没有进行加载
	private static final int START = 0;
	// 第一次进入数据加载
	private static final int INITDATA = 0;
	// 刷新数据请求
	private static final int REFRESHDATA = 2;
	// 加载更多
	private static final int LOADMORE = 1;
	/**
	 * Set to LOADING by onRefresh and onLoadMore and back to START by onFinished; while LOADING,
	 * both ignore new pulls. The INITDATA request does not set it.
	 */
	private int loadState = START;
	/**
	 * 0, 1 or 2, matching NEWCOMMODITY, ACCURATECOUNT and HOTSALE; it picks the title, the adapter
	 * and the type sent to the server, and defaults to 0 without the extra.
	 */
	private int pageType;
	private String storeId;

	private XScrollView scrollView;
	private GridView gvContent;
	private LinearLayout lyBack;
	private TextView tvTop;
	// 每页的数量是12
	private int pageSize = 12;
	private int pageNo = 1;
	// 新品的适配器
	private NewCommodityAdapter newCommodityAdapter;

	private AccurateCountAdapter accurateCountAdapter;
	private HotSaleAdapter hotSaleAdapter;
	/**
	 * One list shared with whichever adapter is created, so adapters see changes after
	 * notifyDataSetChanged.
	 */
	private List<ProductInfo> list;
	/**
	 * Copied from each response; -1 means the last page, which turns off pull-up loading and makes
	 * onLoadMore return early.
	 */
	private int pageFlag = 0;
	/**
	 * Page number reported by the server, used by onLoadMore to pick the next page.
	 */
	private int currentPage;	// 当前页
	private Handler mHandler;
	private boolean isArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageType = getIntent().getIntExtra("pageType", 0);
		storeId = getIntent().getStringExtra("storeId");
		// Defaults to true, so without a storeId or this extra the area list address is requested.
		isArea = getIntent().getBooleanExtra("isArea", true);
		setContentView(R.layout.activity_mall_accurate_more);

		scrollView = (XScrollView) findViewById(R.id.scroll_view);
		tvTop = (TextView) findViewById(R.id.top_tv);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		list = new ArrayList<ProductInfo>();
		mHandler = new Handler();
		getDataFromServer(INITDATA);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		switch (pageType) {
		case 0:
			tvTop.setText("新品上市");
			break;
		case 1:
			tvTop.setText("精打细算");
			break;
		case 2:
			tvTop.setText("精品热卖");
			break;
		default:
			break;
		}
		lyBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		scrollView = (XScrollView) findViewById(R.id.scroll_view);
		// 设置是否支持下拉刷新功能
		scrollView.setPullRefreshEnable(true);
		// 设置是否支持加载更多功能
		scrollView.setPullLoadEnable(false);
		// 设置接口
		scrollView.setIXScrollViewListener(this);
		// 填充滚动视图的内容
		View view = View.inflate(this, R.layout.mall_scrollview_content, null);
		if (view != null) {
			// 获取布局对象
			gvContent = (GridView) view.findViewById(R.id.gv_scroll_content);
			gvContent.setFocusable(false);
			gvContent.setFocusableInTouchMode(false);
			// Hot-sale lists use two columns; the other kinds keep the layout's column count.
			if (pageType == 2) {
				// 设置显示的列数
				gvContent.setNumColumns(2);
			}
			gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ProductInfo productInfo = (ProductInfo) parent.getAdapter()
							.getItem(position);
					if (productInfo == null) {
						return;
					}
					// 点击跳转到新的页面
					Intent intent = new Intent(AccurateCountActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("productInfo", productInfo);
					startActivity(intent);
				}
			});
		}

		scrollView.setView(view);

	}

	/**
	 * 创建数据
	 */
	public void getList() {
		for (int i = 0; i < 12; i++) {
			ProductInfo p = new ProductInfo();
			list.add(p);
		}
	}

	/**
	 * 发送http请求到服务器
	 */
	public void getDataFromServer(int type) {
		//根据来源选择请求地址
		String target = null;
		// A storeId selects the store list; otherwise isArea chooses between the area list and the
		// general list.
		if(storeId == null){
			if(!isArea){
				target = MyApplication.MALL_HOST + "/product/moreProductList";
			}else {
				target = MyApplication.MALL_HOST + "/product/areaMoreProductList";
			}
		}else{
			target = MyApplication.MALL_HOST + "/product/storeProductList";
		}
		// 通过RequestParams 对象往服务器写入数据
		RequestParams parms = new RequestParams(
				target);
		parms.addQueryStringParameter("wd", "xUtils");
		parms.addBodyParameter("areaLayer", NewApplication.instance.getMallAreaEntity().getLayer());// 地区
		parms.addBodyParameter("type", pageType + "");// 页面类型
		parms.addBodyParameter("pageNo", pageNo + "");// 页码
		parms.addBodyParameter("storeId", storeId); //所属卖场id
		parms.addBodyParameter("pageSize", pageSize + "");// 每一页的条数
		PostEntity postEntity = new PostEntity(this, type,
				MoreProductList.class, parms);
		HttpUtils.getInstance().postEntity(postEntity);// 发送请求
	}

	@Override
	public void onReceiveMsg(Object obj, int type) {
		// The cast relies on the response having been parsed as MoreProductList, the class given
		// in getDataFromServer.
		MoreProductList multThreadPostEntity = (MoreProductList) obj;
		MoreProductList.ProductWithPage resInfo = multThreadPostEntity.getResInfo();
		pageFlag = resInfo.getPageFlag();
		//当已经是最后一页的时候设置为不需要上拉加载
		if(pageFlag == -1){
			scrollView.setPullLoadEnable(false);
		}else{
			scrollView.setPullLoadEnable(true);
		}

		currentPage = resInfo.getCurrentPageNo();
		List<ProductInfo> productList = resInfo.getList();
		// With no list, the refresh and load-more indicators are stopped and no adapter is
		// touched.
		if (productList == null) {
			// Both indicators are stopped here too, or a pull that got no list would keep
			// spinning.
			scrollView.stopLoadMore();
			scrollView.stopRefresh();
			return;
		}
		// 下拉刷新时先将之前存储的数据清空
		if (type == REFRESHDATA) {
			list.clear();
		}
		list.addAll(productList);
		// The toast needs more than one page of twelve on hand plus the last-page flag, e.g. 12 +
		// 5 = 17 items with pageFlag -1; a single short first page shows none.
		if (list.size() > 12 && pageFlag == -1) {
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
		}
		scrollView.stopLoadMore();
		scrollView.stopRefresh();
		// Only the first load creates an adapter over list; later refreshes and load-mores just
		// notify it because list was changed in place.
		if (type == INITDATA) {
			switch (pageType) {
			case NEWCOMMODITY:
				newCommodityAdapter = new NewCommodityAdapter(this, list);
				gvContent.setAdapter(newCommodityAdapter);
				break;
			case ACCURATECOUNT:
				accurateCountAdapter = new AccurateCountAdapter(this,
						list);
				gvContent.setAdapter(accurateCountAdapter);
				break;
			case HOTSALE:
				hotSaleAdapter = new HotSaleAdapter(this, list);
				gvContent.setAdapter(hotSaleAdapter);
				break;

			default:
				break;
			}

		} else {
			// Adapters exist only if the INITDATA response carried a product list; otherwise these
			// branches change nothing on screen.
			switch (pageType) {
			case NEWCOMMODITY:
				if (newCommodityAdapter != null) {
					newCommodityAdapter.notifyDataSetChanged();
				}
				break;
			case ACCURATECOUNT:
				if (accurateCountAdapter != null) {
					accurateCountAdapter.notifyDataSetChanged();
				}
				break;
			case HOTSALE:
				if (hotSaleAdapter != null) {
					hotSaleAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onFinished() {
		// Clears the loading guard once a request completes, so the next pull is accepted.
		loadState = START;
	}

	@Override
	public void onRefresh() {
		if (loadState == LOADING) {
			return;
		}
		loadState = LOADING;
		// Refresh restarts at page 1, and onReceiveMsg replaces the list contents for REFRESHDATA.
		pageNo = 1;
		getDataFromServer(REFRESHDATA);
	}

	@Override
	public void onLoadMore() {
		if (loadState == LOADING || pageFlag == -1) {
			return;
		}
		loadState = LOADING;
		// The next page follows the server-reported page, e.g. currentPage 2 requests page 3.
		pageNo = currentPage + 1 ;
		getDataFromServer(LOADMORE);
	}

	/**
	 * 测量控件的大小
	 * 
	 * @return 返回GridView的高度
	 */
	private int measureHeight() {
		ListAdapter listAdapter = gvContent.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return 0;
		}
		int totalHeight = 0;
		//获取GridView之间的垂直距离
		int verticalSpace = gvContent.getVerticalSpacing();
		int count = listAdapter.getCount();
		double c = count;
		//计算出需要多少行(每行3个格子)
		int max = (int) Math.ceil(c / 3);
		int size = listAdapter.getCount();
		for (int i = 0; i < max; i++) {
			View listItem = listAdapter.getView(i, null, gvContent);
			if (listItem != null) {
				// A 0 spec is MeasureSpec UNSPECIFIED, so each item reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight() + verticalSpace;
			}
		}

		ViewGroup.LayoutParams params = gvContent.getLayoutParams();
		if (params == null) {
			// Without existing layout params, new full-width ones are made so the height can be
			// set.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		params.height = totalHeight;
		gvContent.setLayoutParams(params);
		return params.height;

	}
}
