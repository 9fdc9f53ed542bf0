/*
 * Shows a single trade circle: a header with the circle's details taken from the launching intent,
 * a pull-to-refresh list of its topics, and a bottom bar whose labels and popups depend on login
 * state and the user's role. Clicks send posts through HttpUtils with an integer status code, and
 * every response returns through onReceiveMsg. That method routes on the code, updates circleVo,
 * userRole and the topic list, and then calls setPageState to redraw the bar. onFinished runs
 * after each request to stop the list indicators, reopen refreshing and close the loading dialog.
 * Broadcasts and EventBus posts tell other screens about follow, quit and dissolve results.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.TopicLvAdapter;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleJoinAuthority;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.circle.PermissionEntity;
import com.belviro.android.tradecircle.entity.circle.TopicListEntity;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.utils.TradeDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/****
 * 圈子详情初始情况 进入圈子
 * 
 */

public class CircleDetailActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * REFRESH and LOAD are passed to getTopicList and come back as the response status. START is
	 * the request code for creating a topic and matches case 1 in onActivityResult.
	 */
	private static final int LOAD = 1, REFRESH = 0;
	public static final int LOADING = 0, START =1;
	/**
	 * The request status codes are distinct from each other and from REFRESH and LOAD, so one
	 * if-chain in onReceiveMsg can route every response.
	 */
	private static final int GET_PERMISSION = 2;
	private static final int GETCIRCLEINFO = 3;
	private static final int CONCER_CIRCLE = 4;
	private static final int CANCEL_CONCER = 5;
	private static final int DISSOLVE_CIRCLE = 6;
	private static final int QUITE_CIRCLE = 7;
	/**
	 * bottomPup1 to bottomPup3 are anchored to the bottom bar buttons, and popupWindow is the
	 * settings dropdown under ivSetCircle.
	 */
	private PopupWindow bottomPup1, bottomPup2, bottomPup3, popupWindow;
	private View bottomPupView1, bottomPupView2, bottomPupView3, pupView;
	private ImageView ivSetCircle, ivSearch;

	/**
	 * A page with fewer items than this turns off pull-to-load-more.
	 */
	private int topicPageSize = 12;
	/**
	 * Holds 0 while a list request is in flight and 1 when idle; onFinished sets it back to 1, so
	 * overlapping refresh and load-more calls are dropped.
	 */
	private int refreshState = 1;
	private int circleId;
	/**
	 * A null value picks the non-member layout in setPageState and the non-member paths in
	 * onClick.
	 */
	private String userRole;
	/**
	 * Holds the id of the last topic received, sent as lastId on load-more; it stays null until a
	 * non-empty page arrives.
	 */
	private Integer topicLastId;

	private TextView tvCircleName, tvHasConcern, tvMemCount, tvCreateData, tvSummary, tvCards, tvYesterday, tvRole,
			tvBot1, tvBot2, tvBot3, tvBot4;
	private XListView lvTopic;
	private LinearLayout lyBack, lyManagerCircle;
	private ImageView ivCircleHead, ivbot1, ivbot2, ivbot3, ivbot4;
	private RelativeLayout rlBot1, rlBot2, rlBot3, rlBot4;
	private Dialog dialog;
	/**
	 * The same list object is held by topicAdapter, so load-more appends to it in place.
	 */
	private List<CircleSubjectVo> topicList;
	private CircleVo circleVo;
	private TopicLvAdapter topicAdapter;
	private View headView;

	private CircleDetailReceiver circleDetailReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_detail);
        headView = View.inflate(this, R.layout.circle_detail_head, null);
        ivSetCircle = findViewById(R.id.iv_circle_set);
        lvTopic = findViewById(R.id.lv_topic);
        // The header is added before initData sets any adapter, so the circle details scroll above
        // the topics.
        lvTopic.addHeaderView(headView);

        tvCircleName = headView.findViewById(R.id.tv_circle_name);
        tvHasConcern = headView.findViewById(R.id.tv_has_concern);
        tvMemCount = headView.findViewById(R.id.tv_mem_count);
        tvCreateData = headView.findViewById(R.id.tv_create_date);
        tvSummary = headView.findViewById(R.id.tv_summary);
		tvCards = headView.findViewById(R.id.tv_card);
		tvYesterday = headView.findViewById(R.id.tv_yesterday);
		ivCircleHead = headView.findViewById(R.id.iv_circle_head);

        tvRole = findViewById(R.id.tv_role);
        // The role label is filled in later but never shown.
        tvRole.setVisibility(View.GONE);

		rlBot1 = findViewById(R.id.rl_bot1);
		rlBot2 = findViewById(R.id.rl_bot2);
		rlBot3 = findViewById(R.id.rl_bot3);
		rlBot4 = findViewById(R.id.rl_bot4);
		ivbot1 = findViewById(R.id.iv1);
		ivbot2 = findViewById(R.id.iv2);
		ivbot3 = findViewById(R.id.iv3);
		ivbot4 = findViewById(R.id.iv4);
		tvBot1 = findViewById(R.id.tv1);
		tvBot2 = findViewById(R.id.tv2);
		tvBot3 = findViewById(R.id.tv3);
		tvBot4 = findViewById(R.id.tv4);

		lyBack = findViewById(R.id.ly_back);
		ivSearch = findViewById(R.id.iv_search);

		ivSetCircle.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		// Order matters: initData must come before setPageState, because it reads circleVo and the
		// bottom popup views that initData inflates. The bottomPup windows are built afterwards,
		// so setPageState sees them as null on this first call.
		initPup();
		initData();
		setPageState();
		bottomPup1 = new PopupWindow(bottomPupView1, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		bottomPup2 = new PopupWindow(bottomPupView2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomPup3 = new PopupWindow(bottomPupView3, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Loads the first page of topics; the response arrives with status REFRESH.
		getTopicList(REFRESH);
	}

	public void initData() {

		Intent intent = getIntent();
		// The circleVo extra is required, because getId on a missing one throws.
		circleVo = (CircleVo) intent.getSerializableExtra("circleVo");
		userRole = intent.getStringExtra("userRole");
		circleId = circleVo.getId();
		rlBot1.setOnClickListener(this);
		rlBot2.setOnClickListener(this);
		lyBack.setOnClickListener(this);
		rlBot1.setOnClickListener(this);
		rlBot2.setOnClickListener(this);
		rlBot3.setOnClickListener(this);
		rlBot4.setOnClickListener(this);

		tvCircleName.setText(circleVo.getName());
		tvHasConcern.setText("已关注 " + circleVo.getFollowNum());
		tvMemCount.setText("成员 " + circleVo.getMemberCount());
		String createStr = TradeDateUtils.longToStr(circleVo.getCreatetime(),
				"yyyy.MM.dd");
		tvCreateData.setText("创建于 " + createStr);
		tvSummary.setText(circleVo.getIntroduce());
		x.image().bind(ivCircleHead, circleVo.getHeadpic());
		lvTopic.setXListViewListener(this);
		// An empty adapter fills the list until the first REFRESH response replaces it.
		lvTopic.setAdapter(new TopicLvAdapter(this, new ArrayList<CircleSubjectVo>()));
		tvCards.setText("帖子 " + circleVo.getSubjectNum());
		tvYesterday.setText("昨天 " + circleVo.getLastDaySubjectNum());
		tvRole.setText("" + userRole);
		bottomPupView1 = View.inflate(this, R.layout.circle_detail_bottom_pup, null);
		bottomPupView2 = View.inflate(this, R.layout.circle_detail_bottom_pup, null);
		bottomPupView3 = View.inflate(this, R.layout.circle_detail_bottom_pup, null);

		// Any broadcast with either action finishes this screen; onDestroy unregisters the
		// receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("circleDismiss");
		intentFilter.addAction("circleSignout");
		circleDetailReceiver = new CircleDetailReceiver();
		registerReceiver(circleDetailReceiver, intentFilter);

		lvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The parent adapter wraps the header, so position counts the header row, and the
				// header returns null, hence the check.
				CircleSubjectVo circleSubjectVo = (CircleSubjectVo) parent.getAdapter().getItem(position);
				if (circleSubjectVo != null) {
					TopicDetailActivity.startActivity(CircleDetailActivity.this, circleSubjectVo.getId());
				}
			}
		});
	}

	private void initPup() {
		// Its three rows send clicks to onClick: invite members, manage circle, manage topics.
		pupView = View.inflate(this, R.layout.circle_setting_pup, null);
		LinearLayout lyInviteNew = pupView.findViewById(R.id.ly_invite_new);
		LinearLayout lyManCircle = pupView.findViewById(R.id.ly_manager_circle);
		LinearLayout lyManTopic = pupView.findViewById(R.id.ly_manage_topic);

		lyInviteNew.setOnClickListener(this);
		lyManCircle.setOnClickListener(this);
		lyManTopic.setOnClickListener(this);

		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(pupView);
		// 设置宽度
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置高度
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow以外部分可点击
		popupWindow.setOutsideTouchable(true);
		// 设置 设置这个参数就可以响应返回键了
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	// 根据主题权限设置页面展示
	public void setPageState() {
		// Three layouts: logged out, logged in with no role (non-member), and member. Only the
		// MEMBER role hides the settings icon in the member branch.
		if (!NewApplication.instance.isLogin()) {
			rlBot4.setVisibility(View.GONE);
			ivbot1.setImageResource(R.mipmap.circle_add_concern);
			tvBot1.setText("关注");
			tvBot2.setText("加入");
			tvBot3.setText("举报");
			ivSetCircle.setVisibility(View.GONE);
		} else if (userRole == null) {// 查看圈子详情时，手机端返回mem为不存在
			rlBot4.setVisibility(View.GONE);
			ivbot1.setImageResource(R.mipmap.circle_add_concern);
			// A non-member sees follow state on button 1, where bottomPup1 toggles it; a member
			// sees it on button 2.
			if (circleVo.getIsFollow()) {
				tvBot1.setText("已关注");
			} else {
				tvBot1.setText("关注");
			}
			tvBot2.setText("加入");
			tvBot3.setText("举报");
			ivSetCircle.setVisibility(View.GONE);
		} else { // 已登陆
			if (CircleMemRole.MEMBER.equals(userRole)) {
				ivSetCircle.setVisibility(View.GONE);
			} else if (CircleMemRole.ADMINISTRATOR.equals(userRole)) {
			} else if (CircleMemRole.MASTER.equals(userRole)) {
			}
			rlBot4.setVisibility(View.VISIBLE);
			ivbot1.setVisibility(View.GONE);
			ivbot3.setImageResource(R.mipmap.circle_more_opreate);
			ivbot4.setImageResource(R.mipmap.circle_more_opreate);
			tvBot1.setText("发布话题");
			if (circleVo.getIsFollow()) {
				tvBot2.setText("已关注");
			} else {
				tvBot2.setText("关注");
			}
			tvBot3.setText("圈子");
			tvBot4.setText("更多");
		}
		// This is refreshed on every call because follow and unfollow change getFollowNum locally.
		tvHasConcern.setText("已关注 " + circleVo.getFollowNum());
		// The popup contents are rebuilt in place because their labels and visible rows depend on
		// isFollow and userRole.
		initBottomPup(0, bottomPupView1);
		initBottomPup(1, bottomPupView2);
		initBottomPup(2, bottomPupView3);

		// Open popups are closed so they reopen with the new labels; on the first call from
		// onCreate they are still null.
		if (bottomPup1 != null) {
			bottomPup1.dismiss();
		}

		if (bottomPup2 != null) {
			bottomPup2.dismiss();
		}

		if (bottomPup3 != null) {
			bottomPup3.dismiss();
		}
	}

	/**
	 * Index 0 is the follow toggle, 1 is the circle menu for button 3, and 2 is the more menu for
	 * button 4. A null pupView is inflated here only as a local view.
	 */
	public void initBottomPup(int index, View pupView) {
		if (pupView == null) {
			pupView = View.inflate(this, R.layout.circle_detail_bottom_pup, null);
		}
		RelativeLayout rlpup1 = pupView.findViewById(R.id.rl_pup1);
		RelativeLayout rlpup2 = pupView.findViewById(R.id.rl_pup2);
		RelativeLayout rlpup3 = pupView.findViewById(R.id.rl_pup3);
		TextView tvPup1 = pupView.findViewById(R.id.tv_pup1);
		TextView tvPup2 = pupView.findViewById(R.id.tv_pup2);
		TextView tvPup3 = pupView.findViewById(R.id.tv_pup3);
		switch (index) {
			case 0:
				if (circleVo.getIsFollow()) {
					tvPup1.setText("取消关注");
				} else {
					tvPup1.setText("关注");
				}
				rlpup2.setVisibility(View.GONE);
				rlpup3.setVisibility(View.GONE);
				rlpup1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// isFollow is read at click time, so the toggle follows the latest server
						// result without rebinding.
						if (circleVo.getIsFollow()) {
							cancelConcern();
						} else {
							concernCircle();
						}
					}
				});
				break;
			case 1:
				tvPup1.setText("审核圈子");
				tvPup2.setText("圈成员");
				tvPup3.setText("进圈聊天");
				rlpup3.setVisibility(View.GONE);
				// Members see only the member-list row, so the review row is hidden; onClick uses
				// a one-row offset for them.
				if (CircleMemRole.MEMBER.equals(userRole)) {
					rlpup1.setVisibility(View.GONE);
				}
				rlpup1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						verifyMessage();
					}
				});
				rlpup2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startCircleMem();
					}
				});
				rlpup3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastTools.show(CircleDetailActivity.this, "进圈聊天");
					}
				});
				break;
			case 2:
				rlpup3.setVisibility(View.GONE);
				// The master dissolves the circle and any other role quits it, using the same test
				// at click time.
				if (CircleMemRole.MASTER.equals(userRole)) {
					tvPup2.setText("解散圈子");
				} else {
					tvPup2.setText("退出圈子");
				}
				tvPup1.setText("举报");
				rlpup2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!CircleMemRole.MASTER.equals(userRole)) {
							quitCircle();
						} else {
							dissolveCircle();
						}
					}
				});
				rlpup1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastTools.show(CircleDetailActivity.this, "举报");
					}
				});
				break;
			default:
				break;
		}

	}

	// 请求话题列表 status 0,下拉刷新列表 1，加载更多
	public void getTopicList(int status) {
		// status sets the paging mode and is echoed back as the response code in onReceiveMsg.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circleSubject/getByCircle.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize", topicPageSize+"");
		// A refresh leaves out lastId so the first page comes back. Load-more sends the id of the
		// last item held: for example, after a page ending with id 340 it sends lastId=340.
		if (status != REFRESH) {
            params.addBodyParameter("lastId", topicLastId+"");
		}
        params.addBodyParameter("contendSize", "100");
        params.addBodyParameter("circleId", circleId+"");
		PostEntity entity = new PostEntity(CircleDetailActivity.this, status, TopicListEntity.class, params);
		HttpUtils instance = HttpUtils.getInstance();
		instance.postEntity(entity);
	}

	private void verifyMessage() {
		Intent intent = new Intent(this, VerifyMessageActity.class);
		intent.putExtra("circleId", circleId);
		startActivity(intent);
	}

	public void goCircleDetail(CircleVo circle) {
		// The GETCIRCLEINFO response replaces circleVo and userRole and redraws the bar; only the
		// id of the argument is sent.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circle.getId()+"");
		PostEntity entity = new PostEntity(CircleDetailActivity.this, GETCIRCLEINFO, ManageCircleEntity.class,
				params);
		HttpUtils instance = HttpUtils.getInstance();
		instance.postEntity(entity);
	}

	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 0);
	}

	private void cancelConcern() {
		// The request is keyed by getCircleid and carries the login ticket as SSOID. The dialog
		// created after the post is closed in onFinished.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circleFollow/cancelFollow.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addBodyParameter("circleId", circleVo.getCircleid()+ "");
		PostEntity entity = new PostEntity(CircleDetailActivity.this, CANCEL_CONCER, TradeBase.class, params);
		HttpUtils instance = HttpUtils.getInstance();
		instance.postEntity(entity);
		dialog = LoadingDialogUtils.createLoadingDialog(this,"");
	}

	private void concernCircle() {
		// On success onReceiveMsg sets isFollow, adds one to the follow count locally and redraws.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circleFollow/follow.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addBodyParameter("circleId", circleVo.getCircleid()+"");
		PostEntity entity = new PostEntity(CircleDetailActivity.this, CONCER_CIRCLE, TradeBase.class, params);
		HttpUtils instance = HttpUtils.getInstance();
		instance.postEntity(entity);
		dialog = LoadingDialogUtils.createLoadingDialog(this,"");
	}

	private void reportCircle() {

	}

	private void quitCircle() {
		// On success the screen posts a join-or-quit event and finishes.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/signOut.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId+"");
		PostEntity entity = new PostEntity(CircleDetailActivity.this, QUITE_CIRCLE, TradeBase.class, params);
		HttpUtils instance = HttpUtils.getInstance();
		instance.postEntity(entity);
		dialog = LoadingDialogUtils.createLoadingDialog(this,"");
	}

	private void dissolveCircle() {
		// On success the screen also broadcasts dissolveCircle with the id before it finishes.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circle/disMiss.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId+"");
		PostEntity entity = new PostEntity(CircleDetailActivity.this, DISSOLVE_CIRCLE, TradeBase.class, params);
		HttpUtils instance = HttpUtils.getInstance();
		instance.postEntity(entity);
		dialog = LoadingDialogUtils.createLoadingDialog(this,"");
	}

	private void startCircleMem() {
		Intent intent = new Intent(CircleDetailActivity.this, CircleMemActivity.class);
		intent.putExtra("circleRole", userRole);
		intent.putExtra("circleId", circleId);
		startActivity(intent);
	}

	private void requestAddCircle() {
		// This uses the join authority cached in circleVo. getPermission fetches a fresh one and
		// opens the same screen from onReceiveMsg.
		CircleJoinAuthority join = circleVo.getJoinAuthority();
		Intent intent = new Intent(this, RequestAddCircleActivity.class);
		intent.putExtra("joinAuthority", join);
		intent.putExtra("circleId", circleId);
		intent.putExtra("circleName", circleVo.getName());
		startActivityForResult(intent, 0);
	}

	private void getPermission() {
		// Called when a logged-in non-member taps button 2; the response starts the join request
		// with request code 0.
		String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getJoinAuthority.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId+"");
		PostEntity entity = new PostEntity(CircleDetailActivity.this, GET_PERMISSION, PermissionEntity.class,
				params);
		HttpUtils instance = HttpUtils.getInstance();
		instance.postEntity(entity);
	}

	@Override
	public void onClick(View v) {

		// Screen coordinates of the tapped view anchor the bottom popups above it.
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// 36dp is the base height above the button, and popups with more rows scale it further in
		// the cases below.
		int dipHeight = DiPUtils.dip2px(CircleDetailActivity.this, 36);
		int dipWidth = DiPUtils.dip2px(CircleDetailActivity.this, 7);
		// A click on any other view closes an open popup. Clicks on the button that toggles that
		// popup are skipped, because the case below handles that toggle: for bottomPup1 this is
		// rl_bot2, or rl_bot1 when userRole is null.
		if (bottomPup1 != null && bottomPup1.isShowing() && v.getId() != R.id.rl_bot2
				&& (v.getId() != R.id.rl_bot1 || userRole != null)) {
			bottomPup1.dismiss();
		}
		if (bottomPup2 != null && bottomPup2.isShowing() && v.getId() != R.id.rl_bot3) {
			bottomPup2.dismiss();
		}

		if (bottomPup3 != null && bottomPup3.isShowing() && v.getId() != R.id.rl_bot4) {
			bottomPup3.dismiss();
		}
		switch (v.getId()) {
			case R.id.rl_bot2:
				if (!NewApplication.instance.isLogin()) {
					login();
					return;
				}
				if (userRole == null) {
					getPermission();
					return;
				}

				if (!bottomPup1.isShowing()) {
					dipHeight += DiPUtils.dip2px(CircleDetailActivity.this, 8);
					// The popup's top sits 44dp (36 + 8) above the button.
					bottomPup1.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + dipWidth, location[1] - dipHeight);
				} else {
					bottomPup1.dismiss();
				}
				break;
			case R.id.rl_bot3:
				if (!NewApplication.instance.isLogin()) {
					login();
					return;
				}

				if (userRole == null) {
					reportCircle();
					return;
				}
				if (CircleMemRole.MEMBER.equals(userRole)) {
					// The offset grows with the visible rows: 36 + 6 = 42dp for a member's one
					// row, 72 + 6 = 78dp for two rows.
					dipHeight = dipHeight * 1 + DiPUtils.dip2px(CircleDetailActivity.this, 6);
				} else {
					dipHeight = dipHeight * 2 + DiPUtils.dip2px(CircleDetailActivity.this, 6);
				}
				if (!bottomPup2.isShowing()) {
					bottomPup2.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + dipWidth, location[1] - dipHeight);
				} else {
					bottomPup2.dismiss();
				}
				break;
			case R.id.rl_bot4:
				if (!NewApplication.instance.isLogin()) {
					login();
					return;
				}

				if (!bottomPup3.isShowing()) {
					// The more popup has two visible rows: 72 + 7 = 79dp.
					dipHeight = dipHeight * 2 + DiPUtils.dip2px(CircleDetailActivity.this, 7);
					bottomPup3.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + dipWidth, location[1] - dipHeight);
				} else {
					bottomPup3.dismiss();
				}
				break;
			case R.id.rl_bot1:

				if (!NewApplication.instance.isLogin()) {
					login();
					return;
				}

				// For a non-member, button 1 is the follow toggle, so it opens bottomPup1 instead
				// of creating a topic.
				if (userRole == null) {
					if (!bottomPup1.isShowing()) {
						dipHeight += DiPUtils.dip2px(CircleDetailActivity.this, 8);
						bottomPup1.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + dipWidth, location[1] - dipHeight);
					} else {
						bottomPup1.dismiss();
					}
					return;
				}

				Intent createTopic = new Intent(CircleDetailActivity.this, CreateTopicActivity.class);
				createTopic.putExtra("circleId", circleId);
				// On RESULT_OK the request code START reloads the topic list.
				startActivityForResult(createTopic, START);
				break;
			case R.id.ly_back:
				finish();
				break;
			case R.id.ly_invite_new:
				Intent inviteNew = new Intent(CircleDetailActivity.this, InviteMemActivity.class);
				inviteNew.putExtra("circleId", circleId);
				startActivity(inviteNew);
				break;
			case R.id.iv_circle_set:
				popupWindow.showAsDropDown(ivSetCircle);
				break;
			case R.id.iv_search:
				Intent searchIntent = new Intent(CircleDetailActivity.this, SearchTopicActivity.class);
				searchIntent.putExtra("circleId", circleId);
				startActivity(searchIntent);
				break;
			case R.id.ly_manage_topic:
				Intent conIntent = new Intent(CircleDetailActivity.this, TopicListActivity.class);
				conIntent.putExtra("circleId", circleId);
				startActivity(conIntent);
				break;
			case R.id.ly_manager_circle:
				Intent intent = new Intent(this, CreateCircleActivity.class);
				intent.putExtra("pageType", 1);
				intent.putExtra("circleId", circleId);
				startActivityForResult(intent, 0);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results change nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Request code 0 covers login, join request and circle management; each reloads the
			// circle info, because role and details may have changed.
			case 0:
				goCircleDetail(circleVo);
				dialog = LoadingDialogUtils.createLoadingDialog(this,"");
				break;
			case 1:
				getTopicList(0);
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The circle info is reloaded for the current circleVo, not for any extra in the new
		// intent.
		setIntent(intent);
		goCircleDetail(circleVo);
		dialog = LoadingDialogUtils.createLoadingDialog(this,"");
	}

	@Override
	public void onRefresh() {
		// A pull-down reloads both the topics and the circle header data; the refreshState guard
		// drops the gesture while a request is running.
		if (refreshState != 0) {
			refreshState = 0;
			getTopicList(REFRESH);
			goCircleDetail(circleVo);
		}
	}

	@Override
	public void onLoadMore() {
		if (refreshState != 0) {
			refreshState = 0;
			getTopicList(LOAD);
		}
	}

	private void sendDissolveBroad() {
		// This tells other screens which circle was dissolved.
		Intent intent = new Intent();
		intent.setAction("dissolveCircle");
		intent.putExtra("circleId", circleId);
		sendBroadcast(intent);
	}

	@Override
	public void onReceiveMsg(Object result, int status) {
		// Each block handles one status code, and the response is cast to the entity class given
		// when the request was made.
		if (status == REFRESH) {
			TopicListEntity listEntity = (TopicListEntity) result;
			// 设置主题列表
			topicList = listEntity.getResInfo().getCircleSubjects();
			if (topicList == null) {
				return;
			}
			// For example, 7 topics against a page size of 12 disables load-more, while exactly 12
			// keeps it on.
			if (topicList.size() < topicPageSize) {
				lvTopic.setPullLoadEnable(false);
			} else {
				lvTopic.setPullLoadEnable(true);
			}
			if (topicList.size() > 0) {
				topicLastId = topicList.get(topicList.size() - 1).getId();
			}
			// A refresh builds a new adapter so the list starts again from the first page.
			topicAdapter = new TopicLvAdapter(CircleDetailActivity.this, topicList);
			lvTopic.setAdapter(topicAdapter);
		}
		if (status == LOAD) {
			List<CircleSubjectVo> list;
			TopicListEntity listEntity = (TopicListEntity) result;

			list = listEntity.getResInfo().getCircleSubjects();
			if (list == null) {
				return;
			}
			if (list.size() < topicPageSize) {
				lvTopic.setPullLoadEnable(false);
			} else {
				lvTopic.setPullLoadEnable(true);
			}

			if (list.size() > 0) {
				topicLastId = list.get(list.size() - 1).getId();
			}
			// New topics are appended to the list the adapter already holds.
			topicList.addAll(list);
			if (topicAdapter != null)
				topicAdapter.notifyDataSetChanged();
			else {
				topicAdapter = new TopicLvAdapter(CircleDetailActivity.this, topicList);
				lvTopic.setAdapter(topicAdapter);
			}
		}

		if (status == GET_PERMISSION) {
			PermissionEntity permission = (PermissionEntity) result;
			// A state of 0 means success here, as in every block below; other states show the
			// server's stateInfo.
			if (permission.getState() == 0) {
				PermissionEntity.ResInfo resInfo = permission.getResInfo();
				CircleJoinAuthority circleJoinAuthority = resInfo.getCircleJoinAuthority();
				Intent intent = new Intent(CircleDetailActivity.this, RequestAddCircleActivity.class);
				intent.putExtra("joinAuthority", circleJoinAuthority);
				intent.putExtra("circleId", circleId);
				intent.putExtra("circleName", circleVo.getName());
				startActivityForResult(intent, 0);
			} else {
				ToastTools.show(CircleDetailActivity.this, permission.getStateInfo());
			}
		}

		if (status == GETCIRCLEINFO) {
			ManageCircleEntity circleEntity = (ManageCircleEntity) result;
			if (circleEntity.getState() == 0) {
				ManageCircleEntity.ResInfo resInfo = circleEntity.getResInfo();
				// The server's circle and role replace the local ones, so setPageState redraws the
				// bar and popups for them.
				circleVo = resInfo.getCircleVo();
				userRole = resInfo.getSelfRole();
				tvSummary.setText(circleVo.getIntroduce());
				setPageState();
			} else {
				ToastTools.show(CircleDetailActivity.this, circleEntity.getStateInfo());
			}
		}

		if (status == CONCER_CIRCLE) {
			TradeBase tradeBase = (TradeBase) result;
			if (tradeBase.getState() == 0) {
				// The local count moves by one rather than being fetched again: for example, 20
				// followers become 21.
				TreasureExploreUtils.INSTANCE.explore(1124);
				circleVo.setIsFollow(true);
				int followNum = circleVo.getFollowNum() + 1;
				circleVo.setFollowNum(followNum);
				setPageState();
				EventBus.getDefault().post(new EBMsgEvent.followOrNotEvent());
				ToastTools.show(CircleDetailActivity.this, "已关注圈子");
			} else {
				ToastTools.show(CircleDetailActivity.this, tradeBase.getStateInfo());
			}
		}

		if (status == CANCEL_CONCER) {
			TradeBase tradeBase = (TradeBase) result;
			if (tradeBase.getState() == 0) {
				circleVo.setIsFollow(false);
				int followNum = circleVo.getFollowNum() - 1;
				circleVo.setFollowNum(followNum);
				setPageState();
				EventBus.getDefault().post(new EBMsgEvent.followOrNotEvent());
				ToastTools.show(CircleDetailActivity.this, "已取消关注圈子");
			} else {
				ToastTools.show(CircleDetailActivity.this, tradeBase.getStateInfo());
			}
		}

		if (status == QUITE_CIRCLE) {
			TradeBase tradeBase = (TradeBase) result;
			if (tradeBase.getState() == 0) {
				ToastTools.show(CircleDetailActivity.this, "已退出圈子");
				// Other screens are told through EventBus, then this screen closes.
				EventBus.getDefault().post(new EBMsgEvent.JoinOrQuitCircleEvent());
				finish();
			} else {
				ToastTools.show(CircleDetailActivity.this, tradeBase.getStateInfo());
			}
		}

		if (status == DISSOLVE_CIRCLE) {
			TradeBase tradeBase = (TradeBase) result;
			if (tradeBase.getState() == 0) {
				ToastTools.show(CircleDetailActivity.this, "已解散圈子");
				EventBus.getDefault().post(new EBMsgEvent.OnCreateOrDismissCircleEvent());
				// Sends both an EventBus event and the dissolveCircle broadcast before closing.
				sendDissolveBroad();
				finish();
			} else {
				ToastTools.show(CircleDetailActivity.this, tradeBase.getStateInfo());
			}
		}

	}

	@Override
	public void onFinished() {
		// This runs after each request, so the list indicators stop, refreshing reopens and any
		// loading dialog closes.
		lvTopic.stopLoadMore();
		lvTopic.stopRefresh();
		refreshState = 1;
		LoadingDialogUtils.closeDialog(dialog);
	}

	@Override
	protected void onDestroy() {
		// Popups still showing are dismissed so no window is left attached to the destroyed
		// activity.
		if (circleDetailReceiver != null)
			unregisterReceiver(circleDetailReceiver);
		dismissPop(popupWindow);
		dismissPop(bottomPup1);
		dismissPop(bottomPup2);
		dismissPop(bottomPup3);
		super.onDestroy();
	}

	private void dismissPop(PopupWindow pop) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * Finishes the screen when another screen broadcasts circleDismiss or circleSignout.
	 */
	class CircleDetailReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("circleDismiss".equals(action) || "circleSignout".equals(action)) {
				finish();
			}
		}
	}

}
