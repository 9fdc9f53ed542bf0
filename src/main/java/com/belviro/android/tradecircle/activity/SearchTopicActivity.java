/*
 * Searches the topics of one circle by keyword and shows the results in a pull-to-refresh list
 * that pages by lastId. The search button and pull-down clear lastId and fetch the first page,
 * while pull-up sends lastId to fetch the next one. Each request carries a status, and
 * onReceiveMsg branches on it: the first page replaces the list and adapter, and a later page
 * appends. The pull listeners set refreshState to LOADING and onFinished resets it, so a second
 * pull while a request is open is ignored.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.android.material.snackbar.Snackbar;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.TopicLvAdapter;
import com.belviro.android.tradecircle.entity.circle.TopicListEntity;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 搜索话题
 */

public class SearchTopicActivity extends BaseActivity implements XListView.IXListViewListener{
	/**
	 * LOADING and START are values of refreshState. LOADING also equals REFRESH (both 0), so
	 * onReceiveMsg handles refresh responses in its status == LOADING branch.
	 */
	public static final int LOADING = 0;
	public static final int START = 1;// start request
	public static final int GETCIRCLEINFO=2;
	private int refreshState = START;
	/**
	 * Status values sent with each request and compared in onReceiveMsg: REFRESH rebuilds the list
	 * and LOAD appends a page.
	 */
	private static final int REFRESH = 0;
	private static final int LOAD = 1;
	private XListView listView;
	private TextView btSearch;
	private EditText edSearch;
	private LinearLayout lyBack;
	private int pageSize=15;
	/**
	 * Id of the last topic received. Null makes the next request ask for the first page; otherwise
	 * it is sent as lastId so the results continue after it.
	 */
	private Integer lastId;
	private TopicLvAdapter adapter;
	private List<CircleSubjectVo> topicList;
	private String searchValue;
	private int pageType;
	private int circleId;
    private Dialog dialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_topic);
		listView=(XListView)findViewById(R.id.lv_topics);
		btSearch=(TextView)findViewById(R.id.bt_search);
		edSearch=(EditText)findViewById(R.id.ed_search);
		lyBack=(LinearLayout)findViewById(R.id.ly_back);
		// Defaults to 0 when the starting intent has no circleId extra; it is sent with every
		// search.
		circleId = getIntent().getIntExtra("circleId", 0);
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
				// The text is captured only on a tap, so later edits do not change what
				// pull-to-refresh or load-more search for until the button is pressed again.
				searchValue=edSearch.getText().toString();
				refresh();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is taken from the list's own adapter at the tapped position; only a
				// non-null CircleSubjectVo opens TopicDetailActivity with its id.
				CircleSubjectVo topic=(CircleSubjectVo)parent.getAdapter().getItem(position);
			  if(topic!=null){
					TopicDetailActivity.startActivity(SearchTopicActivity.this,topic.getId());
				  }
				}
		});
	}
	
	private void refresh(){
		// Clearing lastId makes getTopicList leave out the lastId parameter, so the first page is
		// requested.
		lastId=null;
		getTopicList(REFRESH);
	}
	
	public void getTopicList(int status){
		// Empty input never reaches the server, so onFinished is called here directly to
		// reset refreshState on this path.
		if(searchValue==null||searchValue.isEmpty()){
			ToastTools.show(SearchTopicActivity.this, "搜索内容不能为空");
			onFinished();
			return;
		}
		 String urlString =  MyApplication.EXHIBATION_HOST + "/phone/circleSubject/search.do";
		RequestParams requestParams = new RequestParams(urlString);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.addBodyParameter("pageSize", "" + pageSize);
		requestParams.addBodyParameter("searchValue", ""+searchValue);
		requestParams.addBodyParameter("circleId", "" + circleId);
		// lastId is sent only for later pages; on the first page the parameter is absent rather
		// than empty.
		if (lastId != null) {
			requestParams.addBodyParameter("lastId", "" + lastId);
		}
		requestParams.addBodyParameter("tradeLayer", "dzha");
		// status (REFRESH or LOAD) travels with the request and is the value onReceiveMsg later
		// branches on.
		PostEntity postEntity = new PostEntity(SearchTopicActivity.this, status, TopicListEntity.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
	}
	private List<CircleSubjectVo> getNetListInfo(Object t) {
		TopicListEntity listEntity = (TopicListEntity) t;
		List<CircleSubjectVo> list = listEntity.getResInfo().getCircleSubjects();
		// A null page returns an empty list and leaves lastId and the pull-load setting as they
		// were.
		if (list == null) {
			return new ArrayList<>();
		}
		if (list.size() > 0) {
			lastId = list.get(list.size() - 1).getId();
		}
		// Pull-up loading stays on only when a full page came back. With pageSize 15, 15 items
		// enable it, while 9 or 0 items disable it.
		if (list.size() < pageSize || list.size() == 0) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		return list;
	}

	@Override
	public void onReceiveMsg(Object t, int status) {
		if (status == LOADING) {
			topicList = getNetListInfo(t);
			// An empty first page still installs a new adapter, so results from a previous search
			// are cleared.
			if (topicList.size() == 0) {
				Snackbar.make(edSearch, "未搜索到相关话题", Snackbar.LENGTH_LONG).show();
			}
			adapter=new TopicLvAdapter(SearchTopicActivity.this, topicList);
			listView.setAdapter(adapter);
		}
		if (status == LOAD) {
			List<CircleSubjectVo> newList = getNetListInfo(t);
			// Appends to the list from the last refresh response, which the adapter already holds,
			// so notifyDataSetChanged is enough to show the new page.
			topicList.addAll(newList);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			else {
				adapter = new TopicLvAdapter(SearchTopicActivity.this, topicList);
				listView.setAdapter(adapter);
			}
		}
	}
	
	@Override
	public void onRefresh() {
		// Ignored while a request started by a pull is open; onFinished sets the state back to
		// START.
		if (refreshState != LOADING) {
			refreshState = LOADING;
			refresh();
		}
		
	}

	@Override
	public void onLoadMore() {
		if (refreshState != LOADING) {
			refreshState = LOADING;
			getTopicList(LOAD);
		}
		
	}

	@Override
	public void onFinished() {
		listView.stopLoadMore();
		listView.stopRefresh();
		// Resetting refreshState here is what lets onRefresh and onLoadMore start requests again.
		refreshState = START;
		LoadingDialogUtils.closeDialog(dialog);
	}
	
	
	
}
