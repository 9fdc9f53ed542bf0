/*
 * Shows the user's reply messages in a pull-to-refresh list paged by page number, and can clear
 * the red badge. initViews builds the view once and requests page 1. getData posts a request
 * tagged REFRESH or LOAD, and onReceiveMsg either replaces the list and adapter or appends to
 * them. RedPoint posts a separate request tagged 35; on success the hosting activity, cast to
 * RedPoint, marks type 5 as read. refreshState blocks overlapping pulls until onFinished.
 */
package com.belviro.android.tradecircle.fragment;

import android.view.View;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.MyReplyMesAdapter;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.MessageReplyReturn;
import com.belviro.android.tradecircle.entity.myArea.MessageReplyVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * @ClassName: TopicFragment.java
 * @Description: 我的个人消息
 * 
 */
public class TopicFragment extends BaseFragment implements XListView.IXListViewListener {
	private View view;
	private XListView mListView;
	private List<MessageReplyVo> listReply = new ArrayList<MessageReplyVo>();
	private MyReplyMesAdapter adapter;
	private static final int REFRESH = 0;// 刷新时候的标识
	private static final int LOAD = 1;// 加载更多时候的标识
	private static final int page_size = 15;
	// 刷新状态 0表示执行刷新或者加载 1表示刷新或者加载结束
	public static final int START = 1;
	public static final int LOADING = 0;
	private int refreshState = START;
	/**
	 * Last page shown. Load-more asks for currentPage + 1: after a refresh it is 1, so the request
	 * asks for page 2, and on success it becomes 2.
	 */
	private Integer currentPage = 1;
	public static TopicFragment mFragment;
	private RedPoint mRedPoint;

	@Override
	public View initViews() {
		// Reassigned on every call, before the cached-view check.
		mFragment = this;
		// Later calls return the cached view without requesting data again.
		if (view != null) {
			return view;
		}
		view = View.inflate(getActivity(), R.layout.fragment_topic, null);
		mListView = (XListView) view.findViewById(R.id.msg_reply_listview);
		mListView.setXListViewListener(this);
		getData(currentPage, REFRESH);

		return view;
	}

	public void getData(Integer currentPage, Integer flag) {
		RequestParams pp = new RequestParams(MyApplication.EXHIBATION_HOST
				+ "/phone/message/getReply.do");
		pp.addQueryStringParameter("wd", "xUtils");
		pp.addBodyParameter("currentPage", currentPage + "");
		pp.addBodyParameter("pageSize", page_size + "");
		pp.addBodyParameter("contendSize", 100 + "");

		PostEntity psetData = new PostEntity(this, flag,
				MessageReplyReturn.class, pp);
		HttpUtils.getInstance().postEntity(psetData);
	}
	//清除红色圆点
	public void RedPoint() {
		RequestParams pp = new RequestParams(MyApplication.EXHIBATION_HOST
				+ "/phone/tipsBadge/setRead.do");
		pp.addQueryStringParameter("wd", "xUtils");
		// The badge type sent here is the same 5 passed to setRead on success.
		pp.addBodyParameter("type", 5 + "");
		PostEntity psetData = new PostEntity(this, 35, TradeBase.class, pp);
		HttpUtils.getInstance().postEntity(psetData);
	}

	@Override
	public void onReceiveMsg(Object obj, int what) {
		// 红点已读请求的返回
		if (35 == what) {
			// A tag-35 reply that is not a TradeBase is dropped silently.
			if (obj instanceof TradeBase) {
				TradeBase base = (TradeBase) obj;
				if (base.getState() == 0) {
					// The hosting activity must implement RedPoint, or this cast throws
					// ClassCastException.
					mRedPoint = (RedPoint) getActivity();
					mRedPoint.setRead(5);
				} else if (1 == base.getState()) {
					Toast.makeText(this.getActivity(), base.getStateInfo(),
							Toast.LENGTH_LONG).show();
				} else {
					ToastTools.show(getActivity());
				}
			}
			return;
		}
		// Every tag other than 35 is treated as a MessageReplyReturn. States 1, 3 and 4 show the
		// server's message, 0 updates the list, and any other state shows a generic toast.
		MessageReplyReturn pinfo = (MessageReplyReturn) obj;
		if (1 == pinfo.getState() || 3 == pinfo.getState()
				|| 4 == pinfo.getState()) {
			ToastTools.show(this.getActivity(), pinfo.getStateInfo());
		} else if (pinfo.getState() == 0) {
			// A page shorter than page_size, for example 9 of 15, disables load-more; a full page
			// keeps it on.
			List<MessageReplyVo> replies = pinfo.getResInfo().getListReply();
			// 判断是否还有下一页
			if (replies.size() < page_size) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			if (what == REFRESH) {
				// 刷新时执行
				refreshProcessList(pinfo.getResInfo().getListReply());
			}
			// A failed load leaves currentPage unchanged, so the next pull asks for the same page
			// again.
			if (what == LOAD) {
				// 加载更多执行
				currentPage++;
				loadProcessList(pinfo.getResInfo().getListReply());
			}
		} else {
			
			ToastTools.show(getActivity());
		}

	}

	/**
	 * Replaces the field with the response's list and builds a new adapter over it.
	 */
	private void refreshProcessList(List<MessageReplyVo> listReply) {
		this.listReply = listReply;
		adapter = new MyReplyMesAdapter(getActivity(), this.listReply);
		mListView.setAdapter(adapter);
	}

	private void loadProcessList(List<MessageReplyVo> listReply) {
		this.listReply.addAll(listReply);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			// With no adapter yet, the shown list becomes just this page, replacing the field the
			// page was just appended to.
			this.refreshProcessList(listReply);
		}
	}

	/**
	 * Resets to page 1 before requesting, so currentPage is already 1 when the reply arrives.
	 */
	private void refresh() {
		currentPage = 1;
		getData(currentPage, REFRESH);
	}

	@Override
	public void onRefresh() {
		if (refreshState != LOADING) {
			refreshState = LOADING;
			this.refresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (refreshState != LOADING) {
			// The state is set before the request is sent, so a repeated pull during the call is
			// ignored.
			refreshState = LOADING;
			// The page number advances once the response succeeds.
			getData(currentPage + 1, LOAD);
		}
	}

	@Override
	public void onFinished() {
		// Stops both indicators and reopens pulls, whichever kind of request just ended.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		refreshState = START;
	}
}
