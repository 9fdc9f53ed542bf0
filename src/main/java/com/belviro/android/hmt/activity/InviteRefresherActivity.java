/*
 * Lets the signed-in user pick friends from the locally stored contact book and invite them into
 * the custom group whose id arrives in the launching intent. onCreate binds the views and the
 * horizontal strip of picked avatars. initData then builds the grouped friend list, the live
 * search list and the handlers that keep three records of the picks in step: the selectMap flags,
 * the data list and the strip adapter. Taps in the search list are kept in position-keyed maps
 * until the join button folds them into selectMap. The done button sends the flagged friend names
 * with the group id through CallUtils.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.hmt.adapter.InviteGridAdapter;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.android.hmt.entity.NewCustomGroupMemberEntivity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.hmt.util.SelectorUtils;
import com.belviro.android.mall.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class InviteRefresherActivity extends BaseActivity implements OnClickListener{

    private ExpandableListView expandableListView;
    private InviteRefresherAdapter inviteRefresherAdapter;
    /**
     * Friends for each contact group, keyed by the group's position in listGroups (0, 1, 2, ...),
     * so the keys match the expandable list's group positions.
     */
    private Map<Integer,List<ContactPersonFriend>> mapFriends;
    private DbManager db;
    private List<ContactPersonFriendGroup> listGroups;
    /**
     * Pick flags that run parallel to mapFriends: selectMap.get(g).get(c) is true when the friend
     * at group g, child c is picked.
     */
    private HashMap<Integer,List<Boolean>> selectMap;
    private SelectorUtils selectorUtils;
    private LinearLayout lyBack;
    private TextView tvTop;
    private ImageView imgRight;
    private TextView tvRight;
    private int groupId;
    private List<String> userIds;
	private ListView listView;
	private EditText etSearch;
	/**
	 * Keyed by search-result position: true when that result is already picked in the grouped
	 * list. addSearchSelect fills it, and it stays empty when nothing is picked.
	 */
	private Map<Integer, Boolean> searchSeclectMap;
	private List<ContactPersonFriend> allFriendList;
	private SearchFriendAdapter searchFriendAdapter;
	private Button btJoin;
	/**
	 * Search-result positions the user has tapped in the search list; the ones holding true become
	 * picks when the join button is pressed.
	 */
	private Map<Integer, Boolean> searchSeclectMap2;
	private FrameLayout flSearch;
	private TextView tvSearch;
	private ImageView ivSearch;
	private MyRecyclerView recyclerViewSelect;
	private InviteGridAdapter gridAdapter;
	/**
	 * Picked friends in the order they were picked. Each index matches the same index in
	 * gridAdapter, so every add or remove must touch both at the same position.
	 */
	private List<ContactPersonFriend> data = new ArrayList<ContactPersonFriend>();
	private List<String> customGroupMemUserIds;//当前群组的人员userId
	private List<NewCustomGroupMemberEntivity> customGroupMembers;
	private boolean isList = false;
	/**
	 * Static handle to the live screen so code elsewhere can reach it; onDestroy clears it.
	 */
	public static InviteRefresherActivity inviteRefresherActivity;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_refresher);
        findViewById(R.id.tv_back).setVisibility(View.INVISIBLE);
        inviteRefresherActivity = this;
        db = Dbutils.getInstance().getDM();
        selectorUtils = new SelectorUtils(this);
        // These maps must exist before initData runs, because the adapter constructor it calls
        // fills selectMap.
        selectMap = new HashMap<>();
        searchSeclectMap = new HashMap<>();
        searchSeclectMap2 = new HashMap<>();
        userIds = new ArrayList<>();
		customGroupMembers = new ArrayList<>();
		customGroupMemUserIds = new ArrayList<>();
        expandableListView = (ExpandableListView) findViewById(R.id.exlv_friend);
        expandableListView.setGroupIndicator(null);// 去掉默认带的箭头
        listView = (ListView) findViewById(R.id.lv_friend);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        tvTop = (TextView) findViewById(R.id.top_tv);
        imgRight = (ImageView) findViewById(R.id.top_iv_right);
        tvRight = (TextView) findViewById(R.id.top_tv_right);
        etSearch = (EditText) findViewById(R.id.et_search);
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		btJoin = (Button) findViewById(R.id.bt_join);
		flSearch = (FrameLayout) findViewById(R.id.fl_search);
		tvSearch = (TextView) findViewById(R.id.tvSC);
		recyclerViewSelect = (MyRecyclerView) findViewById(R.id.recyclerViewSelect);
		// A horizontal layout makes the picked avatars scroll sideways in a single row.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewSelect.setLayoutManager(layoutManager);
        gridAdapter = new InviteGridAdapter(this);
        recyclerViewSelect.setAdapter(gridAdapter);
		initData();
    }

	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points here, so destroying an older instance
		// does not drop a newer one that has already replaced it.
		if(inviteRefresherActivity == this){
			inviteRefresherActivity = null;
		}
		super.onDestroy();
	}

    /**
     * Reads the target group, sets up the title bar, then builds the grouped adapter and attaches
     * every listener; onCreate calls it once.
     */
    public void initData(){
    	Intent intent = getIntent();
    	// groupId falls back to 0 when the extra is missing. It must be read before
    	// InviteRefresherAdapter is built, because that constructor queries the current members by
    	// this id.
    	groupId = intent.getIntExtra("groupId",0);

		tvTop.setText("邀请新成员");
		imgRight.setVisibility(View.GONE);
		tvRight.setVisibility(View.VISIBLE);

		tvRight.setText("完成");
		// The done label starts disabled and dimmed (white at alpha 0x88) until at least one
		// friend is picked.
		tvRight.setTextColor(Color.parseColor("#88ffffff"));
		tvRight.setEnabled(false);
		btJoin.setOnClickListener(this);
		tvRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh list on every tap, so pressing done twice does not send the same names
				// twice.
				userIds = new ArrayList<>();
				Set<Map.Entry<Integer,List<Boolean>>> entrySet = selectMap.entrySet();
				for(Map.Entry<Integer,List<Boolean>> entry : entrySet){
					Integer index = entry.getKey();
					List<Boolean> booleanList = selectMap.get(index);
					for (int i = 0;i<booleanList.size();i++){
						if(booleanList.get(i)){
							// The server call receives friend names, not friend objects; the
							// selectMap key and index locate the friend in mapFriends.
							String userName = mapFriends.get(index).get(i).getFriendName();
							userIds.add(userName);
						}
					}
				}
				if(userIds!=null&&userIds.size()>0){
					// The loading popup shown here is closed by inviteSuccess.
					showLoadingPop("");
					CallUtils.sendClient("CustomGroupAction","inviteMember",new Class[]{Integer.class,List.class},new Object[]{groupId,userIds},InviteRefresherActivity.this);
				}else{
					Toast.makeText(InviteRefresherActivity.this,"未选择好友",Toast.LENGTH_SHORT).show();
				}

			}
		});
    	lyBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	// Building the adapter runs the database loads that fill listGroups, mapFriends, selectMap
    	// and customGroupMemUserIds.
    	inviteRefresherAdapter = new InviteRefresherAdapter();
        expandableListView.setAdapter(inviteRefresherAdapter);
        expandableListView
        .setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				ContactPersonFriend contactPersonFriend = (ContactPersonFriend) parent.getExpandableListAdapter()
						.getChild(groupPosition,childPosition);
				isContainFriend(contactPersonFriend.getFriendName());
				// People who are already members cannot be picked: their rows show imgSelect
				// instead of a checkbox, and the click is ignored.
				if(isContainFriend(contactPersonFriend.getFriendName())){
					return false;
				}
                Holder holder = (Holder) v.getTag();
				// Deselecting removes the friend from data and the strip by identity, so
				// both drop the same index.
				if(selectMap.get(groupPosition).get(childPosition)){
					holder.ckSelect.setChecked(false);
					for(int j =0;j<data.size();j++){
						if(mapFriends.get(groupPosition).get(childPosition) == data.get(j)){
							data.remove(j);
							gridAdapter.removeItem(j);
						}
					}

				}else {
					// Picking appends to data and the strip together, then scrolls the strip to
					// the new last item so the new avatar comes into view.
					holder.ckSelect.setChecked(true);
					data.add(mapFriends.get(groupPosition).get(childPosition));
					gridAdapter.addItem(mapFriends.get(groupPosition).get(childPosition).getImgUrl());
					recyclerViewSelect.smoothScrollToPosition(data.size()-1);
				}
				// Stores the checkbox's new state as the flag, so a later rebind in getChildView
				// shows the same tick.
				selectMap.get(groupPosition).set(childPosition,holder.ckSelect.isChecked());

				// The label shows the strip's count; for example, three picks give 完成(3). A count
				// of zero disables and dims the label again.
				if(gridAdapter.getItemCount() == 0){
					tvRight.setEnabled(false);
					tvRight.setText("完成");
					tvRight.setTextColor(Color.parseColor("#88ffffff"));
				}else {
					tvRight.setEnabled(true);
					tvRight.setText("完成("+ gridAdapter.getItemCount()+")");
					tvRight.setTextColor(Color.parseColor("#ffffff"));
				}
				return false;
			}
        });

        // The search icon is hidden while the field has focus.
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						ivSearch.setVisibility(View.GONE);
					}else{
						ivSearch.setVisibility(View.VISIBLE);
					}
				}
			});
        //添加监听事件
        etSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				@Override
				public void afterTextChanged(Editable s) {
					//文本改变时调用
					searchSeclectMap.clear();
					// Both search maps are keyed by result position, so they are wiped whenever
					// the query changes and the positions shift.
					searchSeclectMap2.clear();
					// Empty text switches back to the grouped list; any other text hides the
					// grouped list and shows the search panel.
					if(s!=null&&"".equals(s.toString())){
						//平常的联系人列表
						isList = false;
						flSearch.setVisibility(View.GONE);
						expandableListView.setVisibility(View.VISIBLE);
					}else {
						isList = true;
						flSearch.setVisibility(View.VISIBLE);
						expandableListView.setVisibility(View.GONE);
						//如果键盘搜索数据为空
						allFriendList = getFriendList(s.toString());
						// getFriendList returns null when the query fails; the panel then stays
						// visible with its previous contents.
						if(allFriendList==null){
							return;
						}
						// Marks which results are already picked before the list is drawn, so
						// those rows can show 已选择.
						addSearchSelect(allFriendList);
						// The adapter reads the allFriendList field directly, so replacing that
						// field and notifying the adapter is enough to show the new results.
						if(searchFriendAdapter==null){
							searchFriendAdapter = new SearchFriendAdapter();
							listView.setAdapter(searchFriendAdapter);
						}else {
							searchFriendAdapter.notifyDataSetChanged();
						}
						if(allFriendList.size()>0){
							tvSearch.setVisibility(View.GONE);
							btJoin.setVisibility(View.VISIBLE);
						}else {
							tvSearch.setVisibility(View.VISIBLE);
							SpannableStringBuilder spannableString = new SpannableStringBuilder("没有\u201C"+s.toString()+"\u201D相关的本地结果");
							// The span runs from index 2 to length+4 and covers both quotes and
							// the query. For "ab" the text is 没有“ab”相关的本地结果, and indices 2 to 6
							// color “ab”.
							spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4c93fd")),2,s.toString().length()+3+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							tvSearch.setText(spannableString);
							btJoin.setVisibility(View.GONE);
						}
					}
					// Hides the no-results hint once the field is empty.
					if(s.toString().length()==0){
						tvSearch.setVisibility(View.GONE);
					}
				}
			});
        listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ContactPersonFriend contactPersonFriend = (ContactPersonFriend)parent.getAdapter()
						.getItem(position);
				isContainFriend(contactPersonFriend.getFriendName());
				if(isContainFriend(contactPersonFriend.getFriendName())){
					return;
				}
                Holder holder = (Holder) view.getTag();
                // Only rows with an empty status label can be toggled; rows marked 已选择 are already
                // picked in the grouped list and keep their look.
                if(TextUtils.isEmpty(holder.isType.getText().toString())){
                    // The first tap stores true; later taps flip the stored value, and the row
                    // highlight follows it.
                    if (searchSeclectMap2.get(position)!=null){
                        searchSeclectMap2.put(position,!searchSeclectMap2.get(position));
                        if(searchSeclectMap2.get(position)){
                            holder.rlBack.setBackgroundColor(Color.parseColor("#e8e8e8"));
                        }else {
                            holder.rlBack.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }else {
                        holder.rlBack.setBackgroundColor(Color.parseColor("#e8e8e8"));
                        searchSeclectMap2.put(position,true);
                    }
                }
				// The strip does not change here, so this only redraws the label from the current
				// count; search taps reach the strip later, in addSelected.
				if(gridAdapter.getItemCount() == 0){
					tvRight.setEnabled(false);
					tvRight.setText("完成");
					tvRight.setTextColor(Color.parseColor("#88ffffff"));
				}else {
					tvRight.setEnabled(true);
					tvRight.setText("完成("+ gridAdapter.getItemCount()+")");
					tvRight.setTextColor(Color.parseColor("#ffffff"));
				}

			}
		});
		gridAdapter.setOnItemClickListener(new InviteGridAdapter.OnItemClickListenter() {
			@Override
			public void onItemClick(View view, int position) {
				// Finds the tapped strip item in mapFriends by identity, clears its flag, then
				// removes it from data and the strip at the same position.
				Set<Map.Entry<Integer,List<ContactPersonFriend>>> entrySet = mapFriends.entrySet();
				for(Map.Entry<Integer, List<ContactPersonFriend>> entity : entrySet){
					List<ContactPersonFriend> contactPersonFriendList = entity.getValue();
					for(int j =0;j<contactPersonFriendList.size();j++){
						ContactPersonFriend friend = contactPersonFriendList.get(j);
						// Compared by reference, because data holds the same objects that
						// mapFriends holds.
						if(data.get(position) == friend){
							selectMap.get(entity.getKey()).set(j,false);
							data.remove(position);
							gridAdapter.removeItem(position);
							// registerDataSetObserver keeps no observer, so the list is never told
							// about changes. Collapsing and then expanding an open group makes it
							// rebuild that group's child rows with the cleared flag.
							if(expandableListView.isGroupExpanded(entity.getKey())){
								expandableListView.collapseGroup(entity.getKey());
								expandableListView.expandGroup(entity.getKey());
							}
							if(gridAdapter.getItemCount() == 0){
								tvRight.setEnabled(false);
								tvRight.setText("完成");
								tvRight.setTextColor(Color.parseColor("#88ffffff"));
							}else {
								tvRight.setEnabled(true);
								tvRight.setText("完成("+ gridAdapter.getItemCount()+")");
								tvRight.setTextColor(Color.parseColor("#ffffff"));
							}
							// Stops at the first match; continuing the loops after data has shrunk
							// would index past the removed item.
							return;
						}
					}
				}
			}
		});
    }

    /**
     * Posts to the UI thread, so it may be called from a background thread. It sets RESULT_OK for
     * the caller before closing the screen.
     */
    public void inviteSuccess(String result){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hindLoadingPop();
				setResult(RESULT_OK);
				Toast.makeText(InviteRefresherActivity.this,"邀请成功",Toast.LENGTH_SHORT).show();
				finish();
			}
		});

	}

	/**
	 * Shows msg and closes without calling setResult, so the caller receives the default cancelled
	 * result.
	 */
	public void inviteDefault(String msg){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(InviteRefresherActivity.this,msg,Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}


    /**
     * One holder type serves both adapters. Grouped rows fill ckSelect, imgAdd, imgSelect and
     * lySelect; search rows fill isType and rlBack; the fields a layout does not use stay null.
     */
    class Holder {
    	public CheckBox ckSelect;
		public TextView tvName;
		public TextView tvSummary;
		public ImageView imgHead;
		public ImageView imgAdd;
		public ImageView imgSelect;
		public LinearLayout lySelect;
		public TextView isType;
		public RelativeLayout rlBack;
	}

    /**
     * The constructor loads groups, friends and current members once; the other methods only read
     * the shared fields it fills.
     */
    class InviteRefresherAdapter extends BaseExpandableListAdapter {

        public InviteRefresherAdapter(){
        	listGroups = new ArrayList<>();
        	mapFriends = new HashMap<>();
			try {

				// Contact groups are filtered to the signed-in user's id.
				WhereBuilder groupB2 = WhereBuilder.b("userName", "=",NewApplication.instance.getHmtUser().getUserid()); //群组
				listGroups = db.selector(ContactPersonFriendGroup.class).where(groupB2).findAll();
				if(listGroups!=null){
					for(int i = 0;i < listGroups.size();i++){
						// Friends of the signed-in user that belong to this contact group.
						WhereBuilder friendB2 = WhereBuilder.b("userName", "=",NewApplication.instance.getHmtUser().getUserid())
								.and("groupId", "=",listGroups.get(i).getGroupId());
						List<ContactPersonFriend> friendList = db.selector(ContactPersonFriend.class).where(friendB2).findAll();
						if(friendList==null){
							// A group with no friends gets an empty list, so mapFriends and
							// selectMap still have an entry for every group position.
							friendList = new ArrayList<>();
						}
						for (ContactPersonFriend friend : friendList) {
							// When UserEntityUtils knows the friend, its head picture replaces
							// imgUrl; otherwise the stored value is kept.
							UserEntity userEntity = UserEntityUtils.get(friend.getFriendName());
							if(userEntity!=null){
								friend.setImgUrl(userEntity.getHeadpic());
							}
						}

						mapFriends.put(i,friendList);

						// One false flag per friend, so each flag list has the same length as its
						// friend list.
						List<Boolean> booleanList = new ArrayList<>();
						for(int j = 0;j < friendList.size();j++){
							booleanList.add(false);
						}
						selectMap.put(i,booleanList);
					}
				}

				// 当前群组的成员
				WhereBuilder customGroupBuilder = WhereBuilder.b("groupId", "=",groupId)
						.and("userName", "=",NewApplication.instance.getHmtUser().getUserid());
				// Rows of the target group, owned by the signed-in user; their member names become
				// customGroupMemUserIds, which isContainFriend checks.
				customGroupMembers = db.selector(NewCustomGroupMemberEntivity.class).where(customGroupBuilder).findAll();
				if(customGroupMembers!=null){
					for (NewCustomGroupMemberEntivity customGroupMemberEntivity : customGroupMembers) {
						customGroupMemUserIds.add(customGroupMemberEntivity.getGroupMemName());
					}
				}

			} catch (DbException e) {
				// On a database error, loading stops where it failed and whatever was loaded so
				// far is kept; getGroupCount treats a null listGroups as empty.
				e.printStackTrace();
			}
        }

        /**
         * Keeps no observer, so notifyDataSetChanged on this adapter does not refresh the list
         * view.
         */
        @Override  
        public void registerDataSetObserver(DataSetObserver observer) {  
        }

        @Override  
        public void unregisterDataSetObserver(DataSetObserver observer) {  
        }

        @Override  
        public int getGroupCount() {
			if(listGroups==null){
				listGroups = new ArrayList<>();
			}
            return listGroups.size();
        }

        @Override  
        public int getChildrenCount(int groupPosition) {
			int size = 0;
        	// Keys run from 0 to n-1, so a map larger than the position means the group has an
        	// entry.
        	if(mapFriends.size()>groupPosition){
        		size = mapFriends.get(groupPosition).size();
        	}
            return size;
        }

        @Override  
        public Object getGroup(int groupPosition) {

            return null;
        }

        @Override  
        public Object getChild(int groupPosition, int childPosition) {
        	if (mapFriends.size()>groupPosition){
				if(mapFriends.get(groupPosition).size()>childPosition){
					return mapFriends.get(groupPosition).get(childPosition);
				}
			}
            // Out-of-range positions yield an empty friend instead of null.
            return new ContactPersonFriend();
        }

        @Override  
        public long getGroupId(int groupPosition) {  
            return 0;  
        }

        @Override  
        public long getChildId(int groupPosition, int childPosition) {  
            return 0;  
        }

        @Override  
        public boolean hasStableIds() {  
            return false;  
        }

        @Override  
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {  
    		// Inflates a new header on every call without reusing convertView; the divider above
    		// the first group is hidden.
    		final View view = View.inflate(InviteRefresherActivity.this, R.layout.layout_group, null);
    		View v_line = view.findViewById(R.id.view_line);
    		if(groupPosition==0){
    			v_line.setVisibility(View.GONE);
    		}
    		ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
    		if (isExpanded) {
    			arrow.setImageResource(R.mipmap.expand_down);
    		} else {
    			arrow.setImageResource(R.mipmap.expand_right);
    		}
            TextView tvName = (TextView) view.findViewById(R.id.group_tv);
            TextView tvCount = (TextView) view.findViewById(R.id.id_count);
    		tvName.setText(listGroups.get(groupPosition).getGroupName());
    		// The count covers every friend in the group, including people who are already
    		// members.
    		tvCount.setText(mapFriends.get(groupPosition).size()+"");
    		return view;
        }

        @Override  
        public View getChildView(final int groupPosition, final int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
			Boolean isContain = false;
			if(mapFriends.get(groupPosition).get(childPosition).getFriendName()!=null){
				// A friend with a null name is treated as not yet a member.
				isContain = isContainFriend(mapFriends.get(groupPosition).get(childPosition).getFriendName());
			}
    		Holder holder;
        	if(convertView == null){
        		holder = new Holder();
        		convertView = View.inflate(InviteRefresherActivity.this,
        				R.layout.hmt_serach_lv_item, null);
        		holder.ckSelect = (CheckBox)convertView.findViewById(R.id.ck_select);
        		holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
        		holder.tvSummary = (TextView)convertView.findViewById(R.id.tv_summary);
        		holder.imgHead = (ImageView)convertView.findViewById(R.id.img_head);
        		holder.imgAdd = (ImageView)convertView.findViewById(R.id.img_add);
        		holder.imgSelect = (ImageView)convertView.findViewById(R.id.img_select);
        		holder.lySelect = (LinearLayout)convertView.findViewById(R.id.ly_select);

				holder.imgAdd.setVisibility(View.GONE);
        		convertView.setTag(holder);
        	}else{
        		holder = (Holder) convertView.getTag();
        	}
        	holder.lySelect.setVisibility(View.VISIBLE);
        	// Existing members see a fixed mark instead of the checkbox.
        	if (isContain) {
				holder.ckSelect.setVisibility(View.GONE);
				holder.imgSelect.setVisibility(View.VISIBLE);
			}else{
				holder.ckSelect.setVisibility(View.VISIBLE);
				holder.imgSelect.setVisibility(View.GONE);
			}
        	holder.ckSelect.setButtonDrawable(new SelectorUtils(InviteRefresherActivity.this).checked(R.mipmap.has_select,R.mipmap.no_select));
        	// The checked state is set from selectMap on every bind because child rows are
        	// recycled.
        	holder.ckSelect.setChecked(selectMap.get(groupPosition).get(childPosition));
        	holder.tvName.setText(mapFriends.get(groupPosition).get(childPosition).getMarkName());
        	holder.tvSummary.setText(mapFriends.get(groupPosition).get(childPosition).getReMark());
	        ImageOptions imageOptions = new ImageOptions.Builder()
			        .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCircular(true).build();
	        // The avatar address is LOGIN_HOST followed by the friend's imgUrl, drawn circular and
	        // center-cropped.
	        x.image().bind(holder.imgHead, MyApplication.LOGIN_HOST+mapFriends.get(groupPosition).get(childPosition).getImgUrl(), imageOptions);
        	return convertView;
        }

        @Override  
        public boolean isChildSelectable(int groupPosition, int childPosition) {  
            return true;  
        }

        @Override  
        public boolean areAllItemsEnabled() {  
            return false;  
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }
    
    /**
     * Lists allFriendList, which afterTextChanged replaces on every non-empty query.
     */
    class SearchFriendAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return allFriendList.size();
		}

		@Override
		public Object getItem(int position) {
			return allFriendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Boolean isContain = isContainFriend(allFriendList.get(position).getFriendName());

			Holder holder;
			if(convertView==null){
				holder = new Holder();
				convertView = View.inflate(InviteRefresherActivity.this, R.layout.invite_serach_lv_item, null);
				holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
				holder.tvSummary = (TextView)convertView.findViewById(R.id.tv_summary);
				holder.imgHead = (ImageView)convertView.findViewById(R.id.img_head);
				holder.isType = (TextView)convertView.findViewById(R.id.isType);
				holder.rlBack = (RelativeLayout) convertView.findViewById(R.id.rl);
				convertView.setTag(holder);
			}else{
				holder = (Holder)convertView.getTag();
			}
			// Rebound from searchSeclectMap2 on every bind because rows are recycled.
			holder.rlBack.setBackgroundColor(Color.parseColor(Boolean.TRUE.equals(searchSeclectMap2.get(position))?"#e8e8e8":"#ffffff"));
			// The status label is chosen in this order: 已加入 for existing members, then 已选择 for
			// results flagged true in searchSeclectMap, otherwise blank. A blank label is what
			// allows the row to be toggled.
			if(isContain){
				holder.isType.setText("已加入");
			}else if(searchSeclectMap.get(position)!=null){
				if(searchSeclectMap.get(position)){
					holder.isType.setText("已选择");
				}else {
					holder.isType.setText("");
				}
			} else {
				holder.isType.setText("");
			}
			holder.tvName.setText(allFriendList.get(position).getMarkName());
			// The summary line shows the friend name in parentheses under the mark name.
			holder.tvSummary.setText("("+allFriendList.get(position).getFriendName()+")");
			MyImageUtils.bind(InviteRefresherActivity.this,holder.imgHead, MyApplication.LOGIN_HOST+allFriendList.get(position).getImgUrl(),true);
			return convertView;
		}
    	
    }

	/**
	 * Folds search taps into the picks. It collects the names at result positions whose
	 * searchSeclectMap2 flag is true and that are not already picked. For each name it flags the
	 * matching friends across all groups, appends them to data and the strip, and redraws the done
	 * label.
	 */
	public void addSelected(){
	    List<String> userList = new ArrayList<>();
        for(int j=0;j<allFriendList.size();j++){
            if(searchSeclectMap2.get(j)!=null){
                // An empty searchSeclectMap means nothing was picked before the search, so every
                // tapped-true position counts.
                if(searchSeclectMap.size()==0){
                    if(searchSeclectMap2.get(j)){
                        String friendName = allFriendList.get(j).getFriendName();
                        userList.add(friendName);
                    }
                }else if(!searchSeclectMap.get(j)||searchSeclectMap.get(j)==null){
                    if(searchSeclectMap2.get(j)){
                        String friendName = allFriendList.get(j).getFriendName();
                        userList.add(friendName);
                    }
                }
            }
        }
        for(String userName : userList){
            Set<Map.Entry<Integer,List<ContactPersonFriend>>> entrySet = mapFriends.entrySet();
            // Each name is checked against every group, so a friend listed in two groups is
            // flagged and appended once per group.
            for(Map.Entry<Integer, List<ContactPersonFriend>> entity : entrySet){
                List<ContactPersonFriend> contactPersonFriendList = entity.getValue();
                for(int j =0;j<contactPersonFriendList.size();j++){
                    ContactPersonFriend friend = contactPersonFriendList.get(j);
                    if(userName
                            .equals(friend.getFriendName())){
                        selectMap.get(entity.getKey()).set(j,true);
                        data.add(friend);
                        gridAdapter.addItem(friend.getImgUrl());
						recyclerViewSelect.smoothScrollToPosition(data.size()-1);
						tvRight.setEnabled(true);
						tvRight.setText("完成("+ gridAdapter.getItemCount()+")");
						tvRight.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        }
    }

	/**
	 * Fills searchSeclectMap for the given results by comparing each result's friend name with the
	 * names of friends already flagged in selectMap.
	 */
	public void addSearchSelect(List<ContactPersonFriend> allFriendList){
		List<String> userList = new ArrayList<>();
		// Collects the names of every friend currently flagged in selectMap.
		Set<Map.Entry<Integer,List<Boolean>>> entrySet = selectMap.entrySet();
		for(Map.Entry<Integer,List<Boolean>> entry : entrySet){
			List<Boolean> booleans = entry.getValue();
			for(int i=0;i<booleans.size();i++){
				if(booleans.get(i)){
					String userName = mapFriends.get(entry.getKey()).get(i).getFriendName();
					userList.add(userName);
				}
			}
		}
		for(int j =0;j<allFriendList.size();j++){
			String fName = allFriendList.get(j).getFriendName();
			// Example: with picked names [a, b] and a result named b, the first pass writes false
			// and the second writes true and breaks, so the position ends true. With no picked
			// names the inner loop never runs and the map stays empty, which addSelected relies
			// on.
			for (String upName : userList){
				if(upName.equals(fName)){
					searchSeclectMap.put(j,true);
					break;
				}else{
					searchSeclectMap.put(j,false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
    	switch (v.getId()){
			case R.id.bt_join:
				// addSelected must run before the text is cleared, because clearing fires
				// afterTextChanged, which wipes both search maps.
				addSelected();
				etSearch.setText("");
				InputMethodManager ms = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard only when it is open.
				ms.hideSoftInputFromWindow(etSearch.getWindowToken(),0);
				break;
		}
	}

	/**
	 * Compares the id with each current member's name; a null id never matches, so it returns
	 * false.
	 */
	public Boolean isContainFriend(String friendId){
		for (String customGroupMember : customGroupMemUserIds) {
			if(customGroupMember.equals(friendId)){
				return true;
			}
		}
		return false;
	}

    public List<ContactPersonFriend> getFriendList(String friendName){
        List<ContactPersonFriend> allFriendList = null;
        String userName = NewApplication.instance.getHmtUser().getUserid();
        try {
            // Matches the signed-in user's friends whose friendName or markName contains the text
            // anywhere; the two conditions are joined with or.
            WhereBuilder build1 = WhereBuilder.b("userName", "=", userName)
                    .and("friendName","LIKE","%"+friendName+"%");

            WhereBuilder build2 = WhereBuilder.b("userName", "=", userName)
                    .and("markName","LIKE","%"+friendName+"%");

            allFriendList = db.selector(ContactPersonFriend.class).where(build1).or(build2).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }finally {
            // Returning from finally means a DbException yields null, which afterTextChanged
            // checks for.
            return allFriendList;
        }

    }
}
