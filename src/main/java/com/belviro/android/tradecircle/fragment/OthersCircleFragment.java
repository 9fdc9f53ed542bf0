/*
 * Lists a given user's circles in a pull-to-refresh list and opens a circle's detail screen when
 * one is tapped. Each request is posted through HttpUtils with a status code. The reply comes back
 * to onReceiveMsg, which branches on that code: REFRESHDATA replaces the list, LOADINGDATA appends
 * a page, and GETCIRCLEINFO checks access and starts CircleDetailActivity. refreshState blocks a
 * second refresh or load-more until onFinished resets it. initViews must run before any reply
 * arrives, because the handlers write to mNewsListView.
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

public class OthersCircleFragment extends BaseFragment  implements XListView.IXListViewListener{
	private XListView mNewsListView;
	private List<CircleVo> list;
	/**
	 * Holds the last instance whose views were built, until it is destroyed, so other screens can reach it.
	 */
	public static OthersCircleFragment  mFragment;
	private CircleLvAdapter myAdapter;
	private View view;
	public static final int START = 1;
	/**
	 * START when idle and LOADING while a refresh or load-more request is outstanding. One flag
	 * serves both, so a pull-to-refresh during a load-more is ignored.
	 */
	private int refreshState = START;
	public static final int LOADING = 0;
	private static final int REFRESHDATA = 10;
	private static final int LOADINGDATA = 11;
	private static final int GETCIRCLEINFO = 2;
	/**
	 * -1 after a page shorter than 15 items and 0 otherwise; it only decides whether load-more
	 * stays enabled.
	 */
	private int pageFlag = 0;
	private Dialog dialog;
	private String userName;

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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the list view's own adapter at the clicked position; a row
				// that yields no item is ignored.
				CircleVo circleVo = (CircleVo) parent.getAdapter().getItem(position);
				if (circleVo != null) {
					goCircleDetail(circleVo);
				}
			}
		});

		return view;
	}

	/**
	 * The detail screen is not opened here. The reply, handled in onReceiveMsg under
	 * GETCIRCLEINFO, supplies the CircleVo and the role it needs.
	 */
	public void goCircleDetail(Circle circle){
        String url = MyApplication.EXHIBATION_HOST + "/phone/getSingle.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("circleId", "" + circle.getCircleid());
        PostEntity postEntity = new PostEntity(this, GETCIRCLEINFO, ManageCircleEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        // The loading dialog is kept in a field so that onFinished can close it.
        dialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
    }

	private void getData(int statue) {
		String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getOther.do";
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils");
		requestParams.addBodyParameter("pageSize", "20");
		requestParams.addBodyParameter("userName", userName);
		// On load-more, the id of the last loaded circle is sent as lastId so the server returns
		// the next page; for example, a last id of 57 sends lastId "57". A refresh, or a load-more
		// on an empty list, sends no cursor.
		if (statue == LOADINGDATA && list != null && !list.isEmpty()) {
			requestParams.addBodyParameter("lastId", "" + list.get(list.size() - 1).getId());
		}
		PostEntity postEntity = new PostEntity(this, statue, OthersCircle.class, requestParams);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	public void getOthersList(String userName) {
		// Unlike onRefresh, this neither checks nor sets refreshState.
		this.userName = userName;
		getData(REFRESHDATA);
	}

    private void startCircleDetail(String role, CircleVo circleVo) {
        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
        intent.putExtra("circleVo", circleVo);
        intent.putExtra("userRole", role);
        startActivity(intent);
    }

	@Override
	public void onReceiveMsg(Object msg, int status) {
		if (msg == null) {
			return;
		}

		switch (status) {
			case REFRESHDATA:
				if (msg instanceof OthersCircle) {
					OthersCircle circle = (OthersCircle) msg;
					// State -1 shows a generic toast, 0 means success, and any other state shows
					// the server's stateInfo text.
					if (-1 == circle.getState()) {
						ToastTools.show(getActivity());
						return;
					}
					if (circle.getState() == 0) {
						List<CircleVo> circles = circle.getResInfo().getCircles();
						// A reply with no list leaves the current rows and paging state untouched.
						if(circles == null){
							return;
						}
						list = circles;
						// Fewer than 15 items ends paging: 12 rows set pageFlag to -1 and turn
						// load-more off, while 20 rows keep it on.
						if (list.size() < 15) {
							pageFlag = -1;
						} else {
							pageFlag = 0;
						}
						if (pageFlag == -1) {
							mNewsListView.setPullLoadEnable(false);
						} else {
							mNewsListView.setPullLoadEnable(true);
						}
						// A new adapter is built because list now refers to the list from the
						// reply.
						myAdapter = new CircleLvAdapter(getActivity(), list);
						mNewsListView.setAdapter(myAdapter);
					} else {
						Toast.makeText(getActivity(), circle.getStateInfo(), Toast.LENGTH_LONG).show();
					}
				}
				break;
			case LOADINGDATA:
				if (msg instanceof OthersCircle) {
					OthersCircle circle = (OthersCircle) msg;
					if (-1 == circle.getState()) {
						ToastTools.show(getActivity());
						return;
					}
					if (circle.getState() == 0) {
						List<CircleVo> circs = circle.getResInfo().getCircles();
						if(null == circs){
							return;
						}
						if (circs.size() < 15) {
							pageFlag = -1;
						} else {
							pageFlag = 0;
						}
						if (pageFlag == -1) {
							mNewsListView.setPullLoadEnable(false);
						} else {
							mNewsListView.setPullLoadEnable(true);
						}
						// Rows are appended to the same list, so the next lastId comes from the
						// end of this page.
						list.addAll(circs);
						myAdapter = new CircleLvAdapter(getActivity(), list);
						mNewsListView.setAdapter(myAdapter);
					} else {
						Toast.makeText(getActivity(), circle.getStateInfo(), Toast.LENGTH_LONG).show();
					}
				}
				break;
		}

        // Handled after the switch, which has no GETCIRCLEINFO case. The cast assumes every reply
        // with this status is a ManageCircleEntity.
        if(status == GETCIRCLEINFO){
		    ManageCircleEntity circleEntity = (ManageCircleEntity) msg;
		    if(circleEntity.getState() == 0){
		        ManageCircleEntity.ResInfo resInfo = circleEntity.getResInfo();
		        if (resInfo == null) {
		            return;
		        }
                CircleVo circleVo = resInfo.getCircleVo();
                String userRole = resInfo.getSelfRole();
                // A circle whose visit type is MEMBER opens only for a logged-in user who is its
                // MASTER or has joined it; otherwise a toast is shown. Other visit types open
                // directly.
                if ("MEMBER".equals(circleVo.getVisittype())) {
                    if (!NewApplication.instance.isLogin()) {
                        ToastTools.show(getActivity(), "请先登录");
                        return;
                    }
                    if (!CircleMemRole.MASTER.equals(userRole) && !circleVo.isIfJoin()) {
                        ToastTools.show(getActivity(), "私密圈子");
                        return;
                    }
                }
                startCircleDetail(userRole, circleVo);
            }else {
                ToastTools.show(getActivity(), circleEntity.getStateInfo());
            }
        }
	}

	@Override
	public void onRefresh() {
		// While refreshState is LOADING, further pulls do nothing until onFinished.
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
		// Stops both indicators, whichever request finished, reopens the guard and closes the
		// detail loading dialog if one was created.
		mNewsListView.stopRefresh();
		mNewsListView.stopLoadMore();
		refreshState = START;
		LoadingDialogUtils.closeDialog(dialog);
	}

	@Override
	public void onDestroy() {
		// The static reference is cleared only while it still points here, so a newer instance's
		// reference survives an older instance's destruction.
		if (mFragment == this) {
			mFragment = null;
		}
		super.onDestroy();
	}
}
