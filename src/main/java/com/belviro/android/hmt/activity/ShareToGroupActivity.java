/*
 * Lists the groups the user can share content into and sends the shared payload to the chosen
 * ones. The list holds the logged-in user's area group plus three lists of custom groups that
 * setView receives, each section headed by a title row. All of it is kept in the single list field
 * that the adapter reads directly. In single mode, tapping a group hands it to
 * ShareTools.shareToRevision. In multiple mode, taps toggle entries in the base class's selection
 * state, and the mode-switch methods re-sync each row's flags from groupEntivityMap. onCreate
 * builds the views, then the listeners, then starts loading, and setView fills the list and hides
 * the progress dialog shown by getDataFromServer.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.ShareToInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.RevisionEntity;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.adapter.ShareSearchAdaper;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.ShareEntity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.hmt.vo.SeletedEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;

/**
 * Share screen for groups; it serves as click listener, item listener and the ShareToInterface
 * callback that receives the chosen target.
 */
public class ShareToGroupActivity extends ShareActivity implements View.OnClickListener,AdapterView.OnItemClickListener, ShareToInterface{
	/**
	 * Share payload read from the "transferObj" intent extra; it is forwarded to shareToRevision
	 * and to the search screen.
	 */
	private ShareTools.ShareUrlModel model;
	private GroupAdapter groupAdapter;
	/**
	 * Flattened rows: GroupOfType headers mixed with AreaGroupEntity and CustomGroupEntivity
	 * items, in display order.
	 */
	private List<CustomGroupEntivity> list,listJoin;
	private ListView listView;
	private LinearLayout ly_back;
	private LinearLayout search;

	/**
	 * The order matters: initListener uses views found in initView, and initData replaces the item
	 * listener that initListener set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		initData();
	}

	/**
	 * Runs super first and continues only if the entity is then flagged as selected. It wraps the
	 * group in a ShareEntity keyed by areaLayer for an area group, or by the group id as a string
	 * for a custom group.
	 */
	@Override
	public void processAddSelet(SeletedEntity seletedEntity){
		super.processAddSelet(seletedEntity);
		if(!seletedEntity.isMultipleSeleted())return;
		// AreaGroupEntity must be tested before CustomGroupEntivity because it extends it;
		// otherwise area groups would take the custom branch.
		if(seletedEntity instanceof  AreaGroupEntity){
			groupAdapter.notifyDataSetChanged();
			AreaGroupEntity entity = (AreaGroupEntity) seletedEntity;
			ShareEntity shareEntity = new ShareEntity(entity.getGroupName(),
					entity.areaLayer, EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
			shareEntity.setHeadPic(entity.getPicURL());
			shareEntity.setSourceEntity(seletedEntity);
			addSeleted(shareEntity);
		}else if(seletedEntity instanceof  CustomGroupEntivity){
			groupAdapter.notifyDataSetChanged();
			CustomGroupEntivity entity = (CustomGroupEntivity) seletedEntity;
			ShareEntity shareEntity = new ShareEntity(entity.getGroupName(),
					entity.getGroupId() + "", EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
			shareEntity.setHeadPic(entity.getPicURL());
			shareEntity.setSourceEntity(seletedEntity);
			addSeleted(shareEntity);
		}
	}

	/**
	 * Clears the row flag on every entry whose mark and type match the removed selection. For a
	 * custom group with id 42, it matches mark "42" with type MESSAGE_CUSTOM_GROUP.
	 */
	@Override
	public void processRemoveSelet(SeletedEntity seletedEntity) {
		super.processRemoveSelet(seletedEntity);
		for (CustomGroupEntivity entity : list) {
			if(entity instanceof  AreaGroupEntity){
				AreaGroupEntity groupEntity = (AreaGroupEntity) entity;
				String selectedTag = groupEntity.areaLayer;
				String selectedType = EnumLocalMessageType.MESSAGE_AREA_GROUP.name();
				if(selectedTag.equals(seletedEntity.getSelectMark()) && selectedType.equals(seletedEntity.getSelectType())){
					entity.setIsMultipleSeleted(false);
				}
			}else if(entity instanceof  CustomGroupEntivity){
				String selectedTag = entity.getGroupId() + "";
				String selectedType = EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name();
				if(selectedTag.equals(seletedEntity.getSelectMark()) && selectedType.equals(seletedEntity.getSelectType())){
					entity.setIsMultipleSeleted(false);
				}
			}
		}
		if(groupAdapter != null)groupAdapter.notifyDataSetChanged();
	}


	/**
	 * Hides the selection radios by clearing isMultiple on each row; the selected flags are left
	 * as they were.
	 */
	@Override
	protected void setSingleSelected() {
		super.setSingleSelected();
		if(list == null || list.isEmpty())return;
		for (CustomGroupEntivity entivity : list) {
			entivity.setIsMultiple(false);
		}
		if(groupAdapter != null)groupAdapter.notifyDataSetChanged();
	}

	/**
	 * Turns on radios and recomputes each row's selected flag from groupEntivityMap, using the
	 * same key processAddSelet used: areaLayer for the area group, the group id string otherwise.
	 */
	@Override
	protected void setMutipleSelected() {
		super.setMutipleSelected();
		if(list == null || list.isEmpty())return;
		for (CustomGroupEntivity entivity : list) {
			entivity.setIsMultiple(true);
			if(entivity instanceof  AreaGroupEntity){
				AreaGroupEntity groupEntity = (AreaGroupEntity) entivity;
				String selectedTag = groupEntity.areaLayer;
				if(groupEntivityMap.containsKey(selectedTag)){
					entivity.setIsMultipleSeleted(true);
				}else{
					entivity.setIsMultipleSeleted(false);
				}
			}else if(entivity instanceof  CustomGroupEntivity){
				String selectedTag = entivity.getGroupId() + "";
				if(groupEntivityMap.containsKey(selectedTag)){
					entivity.setIsMultipleSeleted(true);
				}else{
					entivity.setIsMultipleSeleted(false);
				}
			}

		}
		if(groupAdapter != null)groupAdapter.notifyDataSetChanged();
	}


	/**
	 * Applies the same radio and selection re-sync as multiple mode after the base send step.
	 */
	@Override
	protected void setShareSend() {
		super.setShareSend();
		if(list == null || list.isEmpty())return;
		for (CustomGroupEntivity entivity : list) {
			entivity.setIsMultiple(true);
			if(entivity instanceof  AreaGroupEntity){
				AreaGroupEntity groupEntity = (AreaGroupEntity) entivity;
				String selectedTag = groupEntity.areaLayer;
				if(groupEntivityMap.containsKey(selectedTag)){
					entivity.setIsMultipleSeleted(true);
				}else{
					entivity.setIsMultipleSeleted(false);
				}
			}else if(entivity instanceof  CustomGroupEntivity){
				String selectedTag = entivity.getGroupId() + "";
				if(groupEntivityMap.containsKey(selectedTag)){
					entivity.setIsMultipleSeleted(true);
				}else{
					entivity.setIsMultipleSeleted(false);
				}
			}

		}
		if(groupAdapter != null)groupAdapter.notifyDataSetChanged();

	}

	private DbManager dm;
	/**
	 * Holds the running activity from initData until finish sets it back to null.
	 */
	public static ShareToGroupActivity instance;

	/**
	 * listView is also stored in the base field onView; header and search texts are set in code
	 * rather than in the layout.
	 */
	private void initView() {
		setContentView(R.layout.activity_share_to_group);
		search =  (LinearLayout) findViewById(R.id.search);
		onView = listView = (ListView) findViewById(R.id.lv_group);
		((TextView)findViewById(R.id.top_tv)).setText("选择群组");
		((TextView)findViewById(R.id.tv_search)).setText("搜索好友或群组");
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		initHasSeletedView();
	}

	/**
	 * The item listener set here is overridden in initData, so the activity's own empty
	 * onItemClick does not handle taps.
	 */
	private void initListener() {
		search.setOnClickListener(this);
		ly_back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		multipleChangeButton.setOnClickListener(this);

	}

	/**
	 * Sets instance, reads the payload, installs the real row-tap handler, then starts loading the
	 * groups.
	 */
	private void initData() {
		instance = this;
		dm = Dbutils.getInstance().getDM();
		model = (ShareTools.ShareUrlModel) getIntent().getSerializableExtra(
				"transferObj");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows are not selectable, so a tap on one does nothing.
				Object selectObject = parent.getAdapter().getItem(position);
				if(selectObject instanceof GroupOfType)return;
				String groupName ;
				List<RevisionEntity> revisionEntities = new ArrayList<>();
				RevisionEntity revisionEntity = new RevisionEntity();
				if(selectObject instanceof AreaGroupEntity){
					AreaGroupEntity entity = (AreaGroupEntity) selectObject;
					// In multiple mode a tap only toggles the selection and never starts a share.
					if(entity.isMultiple()){
						if(!entity.isMultipleSeleted()){
							processAddSelet(entity);
						}else{
							processRemoveSelet(entity);
						}
						return;
					}
					groupName = entity.getGroupName();
					revisionEntity.setSelectIconId(R.mipmap.group_message);
					// Relative picture paths get the host prefix. For example,
					// "/group_pic/area_group.png" becomes HMT_HOST followed by that path.
					if(entity.getPicURL().startsWith(UrlTools.httpProtocol)){
						revisionEntity.setSelectIconUrl(entity.getPicURL());
					}else{
						revisionEntity.setSelectIconUrl(MyApplication.HMT_HOST + entity.getPicURL());
					}
				}else{
					CustomGroupEntivity entity = (CustomGroupEntivity) selectObject;
					if(entity.isMultiple()){
						if(!entity.isMultipleSeleted()){
							processAddSelet(entity);
						}else{
							processRemoveSelet(entity);
						}
						return;
					}
					groupName = entity.getGroupName();
					revisionEntity.setSelectIconId(R.mipmap.custom_group);
					if(entity.getPicURL().startsWith(UrlTools.httpProtocol)){
						revisionEntity.setSelectIconUrl(entity.getPicURL());
					}else{
						revisionEntity.setSelectIconUrl(MyApplication.HMT_HOST + entity.getPicURL());
					}
				}
				revisionEntity.setSelectName(groupName);
				revisionEntities.add(revisionEntity);
				// Passes a single RevisionEntity describing the target, the activity as the
				// callback, and the tapped entity itself.
				ShareTools.shareToRevision(ShareToGroupActivity.this, listView, model,ShareToGroupActivity.this,revisionEntities,selectObject);
			}
		});
		getDataFromServer();
	}

	/**
	 * Section header row; only typeTitle is used when drawing it.
	 */
	public class GroupOfType extends CustomGroupEntivity{
		public String typeTitle;
		public GroupOfType(String typeTitle){
			this.typeTitle = typeTitle;
		}
	}

	/**
	 * Area group row, identified by areaLayer instead of a numeric group id.
	 */
	public class AreaGroupEntity extends CustomGroupEntivity{
		public String areaLayer;
		public AreaGroupEntity(String areaLayer){
			this.areaLayer = areaLayer;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Reads the outer list with no copy, so list must be non-null before the adapter is created;
	 * setView ensures this.
	 */
	class GroupAdapter extends BaseAdapter {

		public GroupAdapter() {
			super();
		}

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
			// Every row reports id 0; the tap handler uses the position, not the id.
			return 0;
		}

		/**
		 * Inflates a fresh view on each call and ignores convertView. This is needed because the
		 * header and group rows use different layouts.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(list.get(position) instanceof  GroupOfType){
				convertView = View.inflate(ShareToGroupActivity.this,
						R.layout.hmt_bill_group_item, null);
				TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				TextView tv_group_classfy= (TextView) convertView.findViewById(R.id.tv_group_classfy);
				// The header reuses a billing group layout, hiding the date and showing only the
				// section title.
				tv_date.setVisibility(View.GONE);
				tv_group_classfy.setVisibility(View.VISIBLE);
				tv_group_classfy.setText(((GroupOfType)list.get(position)).typeTitle);
			}else if(list.get(position) instanceof  AreaGroupEntity){
				AreaGroupEntity entity = (AreaGroupEntity) list.get(position);

				convertView = View.inflate(ShareToGroupActivity.this, R.layout.hmt_mygroup_item, null);
				TextView tv_name = (TextView) convertView
						.findViewById(R.id.tv_markName);
				ImageView iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
				ImageView multipleRadio = (ImageView) convertView.findViewById(R.id.multiple_radio);
				// The radio appears only in multiple mode; its image shows whether the row is
				// selected.
				if(entity.isMultiple()){
					multipleRadio.setVisibility(View.VISIBLE);
					if(entity.isMultipleSeleted())multipleRadio.setImageResource(R.mipmap.blue_selected);
					else multipleRadio.setImageResource(R.mipmap.blue_no_selected);
				}else{
					multipleRadio.setVisibility(View.GONE);
				}
				Button bt_dispose = (Button) convertView.findViewById(R.id.bt_dispose);
				TextView tv_groupId = (TextView) convertView.findViewById(R.id.tv_groupId);
				bt_dispose.setVisibility(View.GONE);
				tv_groupId.setVisibility(View.VISIBLE);
				// Uses the same host-prefix rule for the picture as the tap handler.
				MyImageUtils.bind(ShareToGroupActivity.this, iv_head,entity.getPicURL().startsWith(UrlTools.httpProtocol) ? entity.getPicURL() : MyApplication.HMT_HOST + entity.getPicURL(), true);
				tv_name.setText(entity.getGroupName());
				tv_groupId.setText("(群号:" + entity.areaLayer + ")");
			}else{
				convertView = View.inflate(ShareToGroupActivity.this, R.layout.hmt_mygroup_item, null);
				TextView tv_name = (TextView) convertView
						.findViewById(R.id.tv_markName);
				ImageView iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
				Button bt_dispose = (Button) convertView.findViewById(R.id.bt_dispose);
				TextView tv_groupId = (TextView) convertView.findViewById(R.id.tv_groupId);
				bt_dispose.setVisibility(View.GONE);
				tv_groupId.setVisibility(View.VISIBLE);
				ImageView multipleRadio = (ImageView) convertView.findViewById(R.id.multiple_radio);
				if(list.get(position).isMultiple()){
					multipleRadio.setVisibility(View.VISIBLE);
					if(list.get(position).isMultipleSeleted())multipleRadio.setImageResource(R.mipmap.blue_selected);
					else multipleRadio.setImageResource(R.mipmap.blue_no_selected);
				}else{
					multipleRadio.setVisibility(View.GONE);
				}

				MyImageUtils.bind(ShareToGroupActivity.this, iv_head,list.get(position).getPicURL().startsWith(UrlTools.httpProtocol) ? list.get(position).getPicURL() : MyApplication.HMT_HOST + list.get(position).getPicURL(), true);

				tv_name.setText(list.get(position).getGroupName());
				// The number shown in brackets is the group id; for area groups it is areaLayer.
				tv_groupId.setText("(群号:" + list.get(position).getGroupId() + ")");
			}


			return convertView;
		}
	}

	/**
	 * Wraps the area group in a GroupEntivity of type MESSAGE_AREA_GROUP and hands it to the base
	 * shareToGroup.
	 */
	private void jumpToAreaGroupChat(String groupName,String areaGrouptId){
		GroupEntivity group = new GroupEntivity();
		group.setGroupName(groupName);
		group.setGroupId(areaGrouptId);
		group.setGroupType(EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
		shareToGroup(group);
	}


	/**
	 * Same as the area case but typed MESSAGE_CUSTOM_GROUP, and it also carries the group picture.
	 */
	private void jumpToCustomGroup(String groupName,String groupId,String groupPic){
		GroupEntivity group = new GroupEntivity();
		group.setGroupName(groupName);
		group.setGroupId(groupId);
		group.setGroupType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
		group.setGroupPic(groupPic);// 设置群头像
		shareToGroup(group);
	}


	/**
	 * 重绘部分列表
	 */
	public void setView(final List<CustomGroupEntivity> listFriend , List<CustomGroupEntivity> listListFriend,List<CustomGroupEntivity> listGroup) {
		// The rebuild is posted to the UI thread because it touches views and the adapter.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog is hidden before the login check so it does not stay up when the
				// rebuild is abandoned.
				if (sfProgrssDialog != null ) {
					sfProgrssDialog.hideCustomProgressDialog();
				}
				// Without a logged-in user the rows are left unchanged and no adapter is created.
				if(NewApplication.instance.getHmtUser() == null){
					ToastTools.show(ShareToGroupActivity.this, "您还未登录，请重新登录");
					return;
				}
				// The same list instance is reused so the adapter, which reads this field, sees
				// the new rows.
				if(list == null){
					list = new ArrayList<>();
				}else{
					list.clear();
				}

				AreaGroupCrowd areaCrowd = NewApplication.instance.getHmtUser().getAreaCrowd();
				// When the user has an area crowd, it comes first under its own header, with a
				// fixed picture path and the mark and type used for matching.
				if(areaCrowd != null){
					list.add(new GroupOfType("区域群"));
					AreaGroupEntity areaGroupEntity = new AreaGroupEntity(areaCrowd.getArealayer());
					areaGroupEntity.setGroupName(areaCrowd.getAeraname());
					areaGroupEntity.setPicURL("/group_pic/area_group.png");
					areaGroupEntity.setSelectMark(areaCrowd.getArealayer());
					areaGroupEntity.setSelectType(EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
					list.add(areaGroupEntity);
				}
				// Each custom group gets its id as select mark so later selection matching works.
				// Only this first list gets a header; the next two lists are appended under it.
				if(listFriend.size() > 0){
					for (CustomGroupEntivity entivity : listFriend) {
						entivity.setSelectMark(entivity.getGroupId() + "");
						entivity.setSelectType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
					}
					list.add(new GroupOfType("自建群"));
					list.addAll(listFriend);
				}
				if(listListFriend.size() > 0){
					for (CustomGroupEntivity entivity : listListFriend) {
						entivity.setSelectMark(entivity.getGroupId() + "");
						entivity.setSelectType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
					}
					list.addAll(listListFriend);
				}
				if(listGroup.size() > 0){
					for (CustomGroupEntivity entivity : listGroup) {
						entivity.setSelectMark(entivity.getGroupId() + "");
						entivity.setSelectType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
					}
					list.addAll(listGroup);
				}
				// The base class rebuilds the selected-items view once the rows are known.
				initSeletedView();
				// The adapter is created once; later calls only notify it.
				if (groupAdapter != null) {
					groupAdapter.notifyDataSetChanged();
				} else {
					groupAdapter = new GroupAdapter();
					listView.setAdapter(groupAdapter);

				}
			}
		});
	}

	/**
	 * Shows the progress dialog, then calls "getGroup" on "CustomGroupAction" with no arguments,
	 * passing this activity.
	 */
	private void getDataFromServer() {
		sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
		sfProgrssDialog.showCustomProgrssDialog("");
        CallUtils.sendClient("CustomGroupAction","getGroup", new Class<?>[]{}, new Object[]{},this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;
			// The search screen receives the same payload plus a searchable copy of the current
			// rows.
			case R.id.search:
				Intent intent = new Intent(this,SearchShareActivity.class);
				intent.putExtra("transferObj", model);
				// ArrayList implements Serializable, so the cast lets it travel as an intent
				// extra.
				intent.putExtra("searchModels", (Serializable)getSearchModels());
				startActivity(intent);
				break;
				case R.id.multiple_change_button:
					clickMultiButtton();
					break;
		default:
			break;
		}
	}

	/**
	 * Builds one search entry per group row and skips headers; it returns an empty list before any
	 * data is loaded. A custom group "Team" with id 42 gives title "Team(42)", id "42" and name
	 * "Team".
	 */
	public List<ShareSearchAdaper.SearchModel> getSearchModels(){
		List<ShareSearchAdaper.SearchModel> models = new ArrayList<>();
		if(list == null)return models;
		for (CustomGroupEntivity customGroupEntivity : list) {
			ShareSearchAdaper.SearchModel ce = new ShareSearchAdaper.SearchModel();
			if(customGroupEntivity instanceof  GroupOfType)continue;
			if(customGroupEntivity instanceof  AreaGroupEntity){
				ce.setType(EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
			}else{
				ce.setType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
			}
			String id = customGroupEntivity instanceof  AreaGroupEntity ? ((AreaGroupEntity) customGroupEntivity).areaLayer : customGroupEntivity.getGroupId() + "";
			ce.setTitle(customGroupEntivity.getGroupName() + "(" + id + ")");
			ce.setContend("");
			ce.setId(id);
			ce.setName(customGroupEntivity.getGroupName());
			models.add(ce);
		}
		return models;
	}


	/**
	 * A null result starts the multi-target send; otherwise the data is the single chosen group,
	 * routed by its type.
	 */
	@Override
	public void sucessTo(Object data) {
		if(data == null){
			sendMutipleShare();
		}else{
			String id ;
			String name ;
			// The area check comes first because AreaGroupEntity is also a CustomGroupEntivity.
			if(data instanceof AreaGroupEntity){
				AreaGroupEntity entity = (AreaGroupEntity) data;
				id = entity.areaLayer;
				name = entity.getGroupName();
				jumpToAreaGroupChat(name,id);
			}else{
				CustomGroupEntivity entity = (CustomGroupEntivity) data;
				id = entity.getGroupId() +"";
				name = entity.getGroupName();
				String picURL = entity.getPicURL();
				jumpToCustomGroup(name,id,picURL);
			}
		}
	}

	/**
	 * Cancelling a share needs no cleanup here.
	 */
	@Override
	public void cancel() {

	}

	/**
	 * Clears the static instance so it is not kept after the screen closes.
	 */
	@Override
	public void finish() {
		super.finish();
		instance = null;
	}
}
