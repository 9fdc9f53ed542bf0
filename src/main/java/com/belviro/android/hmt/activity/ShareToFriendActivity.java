/*
 * Lists the user's friends in groups so a shared item can be sent to one or several of them.
 * onCreate builds the views, wires the clicks, reads the "transferObj" share model from the intent
 * and requests the friend list from the server. updateUI later wraps each friend, plus a device
 * entry whose group is placed first, as a FriendVoSelect and binds them to the list adapter on the
 * UI thread. The selection hooks inherited from ShareActivity keep each wrapper's multiple and
 * selected flags in step with contactPersonFriendMap, then refresh the adapter.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.hmt.adapter.ShareFriendListViewAdapter;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.FriendVoSelect;
import com.belviro.android.hmt.entity.ShareEntity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.SeletedEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;

/**
 * 发送给朋友
 */
public class ShareToFriendActivity extends ShareActivity implements View.OnClickListener
{
	/**
	 * Set in initData and set back to null in finish, so other code can reach this screen only
	 * while it is open.
	 */
	public static ShareToFriendActivity instance;
	private ShareFriendListViewAdapter contactsAdapter;
	private DbManager dm;
	private ShareTools.ShareUrlModel model;
	private RelativeLayout search;
	private ExpandableListView mExpandableListView;
	private LinearLayout ly_back;

	/**
	 * Filled only by updateUI; the selection hooks walk it to flip the flags that the adapter
	 * draws.
	 */
	private List<FriendVoSelect> listFriendVoSelect = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The order matters: initListener uses the views found by initView, and initData starts
		// the fetch whose result needs mExpandableListView.
		initView();
		initListener();
		initData();
	}

	@Override
	public void processAddSelet(SeletedEntity seletedEntity) {
		super.processAddSelet(seletedEntity);
		// Only entries picked in multiple mode become share targets here.
		if (seletedEntity.isMultipleSeleted() && seletedEntity instanceof FriendVoSelect) {
			FriendVoSelect friendVoSelect = (FriendVoSelect)seletedEntity;
			// Selected persons and groups count together against MAX_SIZE; at the limit a toast is
			// shown and nothing is added.
			if(contactPersonFriendMap.size() + groupEntivityMap.size() > MAX_SIZE) {
				ToastTools.show(this, "最大不能超过" + MAX_SIZE);
				return;
			}
			contactsAdapter.notifyDataSetChanged();

			// The entry uses the mark name for display and the friend name as its key, with the
			// private message type. Keeping the source entity lets a later removal reach the list
			// row.
			ShareEntity shareEntity = new ShareEntity(friendVoSelect.getFriendVo().getFriend().getMarkname(), friendVoSelect.getFriendVo().getFriend().getFriendname(), EnumLocalMessageType.MESSAGE_PRIVATE.name());
			shareEntity.setHeadPic(friendVoSelect.getFriendVo().getFriendInfo().getUserInfo().getHeadpic());
			shareEntity.setSourceEntity(seletedEntity);

			addSeleted(shareEntity);
		}
	}

	@Override
	public void processRemoveSelet(SeletedEntity seletedEntity) {
		super.processRemoveSelet(seletedEntity);
		String selectMark = seletedEntity.getSelectMark();
		String selectType = seletedEntity.getSelectType();
		// A row is unticked only when its friend name equals the mark and the removed entry has
		// the private message type.
		for(FriendVoSelect friendVoSelect : listFriendVoSelect) {
			if (friendVoSelect.getFriendVo().getFriend().getFriendname().equals(selectMark)
					&& EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(selectType)) {
				friendVoSelect.setIsMultipleSeleted(false);
			}
		}
		// The adapter is null until updateUI has run, so a removal before the list loads only
		// changes the flags.
		if(contactsAdapter != null) contactsAdapter.notifyDataSetChanged();
	}


	@Override
	protected void setSingleSelected() {
		super.setSingleSelected();
		if(listFriendVoSelect != null && !listFriendVoSelect.isEmpty()) {
			for (FriendVoSelect friendVoSelect : listFriendVoSelect){
				// Leaving multiple mode hides the checkboxes but keeps each row's selected flag.
				friendVoSelect.setIsMultiple(false);
			}
			if(contactsAdapter != null) {
				contactsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void setMutipleSelected() {
		super.setMutipleSelected();
		if(listFriendVoSelect != null && !listFriendVoSelect.isEmpty()) {
			for (FriendVoSelect friendVoSelect : listFriendVoSelect){
				friendVoSelect.setIsMultiple(true);
				// Rows whose friend name is still a key in contactPersonFriendMap get their tick
				// back.
				if(contactPersonFriendMap.containsKey(friendVoSelect.getFriendVo().getFriend().getFriendname())) {
					friendVoSelect.setIsMultipleSeleted(true);
				}
			}
			if(contactsAdapter != null) {
				contactsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void setShareSend() {
		super.setShareSend();
		if(listFriendVoSelect != null && !listFriendVoSelect.isEmpty()) {
			for (FriendVoSelect friendVoSelect : listFriendVoSelect){
				friendVoSelect.setIsMultiple(true);
				// Unlike setMutipleSelected, this also clears the tick on rows that are not in the
				// map, so the rows match the map exactly.
				if(contactPersonFriendMap.containsKey(friendVoSelect.getFriendVo().getFriend().getFriendname())) {
					friendVoSelect.setIsMultipleSeleted(true);
				}else {
					friendVoSelect.setIsMultipleSeleted(false);
				}
			}
			if(contactsAdapter != null) {
				contactsAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initView()
	{
		setContentView(R.layout.activity_share_to_friend);
		search = (RelativeLayout) findViewById(com.zhihu.matisse.R.id.search_bar);
		mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		// Passes the list view to the parent class through onView.
		onView = mExpandableListView;
		((TextView) findViewById(R.id.top_tv)).setText("发送给");
		((TextView) findViewById(R.id.tv_search)).setText("搜索好友或群组");
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		initHasSeletedView();
	}

	private void initListener()
	{
		search.setOnClickListener(this);
	    ly_back.setOnClickListener(this);
	    multipleChangeButton.setOnClickListener(this);
	}

	/**
	 * 抓取好友
	 */
	private void fetchFriends()
	{
		sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
		sfProgrssDialog.showCustomProgrssDialog("");
		// The call takes no arguments and returns at once; the friends arrive later through
		// updateUI, which hides this dialog.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "friendAction", "getFriendsFromServer", new Class[0], new Object[0], NewApplication.instance.getTicketKey()), false);
	}
	
	@SuppressWarnings("unchecked")
	public void updateUI(List<FriendVo> friendList,List<FriendGroup> friendGroupList)
	{
		// This part may run off the main thread, so it only builds data; all view work is posted
		// below.
		for(FriendVo friendVo : friendList) {
			FriendVoSelect friendVoSelect = new FriendVoSelect();
			friendVoSelect.setFriendVo(friendVo);

			friendVoSelect.setSelectMark(friendVo.getFriend().getFriendname());
			friendVoSelect.setSelectType(EnumLocalMessageType.MESSAGE_PRIVATE.name());

			listFriendVoSelect.add(friendVoSelect);
		}
		// 往好友的最前面添加设备分组
		FriendGroup filehelper = DeviceTools.getDeviceFriendGroup();
		FriendVo deviceFriendVo = DeviceTools.getDeviceFriendVo(filehelper.getId());
		// Putting the device group at index 0 shows it at the top, while its friend entry is added
		// at the end of the flat list.
		friendGroupList.add(0, filehelper);
		FriendVoSelect friendVoSelect = new FriendVoSelect();
		friendVoSelect.setFriendVo(deviceFriendVo);
		friendVoSelect.setSelectMark(deviceFriendVo.getFriend().getFriendname());
		friendVoSelect.setSelectType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
		listFriendVoSelect.add(friendVoSelect);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initSeletedView();
				if(sfProgrssDialog!=null){
					sfProgrssDialog.hideCustomProgressDialog();
				}
				// The first result creates the adapter with the share model; later results reload
				// the existing adapter.
				if(contactsAdapter==null){
					contactsAdapter = new ShareFriendListViewAdapter(ShareToFriendActivity.this,friendGroupList,listFriendVoSelect,mExpandableListView);
					contactsAdapter.setModel(model);
					mExpandableListView.setAdapter(contactsAdapter);
				}else{
					contactsAdapter.initData(friendGroupList, listFriendVoSelect);
					contactsAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initData()
	{
		instance = this;
		dm = Dbutils.getInstance().getDM();
		// This share model is passed to the adapter and to the search screen.
		model = (ShareTools.ShareUrlModel) getIntent().getSerializableExtra("transferObj");
		fetchFriends();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if(id == R.id.ly_back){
			finish();
		}else if(id == R.id.multiple_change_button){
			clickMultiButtton();
		}else if (id == com.zhihu.matisse.R.id.search_bar) {
			Intent intent = new Intent(this, SearchShareActivity.class);
			intent.putExtra("transferObj", model);
			startActivity(intent);
		}
	}
	
	@Override
	public void finish()
	{
		super.finish();
		instance = null;
	}

	@Override
	public void sucessTo(Object transForObj) {
		if (transForObj != null) {
			// A non-null object goes to the adapter; null sends the share to everyone selected in
			// multiple mode.
			contactsAdapter.sucessTo(transForObj);
		} else {
			sendMutipleShare();
		}
	}
}
