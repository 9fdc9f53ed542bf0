/*
 * Shows the current user's groups as one sectioned list: groups they created, manage and joined,
 * each section led by a header row. initViews inflates the layout, publishes a static weak
 * reference to this fragment, starts the two group services and wires click handling. Group lists
 * reach the screen through setView, which is called from the event-bus handler, from
 * refreshMygroup (local database query), and from createSucess and joinGroup. setView runs on the
 * UI thread, rebuilds the flat list with header rows, and then either notifies the adapter or
 * creates it. Tapping a group looks up the user's local row for that group and opens the chat
 * screen with its userLimits.
 */
package com.belviro.android.hmt.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.data.event.EBMyGroupEvent;
import com.belviro.android.hmt.activity.CreateGroupActivity;
import com.belviro.android.hmt.activity.GroupNoticeActivity;
import com.belviro.android.hmt.activity.SearchGroupActivity;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.service.MyGroupInitDataService;
import com.belviro.android.hmt.service.MyGroupSynDataService;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 我的群
 */
public class MygroupFragment extends BaseFragment  implements View.OnClickListener {
	
	/**
	 * Flat list the adapter reads: GroupOfType header rows mixed with groups. setView replaces it
	 * wholesale each time.
	 */
	private List<CustomGroupEntivity> list;//绑定的集合
	private List<CustomGroupEntivity> listCreate;//我创建的集合
	private List<CustomGroupEntivity> listManage;//我管理的集合
	private List<CustomGroupEntivity> listJoin;//我加入的集合
	private LinearLayout lyCreateGroup;
	private LinearLayout lyGroupSearch,lyGroupNotify;
	private GroupAdapter groupAdapter;
	/**
	 * Held weakly, so every use calls get() and checks the result for null.
	 */
	private WeakReference<ListView> listView;
	private RelativeLayout rlAddGroup;
	
	private DbManager dm;
	/**
	 * Set in initViews and set to null in onDestroyView, so outside callers must check both the
	 * reference and its get() result.
	 */
	public static WeakReference<MygroupFragment> mygroupFragment;
	
	@Override
	public View initViews() {
		mygroupFragment = new WeakReference<>(this);
		list = new ArrayList<CustomGroupEntivity>();
		listCreate = new ArrayList<CustomGroupEntivity>();
		listManage = new ArrayList<CustomGroupEntivity>();
		listJoin = new ArrayList<CustomGroupEntivity>();
		// The same DbManager serves the item-click lookup, refreshMygroup and modifyUserLimit.
		dm = Dbutils.getInstance().getDM();		

		View view = View.inflate(getActivity(), R.layout.fragement_group_mine, null);
		ListView violistView = view.findViewById(R.id.lv_group);
		violistView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView = new WeakReference<>(violistView);
		lyCreateGroup = view.findViewById(R.id.ly_create_group);
		lyGroupNotify = view.findViewById(R.id.ly_group_notify);
		lyGroupSearch = view.findViewById(R.id.ly_group_search);
		rlAddGroup = view.findViewById(R.id.rl_add_group);
		// Must run after the view fields above are assigned, because it registers click listeners
		// on them.
		initData1(violistView);
		return view;
	}

	public void initData1(ListView violistView) {
		rlAddGroup.setOnClickListener(this);
		lyCreateGroup.setOnClickListener(this);
		lyGroupSearch.setOnClickListener(this);
		lyGroupNotify.setOnClickListener(this);
		
		MyGroupInitDataService.startService();
		MyGroupSynDataService.startService();

		violistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows are GroupOfType instances and are ignored when tapped.
				Object object = parent.getAdapter().getItem(position);
				if(object instanceof GroupOfType){
					return ;
				}
				CustomGroupEntivity customGroupEntivity = (CustomGroupEntivity) parent.getAdapter().getItem(position);
				String limits = null;
				try {
					// Matches the current user's own row for the tapped group on userName and
					// groupId.
					WhereBuilder builder=WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("groupId","=",customGroupEntivity.getGroupId());
					CustomGroupEntivity localGroup = dm.selector(CustomGroupEntivity.class).where(builder).findFirst();
					// With no local row, limits stays null and the chat screen gets a null
					// userLimits extra.
					if(localGroup != null){
						limits= localGroup.getUserLimits();
					}
					Intent intent = new Intent(getActivity(), ChatActivityNew.class);
					intent.putExtra("userLimits", limits);
					intent.putExtra("groupType", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
					intent.putExtra("groupName", customGroupEntivity.getGroupName());
					intent.putExtra("groupId", customGroupEntivity.getGroupId());
					intent.putExtra("groupPic", customGroupEntivity.getPicURL());
					startActivity(intent);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * All three lists must be non-null, since size() is called on each. getActivity() must be
	 * non-null when this is called.
	 */
	public void setView(final List<CustomGroupEntivity> createdList, final List<CustomGroupEntivity> managedList, final List<CustomGroupEntivity> joinedList) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Keeps the passed lists themselves, so a later add in createSucess or joinGroup
				// changes these same lists.
				listCreate = createdList;
				listManage = managedList;
				listJoin = joinedList;
				// Example: 2 created, 0 managed and 1 joined give 5 rows: header "我创建的群(2)", two
				// groups, header "我加入的群(1)", one group. Empty categories get no header.
				list = new ArrayList<CustomGroupEntivity>();

				if (createdList.size() > 0) {
					list.add(new GroupOfType("我创建的群("+createdList.size()+")"));
					list.addAll(createdList);
				}
				if (managedList.size() > 0) {
					list.add(new GroupOfType("我管理的群("+managedList.size()+")"));
					list.addAll(managedList);
				}
				if (joinedList.size() > 0) {
					list.add(new GroupOfType("我加入的群("+joinedList.size()+")"));
					list.addAll(joinedList);
				}

				// The add-group prompt shows only when all three categories are empty.
				if(list.size() == 0){
					rlAddGroup.setVisibility(View.VISIBLE);
				}else{
					rlAddGroup.setVisibility(View.GONE);
				}
				// The adapter is created once. Later calls only notify, which works because the
				// adapter reads the current list field on every call.
				if (groupAdapter != null) {
					groupAdapter.notifyDataSetChanged();
				} else {
					groupAdapter = new GroupAdapter();
					ListView vioListView = listView.get();
					if (vioListView != null) vioListView.setAdapter(groupAdapter);
				}
			}
		});
	}



	 /**
	  * Reads the outer list field directly, so it always shows whatever list setView last built.
	  */
	 class GroupAdapter extends BaseAdapter{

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
             // Every id is 0, so the click handler works from the position alone.
             return 0;
         }

         @Override
         public View getView(final int position, View convertView, ViewGroup parent) {

			 // convertView is not reused: every call inflates a new row.
			 View view = null;
			 // Header rows reuse the bill group layout: the date text is hidden and the category
			 // title is shown.
			 if (list.get(position) instanceof GroupOfType) {
				 view = View.inflate(getActivity(), R.layout.hmt_bill_group_item, null);
				 TextView textView = view.findViewById(R.id.tv_date);
				 TextView tvGroupClassfy = view.findViewById(R.id.tv_group_classfy);
				 textView.setVisibility(View.GONE);
				 tvGroupClassfy.setVisibility(View.VISIBLE);
				 tvGroupClassfy.setText(((GroupOfType) list.get(position)).typeTitle);
			 } else {
				 view = View.inflate(getActivity(), R.layout.hmt_mygroup_item, null);
				 TextView tv_name = view.findViewById(R.id.tv_markName);
				 ImageView imageView = view.findViewById(R.id.iv_head);
				 Button button = view.findViewById(R.id.bt_dispose);
				 TextView tvGroupId = view.findViewById(R.id.tv_groupId);
				 button.setVisibility(View.GONE);
				 tvGroupId.setText("（群号:" + list.get(position).getGroupId() + "）");
				 // A relative picture URL is stored relative to MyApplication.HMT_HOST; an absolute one is used as it is.
				 String picURL = list.get(position).getPicURL();
				 // picURL must be non-null, since startsWith is called on it.
				 ImageLoadUtil.INSTANCE.loadCircle(getActivity(), picURL.startsWith(UrlTools.httpProtocol) ? picURL : MyApplication.HMT_HOST + picURL, imageView, R.mipmap.custom_group);
				 tv_name.setText(list.get(position).getGroupName());
			 }


             return view;
         }
     }

	@Override
	public void onClick(View v) {
		// Both ly_create_group and rl_add_group open CreateGroupActivity.
		switch (v.getId()) {
		case R.id.ly_create_group:
			Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_group_search:
			Intent intent2 = new Intent(getActivity(), SearchGroupActivity.class);
			startActivity(intent2);
			break;
		case R.id.ly_group_notify:
			Intent notice = new Intent(getActivity(), GroupNoticeActivity.class);
			startActivity(notice);
			break;
		case R.id.rl_add_group:
			Intent addIntent = new Intent(getActivity(), CreateGroupActivity.class);
			startActivity(addIntent);
			break;
		default:
			break;
		}
	}

	public void createSucess(CustomGroupEntivity customGroupEntivity){
		// listCreate is the list created in initViews or the one last given to setView, so this
		// append shows up in the rebuilt list.
		listCreate.add(customGroupEntivity);
		setView(listCreate, listManage, listJoin);
	}

	//修改群头像成功之后
	public void editHeadPicSuccess(CustomGroupEntivity customGroupEntivity) {
		// Only the created-groups list is searched. Managed and joined entries with the same id
		// keep their old picture.
		for (CustomGroupEntivity temp : listCreate) {//更改我创建的列表
			if (temp.getId() == customGroupEntivity.getId()) {
				temp.setPicURL(customGroupEntivity.getPicURL());
			}
		}
		// Needs the adapter that setView creates on the UI thread. Before that, groupAdapter is
		// null.
		groupAdapter.notifyDataSetChanged();
	}

	//加入群
	public void joinGroup(CustomGroupEntivity customGroupEntivity){
		listJoin.add(customGroupEntivity);
		setView(listCreate, listManage, listJoin);
	}


	public void refreshMygroup() {
		try {
			// The three queries differ only in the userLimits value: "create", "manager" or
			// "join".
			WhereBuilder createBuilder=WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("userLimits","=","create");
			WhereBuilder manageBuilder=WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("userLimits","=","manager");
			WhereBuilder joinBuilder=WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("userLimits","=","join");
			List<CustomGroupEntivity>	 lista = dm.selector(CustomGroupEntivity.class).where(createBuilder).findAll();
			List<CustomGroupEntivity> listb = dm.selector(CustomGroupEntivity.class).where(manageBuilder).findAll();
			List<CustomGroupEntivity> listc = dm.selector(CustomGroupEntivity.class).where(joinBuilder).findAll();
			// A null query result leaves the previous list in place.
			if (lista != null) {
				listCreate = new ArrayList<CustomGroupEntivity>();
				listCreate.addAll(lista);
			}
			if (lista != null) {
				listManage = new ArrayList<CustomGroupEntivity>();
				listManage.addAll(listb);
			}
			if (lista != null) {
				listJoin = new ArrayList<CustomGroupEntivity>();
				listJoin.addAll(listc);
			}
		    setView(listCreate, listManage, listJoin);	
		    
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
	}
	
	public void modifyUserLimit(String username,Integer id,String userLimit) {
		// Updates every row matching both this userName and this groupId. A DbException is printed
		// and otherwise ignored.
		WhereBuilder builder=WhereBuilder.b("userName", "=", username).and("groupId","=",id);
		try {
			if (dm.selector(CustomGroupEntivity.class).where(builder) != null) {
				KeyValue value=new KeyValue("userLimits",userLimit);
				dm.update(CustomGroupEntivity.class,builder,value);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Header marker. It extends the entity so it fits in List<CustomGroupEntivity>, and the
	 * adapter and click handler test for it with instanceof. Only typeTitle is read.
	 */
	public class GroupOfType extends CustomGroupEntivity  {
		public String typeTitle;
		public GroupOfType(String type){
			this.typeTitle = type;
		}
	}
	
	@Override
	public boolean useEventBus() {
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the static reference so outside callers see null once the view is gone.
		mygroupFragment = null;
	}

	/**
	 * 双击底部tab，列表回到顶部
	 */
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void onBackTopEvent(EBChatMsgEvent.DoubleClickSecondBackTopEvent backTopEvent) {
		// Only reacts when the selected tab string is exactly "MygroupFragment". Being sticky, the
		// latest such event is also delivered on registration.
		if (TextUtils.equals("MygroupFragment",backTopEvent.selectedTabStr)){
			if (null != listView){
				ListView vioListView = listView.get();
				if (null != vioListView)  vioListView.smoothScrollToPosition(0);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public synchronized void onEBMyGroupEvent(EBMyGroupEvent ebMyGroupEvent){
		// Replaces all three lists with the event's lists before rebuilding.
		listCreate = ebMyGroupEvent.getListCreate();
		listManage = ebMyGroupEvent.getListManage();
		listJoin = ebMyGroupEvent.getListJoin();
		setView(listCreate, listManage, listJoin);
	}
}
