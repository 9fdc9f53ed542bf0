/*
 * Searches trade circles by keyword, shows them in a pull-to-refresh list, and opens a tapped
 * circle's detail screen. The search button, pull-down and pull-up all go through getCircleList.
 * It posts the keyword, area layer, page size, the searchType extra and, for later pages, the id
 * of the last circle received. Replies come back to onReceiveMsg keyed by the status sent with the
 * request: REFRESH replaces the list and adapter, LOAD appends to it, and GETCIRCLEINFO checks
 * access before starting CircleDetailActivity. refreshState is 1 when idle and 0 while a pull
 * request is out, and onFinished sets it back to 1.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.CircleLvAdapter;
import com.belviro.android.tradecircle.entity.circle.CircleListEntity;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.Circle;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SearchCircleActivity extends BaseActivity implements XListView.IXListViewListener {
	private static final int LOAD = 1;
	private static final int REFRESH = 0;
	/**
	 * 1 means no pull request is in flight and 0 means one is; onRefresh and onLoadMore start a
	 * request only when it is not 0.
	 */
	private int refreshState = 1;
	private XListView listView;
	private CircleLvAdapter adapter;
	private int pageSize = 12;
	/**
	 * Id of the last circle in the most recent page; null asks for the first page, otherwise it is
	 * sent as lastId so the server returns the page after it.
	 */
	private Integer lastId;
	private LinearLayout lyBack;
	private Dialog dialog;
	public static final int START = 1;
	public static final int LOADING = 0;
	// 获取圈子详情
	public static final int GETCIRCLEINFO = 2;

	// 搜索圈子
	private EditText edSearch;
	private TextView btSearch;
	private String searchValue;
	/**
	 * Value of the searchType intent extra, 0 when absent, forwarded unchanged in every search
	 * request.
	 */
	private int pageType;
	/**
	 * Rows backing the adapter; each REFRESH reply creates it and LOAD replies grow it.
	 */
	private List<CircleVo> circleList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_circle);
		listView = (XListView) findViewById(R.id.lv_circles);
		btSearch = (TextView) findViewById(R.id.bt_search);
		edSearch = (EditText) findViewById(R.id.ed_search);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		pageType = getIntent().getIntExtra("searchType", 0);
				lyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setXListViewListener(this);
		btSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is captured only here, so later pulls reuse the last searched text
				// even if the box has been edited since.
				searchValue = edSearch.getText().toString();
				refresh();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CircleVo circleVo = (CircleVo) parent.getAdapter().getItem(position);
				goCircleDetail(circleVo);
			}
		});

	}

	/**
	 * Clearing lastId requests the first page, and re-enabling load-more undoes any end-of-results
	 * state left by the previous search.
	 */
	private void refresh() {
		lastId = null;
		listView.setPullLoadEnable(true);
		getCircleList(REFRESH);
	}

	public void getCircleList(int status) {
		// Every request passes this check, so an empty search box sends nothing, shows a toast
		// and ends any pull in progress.
		if (searchValue == null || searchValue.isEmpty()){
			ToastTools.show(this,"搜索内容不能为空");
			listView.stopLoadMore();
			listView.stopRefresh();
			refreshState = 1;
			return;
		}
		String url = MyApplication.EXHIBATION_HOST + "/phone/circle/search.do";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.addBodyParameter("kqLayer", NewApplication.instance.getAreaEntity().getLayer());
		requestParams.addBodyParameter("pageSize", pageSize + "");
		requestParams.addBodyParameter("searchValue", searchValue+"");
		requestParams.addBodyParameter("searchType", pageType+"");
		if (lastId != null) {
			requestParams.addBodyParameter("lastId", lastId + "");
		}
		requestParams.addBodyParameter("tradeLayer", "dzha");
		// The status travels with the request and comes back to onReceiveMsg, which uses it to
		// choose between replacing and appending the list.
		PostEntity postEntity = new PostEntity(this, status, CircleListEntity.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	/**
	 * 去圈子详情
	 */
	public void goCircleDetail(Circle circle) {
		// Fetches the full circle record first; navigation waits for the GETCIRCLEINFO reply so
		// access rules can be checked, and onFinished closes the loading dialog opened here.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.addBodyParameter("circleId", circle.getCircleid() + "");
		PostEntity postEntity = new PostEntity(this, SearchCircleActivity.GETCIRCLEINFO, ManageCircleEntity.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
		dialog = LoadingDialogUtils.createLoadingDialog(this, "");
	}


	/**
	 * Extracts the circles from a CircleListEntity reply and updates paging state. With pageSize
	 * 12, a page of 7 sets lastId to the 7th circle's id and turns load-more off, while a page of
	 * exactly 12 leaves it on. A null list returns an empty list and touches neither lastId nor
	 * load-more.
	 */
	private List<CircleVo> getNetListInfo(Object t) {

		CircleListEntity listEntity = (CircleListEntity) t;
		List<CircleVo> circles = listEntity.getResInfo().getCircles();
		if (circles == null) {
			return new ArrayList<>();
		}
		if (circles.size() > 0) {
			lastId = circles.get(circles.size() - 1).getId();
		}
		if (circles.size() < pageSize || circles.size() == 0) {
			listView.setPullLoadEnable(false);
		}
		return circles;
	}

	@Override
	public void onReceiveMsg(Object t, int status) {
		if (status == REFRESH) {
			circleList = getNetListInfo(t);
			// Only a refresh reports no results; an empty LOAD page simply appends nothing.
			if(circleList.size()==0){
				ToastTools.show(this,"未搜到相关内容");
			}
			adapter = new CircleLvAdapter(this,circleList);
			adapter.setSearchVal(searchValue);
			listView.setAdapter(adapter);
		}
		if (status == LOAD) {
			List<CircleVo> list = getNetListInfo(t);
			// Appends to the list created by the last REFRESH reply, which the adapter already
			// holds, so notifying it is enough.
			circleList.addAll(list);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			else {
				adapter = new CircleLvAdapter(this, circleList);
				adapter.setSearchVal(searchValue);
				listView.setAdapter(adapter);
			}
		}
		//获取圈子详情
		if (status == SearchCircleActivity.GETCIRCLEINFO) {
			ManageCircleEntity circleEntity = (ManageCircleEntity) t;
			// State 0 is success; any other state shows the server's message instead of opening
			// the circle.
			if (circleEntity.getState() == 0) {
				if (circleEntity.getResInfo() == null) {
					return;
				}
				CircleVo circleVo = circleEntity.getResInfo().getCircleVo();
				String circlevistType = circleVo.getVisittype();
				String userRole = circleEntity.getResInfo().getSelfRole();
				// A MEMBER circle opens only for a logged-in user who is its master or has joined
				// it; other visit types open for anyone.
				if ("MEMBER".equals(circlevistType)) {
					if (!NewApplication.instance.isLogin()) {
						ToastTools.show(this, "请先登录");
						return;
					}
					if ((!CircleMemRole.MASTER.equals(userRole)) && !circleVo.isIfJoin()) {
						ToastTools.show(this, "私密圈子");
						return;
					}
				}
				Intent intent = new Intent(this, CircleDetailActivity.class);
				intent.putExtra("circleVo", circleEntity.getResInfo().getCircleVo());
				intent.putExtra("userRole", circleEntity.getResInfo().getSelfRole());
				startActivity(intent);
			} else {
				ToastTools.show(this, circleEntity.getStateInfo());
			}
		}


	}

	@Override
	public void onRefresh() {
		// Ignores a new pull while one is still in flight.
		if (refreshState != 0) {
			refreshState = 0;
			refresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (refreshState != 0) {
			refreshState = 0;
			getCircleList(LOAD);
		}
	}

	@Override
	public void onFinished() {
		// Runs when a request ends, whether a pull or the detail lookup, so it stops both pull
		// indicators, marks the list idle and closes the loading dialog.
		listView.stopLoadMore();
		listView.stopRefresh();
		refreshState = 1;
		LoadingDialogUtils.closeDialog(dialog);
	}

}
