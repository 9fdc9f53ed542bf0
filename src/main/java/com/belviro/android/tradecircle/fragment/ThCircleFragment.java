/*
 * Lists trade circles of one kind (created, followed or joined, as chosen through getList) in a
 * pull-to-refresh XListView, and opens a circle's detail screen when one is tapped. Each request
 * goes through HttpUtils as a PostEntity tagged with a request code. Replies return in
 * onReceiveMsg, which uses that code to decide whether to replace the list, append a page, or
 * check access before opening a circle. onFinished stops the pull indicators, resets refreshState
 * and closes any loading dialog. Paging is cursor based: the id of the last circle received is
 * sent as lastId to fetch the next page.
 */
package com.belviro.android.tradecircle.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.CircleDetailActivity;
import com.belviro.android.tradecircle.adapter.CircleLvAdapter;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.Circle;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.entity.myArea.OthersCircle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ThCircleFragment extends BaseFragment implements XListView.IXListViewListener {
	//正在加载
	public static final int LOADING = 0;
	//开始加载
	public static final int START = 1;
	/**
	 * Set to LOADING when onRefresh or onLoadMore sends a request and back to START in onFinished,
	 * so a second pull while a request is in flight is ignored.
	 */
	private int refreshState = START;

	/**
	 *   标记网络访问数据的类型
	 */
	private String type;
	private List<CircleVo> list;
	private View view;
	private CircleLvAdapter myAdapter;
	/**
	 * Id of the last circle in the most recent non-empty page, sent as the cursor on load-more.
	 */
	private int lastId;
	/**
	 * Request codes carried by each PostEntity and returned to onReceiveMsg to select the handling
	 * branch.
	 */
	private final static int GETCIRCLEINFO = 2;
	private final static int REFRESHDATA = 0x000a;
	private final static int LOADINGDATA = 0x000b;
	/**
	 * Holds -1 after a page with fewer than 15 circles and 0 otherwise; it only decides whether
	 * pull-to-load stays enabled.
	 */
	private int pageFlag = 0;

	private Dialog dialog;
	//新闻列表view
	private XListView mNewsListView;

	public static ThCircleFragment mFragment;

	@Override
	public View initViews() {
        mFragment = this;
		list = new ArrayList<CircleVo>();
		view = View.inflate(getActivity(), R.layout.fragment_circle, null);
		mNewsListView = (XListView) view.findViewById(R.id.mNewsListView);
		mNewsListView.setPullLoadEnable(true);
		mNewsListView.setPullRefreshEnable(true);
		mNewsListView.setXListViewListener(this);

		mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> itemAdapter, View itemView, int position, long id) {
				// The item is read by position from the adapter the AdapterView reports, and only
				// a non-null item starts the detail request.
				CircleVo circleVo = (CircleVo) itemAdapter.getAdapter().getItem(position);
				if (circleVo != null) {
					goCircleDetail(circleVo);
				}
			}
		});
		return view;
	}


	/**
	 * 某一条目圈子被点击
	 */
	public void goCircleDetail(Circle circle) {
		// Posts the circle id to fetch the full circle and the caller's role; the reply arrives
		// under GETCIRCLEINFO, and the loading dialog created here is closed in onFinished.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("circleId", circle.getCircleid() + "");
		PostEntity post = new PostEntity(this, GETCIRCLEINFO, ManageCircleEntity.class, params);
		HttpUtils.getInstance().postEntity(post);
		dialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
	}


	private void getData(int statue) {
		String url = "";

		// type selects the endpoint path, so getList must set it before the first request.
		if ("MyCreate".equals(type)) {
			url = "/phone/circle/getCreate.do";//我创建的
		} else if ("MyFollow".equals(type)) {
			url = "/phone/circleFollow/get.do";//我关注的
		} else if ("MyJoin".equals(type)) {
			url = "/phone/circle/getJoin.do";//我加入的
		}
		url = MyApplication.EXHIBATION_HOST + url;
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("pageSize", 15 + "");
		// Only load-more sends lastId; a refresh asks for the first 15 circles.
		if (statue == LOADINGDATA)
			params.addBodyParameter("lastId", lastId + "");

		PostEntity post = new PostEntity(this, statue, OthersCircle.class, params);
		HttpUtils.getInstance().postEntity(post);
	}

	public void getList(String type) {
		this.type = type;
		// getList reloads directly and leaves refreshState unchanged.
		getData(REFRESHDATA);

	}


	private void startCircleDetail(String role, CircleVo circleVo) {
		Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
		intent.putExtra("circleVo", circleVo);
		intent.putExtra("userRole", role);
		startActivity(intent);
	}

	@Override
	public void onReceiveMsg(Object backObj, int requestCode) {

		if (backObj == null) {
			return;
		}

		switch (requestCode) {
			case REFRESHDATA:
				if (backObj instanceof OthersCircle) {
					OthersCircle circle = (OthersCircle) backObj;
					// State -1 shows the default toast, 0 means success, and any other state shows
					// the server's stateInfo.
					if (-1 == circle.getState()) {
						ToastTools.show(getActivity());
					} else if (circle.getState() == 0) {
						List<CircleVo> newList = circle.getResInfo().getCircles();

						if (newList == null)
							return;
						// A refresh swaps in the returned list and a new adapter, dropping earlier
						// pages. Example: 15 circles keep pull-to-load on and set lastId to the
						// 15th circle's id, while 7 circles turn it off.
						list = newList;

						if (list.size() < 15) {//不足15条则说明无更多数据
							pageFlag = -1;
						} else {
							pageFlag = 0;
						}

						if (pageFlag == -1) {//无更多
							mNewsListView.setPullLoadEnable(false);
						} else {
							mNewsListView.setPullLoadEnable(true);
						}

						if (list.size() > 0)
							lastId = list.get(list.size() - 1).getId();
						myAdapter = new CircleLvAdapter(getActivity(), list);
						mNewsListView.setAdapter(myAdapter);
					} else {
						Toast.makeText(getActivity(), circle.getStateInfo(), Toast.LENGTH_LONG).show();
					}
				}
				break;
			case LOADINGDATA:
				if (backObj instanceof OthersCircle) {
					OthersCircle circle = (OthersCircle) backObj;

					if (-1 == circle.getState()) {
						ToastTools.show(getActivity());
					} else if (circle.getState() == 0) {
						List<CircleVo> resList = circle.getResInfo().getCircles();

						if (resList == null)
							return;
						if(resList.size() < 15) {//不足15条则说明无更多数据
							pageFlag = -1;
						}else {
							pageFlag = 0;
						}

						if(pageFlag == -1) {//无更多
							mNewsListView.setPullLoadEnable(false);
						}else {
							mNewsListView.setPullLoadEnable(true);
						}

						if (resList.size() > 0)
							lastId = resList.get(resList.size() - 1).getId();
						// Load-more appends to the same list the adapter already wraps, so
						// notifyDataSetChanged is enough; a new adapter is made only when no
						// refresh has created one yet.
						list.addAll(resList);

						if (myAdapter != null) {
							myAdapter.notifyDataSetChanged();
						} else {
							myAdapter = new CircleLvAdapter(getActivity(), list);
							mNewsListView.setAdapter(myAdapter);
						}
					} else {
						Toast.makeText(getActivity(), circle.getStateInfo(), Toast.LENGTH_LONG).show();
					}
				}
				break;

			//查看某条
			case GETCIRCLEINFO:
				ManageCircleEntity circleEntity = (ManageCircleEntity) backObj;
				if (circleEntity.getState() == 0) {
					ManageCircleEntity.ResInfo resInfo = circleEntity.getResInfo();
					if (resInfo == null)
						return;

					CircleVo circleVo = resInfo.getCircleVo();
					String userRole = resInfo.getSelfRole();

					// A "MEMBER" visit type requires a logged-in user who is either the circle
					// master or a member who has joined; otherwise a toast is shown and the detail
					// screen does not open.
					if ("MEMBER".equals(circleVo.getVisittype())) {//若是私密
						if (NewApplication.instance.isLogin()) {//已登录

							//如果不是圈主且没加入圈子
							if(!CircleMemRole.MASTER.equals(userRole) && !circleVo.isIfJoin()) {
								ToastTools.show(getActivity(), "私密圈子");
								return;
							}

						} else {//未登录
							ToastTools.show(getActivity(), "请先登录");
							return;
						}

					}

					startCircleDetail(userRole, circleVo);
				} else {
					ToastTools.show(getActivity(), circleEntity.getStateInfo());
				}
				break;
		}

	}

	@Override
	public void onRefresh() {
		if (refreshState != LOADING) {
			getData(REFRESHDATA);
			refreshState = LOADING;
		}
	}

	@Override
	public void onLoadMore() {
		if (refreshState != LOADING) {
			getData(LOADINGDATA);
			refreshState = LOADING;
		}
	}

	@Override
	public void onFinished() {
		// Both indicators are stopped whichever request finished, and the guard checked in
		// onRefresh and onLoadMore is released.
		mNewsListView.stopRefresh();
		mNewsListView.stopLoadMore();
		refreshState = START;

		LoadingDialogUtils.closeDialog(dialog);
	}
}
