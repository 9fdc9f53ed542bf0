package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.RemoteAdapter;
import com.belviro.android.mall.entity.MoreProductList;
import com.belviro.android.mall.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/** 
 * 走向远方
 */
public class RemoteProductActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView listView;
	private LinearLayout lyBack;
	private TextView topTv;
	
	/**
	 * Blocks overlapping refresh and load-more requests; only onFinished() resets it to START.
	 */
	private int loadState = START;
	public static final int START = 0;
	public static final int LOADING = 1;

	private RemoteAdapter remoteAdapter;
	private List<ProductInfo> list;

	/**
	 * pageNo is the page requested; currentPage is the page the server last reported. If the
	 * server answers page 2, load-more asks for 3.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private int currentPage = 1;

	/**
	 * Request flags passed through PostEntity and back to onReceiveMsg: GETDATA appends, REFRESH
	 * replaces. They share values with START and LOADING but are unrelated.
	 */
	public static final int GETDATA = 0;
	public static final int REFRESH = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_product);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		topTv = (TextView) findViewById(R.id.top_tv);
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAutoLoadEnable(true);
		
		
		list = new ArrayList<ProductInfo>();
		topTv.setText("走向远方");
		lyBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		
		// The first load appends to the empty list and does not set loadState.
		getRemoteDate(GETDATA);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ProductInfo info = (ProductInfo) parent.getAdapter()
						.getItem(position);
				if (info == null) return;
				Intent intent = new Intent(RemoteProductActivity.this,
						GoodsDetailActivity.class);
				intent.putExtra("productInfo", info);
				startActivity(intent);
			}
		});
	}
	
	public void refresh(){

		pageNo = 1;
		getRemoteDate(REFRESH);
	}
	
	public void getRemoteDate(int loadMessage)
	{

		String URL = MyApplication.MALL_HOST  + "/product/remoteProducts";
		String[] bodyKeys = { "areaLayer" };
		RequestParams params = new RequestParams(URL, null, null, bodyKeys);
		params.addQueryStringParameter("wd", "xUtils");
		// Needs a mall area entity to be set before this screen opens.
		params.addBodyParameter("areaLayer", NewApplication.instance
				.getMallAreaEntity().getLayer());
		params.addBodyParameter("pageNo", "" + pageNo);
		params.addBodyParameter("pageSize", "" + pageSize);

		PostEntity<MoreProductList> postEntity = new PostEntity<MoreProductList>(
				this, loadMessage, MoreProductList.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}
	
	public void insertDate(Object object)
	{
		MoreProductList moreProductList = (MoreProductList) object;
		MoreProductList.ProductWithPage resInfo = moreProductList.getResInfo();
		// -1 disables pull-to-load, 0 enables it, and any other value leaves it unchanged.
		int pageFlag = resInfo.getIsLastPage();
		if (pageFlag == -1)
		{
			listView.setPullLoadEnable(false);
		}
		else if (pageFlag == 0)
		{
			listView.setPullLoadEnable(true);
		}
		currentPage = resInfo.getPageNo();
		List<ProductInfo> listPro = resInfo.getList();
		// With a null list currentPage is still updated. After a REFRESH the list is already
		// cleared, so the adapter is notified.
		if (listPro == null)
		{
			if (remoteAdapter != null) remoteAdapter.notifyDataSetChanged();
			return;
		}
		list.addAll(listPro);

		if (remoteAdapter == null)
		{
			// The adapter shares this list instance, so later addAll or clear calls show after a
			// notify.
			remoteAdapter = new RemoteAdapter(this, list);
			listView.setAdapter(remoteAdapter);
		}
		else
		{
			remoteAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFinished()
	{
		loadState = START;
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void onReceiveMsg(Object object, int flag)
	{
		if (flag==GETDATA) {
			insertDate(object);
		}

		if (flag == REFRESH)
		{
			// Cleared before inserting so a refresh replaces the rows instead of appending.
			list.clear();
			insertDate(object);
		}

	}

	@Override
	public void onRefresh()
	{
		if (loadState != LOADING)
		{
			loadState = LOADING;
			refresh();
		}
	
	}

	@Override
	public void onLoadMore()
	{
		if (loadState != LOADING)
		{
			loadState = LOADING;
			// Based on currentPage from the last response, not on pageNo.
			pageNo = currentPage + 1;
			getRemoteDate(GETDATA);
		}
	}
	
}
