/*
 * Shows the signed-in user's friend-request messages in a list, loading them from the local xUtils
 * database and patching the list as EventBus delivers added or deleted entities. onCreate fills
 * mFriends from the database and wraps it in the inner adapter, which copies it into parentList
 * for display. Long-pressing a row confirms and then posts a removal to the server, and only after
 * it reports success is the row dropped from the adapter and the local table. The static
 * newFriends reference and the EventBus registration are held from onCreate until the one-time
 * teardown.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.CommonUtils;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.AddFriendMessageEntityDeleteEvent;
import com.belviro.android.hmt.entity.AddFriendMessageEntity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.im.utils.NetPathUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.IncrementUpdateTips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class NewFriends extends BaseActivity {


	private ListView mNewFriends;
	private ImageView rightAction;
	private LinearLayout newFriendsTopBack;
	private TextView topTextBack,topMidText;
	private DbManager dbManager;
	/**
	 * Created once, on the first database load. Later loads and events reuse it through
	 * sortAndReset.
	 */
	private adapter myAdapter;
	
	
	/**
	 * Points at the live screen between onCreate and finishThisNoDestory, and is null otherwise.
	 */
	public static NewFriends newFriends;
	/**
	 * The list the event handlers edit. A null value makes onAddFriendMessage ignore its events.
	 */
	private List<AddFriendMessageEntity> mFriends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends);
		mNewFriends=(ListView)findViewById(R.id.id_new_friends);
		newFriendsTopBack=(LinearLayout)findViewById(R.id.ly_back);
		newFriendsTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topTextBack=(TextView)findViewById(R.id.tv_back);
		topTextBack.setText("返回");

		topMidText=(TextView)findViewById(R.id.top_tv);
		topMidText.setText("新朋友");

		rightAction=(ImageView)findViewById(R.id.top_iv_right);
		rightAction.setVisibility(View.GONE);
		dbManager = Dbutils.getInstance().getDM();
		newFriends=this;
		//初始化成功时从数据库获取数据并刷新UI
		getFromDataBaseAndUpdateUI();
		// Registration comes after the list and adapter exist, because both subscriber methods
		// dereference mFriends and myAdapter.
		EventBus.getDefault().register(this);
		getIncrementUpdateData();
	}

	/**
	 * Guards destroyOnce so that teardown runs once, whichever of onPause and onDestroy reaches it
	 * first.
	 */
	private boolean isDestroyed = false;

	private void showDelete(final AddFriendMessageEntity entity) {
		CommonUtils.showDelete(new CommonUtils.OnDeleteLisenter() {
			@Override
			public void onDelete() {//确定删除
				deleteMessage(entity);
			}
		}, NewFriends.this);
	}

	private void deleteMessage(final AddFriendMessageEntity entity) {
		Integer relationId = entity.getRelationId();
		// Without a server relation id there is nothing to send, so the request is skipped without
		// any message to the user.
		if (relationId == null) return;

		showLoadingPop("");
		String URL = MyApplication.HMT_HOST + "/add_friend_message/remove.do";
		Map<String, String> map = new HashMap<>();
		// The server is given the relation id, while the local row below is deleted by the
		// entity's own id.
		map.put("id", entity.getRelationId() + "");
		HttpManager.getInstance().post(URL, map, new BaseCallBack<String>() {
			@Override
			public void onFailure(int error_code, Exception e) {
				hindLoadingPop();
				ToastTools.show(NewFriends.this);
			}

			@Override
			public void onSuccess(String result) {
				hindLoadingPop();
				try {
					JSONObject jsonObject = new JSONObject(result);
					int state = jsonObject.optInt("state");
					// A state of 0 counts as success. Any other state shows the server's stateInfo
					// text and leaves the list unchanged.
					if (state == 0) {
						JSONObject resInfo = jsonObject.optJSONObject("resInfo");
						// The entry is removed from both the source list and the displayed list,
						// so that a later rebuild from that source does not bring it back.
						myAdapter.myFriends.remove(entity);
						myAdapter.parentList.remove(entity);
						myAdapter.notifyDataSetChanged();

						try {
							dbManager.delete(AddFriendMessageEntity.class, WhereBuilder.b("id", "=", entity.getId()));
						} catch (DbException e) {
							e.printStackTrace();
						}
						// Once no rows remain, the VALIDATE newest-message marker is deleted.
						// Otherwise the marker is updated with the "contend" text taken from the
						// response's resInfo.
						if (myAdapter.parentList.size() == 0) {
							NewestLocalEventUtils.deleteNewestTypes(EnumNewestType.VALIDATE);
						} else //展示最新一条消息内容
							NewestLocalEventUtils.saveOrUpdateNewestMsg(EnumNewestType.VALIDATE.name(),
									resInfo.optString("contend"));
					} else {
						ToastTools.show(jsonObject.optString("stateInfo"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 访问服务器获取增量更新数据
	 */
	private void getIncrementUpdateData() {
		// The locally stored version for the validate type is sent as the single Long argument, so
		// the server can reply relative to what is already known.
		long currentVersion = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_VALIDATE);
		CallUtils.sendClient("friendAction", "getValidateNewest", new Class[]{Long.class},
				new Object[]{currentVersion}, this);
	}

	/**
	 * 从本地数据库获取新朋友信息
	 */
	private List<AddFriendMessageEntity> getDataFromDatabase() {
		List<AddFriendMessageEntity> newFriend = null;
		try {
			// Only the current user's rows are loaded. xUtils' orderBy with true sorts descending,
			// so the newest date comes first.
			newFriend = dbManager.selector(AddFriendMessageEntity.class)
					.where("userId", "=", NewApplication.instance.getHmtUser().getUserid())
					.orderBy("date",true).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Both a DbException and a query with no result end up as an empty list, so callers never
		// get null.
		if (newFriend == null) newFriend = new ArrayList<>();
		return newFriend;
	}

	public void getFromDataBaseAndUpdateUI(){
		mFriends= getDataFromDatabase();
		// The first call creates and attaches the adapter. Later calls hand the freshly loaded
		// list to the existing adapter instead.
		if(myAdapter == null) {
			myAdapter = new adapter(mFriends);
			mNewFriends.setAdapter(myAdapter);
		}else {
			myAdapter.sortAndReset(mFriends);
		}
		myAdapter.notifyDataSetChanged();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAddFriendMessage(AddFriendMessageEntity addFriendMessageEntity){
		if(mFriends ==null ){
			return;
		}
		if(mFriends.isEmpty()){
			mFriends.add(addFriendMessageEntity);
		}else {
			// contains and remove depend on the entity's equals, so an entity that is already
			// listed is moved to the top rather than added twice. For example, [A, B] plus event B
			// becomes [B, A].
			if(mFriends.contains(addFriendMessageEntity)){
				mFriends.remove(addFriendMessageEntity);
			}
			mFriends.add(0,addFriendMessageEntity);
		}
		// This runs after the insert, so the new entity's own nickname and picture are among those
		// written to every entry with the same friendName.
		updateFriendParams(addFriendMessageEntity);
		myAdapter.sortAndReset(mFriends);
		myAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeleteFriendMessage(AddFriendMessageEntityDeleteEvent deleteEvent) {
		if(mFriends == null || mFriends.isEmpty()) {
			return;
		}
		// The entry is removed from mFriends only. The local table is not touched here.
		mFriends.remove(deleteEvent.getAddFriendMessageEntity());
		myAdapter.sortAndReset(mFriends);
		myAdapter.notifyDataSetChanged();
	}

	// 将同一好友的昵称和头像同步到列表中其余的消息
	private void updateFriendParams(AddFriendMessageEntity messageEntity) {
		for (AddFriendMessageEntity cache : mFriends) {
			// Entries are matched by friendName. Every match, including the incoming entity
			// itself, receives its nickName and picUrl.
			if (!cache.getFriendName().equals(messageEntity.getFriendName())) {
				continue;
			}
			cache.setNickName(messageEntity.getNickName());
			cache.setPicUrl(messageEntity.getPicUrl());
		}
	
	}



	/**
	 * Serves rows from parentList. That list is rebuilt by sortAndReset and changed directly by
	 * deleteMessage.
	 */
	class adapter extends BaseAdapter {
		List<AddFriendMessageEntity> treatment = new ArrayList<>();
		List<AddFriendMessageEntity> otherData = new ArrayList<>();
		List<AddFriendMessageEntity> parentList = new ArrayList<>();
		List<AddFriendMessageEntity> myFriends = new ArrayList<>();

		public adapter(List<AddFriendMessageEntity> myFriends) {//传入要展示的数据
			this.myFriends = myFriends;
			if (myFriends != null) {
				sortAndReset(myFriends);
			}
		}

		//重置要展示的数据
		public void sortAndReset(List<AddFriendMessageEntity> myFriends) {
			// The three lists are cleared on each call, so rows from an earlier call can never be
			// left behind or shown twice.
			parentList.clear();
			treatment.clear();
			otherData.clear();//每次都重置
			for (int a = 0; a < myFriends.size(); a++) {
				otherData.add(myFriends.get(a));
			}
			// treatment entries go before otherData entries. Every source entry is copied into
			// otherData in its original order, so parentList ends up in the same order as the
			// given list.
			parentList.addAll(treatment);
			parentList.addAll(otherData);
		}

		@Override
		public int getCount() {
			return parentList.size();
		}

		@Override
		public Object getItem(int position) {
			return parentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AddFriendMessageEntity newFriend = parentList.get(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(NewFriends.this).inflate(R.layout.new_friends_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.contactname = (TextView) convertView.findViewById(R.id.contactname);
				viewHolder.addMessage = (TextView) convertView.findViewById(R.id.add_message);
				viewHolder.imageHead = (ImageView) convertView.findViewById(R.id.contactImage);
				viewHolder.yesOrNo=(TextView)convertView.findViewById(R.id.yes_or_no);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
		
			
			// The rows are keyed on three string flags: disposeStatus, isSend ("true" when the
			// current user sent the request) and isFriend.
			final String dispose = newFriend.getDisposeStatus();// disposeStatus:wait_for_dispose/agree/refuse
			final String userNick=newFriend.getFriendName();
			final String isSend=newFriend.getIsSend();
			final String isFriend=newFriend.getIsFriend();
			
			viewHolder.contactname.setText(newFriend.getNickName());
			
			// The subtitle is chosen by status and direction. For example, dispose "agree" with
			// isSend "false" shows the text for a request you accepted. Any status other than
			// refuse or agree uses the pending wording.
			if (dispose.equals("refuse")) {
				if ("true".equals(isSend)) {
					viewHolder.addMessage.setText("拒绝了你的好友请求");
				}else{
					viewHolder.addMessage.setText("你拒绝了该请求");
				}
			} else if (dispose.equals("agree")) {
				if ("true".equals(isSend)) {
					viewHolder.addMessage.setText("同意了你的好友请求");
				}else{
					viewHolder.addMessage.setText("你同意了该请求");
				}
				
			} else {
				if ("true".equals(isSend)) {
					viewHolder.addMessage.setText("已发送好友请求");
				}else{
					viewHolder.addMessage.setText("请求添加好友");
				}
			}
			
			GlideImageUtils.loadCircleImage(NewFriends.this, NetPathUtils.getNetSuffix(MyApplication.LOGIN_HOST, MyApplication.LOGIN_HOST+newFriend.getPicUrl()), R.mipmap.head_default, viewHolder.imageHead);

			// The right-hand label is only filled on the receiving side of finished requests.
			// Pending requests show different labels for sent and received ones.
			if ("agree".equals(dispose)) {
				if ("false".equals(isSend)) {
					viewHolder.yesOrNo.setText("已同意"); 
				} else {
					viewHolder.yesOrNo.setText("");
				}
				viewHolder.yesOrNo.setTextColor(getResources().getColor(R.color.release_text_color));
			} else if ("refuse".equals(dispose)) {
				if ("false".equals(isSend)) {
					viewHolder.yesOrNo.setText("已拒绝");
				} else {
					viewHolder.yesOrNo.setText("");
				}
				viewHolder.yesOrNo.setTextColor(getResources().getColor(R.color.release_text_color));
			} else if ("wait_for_dispose".equals(dispose)) {
				if ("true".equals(isSend)) {
					viewHolder.yesOrNo.setText("等待验证");
				} else {
					viewHolder.yesOrNo.setText("待处理");
				}
				viewHolder.yesOrNo.setTextColor(getResources().getColor(R.color.send_msg));
			}

			// A long press opens the confirmation dialog, and only confirming it starts the server
			// removal. Returning true keeps the long press from also counting as a click.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					showDelete(newFriend);
					return true;
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A pending request that was received opens the verification page with the
					// friend name and remark. A refused request that you sent, to someone who is
					// still not a friend, opens the re-request page instead. All other rows do
					// nothing on click.
					if ("wait_for_dispose".equals(dispose)) {
						if ("false".equals(isSend)) {
							Intent intent = new Intent(NewFriends.this, ApplyForAddFriendActivityNew.class);
							intent.putExtra("pageType", "verfication");
							intent.putExtra("user", userNick);
							intent.putExtra("remark",newFriend.getRemark());
							startActivity(intent);
						}
					}else if("refuse".equals(dispose)&&"true".equals(isSend)&&!"true".equals(isFriend)){
							Intent intent = new Intent(NewFriends.this, AddFriendForRefuseActivity.class);
							intent.putExtra("user", userNick);
							intent.putExtra("remark", newFriend.getRemark());
							startActivity(intent);						
					}
				}
			});
			return convertView;
		}

	}

	class ViewHolder {
		public TextView contactname;
		public TextView addMessage;
		public String imgUrl;
		public ImageView imageHead;
		public TextView yesOrNo;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When the activity is finishing, teardown runs here already, so the static reference is
		// released and events stop arriving before onDestroy.
		if (isFinishing()) destroyOnce();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyOnce();

	}

	private void destroyOnce() {
		if (isDestroyed) return;
		isDestroyed = true;
		finishThisNoDestory();
	}

	/**
	 * Clears the static reference and unregisters from EventBus. destroyOnce makes sure this runs
	 * only once.
	 */
	protected void finishThisNoDestory() {
		newFriends=null;
		EventBus.getDefault().unregister(this);
	}
}
