/*
 * Lists trade circles for the selected area in a pull-to-refresh list, whose header offers
 * shortcuts to followed, created and joined circles and to search. Requests are posted through
 * HttpUtils with a tag, and onReceiveMsg routes each reply by that tag: 0 replaces the list, 1
 * appends the page after lastId, and 2 opens one circle's detail. refreshState blocks a new
 * refresh or load while one is running; onFinished resets it, stops the list animations and closes
 * the loading dialog. A join broadcast, area changes from the address picker and EventBus circle
 * events keep the list current. The receiver and EventBus are registered in onCreate and released
 * in onDestroy.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.util.UserUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.tradecircle.adapter.CircleLvAdapter;
import com.belviro.android.tradecircle.entity.circle.CircleListEntity;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.Circle;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.receiver.JoinSuccessReceiver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class AllCirclesActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView listView;
	private List<CircleVo> circleList;
	private View headView;
	private LinearLayout lyCare;
	private LinearLayout lyJoin;
	private LinearLayout lyCreate;
	private LinearLayout lyBack;
	private TextView tvTop;
	private ImageView ivAddress;
	private ImageView ivCreteCircle;
	private List list;
	/**
	 * Id of the last circle received, sent as lastId so the next page starts after it; null asks
	 * for the first page.
	 */
	private Integer lastId;
	private RelativeLayout rlTop;
    private LinearLayout lySelectIcon;
	/**
	 * Tag for the single-circle request, kept apart from the list tags 0 and 1.
	 */
	private static final int GETCIRCLEINFO = 2;
    private LinearLayout lySearch;
    private JoinSuccessReceiver receiver;
	/**
	 * Guards against overlapping requests: it holds REFRESH (0) while a refresh or load runs and
	 * LOAD (1) after onFinished. Starting at 1 lets the first pull through.
	 */
	private int refreshState = 1;// 1为没有刷新，则其他都在刷新状态。
    //每页数据条数
    private int pageSize = 15;
	private final static int REFRESH = 0;
	private final static int LOAD = 1;
	/**
	 * These are the tags onReceiveMsg checks. REFRESH has the same value as LOADING, so a
	 * refresh's reply replaces the list just like the first load.
	 */
	public static final int LOADING = 0;
	public static final int START = 1;
	private CircleLvAdapter adapter;
    private Dialog dialog;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_list);
        listView = (XListView) findViewById(R.id.lv_circles);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        tvTop = (TextView) findViewById(R.id.top_tv);
        ivAddress = (ImageView) findViewById(R.id.adress);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        lySelectIcon = (LinearLayout) findViewById(R.id.ly_select_icon);
        // Inflated with the list as parent but not attached; addHeaderView adds it before any
        // adapter is set, which older ListView versions require.
        headView = LayoutInflater.from(this).inflate(R.layout.all_circle_list_head, listView, false);
        lyCare = (LinearLayout) headView.findViewById(R.id.ly_care);
        lyCreate = (LinearLayout) headView.findViewById(R.id.ly_create);
        lyJoin = (LinearLayout) headView.findViewById(R.id.ly_join);
        lySearch = (LinearLayout) headView.findViewById(R.id.ly_search);
		ivCreteCircle= (ImageView) findViewById(R.id.iv_share);
        ivCreteCircle.setImageResource(R.mipmap.more_select);
        ivCreteCircle.setVisibility(View.VISIBLE);
        listView.addHeaderView(headView);
        listView.setXListViewListener(this);
		initData();
        initReceiver();
		// Registered after setup; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

    /**
     * 初始化数据
     */
    public void initData(){

		TreasureExploreUtils.INSTANCE.explore(1121);


        lyBack.setOnClickListener(this);
        // The title shows the current area's name; the same area's layer is sent as kqLayer in
        // getCircleList.
        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        ivAddress.setVisibility(View.VISIBLE);
        lySelectIcon.setVisibility(View.VISIBLE);

        rlTop.setOnClickListener(this);
        lyCare.setOnClickListener(this);
        lyJoin.setOnClickListener(this);
        lyCreate.setOnClickListener(this);
		ivCreteCircle.setOnClickListener(this);
        lySearch.setOnClickListener(this);

        // The first page is requested with tag 0, so its reply builds a new adapter.
        getCircleList(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's own adapter wraps the header, so a tap on the header yields no
				// CircleVo; the null check skips it.
				CircleVo circle= (CircleVo) parent.getAdapter().getItem(position);
				if (circle!=null){
					goCircleDetail(circle);
				}
			}
		});
    }

    //加入圈子成功,重设按钮
    private void resetJoinBt(Intent intent){
        // -1 means the broadcast had no circleId, and nothing changes.
        int circleId = intent.getIntExtra("circleId", -1);
        if (circleId == -1) return;
        // Only the first circle with a matching id is marked as joined, and the list is then
        // redrawn.
        for (CircleVo circleVo : circleList) {
            if (circleId == circleVo.getCircleid()) {
                circleVo.setIfJoin(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void initReceiver() {
        receiver = new JoinSuccessReceiver();
        //定义内部类实现响应的方法
        receiver.setListener(new JoinSuccessReceiver.JoinSuccessListener() {
            @Override
            public void joinSuccess(Intent intent) {

                resetJoinBt(intent);
            }
        });
        IntentFilter filter = new IntentFilter();
        //过滤判断值
        filter.addAction("joinCircleSuccess");
        registerReceiver(receiver, filter);
    }

    private void refresh() {
        // Clearing lastId makes the request ask for the first page again.
        lastId = null;
        getCircleList(REFRESH);
    }

    //status==0为加载所有列表，status==1为列表下拉
    public void getCircleList(int status){

        String urlAdress=MyApplication.EXHIBATION_HOST+"/phone/circle/get.do";

        //使用xUtils进行请求网络
        RequestParams requestParams=new RequestParams(urlAdress);

        requestParams.addQueryStringParameter("wd", "xUtils");

        requestParams.addBodyParameter("kqLayer",NewApplication.instance.getAreaEntity().getLayer());

        requestParams.addBodyParameter("pageSize", "" + pageSize);

        // lastId is sent only when paging; e.g. after a first page of 15 circles, it holds the
        // 15th circle's id.
        if(lastId != null)
        	requestParams.addBodyParameter("lastId", "" + lastId);

		requestParams.addBodyParameter("tradeLayer", "dzha");

		// status becomes the tag that onReceiveMsg gets back with the reply, so callers choose
		// replace (0) or append (1).
		PostEntity postEntity=new PostEntity(this , status , CircleListEntity.class , requestParams);

		//使用网络请求工具类，post异步请求
		HttpUtils.getInstance().postEntity(postEntity);
	}

	//启动pagetype到MyCircle的Activity
    private void startMyCircle(int pageType){
        Intent intent = new Intent(this, MyCircleActivity.class);
        // pageType is 3 for followed, 1 for created and 2 for joined circles, as chosen in
        // onClick.
        intent.putExtra("pageType", pageType);
        startActivity(intent);
    }

    //启动到圈子详情的activity
    private void startCircleDetail(String userRole,CircleVo circleVo){
        Intent intent = new Intent(this, CircleDetailActivity.class);
        intent.putExtra("circleVo", circleVo);
        intent.putExtra("userRole", userRole);
        startActivity(intent);
    }

	/**
	 * Fetches one circle before opening it; the reply arrives with tag GETCIRCLEINFO, and the
	 * loading dialog shown here is closed in onFinished.
	 */
	public void goCircleDetail(Circle circle){
		String urlAdress= MyApplication.EXHIBATION_HOST+"/phone/circle/getSingle.do";

		//使用xUtils进行请求网络
		RequestParams requestParams=new RequestParams(urlAdress);

		requestParams.addQueryStringParameter("wd", "xUtils");

		requestParams.addBodyParameter("circleId",""+circle.getCircleid());

		PostEntity postEntity=new PostEntity(this , GETCIRCLEINFO , ManageCircleEntity.class , requestParams);

		//使用网络请求工具类，post异步请求
		HttpUtils.getInstance().postEntity(postEntity);

		dialog=LoadingDialogUtils.createLoadingDialog(this,"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_share:
				// Only users with the CHCI identity may create a circle.
				if(!UserUtils.isIdentify(NewApplication.instance.getCurrentUser(),"CHCI")){
					ToastTools.show(this,"非CHCI用户不能创建圈子！");
					return;
				}
				Intent createIntent = new Intent(this, CreateCircleActivity.class);
				startActivity(createIntent);
				break;
			case R.id.ly_back:
				finish();
				break;
			case R.id.ly_care:
				// Each of the three shortcuts needs a login. The login screen is not started for a
				// result, so the user has to tap again afterwards.
				if(!NewApplication.instance.isLogin()){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					return;
				}
                startMyCircle(3);
				break;
			case R.id.ly_create:
				if(!NewApplication.instance.isLogin()){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					return;
				}
                startMyCircle(1);
				break;
			case R.id.ly_join:
				if(!NewApplication.instance.isLogin()){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					return;
				}
                startMyCircle(2);
				break;
            case R.id.ly_search:

                Intent searchIntent = new Intent(this, SearchCircleActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.rl_top:
                // Request code 0 is the one onActivityResult checks for the area picker.
                MallChangeAddressActivity.startForResultNotMall(this,0);
                break;

		}
	}

	/**
	 * Reads the circles from a list reply. A null list gives an empty list and leaves lastId and
	 * load-more untouched. Otherwise lastId becomes the last circle's id, and load-more stays on
	 * only for a full page: 15 circles keep it on, 7 turn it off.
	 */
	private List<CircleVo> getNetListInfo(Object t) {
		CircleListEntity circleListEntity = (CircleListEntity) t;

		List<CircleVo> list = circleListEntity.getResInfo().getCircles();
		if (list == null) {
			return new ArrayList<>();
		}
		if (list.size() > 0) lastId = list.get(list.size() - 1).getId();
		if (list.size() < pageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		return list;
	}

	@Override
	public void onReceiveMsg(Object t, int tag) {
		if (tag == LOADING) {
			// Tag 0: replace the whole list with a new adapter.
			circleList = getNetListInfo(t);
			adapter = new CircleLvAdapter(this, circleList);
			listView.setAdapter(adapter);
		}
//下拉刷新
		if(tag == START){
			// Tag 1: append the next page to the current list.
			List<CircleVo> circles = getNetListInfo(t);
			circleList.addAll(circles);
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}else{
				adapter=new CircleLvAdapter(this,circleList);
				listView.setAdapter(adapter);
			}
		}
		//获取圈子信息
		if(tag == GETCIRCLEINFO){

			ManageCircleEntity circleEntity= (ManageCircleEntity) t;

			// State 0 means success; otherwise the server's message is shown.
			if(circleEntity.getState()==0){
				ManageCircleEntity.ResInfo resInfo = circleEntity.getResInfo();
				if (resInfo == null) return;
				CircleVo circleVo = resInfo.getCircleVo();
				String userRole = resInfo.getSelfRole();
				//如果圈子需要是公开的，则直接跳到详情页面，
				//如果圈子是私密的，则加入该圈子跳到详情页面，否则提示圈子私密。
				if("MEMBER".equals(circleVo.getVisittype())){
					if(!NewApplication.instance.isLogin()){
						ToastTools.show(this, "请先登录");
						return;
					}
					if(!CircleMemRole.MASTER.equals(userRole) && !circleVo.isIfJoin()){
						ToastTools.show(AllCirclesActivity.this, "私密圈子");
						return;
					}
				}
				startCircleDetail(userRole, circleVo);
			}else {
				ToastTools.show(this,circleEntity.getStateInfo());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the area picker (request code 0) when it returns RESULT_OK.
		if(requestCode==0&&resultCode==RESULT_OK){
            String addressName = data.getStringExtra("lastName");
            tvTop.setText(addressName);

            AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
            // Applies the picked area with MANUALMANUAL status, then reloads the first page and
            // broadcasts "address_change".
            ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);

            refresh();
            sendBrocast();// 发送地址修改的广播
		}
	}

    @Override
	protected void onDestroy() {
		// Undoes the registrations made in onCreate.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

    private void sendBrocast() {
        Intent intentNews = new Intent();
        intentNews.setAction("address_change");
        sendBroadcast(intentNews);
    }

	@Override
	public void onRefresh() {
        // Ignored while a refresh or load is running.
        if(refreshState != REFRESH){
            refreshState = REFRESH;
            refresh();
        }
	}

    @Override
    public void onLoadMore() {
        // Marks the list as busy and requests the next page with tag START so the reply is
        // appended.
        if(refreshState != REFRESH){
            refreshState = REFRESH;// 正在刷新
            getCircleList(START);
        }
    }

    /**
     * Ends both list animations, marks the list idle so new pulls are accepted, and closes any
     * detail loading dialog.
     */
    @Override public void onFinished() {
        listView.stopLoadMore();// 停止刷新
        listView.stopRefresh();
        refreshState = LOAD;// 刷新完成
        LoadingDialogUtils.closeDialog(dialog);
    }

	/**
	 * Each of these main-thread EventBus events reloads the list from its first page.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDismissCircleEvent(EBMsgEvent.OnCreateOrDismissCircleEvent event) {
		refresh();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onQuitCircleEvent(EBMsgEvent.JoinOrQuitCircleEvent event) {
		refresh();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFollowOrNotEvent(EBMsgEvent.followOrNotEvent event) {
		refresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onchangeCircleInfoEvent(EBMsgEvent.changeCircleInfoEvent event) {
		refresh();
	}
}
