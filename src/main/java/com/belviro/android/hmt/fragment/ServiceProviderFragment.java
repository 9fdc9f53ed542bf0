/*
 * Shows a paged list of users in one area circle, under a header with the area name, an
 * online/total count and buttons to change area or open the circle chat. initViews picks the area
 * code, builds the views once and asks the server for page 1. loadDataForPager and
 * LoadfailDataForPager then run on the UI thread to merge the results or close loading. onLoadMore
 * asks for later pages through LoadData, and the state field keeps requests from overlapping.
 * online, offline, addNewOne and removeOne change the list in place through the adapter's
 * userId-to-position map and keep the header count in step.
 */
package com.belviro.android.hmt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.activity.AddFriendActivity;
import com.belviro.android.hmt.activity.SearchPeopleActivity;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.hmt.util.SelectorUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.client.SingleClient;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.AreaGroupCrowd;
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

public class ServiceProviderFragment extends BaseFragment implements
		View.OnClickListener, XListView.IXListViewListener {


	/**
	 * START and LIST both equal 0. state is START or FINASH when idle and LOADING while a
	 * next-page request is out; onLoadMore checks it before sending another.
	 */
	private static final int START =0;
	private static final int LIST = 0;
	private static final int LOADING = 1;
	private static final int FINASH = 2;

	private SearchView se;

	private XListView listView;

	private LinearLayout lyArea;
	private RelativeLayout ly_head1;
	private RelativeLayout rl_head2;
	private Button btJoinChat;


	private TextView tvArea;

	/**
	 * Set by the address picker result or by a home-page jump; when not null it names the group in
	 * jumpPageToChat ahead of currentAreaName.
	 */
	String addressName;
	private String position;

	private EditText editText;
	private ProgressBar progressBar;
	private View spView;
	private View headview;
	private View headview2;
	private String currentAreaName;
	private int onlineCount;
	private int totalRowsAmout;
	private List<UserIsFriend> list;
	private ServiceProviderLvAdapter serviceProviderLvAdapter;
	/**
	 * The last Page received in loadDataForPager; LoadData advances and resends it, and online and
	 * offline read its total for the header.
	 */
	private Page page;
	private int state;
	private static int pageIndex  =1;
	private String area_num;

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Area taken from the sticky home-page event; jumpFromHomePage says these values are still
	 * waiting to be used.
	 */
	private String mAreaNum;
	private String mCurrentAreaName;
	private Boolean jumpFromHomePage = false;

	public int type;

	/**
	 * After the first build the cached view is returned, so the area choice below runs once per
	 * fragment instance; later area changes come through onActivityResult.
	 */
	@Override
	public View initViews() {
		if(spView!=null)
			return spView;


		position = NewApplication.instance.getHmtUser().getPosition();

		// Area order: a home-page jump comes first, then the user's joined circle, then the user's
		// own area layer, and a fixed default code when that is empty.
		if(jumpFromHomePage) {
			area_num = mAreaNum;
		}else {
			if (NewApplication.instance.getHmtUser().getAreaCrowd() != null) {//已经拥有圈子
				area_num = NewApplication.instance.getHmtUser().getAreaCrowd().getArealayer();
			} else {
				 // The assignment inside the test keeps the user's area layer whenever it is not
				 // empty.
				 if(TextUtils.isEmpty(area_num = NewApplication.instance.getHmtUser().getAreaLayer())) {//未拥有圈子
					area_num = "bbbbbbbb";//默认加入世界圈
				 }

			}
		}
		spView = View.inflate(getActivity(), R.layout.fragment_hmt_serviceprovider,
				null);
		headview2 = View.inflate(getActivity(),
				R.layout.service_provider_lv_headerview2, null);
		rl_head2 = (RelativeLayout) headview2.findViewById(R.id.rl_head2);
		tvArea = (TextView) headview2.findViewById(R.id.tv_area);
		lyArea = (LinearLayout) headview2.findViewById(R.id.ly_area);
		 progressBar = (ProgressBar) spView.findViewById(R.id.pb);
		 btJoinChat = (Button) headview2.findViewById(R.id.bt_join_chat);
		 listView = (XListView) spView.findViewById(R.id.sp_listview);
		listView.setAutoLoadEnable(false);
		//加载头布局
		
		list = new ArrayList<UserIsFriend>();

		
		
		// The header is added before any adapter is set, so click positions count the header rows
		// ahead of the data rows.
		listView.addHeaderView(headview2);

		  Drawable drawable = new SelectorUtils(getActivity())
	        .pressed(com.mingle.headsUp.R.color.white,R.color.grey_btn_color_pressed,com.mingle.headsUp.R.color.white);
	        listView.setSelector(drawable);
	        progressBar.setVisibility(View.GONE);
		// The request goes out before initData1 attaches the listeners; its reply is applied later
		// on the UI thread.
		getDataFromServer();
		initData1();
		

		return spView;
	
	}



	/**
	 * Enables pull-up and auto load-more, which reach onLoadMore, and disables pull-down, so the
	 * empty onRefresh is not triggered by pulling.
	 */
	public void initData1() {
        state = START;
        listView.setOnItemClickListener(new LvItemClickListener());
        listView.setPullLoadEnable(true);  //可以上拉
        listView.setPullRefreshEnable(false);  //不能下拉
        listView.setXListViewListener(this);
		listView.setAutoLoadEnable(true);//滑到底自动加载
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lyArea.setOnClickListener(this);
        btJoinChat.setOnClickListener(this);
	}

	/**
	 * 访问服务器加载初始数据
	 */
	public void getDataFromServer() {

		// A local Page for page 1 with 10 rows; the page field keeps its old value until the reply
		// arrives in loadDataForPager.
		Page page = new Page();
		page.setCurrentPage(1);
		page.setPageSize(10);
		// With no adapter and a new list, loadDataForPager builds a fresh adapter over the new
		// list, and online, offline, addNewOne and removeOne return early until then.
		serviceProviderLvAdapter = null;
        if(progressBar!=null) {
            progressBar.setVisibility(View.VISIBLE);
        }
		list = new ArrayList<UserIsFriend>();
		// Every page uses the same serverGetInitData call with area_num; only the Page argument
		// changes.
		Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
				"agentAction", "serverGetInitData", new Class[] {String.class,Page.class}, new Object[] {area_num,page},
				NewApplication.instance.getTicketKey());
		CallUtils.sendClient(call,false);// 将call放入Client
	}
	/**
	 * 用户上线
	 */

	public void online(String userName) {
		// userNamePostionMap holds only rows that getView has drawn since the list last shifted, so
		// users not drawn since are skipped. The key is compared with getUserId() values.
		if(serviceProviderLvAdapter == null || serviceProviderLvAdapter.userNamePostionMap == null) {
			return;
		}
		// The position comes from the last draw. The isOnline check stops a repeated notice from
		// counting twice. Example: with 3 of 20 online, one new online user changes the header to
		// name(4/20).
		Integer position = serviceProviderLvAdapter.userNamePostionMap.get(userName);
		if(position!=null) {
			UserIsFriend userIsFriend = list.get(position);
			if (userIsFriend.getIsOnline()) {
				return;
			}
			userIsFriend.setIsOnline(true);
			list.set(position, userIsFriend);
			onlineCount++;
			String onlineArea = currentAreaName + "("+ onlineCount + "/" + page.getTotalRowsAmout() + ")";
			tvArea.setText(onlineArea);
			serviceProviderLvAdapter.notifyDataSetChanged();
		}
	}
/**
 * 	用户下线
 */
	public  void offline(String userName){
		if(serviceProviderLvAdapter == null || serviceProviderLvAdapter.userNamePostionMap == null) {
			return;
		}
		// Mirrors online: a user who is already offline is left alone, so the count falls by one
		// only on a real change.
		Integer position = serviceProviderLvAdapter.userNamePostionMap.get(userName);
		if(position!=null){
			UserIsFriend userIsFriend = list.get(position);
			if(!userIsFriend.getIsOnline()){
				return;
			}

			userIsFriend.setIsOnline(false);
			list.set(position, userIsFriend);
			onlineCount--;
			String onlineArea = currentAreaName + "("+ onlineCount + "/" + page.getTotalRowsAmout() + ")";
			tvArea.setText(onlineArea);
			serviceProviderLvAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 用户上线
	 * @param userIsFriend
	 * @param positionCircle 上线人员的位置的圈子id
	 *
	 */
	public void addNewOne(UserIsFriend userIsFriend, String positionCircle) {
		if(serviceProviderLvAdapter == null || serviceProviderLvAdapter.userNamePostionMap == null) {
			return;
		}
		// Without a joined circle there is nothing to compare with, so nothing is inserted.
		if(NewApplication.instance.getHmtUser().getAreaCrowd() == null) {
			return;
		}
		String currentCircle = NewApplication.instance.getHmtUser().getAreaCrowd().getArealayer();

		// A userId already in the map counts as present and is not added again; a present user who
		// has not been drawn since the last clear is not found here.
		Integer position = serviceProviderLvAdapter.userNamePostionMap.get(userIsFriend.getUserId());
		if(position!=null) {
			return;
		}
		// The row is inserted only when this screen shows the user's own circle and the newcomer
		// is in that same circle. Inserting at 0 shifts every row, so the map is cleared and getView
		// writes the new positions as rows are redrawn.
		if(area_num.equals(currentCircle) && positionCircle.equals(currentCircle)) {
			list.add(0,userIsFriend);
			serviceProviderLvAdapter.userNamePostionMap.clear();
			onlineCount++;
			totalRowsAmout++;
			String onlineArea = currentAreaName + "("+ onlineCount + "/" + totalRowsAmout + ")";
			tvArea.setText(onlineArea);
			serviceProviderLvAdapter.notifyDataSetChanged();
		}

	}


	public void removeOne(UserIsFriend userIsFriend) {
		if(serviceProviderLvAdapter == null || serviceProviderLvAdapter.userNamePostionMap == null) {
			return;
		}

			// Only users drawn since the map was last cleared can be found. Both counts fall by
			// one, so 4/20 becomes 3/19.
			Integer position = serviceProviderLvAdapter.userNamePostionMap.get(userIsFriend.getUserId());
			if(position!=null) {
				list.remove(position.intValue());
				// Later rows shift up, so the map is cleared and getView writes the new positions.
				serviceProviderLvAdapter.userNamePostionMap.clear();
				onlineCount--;
				totalRowsAmout--;
				String onlineArea = currentAreaName + "(" + onlineCount + "/" + totalRowsAmout + ")";
				tvArea.setText(onlineArea);
				serviceProviderLvAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 	加载数据
	 */
	public void loadDataForPager(final List<UserIsFriend> list,final Page page,final Integer onlineCount,final String currentAreaName) {
		// Every view and field update is posted to the UI thread; getActivity() must be non-null
		// here or this call fails.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {

                progressBar.setVisibility(View.GONE);
				ServiceProviderFragment.this.currentAreaName = currentAreaName;
				ServiceProviderFragment.this.onlineCount = onlineCount;
				ServiceProviderFragment.this.totalRowsAmout = page.getTotalRowsAmout();
				String onlineArea =currentAreaName+ "("+ String.valueOf(onlineCount)+"/"+page.getTotalRowsAmout()+ ")";
				tvArea.setText(onlineArea);
				ServiceProviderFragment.this.page = page;
                // Rows already in the list, judged by equals, are skipped, so a page that overlaps
                // earlier rows adds only its new ones.
                for (UserIsFriend userIsFriend : list) {
                    if(!ServiceProviderFragment.this.list.contains(userIsFriend)) {
                        ServiceProviderFragment.this.list.add(userIsFriend);
                    }
				}
				// Load-more stays on only while the server reports another page.
				if(!page.isHasNext()){
					listView.setPullLoadEnable(false); //设置为false ，不调用onLoadMore（）
				} else {
					listView.setPullLoadEnable(true);
				}
                if (serviceProviderLvAdapter == null) {
                    serviceProviderLvAdapter = new ServiceProviderLvAdapter();
                    listView.setAdapter(serviceProviderLvAdapter);
                } else {
                    serviceProviderLvAdapter.notifyDataSetChanged();
                }
                // Leaving LOADING lets the next onLoadMore send a request.
                state = FINASH;
			}
		});

	}

	/**
	 * Creates an adapter over the current list if none exists, so the list still gets an adapter
	 * when the first load fails.
	 */
	public void LoadfailDataForPager() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				List<UserIsFriend> list = new ArrayList<UserIsFriend>();
                if (serviceProviderLvAdapter == null) {
                    serviceProviderLvAdapter = new ServiceProviderLvAdapter();
                    listView.setAdapter(serviceProviderLvAdapter);
                }
				// Leaving LOADING and closing the footer lets a later load-more ask again.
				listView.stopLoadMore();
				progressBar.setVisibility(View.GONE);
				state = FINASH;
			}
		});

	}

	/**
	 * 	选择地址
	 */
	public void jumpPageToSelectAddress(){
		// Request code 0 is the one matched in onActivityResult, which reloads with the chosen
		// area.
		MallChangeAddressActivity.startForResultNotMall(getActivity(), this, 0);
	}

	/**
	 *	搜索人的页面
	 */
	public void jumpPageToSearch(){
		Intent intent = new Intent(getActivity(), SearchPeopleActivity.class);
		intent.putExtra("pageType", "serverProvider");
		startActivity(intent);
	}

	/**
	 * 跳转到圈子聊天页面
	 */
	public void jumpPageToChat(){

		// The home-page area is used once: the flag is cleared and its name moves into
		// addressName, which later chats also use until another area is picked.
		if(jumpFromHomePage) {
			jumpFromHomePage = false;
			addressName = mCurrentAreaName;
		}
		AreaGroupCrowd areaCrowd = NewApplication.instance.getHmtUser().getAreaCrowd();
		boolean isNeedJoin = false;
		// isNeedJoin is true only when the area on screen equals the user's joined circle; with no
		// joined circle it stays false.
		if(areaCrowd!=null)
			isNeedJoin = areaCrowd.getArealayer().equals(area_num);
		Intent intent = new Intent(getActivity(), ChatActivityNew.class);
		intent.putExtra("groupType", EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
		intent.putExtra("groupName", addressName!=null?addressName : currentAreaName); //群名称
		intent.putExtra("groupId", area_num); //群crowdID，群消息发送和接收需要
		intent.putExtra("areaCrowd",areaCrowd);//areacrowd == null  表示未加入圈子
		intent.putExtra("isNeedJoin",isNeedJoin);
		intent.putExtra("creat_area_group",false); //创建地区群
		startActivity(intent);
	}

	@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (Activity.RESULT_OK == resultCode) {
				// The chosen area replaces area_num, and getDataFromServer starts again from page
				// 1 with it.
				addressName = data.getStringExtra("lastName");
				area_num = data.getStringExtra("addressUrl");
				if (addressName!=null) tvArea.setText(addressName);
				getDataFromServer();
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_area: //地址
			jumpPageToSelectAddress();
			break;

		case R.id.bt_join_chat: //进入聊天
			jumpPageToChat();
			break;
		case R.id.ly_head: //搜索
			jumpPageToSearch();
			break;

		}

	}

	@Override 
	public void onRefresh() {

	}
	@Override
	public void onLoadMore() {
		// Without a connection, or before a first page has arrived, stopLoadMore resets the footer
		// and no request is sent.
		if(SingleClient.INSTANCE.isConnected()== false || page == null){
			listView.stopLoadMore();
			return;
		}

		// LoadData sends first and state then becomes LOADING; the reply handlers set it back to
		// FINASH.
		if(state!=LOADING) {
			 LoadData();
			 state = LOADING;
		}


	}

	/**
	 * 	加载后面数据
	 */
	public void LoadData() {

		// Advances the stored page in place, so this object, with its new current page, is the one
		// sent.
		page.setCurrentPage(page.getNextPage()) ;
		Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
				"agentAction", "serverGetInitData", new Class[] {String.class,Page.class}, new Object[] {area_num,page},
				NewApplication.instance.getTicketKey());
		CallUtils.sendClient(call,false);
		
	}


	class LvItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The list's adapter wraps the header, so positions include it; a header position
			// gives no user and is ignored.
			UserIsFriend user = (UserIsFriend) parent.getAdapter().getItem(position);
			if(user == null) {
				return;
			}
			Intent intent = new Intent(getActivity(), ServiceProviderActivityNew.class);
			intent.putExtra("user",user.getUserId());
			intent.putExtra("isFriend",user.getIsFriend());
			startActivity(intent); 
		}
		
	}

	class ServiceProviderLvAdapter extends BaseAdapter{

		/**
		 * Filled in getView as rows are drawn; rows not yet drawn have no entry.
		 */
		public Map<String, Integer> userNamePostionMap = new ConcurrentHashMap<>();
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
			// Records the row before binding it, so a lookup by userId finds the row once it has
			// been shown.
			userNamePostionMap.put(list.get(position).getUserId(),position);
			Holder holder ;
			if(convertView==null){
				convertView = View.inflate(getActivity(), R.layout.service_provider_lv_item, null);
				holder = new Holder();
				holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary);
				holder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
				holder.imgHead  = (ImageView) convertView.findViewById(R.id.img_head);
				x.view().inject(holder,convertView);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
            String name=list.get(position).getNickName();
			holder.tvName.setText(name);
            String summary= list.get(position).getMotto();
			holder.tvSummary.setText(summary);
			String url = MyApplication.LOGIN_HOST+list.get(position).getPicUrl();
			MyImageUtils.bind(ServiceProviderFragment.this.getContext(),holder.imgHead,url,list.get(position).getIsOnline());
			// The add-friend icon shows unless the user is already a friend or is the logged-in
			// user; a null isFriend counts as not a friend.
			holder.imgAdd.setVisibility(View.VISIBLE);
			if(list.get(position).getIsFriend()==null){
				holder.imgAdd.setVisibility(View.VISIBLE);
			}else if(list.get(position).getIsFriend()){  // 如果已经是好友则不显示添加按钮
				holder.imgAdd.setVisibility(View.GONE);
			}else {
				holder.imgAdd.setVisibility(View.VISIBLE);
			}
			if(NewApplication.instance.getHmtUser().getUserid().equals(list.get(position).getUserId())){// 去除自己的add_friend
				holder.imgAdd.setVisibility(View.GONE);
			}
			// The listener keeps this row's position and reads list when clicked.
			holder.imgAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),AddFriendActivity.class);
					intent.putExtra("user", list.get(position).getUserId());
					startActivity(intent);
				}
			});

			return convertView;
		}
		
	}
	
	class Holder{

		public RelativeLayout rlItem;

		public TextView tvName;

		public TextView tvSummary;

		public ImageView imgAdd;

		public ImageView imgHead;
		
	}
	/**
	 * Null before the first reply and again once getDataFromServer starts a reload.
	 */
	public BaseAdapter getAdapter() {
		return serviceProviderLvAdapter;
	}


	/**
	 * 子类具体实现,加载服务端数据
	 */
	@Override
	public void getServerData() {
			getDataFromServer();
	}

	/**
	 * 点击底部标签栏tab,底部滚动至顶部
	 * @param backTopEvent
	 */
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void onBackTopEvent(EBChatMsgEvent.DoubleClickSecondBackTopEvent backTopEvent) {
		if (TextUtils.equals("ServiceProviderFragment", backTopEvent.selectedTabStr) && listView != null) {
			listView.smoothScrollToPosition(0);
		}
	}

	@Override
	public boolean useEventBus() {
		return true;
	}
	/**
	 * The stored area is read by initViews on the first build only, and by jumpPageToChat, which
	 * clears the flag.
	 */
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void performClickToBtnJoinChat(EBChatMsgEvent.ServieProviderOnclickEvent eventBusStickyMessage){
		// An empty addressName leaves the previous area unchanged; a named one marks the jump from
		// the home page. The sticky event is removed after handling so it is not delivered again on
		// the next registration.
		if(!eventBusStickyMessage.addressName.equals("")) {
			jumpFromHomePage = true;
			mCurrentAreaName = eventBusStickyMessage.addressName;
			mAreaNum = eventBusStickyMessage.addressUrl;
		}
		EventBus.getDefault().removeStickyEvent(eventBusStickyMessage);
	}
}
