/*
 * Lets the user search for people and shows the hits in one list, with the source chosen by the
 * "pageType" intent extra: remote agent or user searches paged ten at a time, or local database
 * lookups of contacts or cached colleagues. search() reads the query, resets paging and picks the
 * branch. Remote pages arrive in loadForPager, which appends them to list and drives
 * SearchLvAdapter, while onLoadMore asks for the next page. Local branches fill mFriend or
 * colleague synchronously and attach contactsOrHmAdapter or hmAdapter. Add icons open
 * AddFriendActivity with the user id, and contact rows open a chat.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.HMColleague;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.AdapteScreenUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ImageUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.hmt.util.SelectorUtils;
import com.belviro.hmt.domain.CustomGroup;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.Page;
import com.belviro.hmt.vo.UserInfoVo;
import com.belviro.hmt.vo.UserIsFriend;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Implements the XListView listener so reaching the list end calls onLoadMore, and OnClickListener
 * for the delete icon and the top search button.
 */
public class SearchPeopleActivity  extends BaseActivity implements XListView.IXListViewListener, OnClickListener {

	private XListView listView;
	private SearchLvAdapter searchLvAdapter;
	/**
	 * Trimmed query set by search(); both remote calls send it, so load-more pages reuse the last
	 * query.
	 */
	private String text;
	/**
	 * Paging cursor, reset to page 1 with size 10 on each non-empty search and replaced by the
	 * Page handed to loadForPager.
	 */
	private Page page;
	/**
	 * Remote results backing SearchLvAdapter; search() creates a new list, so earlier results are
	 * dropped, and loadForPager appends each page to it.
	 */
	private List<UserIsFriend> list;
	private static int i = 1;
	private RelativeLayout rlSearch;
	private TextView tvTop;
	private ImageView imgMore, iv_delete;
	private EditText etSearch;
	private TextView tvHint, btSearch;
	/**
	 * START, LOADING or FINASH; onLoadMore sends a request only when not LOADING, and loadForPager
	 * sets FINASH only for a non-empty page.
	 */
	private int state;
	private static final int START = 0;
	private static final int LOADING = 1;
	private static final int FINASH = 2;
	/**
	 * Selects the source: "serverProvider" is the remote agent search, "contacts" the local
	 * contact table, "hm" the local colleague cache, and anything else, null included, the remote
	 * user search.
	 */
	private String pageType;
	private ContactPersonFriend contactPersonFriend;
	private DbManager db;
	private contactsOrHmAdapter contactsAdapter;
	private hmAdapter mHmAdapter;
	/**
	 * Local colleague hits backing hmAdapter; cleared before each "hm" search.
	 */
	private List<UserIsFriend> colleague;
	/**
	 * Local contact hits backing contactsOrHmAdapter; replaced by a new list on each contacts
	 * search.
	 */
	List<FriendVo> mFriend = new ArrayList<FriendVo>();

	private List<CustomGroup> listGroup;
	private int searchState;// 0 无操作 ，1有搜索操作
	/**
	 * Current user's id, read when the activity object is built; both local queries match only
	 * rows whose userName equals it.
	 */
	private String master = NewApplication.instance.getHmtUser().getUserid();
	/**
	 * Lets destroy_2 run once even though onPause (when finishing) and onDestroy both call it.
	 */
	private boolean isDestroyed = false;
	/**
	 * Static handle set in onCreate and cleared in finishThisNoDestory.
	 */
	public static SearchPeopleActivity searchPeopleActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		searchPeopleActivity = this;
		setContentView(R.layout.activity_hmt_search);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.lv_search);
		// Pull refresh off, load-more with auto load on, so scrolling to the end triggers
		// onLoadMore.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去除下拉回弹效果
		Drawable drawable = new SelectorUtils(this).pressed(
				com.mingle.headsUp.R.color.white,
				R.color.grey_btn_color_pressed,
				com.mingle.headsUp.R.color.white);
		listView.setSelector(drawable);
		etSearch = (EditText) findViewById(R.id.et_search);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
				// Only the keyboard's search action starts a search; returning false leaves the
				// default editor handling in place.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					search();
				}
				return false;
			}
		});
		tvHint = (TextView) findViewById(R.id.tv_hint);
		btSearch = (TextView) findViewById(R.id.bt_search);
		rlSearch = findViewById(R.id.rl_search);
		tvTop = (TextView) findViewById(R.id.top_tv);
		imgMore = (ImageView) findViewById(R.id.top_iv_right);
		state = START;
		page = new Page();
		page.setCurrentPage(1);
		page.setPageSize(10);
		contactPersonFriend = new ContactPersonFriend();
		// initData uses the views bound above (etSearch, btSearch, tvTop, imgMore, rlSearch,
		// listView), so it must run after them.
		initData();
		searchState = 0;// 0,无无操作，1有搜索操作
	}

	public void initData() {
		colleague = new ArrayList<UserIsFriend>();
		pageType = getIntent().getStringExtra("pageType");// pageType=serverProvider
		// "addFriend" and the default case share the same hint.
		if ("contacts".equals(pageType) ) {
			etSearch.setHint("按姓名搜索/帐号");
		} else if ("addFriend".equals(pageType)) {
			etSearch.setHint("搜索昵称/ID号/手机号");
		} else {
			etSearch.setHint("搜索昵称/ID号/手机号");
		}
		etSearch.setOnClickListener(this);
		btSearch.setOnClickListener(this);
		imgMore.setVisibility(View.GONE);
		// Only "serverProvider" and "contacts" get their own title; every other type, "hm"
		// included, shows the add-friend title.
		if (pageType != null && "serverProvider".equals(pageType)) {
			tvTop.setText("查找服务商");
		} else if (pageType != null && "contacts".equals(pageType)) {
			tvTop.setText("查找联系人");
		} else {
			tvTop.setText("添加好友");
		}
		AdapteScreenUtils.adapteScreen(this, rlSearch, 339, 44);
		// Shared DbManager used by both local lookups.
		db = Dbutils.getInstance().getDM();
		contactsAdapter = new contactsOrHmAdapter();
		mHmAdapter = new hmAdapter();

		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The separate hint view is hidden while the field has focus and shown again when
				// focus leaves.
				if (hasFocus) {
					tvHint.setVisibility(View.GONE);
				} else {
					tvHint.setVisibility(View.VISIBLE);
				}
			}
		});
		//条目点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id){
				// Reads the item through the adapter reported by the parent, so the lookup follows
				// whichever adapter search() last attached, and opens member detail by user id.
				final UserIsFriend user=(UserIsFriend) parent.getAdapter().getItem(position);
				ItemClickUtils.INSTANCE.showGroupMemberDetail(SearchPeopleActivity.this,user.getUserId());
			}
		});
	}

	public void getDataFromServer() {
		// Remote "searchAgent" call on "AgentAction" with the current query and page, passing this
		// activity as the last argument.
		CallUtils.sendClient("AgentAction","searchAgent",
						new Class[] { String.class, Page.class },
						new Object[] { text, page }, this);

	}

	public void getUserData() {
		// Remote "serverSearch" call on "userAction" with the current query and page; used by the
		// default search and by every load-more outside "serverProvider".
		CallUtils.sendClient("userAction","serverSearch",
						new Class[] { String.class, Page.class },
						new Object[] { text, page }, this);
	}

	public void loadForPager(final List<UserIsFriend> list2, final Page page) {
		// Runs on the UI thread because it touches views; it hides the keyboard and any progress
		// dialog first.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideSoftInputViewNew();
				if (sfProgrssDialog != null) {
					sfProgrssDialog.hideCustomProgressDialog();
				}
				// addAll runs before the emptiness test, so list2 is expected non-null and list
				// must already have been created by search().
				list.addAll(list2);
				// Keeps the returned Page so the next onLoadMore computes getNextPage from it.
				SearchPeopleActivity.this.page = page;
				if (list2 != null && list2.size() > 0) {
					// The first non-empty page creates and attaches the adapter; later pages only
					// notify, since the adapter reads list directly.
					if (searchLvAdapter == null) {
						searchLvAdapter = new SearchLvAdapter();
						listView.setAdapter(searchLvAdapter);
					} else {
						searchLvAdapter.notifyDataSetChanged();
					}
					if (!page.isHasNext()) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					// FINASH unlocks onLoadMore; resetting searchState makes a later empty page
					// report "no more" rather than "no results".
					state = FINASH;
					searchState=0;
				} else {
					// searchState 1 means this empty page answered a fresh search, giving the "no
					// search results" toast; otherwise it ended paging. Load-more is switched off
					// either way.
					if(searchState==1){
						Toast.makeText(SearchPeopleActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(SearchPeopleActivity.this, "无更多结果", Toast.LENGTH_SHORT).show();
					}
					listView.setPullLoadEnable(false);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When finishing, cleanup runs at pause so the static handle is cleared without waiting
		// for onDestroy.
		if(isFinishing()) destroy_2();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroy_2();
	}
	private void destroy_2(){
		if(isDestroyed) return;
		isDestroyed = true;
		finishThisNoDestory();
	}
	protected void finishThisNoDestory() {
		searchPeopleActivity = null;
		// Unregisters this activity from the default EventBus.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Empty because pull refresh is disabled in onCreate.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Skips the request while one is pending; otherwise advances the page to getNextPage and
		// sends the remote call matching pageType.
		if (state != LOADING) {
			page.setCurrentPage(page.getNextPage());
			if (pageType != null && "serverProvider".equals(pageType)) {
				getDataFromServer();
			} else {
				getUserData();
			}
			state = LOADING;
		}
	}

	public void search() {
            hideSoftInputViewNew();
			// The query is trimmed, so input of only spaces counts as empty.
			text = etSearch.getText().toString().trim();

			if (!text.equals("")) {
				searchState = 1;// 搜索
				// A fresh list and a page 1 of size 10 start each search, so paging never
				// continues from an earlier query.
				list = new ArrayList<UserIsFriend>();
				page = new Page();
				page.setCurrentPage(1);
				page.setPageSize(10);
				if (pageType != null && "serverProvider".equals(pageType)) {
					// The progress dialog shown here is hidden in loadForPager.
					sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
					sfProgrssDialog.showCustomProgrssDialog("");
					getDataFromServer();
				} else if (pageType != null && "contacts".equals(pageType)) {
					mFriend = new ArrayList<FriendVo>();
					// The local lookup fills mFriend synchronously, so its size can be tested
					// right after.
					getContactPersonFromDataBase(text);
					if (mFriend.size() == 0) {
						Toast.makeText(this, "无本地搜索结果…", Toast.LENGTH_SHORT).show();
						mFriend.clear();
						// Notifying after clearing empties the list on screen if the contacts
						// adapter is still attached from an earlier search.
						contactsAdapter.notifyDataSetChanged();
					} else {
						listView.setAdapter(contactsAdapter);
					}
					// Local results are complete, so load-more stays off and onLoadMore cannot
					// send a remote request.
					listView.setPullRefreshEnable(false);
					listView.setPullLoadEnable(false);
				} else if (pageType != null && "hm".equals(pageType)) {
					colleague.clear();
					getHmFromCaches(text);
					if (colleague.size() == 0) {
						Toast.makeText(this, "无本地搜索结果…", Toast.LENGTH_SHORT).show();
						colleague.clear();
						mHmAdapter.notifyDataSetChanged();
					} else {
						listView.setAdapter(mHmAdapter);
					}
					listView.setPullRefreshEnable(false);
					listView.setPullLoadEnable(false);
				} else {
					sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
					sfProgrssDialog.showCustomProgrssDialog("");
					getUserData();
				}
			} else {
				Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
				mFriend.clear();
				contactsAdapter.notifyDataSetChanged();
			}

	}

	@Override
	public void onClick(View v) {
		// bt_search closes the screen; searching itself starts only from the keyboard action.
		// iv_delete just clears the field.
		switch (v.getId()) {
		case R.id.bt_search:
			finish();
			break;
		case R.id.iv_delete:
			etSearch.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * 查找联系人
	 */
	private void getContactPersonFromDataBase(String MarkorFriendName) {
		// Rows with userName equal to master whose friendName or markName contains the query, e.g.
		// "li" matches "Lisa" or a remark "Oli". The list starts empty so a DbException leaves
		// nothing to convert, and the null check below covers findAll yielding null.
		List<ContactPersonFriend> contactsList = new ArrayList<ContactPersonFriend>();
		try {
			contactsList = db.selector(ContactPersonFriend.class)
					.where("userName", "=", master)
					.and(WhereBuilder.b("friendName", "like", "%"
							+ MarkorFriendName + "%").or("markName", "like",
							"%" + MarkorFriendName + "%"))
					.findAll();
		} catch (DbException e2) {
			e2.printStackTrace();
		}
		if (contactsList != null) {
			for (int i = 0; i < contactsList.size(); i++) {
				ContactPersonFriend contacts = contactsList.get(i);
				// Each row becomes a FriendVo carrying only the fields contactsOrHmAdapter reads:
				// mark name, friend name, group id, head picture, position and online flag.
				FriendVo friendVo = new FriendVo();
				Friend friend = new Friend();
				friend.setMarkname(contacts.getMarkName());
				friend.setFriendname(contacts.getFriendName());
				friend.setGroupid(contacts.getGroupId());
				friendVo.setFriend(friend);
				UserInfoVo userInfoVo = new UserInfoVo();
				UserInfo userInfo = new UserInfo();
				userInfo.setHeadpic(contacts.getImgUrl());
				userInfo.setPosition(contacts.getPosition());
				userInfoVo.setUserInfo(userInfo);
				userInfoVo.setOnline(contacts.isOnLine());
				friendVo.setFriendInfo(userInfoVo);
				mFriend.add(friendVo);
			}
		}
	}

	/**
	 * 从本地缓存查找好友
	 */
	private void getHmFromCaches(String userIdornickName) {
		List<HMColleague> HMList = new ArrayList<HMColleague>();
		try {
			// Same filter as the contact lookup but on userId or nickName, so a partial id such as
			// "12" matches "1234".
			HMList = db.selector(HMColleague.class)
					.where("userName", "=", master)
					.and(WhereBuilder.b("userId", "like", "%" + userIdornickName + "%")
							.or("nickName", "like", "%" + userIdornickName + "%"))
					.findAll();
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		if (HMList != null) {
			for (int i = 0; i < HMList.size(); i++) {
					// Copied into UserIsFriend, the same type as remote results, so the shared
					// item click can cast it.
					UserIsFriend userIsFriend = new UserIsFriend();
					HMColleague hmColleague = HMList.get(i);
					userIsFriend.setNickName(hmColleague.getNickName());
					userIsFriend.setPicUrl(hmColleague.getPicUrl());
					userIsFriend.setIsOnline(hmColleague.getIsOnline());
					userIsFriend.setArea(hmColleague.getArea());
					userIsFriend.setUserId(hmColleague.getUserId());
					userIsFriend.setMotto(hmColleague.getMotto());
					userIsFriend.setIsFriend(hmColleague.getIsFriend());
					colleague.add(userIsFriend);
			}
		}
	}

	/**
	 * Reads list directly; getItemId always returns 0.
	 */
	class SearchLvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final UserIsFriend userIsFriend;
			if (list != null && !list.isEmpty()) {
				userIsFriend = list.get(position);
			} else {
				userIsFriend = null;
			}
			if (userIsFriend == null) {
				return null;
			}
			final UserIsFriend friend = userIsFriend;
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(SearchPeopleActivity.this, R.layout.hmt_serach_lv_item, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvMotto = (TextView) convertView.findViewById(R.id.tv_summary);
				holder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
				holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
				holder.viewLine = convertView.findViewById(R.id.view_line);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The separator line is hidden above the first row.
			if (position == 0) {
				holder.viewLine.setVisibility(View.GONE);
			} else {
				holder.viewLine.setVisibility(View.VISIBLE);
			}
			// Visibility is reset first because rows are recycled; the add icon is then hidden for
			// existing friends and for the current user's own row.
			holder.imgAdd.setVisibility(View.VISIBLE);
			if (list.get(position).getIsFriend()) {
				holder.imgAdd.setVisibility(View.GONE);
			}
			if (NewApplication.instance.getHmtUser().getUserid().equals(list.get(position).getUserId())) {
				holder.imgAdd.setVisibility(View.GONE);
			}
			// Nickname and motto are trimmed, so both must be non-null.
			String name = userIsFriend.getNickName().trim();
			holder.tvName.setText(name);
			String motto = userIsFriend.getMotto().trim();
			holder.tvMotto.setText(motto);
			// A new listener is bound on each getView; it repeats the self check and sends the
			// row's user id as the "user" extra.
			holder.imgAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NewApplication.instance.getHmtUser().getUserid().equals(friend.getUserId())) {
						Toast.makeText(SearchPeopleActivity.this, "您不能添加自己为好友",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(SearchPeopleActivity.this, AddFriendActivity.class);
						intent.putExtra("user", list.get(position).getUserId());
						startActivity(intent);
					}

				}
			});
			// Avatar URL is LOGIN_HOST followed by the relative picture path, bound with the
			// online flag.
			String url = MyApplication.LOGIN_HOST + userIsFriend.getPicUrl();
			MyImageUtils.bind(SearchPeopleActivity.this, holder.imgHead, url, userIsFriend.getIsOnline());
			return convertView;
		}
	}

	class Holder {
		public TextView tvName, tvMotto;
		public ImageView imgAdd;
		public ImageView imgHead;
		public View viewLine;
		public Button btDispose;
	}

	/**
	 * 适配器
	 * 联系人
	 */
	class contactsOrHmAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mFriend.size();
		}
		@Override
		public Object getItem(int position) {
			return mFriend.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Uses the position as the id, unlike the other two adapters.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.e("yhp", "getView");
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchPeopleActivity.this)
						.inflate(R.layout.friends_item_layout, null);
				holder = new ViewHolder();

				holder.contactname = (TextView) convertView
						.findViewById(R.id.colleague_name);
				holder.tvRemark = (TextView) convertView
						.findViewById(R.id.tv_remark);
				holder.imageHead = (ImageView) convertView
						.findViewById(R.id.contactImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final FriendVo friendVo = (FriendVo) getItem(position);
			// Shows the mark name, not the friend name.
			String nickname = friendVo.getFriend().getMarkname();
			holder.contactname.setText(nickname);

			holder.imgUrl = MyApplication.LOGIN_HOST
					+ ((FriendVo) getItem(position)).getFriendInfo().getUserInfo().getHeadpic();
			Boolean isOnline = friendVo.getFriendInfo().isOnline();

			//是否在线的切换
			ImageUtils.imgStataSet(holder.imageHead, holder.imgUrl,isOnline);

			// Tapping a row opens ChatActivityNew; the single contactPersonFriend field is
			// overwritten with this row's names, picture and position before being put in the
			// intent.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchPeopleActivity.this, ChatActivityNew.class);
					intent.putExtra("type", "contact");
					contactPersonFriend.setFriendName(friendVo.getFriend().getFriendname());
					contactPersonFriend.setMarkName(friendVo.getFriend().getMarkname());
					contactPersonFriend.setImgUrl(((FriendVo) getItem(position)).getFriendInfo().getUserInfo().getHeadpic());
					contactPersonFriend.setPosition(friendVo.getFriendInfo().getUserInfo().getPosition());
					intent.putExtra("type", "contact");
					intent.putExtra("contactPerson", contactPersonFriend);
					startActivity(intent);
				}
			});
			return convertView;
		}
		class ViewHolder {

			public TextView contactname;// 联系人名称

			public TextView tvRemark;

			public ImageView imageHead;// 图标

			public String imgUrl;// 图片url

		}
	}

	/**
	 * 适配器
	 * 本地缓存好友
	 */
	class hmAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return colleague.size();
		}
		@Override
		public Object getItem(int position) {
			return colleague.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchPeopleActivity.this)
						.inflate(R.layout.friends_item_layout, null);
				holder = new ViewHolder();
				holder.contactname = (TextView) convertView
						.findViewById(R.id.colleague_name);
				holder.imageHead = (ImageView) convertView
						.findViewById(R.id.contactImage);
				holder.addFriendPic = (ImageView) convertView.findViewById(R.id.hm_add_friend);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Items are the UserIsFriend objects built in getHmFromCaches.
			final UserIsFriend userIsFriend = (UserIsFriend) getItem(position);
			holder.contactname.setText(userIsFriend.getNickName());
			holder.imgUrl = MyApplication.LOGIN_HOST + ((UserIsFriend) getItem(position)).getPicUrl();
			holder.imgUrl = MyApplication.LOGIN_HOST + userIsFriend.getPicUrl();
			Boolean isOnline = userIsFriend.getIsOnline();
			//是否在线的切换
			ImageUtils.imgStataSet(holder.imageHead,holder.imgUrl, isOnline);
			Boolean isFriend = userIsFriend.getIsFriend();
			// The add icon and its listener are set only for non-friends; a recycled view keeps an
			// older listener, but its icon is hidden for friends.
			if(isFriend){
				holder.addFriendPic.setVisibility(View.GONE);
			}else {
				holder.addFriendPic.setVisibility(View.VISIBLE);
				holder.addFriendPic.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent appURL = new Intent(SearchPeopleActivity.this, AddFriendActivity.class);
						appURL.putExtra("user", userIsFriend.getUserId());
						startActivity(appURL);
					}
				});
			}
			return convertView;
		}
		class ViewHolder {
			public TextView contactname;	// 联系人名称
			public TextView count;
			public TextView group;
			public ImageView imageHead;		// 图标
			public String imgUrl;			// 图片url
			public ImageView addFriendPic;
			public Boolean isFriend;
		}
	}

}
