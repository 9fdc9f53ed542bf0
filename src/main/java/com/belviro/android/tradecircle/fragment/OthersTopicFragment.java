/*
 * Lists another user's topics in a pull-to-refresh list, requesting 20 at a time with lastId
 * paging, and opens TopicDetailActivity for a tapped topic. getOthersList or a pull sends
 * REFRESHDATA and load-more sends LOADINGDATA. onReceiveMsg then replaces or extends topicList and
 * rebuilds the adapter. refreshState lets one request run at a time until onFinished resets it.
 */
package com.belviro.android.tradecircle.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.TopicDetailActivity;
import com.belviro.android.tradecircle.adapter.TopicLvAdapter;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;
import com.belviro.android.tradecircle.entity.myArea.OthersTopic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class OthersTopicFragment extends BaseFragment implements XListView.IXListViewListener {
	private XListView mNewsListView;
	private List<CircleSubjectVo> topicList;
	public static OthersTopicFragment mFragment;
	private TopicLvAdapter myAdapter;
	private View view;
	public static final int START = 1;
	/**
	 * START when idle and LOADING while a refresh or load-more is outstanding. It is set in
	 * onRefresh and onLoadMore and reset in onFinished.
	 */
	private int refreshState = START;
	public static final int LOADING = 0;
	private static final int REFRESHDATA = 10;
	private static final int LOADINGDATA = 11;
	private static final int GETCIRCLEINFO = 2;
	private int pageFlag = 0;
	private Dialog dialog;
	private String userName;

	@Override
	public View initViews() {
		mFragment = this;
		topicList = new ArrayList<CircleSubjectVo>();
		view = View.inflate(getActivity(), R.layout.fragment_circle, null);
		mNewsListView = (XListView) view.findViewById(R.id.mNewsListView);
		mNewsListView.setPullLoadEnable(true);
		mNewsListView.setPullRefreshEnable(true);
		mNewsListView.setXListViewListener(this);
		mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CircleSubjectVo subject = (CircleSubjectVo) parent.getAdapter().getItem(position);
				if (subject != null) {
					// The topic id is converted to an int for the detail screen's starter.
					TopicDetailActivity.startActivity(getActivity(), subject.getId().intValue());
				}
			}
		});

		return view;
	}

	private void getData(int statue) {
		String url = MyApplication.EXHIBATION_HOST + "/phone/circleSubject/getOther.do";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.addBodyParameter("pageSize", "20");
		requestParams.addBodyParameter("userName", userName);
		// Only load-more sends a cursor, the id of the last topic held; for example, a last id of
		// 88 sends lastId "88". A refresh, or an empty list, asks for the first page.
		if (statue == LOADINGDATA && topicList != null && !topicList.isEmpty()) {
			requestParams.addBodyParameter("lastId", "" + topicList.get(topicList.size() - 1).getId());
		}
		PostEntity postEntity = new PostEntity(this, statue, OthersTopic.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	public void getOthersList(String userName) {
		// Sets the user for this and later requests, and refreshes without checking refreshState.
		this.userName = userName;
		getData(REFRESHDATA);
	}

	@Override
	public void onReceiveMsg(Object msg, int status) {
		if (msg == null) {
			return;
		}

		switch (status) {
			case REFRESHDATA:
				if (msg instanceof OthersTopic) {
					OthersTopic topic = (OthersTopic) msg;
					// State -1 shows a generic toast, 0 means success, and any other state shows
					// the server's stateInfo.
					if (-1 == topic.getState()) {
						ToastTools.show(getActivity());
						return;
					}
					if (topic.getState() == 0) {
						List<CircleSubjectVo> subjects = topic.getResInfo().getCircleSubjects();
						// A reply with no list keeps the current rows.
						if(subjects == null){
							return;
						}
						topicList = subjects;
						// Paging ends when a page has fewer than 15 topics: 14 turn load-more off,
						// while 15 to 20 keep it on.
						if (topicList.size() < 15) {
							pageFlag = -1;
						} else {
							pageFlag = 0;
						}
						if (pageFlag == -1) {
							mNewsListView.setPullLoadEnable(false);
						} else {
							mNewsListView.setPullLoadEnable(true);
						}
						// The adapter is rebuilt because topicList now refers to the reply's list.
						myAdapter = new TopicLvAdapter(getActivity(), topicList);
						mNewsListView.setAdapter(myAdapter);
					} else {
						Toast.makeText(getActivity(), topic.getStateInfo(), Toast.LENGTH_LONG).show();
					}
				}
				break;
			case LOADINGDATA:
				if (msg instanceof OthersTopic) {
					OthersTopic topic = (OthersTopic) msg;
					if (-1 == topic.getState()) {
						ToastTools.show(getActivity());
						return;
					}
					if (topic.getState() == 0) {
						List<CircleSubjectVo> topics = topic.getResInfo().getCircleSubjects();
						if(null == topics){
							return;
						}
						if (topics.size() < 15) {
							pageFlag = -1;
						} else {
							pageFlag = 0;
						}
						if (pageFlag == -1) {
							mNewsListView.setPullLoadEnable(false);
						} else {
							mNewsListView.setPullLoadEnable(true);
						}
						// Topics are appended, so the next cursor comes from the last topic of
						// this page.
						topicList.addAll(topics);
						myAdapter = new TopicLvAdapter(getActivity(), topicList);
						mNewsListView.setAdapter(myAdapter);
					} else {
						Toast.makeText(getActivity(), topic.getStateInfo(), Toast.LENGTH_LONG).show();
					}
				}
				break;
		}
	}

	@Override
	public void onRefresh() {
		// While a request is outstanding, repeated pulls are dropped until onFinished.
		if(refreshState != LOADING){
			getData(REFRESHDATA);
			refreshState = LOADING;
		}
	}

	@Override
	public void onLoadMore() {
		if(refreshState != LOADING){
			getData(LOADINGDATA);
			refreshState = LOADING;
		}
	}

	@Override
	public void onFinished() {
		// Stops both indicators and reopens the guard for the next pull.
		mNewsListView.stopRefresh();
		mNewsListView.stopLoadMore();
		refreshState = START;
	}

	@Override
	public void onDestroy() {
		// Clears the static reference only while it still points at this instance.
		if (mFragment == this) {
			mFragment = null;
		}
		super.onDestroy();
	}
}
