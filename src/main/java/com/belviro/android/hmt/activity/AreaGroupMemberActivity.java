/*
 * Shows the members of the area group named by the "groupId" extra as a paged list, fetched with
 * the "AgentAction"/"searchAgent" call using a nickname filter, the group number and a Page. Each
 * reply arrives as a sticky GroupListloadDataSuccess event in loadAreaMemberList. The shared isPop
 * flag sends that batch either to the main list or to the search popup, and the shared state field
 * allows only one load-more request at a time. Tapping a member either returns its nick and id to
 * the caller with result code 100 (chat mode) or opens ServiceProviderActivityNew. An exit-group
 * dialog sends "serverExitAreaGroup", and onExitAreaGroupEvent handles the reply.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.adapter.AreaGroupSearchAdapter;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.hmt.util.SelectorUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.client.SingleClient;
import com.belviro.domain.Call;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.vo.Page;
import com.belviro.hmt.vo.UserIsFriend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class AreaGroupMemberActivity extends BaseActivity implements XListView.IXListViewListener {
	
	/**
	 * Load states kept in state: LOADING makes onLoadMore ignore further pulls until
	 * loadDataForPager or the empty-batch branch sets FINASH.
	 */
	private static final int START = 0;
	private static final int LOADING = 1;
	private static final int FINASH = 2;
	
	private Drawable drawable;
	/**
	 * page drives the full member list and searchPage drives the popup search; LoadData advances
	 * whichever one isPop selects.
	 */
	private Page page;
	private Page searchPage;
	private String area_num;
	private boolean chat;
	private Intent intent;
	/**
	 * list backs the main adapter; linShiList holds the latest batch from the server, and
	 * onLoadMore treats an empty batch as the end of the data.
	 */
	private List<UserIsFriend> list;
	private List<UserIsFriend> linShiList;
	private int state;
	private LinearLayout ll_none;
	
	public int type;
	
	private XListView listView;
	private ServiceProviderLvAdapter serviceProviderLvAdapter;
	private LinearLayout lyBack;
	private TextView tvTop;
	private ImageView imgTopRight;
	private View topView;
	private LinearLayout serch; // 搜索框linearlist
	/*****搜索完列表******/
	private XListView serchLv;
	private AreaGroupSearchAdapter MemSerchAdapter;
	private List<UserIsFriend> serchList;
	private ProgressBar progressBar;
	private PopupWindow popupWindow;
	/**
	 * When true, server batches go to the search popup. serchMem sets it, and dismisPop and
	 * onResume clear it.
	 */
	private boolean isPop;
	private EditText etSerch;
	private TextView tvExitAreaGroup;
	private CustomAlertDialog mExitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_group_member);
		// The launching intent is kept because positionAt and onActivityResult put the chosen nick
		// and userName onto this same intent and return it as the result.
		intent = getIntent();
		area_num = intent.getStringExtra("groupId");
		chat = intent.getBooleanExtra("chat", false);
		Log.d("AreaGroupMemberActivity", area_num);
		initView();
		initDataFromServer();
		initData();
		// Registration happens once the views and the first page are ready. The result event is
		// sticky, so it is still received.
		EventBusUtils.getInstance().register(this); 
	};


	private void initView(){
		TextView tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setTextColor(Color.TRANSPARENT);
		topView = findViewById(R.id.view_top);
		lyBack = findViewById(R.id.ly_back);
		tvTop = findViewById(R.id.top_tv);
		imgTopRight = findViewById(R.id.top_iv_right);
		tvExitAreaGroup = findViewById(R.id.tv_exit_area_group);
		progressBar = findViewById(R.id.pb);
		serch = findViewById(R.id.ll_group_member_search);
		listView = (XListView) findViewById(R.id.sp_listview);
		listView.setAutoLoadEnable(false);
		list = new ArrayList<UserIsFriend>();
		linShiList = new ArrayList<UserIsFriend>();
		// One pressed-state selector, shared by the main list and the search list.
		drawable = new SelectorUtils(this).pressed(com.mingle.headsUp.R.color.white, R.color.grey_btn_color_pressed, com.mingle.headsUp.R.color.white);
		listView.setSelector((StateListDrawable)drawable);
		progressBar.setVisibility(View.GONE);
		
		serch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSerchPop();
			}
		});

	}

	public void initData() {
		imgTopRight.setVisibility(View.GONE);
		initExitAreaGroup();
		tvTop.setText("全部群成员");
		lyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		state = START;
		listView.setOnItemClickListener(new LvItemClickListener());
		
		// Pull-to-load starts enabled; processAll turns it off once a page reports no next page.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setAutoLoadEnable(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	private void initExitAreaGroup() {
		// The dialog is built once and reused. "退出" closes it, shows a loading popup and sends the
		// exit call with the ticket key; onExitAreaGroupEvent receives the outcome.
		if (mExitDialog == null) {
            mExitDialog = new CustomAlertDialog.Builder(this)
                    .setContent("确定要退出群吗？",18,true,Gravity.CENTER)
                    .setOneOptListener("取消", getResources().getColor(R.color.setting_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mExitDialog != null && mExitDialog.isShowing()){
                                mExitDialog.dismiss();
                            }
                        }
                    })
                    .setTwoOptListener("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mExitDialog != null && mExitDialog.isShowing()){
                                mExitDialog.dismiss();
                            }
                            showLoadingPop("");
                            CallUtils.sendClient(
                                    new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverExitAreaGroup", new Class[]{}, new Object[]{},NewApplication.instance.getTicketKey()), false);
                        }
                    }).build();
        }
		// The exit button starts hidden even though its click handler is attached.
		tvExitAreaGroup.setVisibility(View.GONE);
		tvExitAreaGroup.setText("退出群");
		tvExitAreaGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mExitDialog != null && !mExitDialog.isShowing()){
                	mExitDialog.show();
                }
            }
        });
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onExitAreaGroupEvent(SendMessageEvent.OnExitAreaGroupEvent event) {
		// A reply that arrives while the activity is finishing is ignored, so no popup or toast is
		// touched.
		if (isFinishing()){
			return;
		}
		hindLoadingPop();
		// An empty fail result counts as success and closes the screen; any other text is shown as
		// a toast and the screen stays.
		if (TextUtils.isEmpty(event.getFailResult())) {
			finish();
		}else {
			ToastUtils.showShort(event.getFailResult());
		}
	}
	
	/**
	 * 进入页面，向服务器请求数据
	 * */
	public void initDataFromServer(){
		// The first page is 1 with size 10. Later pages come from LoadData, which calls
		// getNextPage on this same object.
		page = new Page();
		page.setCurrentPage(1);
		page.setPageSize(10);
		doGetDataFromeServer(null, page);
	}
	
	/**
	 * 搜索时，向服务器请求第一页数据
	 * */
	public void getDataFromServer(String nickName){
		// Each new search starts searchPage again at page 1, so paging from an earlier search does
		// not carry over.
		searchPage = new Page();
		searchPage.setCurrentPage(1);
		searchPage.setPageSize(10);
		doGetDataFromeServer(nickName, searchPage);

	}

	/**
	 * @param nickName 搜索内容
	 * @param page 页码
	 */
	public void doGetDataFromeServer(String nickName , Page page){
		if(progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}
		String nickNameB = nickName;
		// An empty search string is sent as null, the same argument the initial unfiltered load
		// uses.
		if(nickName==null||nickName.equals("")){
			nickNameB = null;
		}
		// The reply is handled asynchronously; the batch of members is consumed in
		// loadAreaMemberList.
		CallUtils.sendClient("AgentAction", "searchAgent", new Class[]{String.class,String.class,Page.class}, new Object[]{nickNameB,area_num,page}, this);
	}
	/**
	 * 点击搜索弹出面板布局
	 */
	private void showSerchPop() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_serch_area_group_mem, null);
		// Each opening builds a new popup and a fresh serchList, so results from a previous search
		// are not shown.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		serchList = new ArrayList<UserIsFriend>();
		
		etSerch = (EditText) view.findViewById(R.id.et_pop_mem_search);
		etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 0 and 3 are EditorInfo.IME_NULL and IME_ACTION_SEARCH. Only a non-null key-down
				// event is handled, so one key press starts one search and not two (down and up).
				if ((actionId == 0 || actionId == 3) && event != null) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						String string = etSerch.getText().toString();
						// Old results are cleared and the adapter is rebound before the new query,
						// so stale rows disappear at once.
						if(serchList != null){
							serchList.clear();
						}
						initNotifySearchList();
						if (!"".equals(string) && !string.isEmpty()) {
							serchMem(string);
							return true;
						} else {
						// With empty input there is nothing to page through, so load-more is
						// turned off and a toast is shown.
						serchLv.setPullLoadEnable(false);
							ToastTools.show(AreaGroupMemberActivity.this, "输入内容不能为空");
						}
						return false;
					}
				}
				return false;
			}
		});
		
		TextView tvCanvel = (TextView) view.findViewById(R.id.bt_search_cancel);
		ll_none = (LinearLayout) view.findViewById(R.id.ll_none);
		serchLv = (XListView) view.findViewById(R.id.lv_search);
		
		serchLv.setSelector(drawable);
		serchLv.setPullLoadEnable(false);
		serchLv.setPullRefreshEnable(false);
		serchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (RxViewUtils.isFastDoubleClick(position,500)) return;
				// The position counts header rows, so the header count is subtracted to index
				// serchList.
				UserIsFriend user = serchList.get(position - serchLv.getHeaderViewsCount());
				dismisPop();
				isFriendToIntent(position,user);
			}
		});
		
		tvCanvel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismisPop();
			}
		});
		
		// Dims the activity behind the popup; dismisPop restores it with 1f.
		backgroundAlpha(0.6f);
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAsDropDown(topView);
		// Routing the dismiss through dismisPop means any way of closing the popup restores the
		// alpha and clears isPop.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dismisPop();
			}
		});
		
		showSoftInput(serch);
	}

	/**
	 * 关闭Pop，释放资源
	 */
	private void dismisPop() {
		backgroundAlpha(1f);
		isPop = false;
		// When the dismiss listener calls this, isShowing is already false, so the second pass
		// only resets the alpha and isPop.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			serchList = null;
		}
	}
	
	/**
	 *点击item跳转到对应界面
	 */
	private void isFriendToIntent(int position,UserIsFriend user) {
		if(user == null){return;}
		// In chat mode the chosen member goes back to the caller; otherwise its profile opens with
		// the user id and friend flag.
		if(chat){
			positionAt(position, user);		
		}else{
			Intent intent = new Intent(this, ServiceProviderActivityNew.class);
			intent.putExtra("user",user.getUserId());
			intent.putExtra("isFriend",user.getIsFriend());
			startActivity(intent);
		}

	}
	
	/**
	 * 搜索群成员
	 * @param string //搜搜条件
	 */
	private void serchMem(String string) {
		// isPop is set before the request so the reply lands in the search list and not the main
		// list.
		isPop = true;
		getDataFromServer(string);
		// The search list reports its pulls to this activity, so onLoadMore serves both lists and
		// picks one by isPop.
		serchLv.setXListViewListener(this);
		serchLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	//搜索无结果时显示空视图
	private void llNonoIsShow() {
		if(ll_none != null){
			if(serchList.size() < 1){
				ll_none.setVisibility(View.VISIBLE);
			}else{
				ll_none.setVisibility(View.GONE);
			}
		}
	}
	
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// Exactly 1 removes the dim flag; any other value adds it, for example 0.6f from
		// showSerchPop.
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}
	
	/**
	 * 好友上线
	 * @param userName
	 */
	public void online(String userName) {
		// getView fills the map, keyed by user id. A row that has never been rendered is not in
		// it, and the method returns without change.
		if (serviceProviderLvAdapter != null
				&& serviceProviderLvAdapter.userNamePostionMap != null) {
			Integer position = serviceProviderLvAdapter.userNamePostionMap.get(userName);
			if(position == null)
				return;

			UserIsFriend userIsFriend = list.get(position);
			// A member already shown as online is left alone to avoid a needless redraw.
			if(userIsFriend.getIsOnline()){
				return;
			}

			userIsFriend.setIsOnline(true);
			list.set(position, userIsFriend);
			serviceProviderLvAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 在主线程中处理一页数据
	 */
	public void loadDataForPager(final Page curentPage,final List<UserIsFriend> mList) {
		// This touches views, so it runs on the UI thread. Setting FINASH afterwards lets the next
		// load-more go ahead.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				if(isPop) {
					processSearch(curentPage, mList);
				}else {
					processAll(curentPage, mList);
				}
				state = FINASH;
			}
		});
	}

	private void processSearch(Page curentPage, List<UserIsFriend> mList) {
		//加载更多
		for(UserIsFriend userIsFriend: mList) {
			// Duplicates are skipped through contains, which uses UserIsFriend.equals, so a member
			// repeated in a later page is added once.
			if(!serchList.contains(userIsFriend)) {
				serchList.add(userIsFriend);
			}
		}
		// hasNext decides whether the search list can pull another page.
		if (!curentPage.isHasNext()) {
			serchLv.setPullLoadEnable(false);
		}else {
			serchLv.setPullLoadEnable(true);
			serchLv.setPullRefreshEnable(false);
			serchLv.setAutoLoadEnable(true);
		}
		notifySerachList();
		llNonoIsShow();
	}

	private void processAll(Page curentPage, List<UserIsFriend> mList) {
		for(UserIsFriend userIsFriend: mList) {
			// Same deduplication as the search path, applied to the main list.
			if(!list.contains(userIsFriend)) {
				list.add(userIsFriend);
			}
		}
		if (!curentPage.isHasNext()) {
			listView.setPullLoadEnable(false);
		}else {
			listView.setPullLoadEnable(true);
		}
		notifyAllList();
	}

	/**
	 * 通知搜索页面更新
	 */
	private void notifySerachList() {
		if(MemSerchAdapter == null){
			// The adapter is created lazily the first time; after initNotifySearchList it already
			// exists, and this call only refreshes it.
			MemSerchAdapter = new AreaGroupSearchAdapter(this, serchList);
			serchLv.setAdapter(MemSerchAdapter);
		}else {
			MemSerchAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 初始化通知搜索页面更新
	 */
	private void initNotifySearchList() {
		// The adapter is always rebuilt because each popup brings a new serchLv and serchList, and
		// an older adapter would still point at the previous list.
		MemSerchAdapter = new AreaGroupSearchAdapter(this, serchList);
		serchLv.setAdapter(MemSerchAdapter);
	}
	
	/**
	 * 通知全部用户列表更新
	 */
	private void notifyAllList() {
		if (serviceProviderLvAdapter == null) {
			serviceProviderLvAdapter = new ServiceProviderLvAdapter();
			listView.setAdapter(serviceProviderLvAdapter);
		} else {
			serviceProviderLvAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() { 
		if(isPop){
			// While the client is disconnected, the loading footer is stopped and no request is
			// sent.
			if(!SingleClient.INSTANCE.isConnected()){
				serchLv.stopLoadMore();
				return;
			}
			// An empty latest batch means no more data: the footer stops and state becomes FINASH.
			if (linShiList.size() <= 0) {
				serchLv.stopLoadMore();
				state = FINASH;
			}
		}else{
			if(!SingleClient.INSTANCE.isConnected()){
				listView.stopLoadMore();
				return;
			}
			if (linShiList.size() <= 0) {
				listView.stopLoadMore();
				state = FINASH;
			}
		}
		
		// Only one request can be outstanding. If the user pulls twice quickly, the first pull
		// sets LOADING and the second is ignored until the batch is processed.
		if (state != LOADING) {
			LoadData();
			state = LOADING;
		}
	}
	
	/**
	 * 请求数据
	 */
	public void LoadData() {
		Page currentPage;
		if(isPop){
			currentPage = searchPage;
		}else {
			currentPage = page;
		}
		String nickName = null;
		// On later search pages the filter is read again from the text field; outside the popup it
		// stays null.
		if(etSerch != null && isPop){
			nickName = etSerch.getText().toString();
		}
		if(TextUtils.isEmpty(nickName))
			nickName = null;
		// The page is advanced before sending, for example from page 1 to getNextPage(), which
		// gives 2.
		currentPage.setCurrentPage(currentPage.getNextPage());
		CallUtils.sendClient("AgentAction", "searchAgent",new Class[]{String.class,String.class,Page.class}, new Object[]{nickName,area_num,currentPage}, this);

	}
	
	public BaseAdapter getAdapter() {
		return serviceProviderLvAdapter;
	}  
	
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void onBackTopEvent(EBChatMsgEvent.DoubleClickSecondBackTopEvent backTopEvent) {
		// Only reacts to a back-to-top event for the "ServiceProviderFragment" tab.
		if (TextUtils.equals("ServiceProviderFragment",backTopEvent.selectedTabStr)) {
			if (listView != null){
				listView.smoothScrollToPosition(0);
			}
		}
	}
	
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void loadAreaMemberList(EBChatMsgEvent.GroupListloadDataSuccess message){
		// The batch is kept in linShiList so that onLoadMore can later check whether it was empty.
		linShiList = message.areaList;
		Page currentPage;
		if (isPop) {
			currentPage = searchPage;
		}else {
			currentPage = page;
		}
		
		if(linShiList.size() > 0){
			// A batch of 9 or more is taken to have a next page. For example, a batch of 10 turns
			// load-more on and a batch of 5 turns it off.
			if(linShiList.size() >= 9){
				currentPage.setHasNext(true);
			}else{
				currentPage.setHasNext(false);
			}
			
			loadDataForPager(currentPage,linShiList);
		}else{
			// An empty batch shows the empty view in the popup. In the main list it shows "没有更多了",
			// stops the footer, turns off pull-to-load and sets FINASH.
			progressBar.setVisibility(View.GONE);
			if (isPop) {
				llNonoIsShow();
			} else {
				Toast.makeText(this,"没有更多了",Toast.LENGTH_SHORT).show();
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
				state = FINASH;
			}
		}
		
		// Removing the sticky event stops the same batch from being delivered again to a later
		// registration.
		EventBus.getDefault().removeStickyEvent(message);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After returning to this screen, new batches go to the main list.
		isPop = false;
	}
	
	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed before the window goes away, and the EventBus
		// registration is removed.
		if (mExitDialog != null && mExitDialog.isShowing()){
			mExitDialog.dismiss();
		}
		EventBusUtils.getInstance().unRegister(this);
		super.onDestroy();
	}
	
	class ServiceProviderLvAdapter extends BaseAdapter {
		/**
		 * Maps user id to list position; getView writes it and online() reads it.
		 */
		public Map<String, Integer> userNamePostionMap = new ConcurrentHashMap<String, Integer>();
		
		public int getCount() {
			return list.size();
		}
		
		public Object getItem(int position) {
			return list.get(position);
		}
		
		public long getItemId(int position) {
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// The position is recorded on every render so online() can find the row.
			userNamePostionMap.put(list.get(position).getUserId(), position);
			if (convertView == null) {
				convertView = View.inflate(AreaGroupMemberActivity.this,R.layout.adapter_area_group_search, null);
				holder = new Holder();
				holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary);
				holder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
				holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			holder.imgAdd.setVisibility(View.GONE);
			
			String text = list.get(position).getNickName();
			holder.tvName.setText(text);
			
			String summary = list.get(position).getUserId();
			holder.tvSummary.setText("（"+summary+"）");
			
			// The avatar URL is the login host plus the member's picture path; the online flag is
			// passed along so the image can show it.
			String url = MyApplication.LOGIN_HOST+list.get(position).getPicUrl();
			MyImageUtils.bind(AreaGroupMemberActivity.this, holder.imgHead, url,list.get(position).getIsOnline());
			// The current user's own entry is marked as a friend in the data, so opening one's own
			// profile passes isFriend true.
			if(NewApplication.instance.getHmtUser().getUserid().equals(list.get(position).getUserId())){
				list.get(position).setIsFriend(true);
			}
			return convertView;
		}
	}
	
	class Holder {
		public RelativeLayout rlItem;
		public ImageView imgAdd;
		public ImageView imgHead;
		public TextView tvName;
		public TextView tvSummary;
	}
	
	
	private void positionAt(int position, UserIsFriend user) {

		// In chat mode, tapping one's own entry does nothing.
		if(user.getUserId().equals(NewApplication.instance.getHmtUser().getUserid())){
			return;
		}

		String nick = user.getNickName();
		String userName = user.getUserId();
		// If the nickname is empty, the user id is used instead, so the caller always gets a nick.
		if(TextUtils.isEmpty(nick)){
			nick = userName;
		}
		intent.putExtra("nick", nick);
		intent.putExtra("userName", userName);
		// Result code 100 carries nick and userName back on the launching intent, and the screen
		// closes.
		setResult(100, intent);
		finish();
	}
	
	
	class LvItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if (RxViewUtils.isFastDoubleClick(position,500)) return;
			// The item comes from the parent's adapter, unlike the search listener, which
			// subtracts header rows itself.
			UserIsFriend user = (UserIsFriend)parent.getAdapter().getItem(position);
			isFriendToIntent(position,user);
		}
	}
	
	
	/**
	 * 返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request code 1 with data is forwarded to this screen's own caller as result
		// 100.
		if (requestCode == 1 && data != null) {
			
			intent.putExtra("nick", data.getStringExtra("nick"));
			intent.putExtra("userName", data.getStringExtra("userName"));
			setResult(100, intent);
			finish();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			// While the search popup is open, the back key only closes it and the key event is
			// consumed.
			if (popupWindow != null && popupWindow.isShowing()) {
				dismisPop();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
