/*
 * Lets the user browse the company organization tree fetched from the OA server, drill into
 * departments, and depending on `type` open a chat with a person, return one person, or pick
 * several people and departments. `initView` restores preselected entries from the arguments,
 * wires two RecyclerViews and starts `getLayersFromNet`. Each visible level is a list in
 * `structList`; `historyLists` and the TabLayout form a breadcrumb stack with one entry per tab,
 * and selecting a tab cuts both back to that level. `toUpdateSelected` recomputes flags for the
 * shown level from `selectedUserList` and `selectedLayerList`, then `mHandler` refreshes both
 * adapters.
 */
package com.belviro.android.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.news.fragment.BaseAppFragment;
import com.belviro.android.oa.adapter.StructBottomRvAdapter;
import com.belviro.android.oa.adapter.StructLayerRvAdapter;
import com.belviro.android.oa.entity.OAUser;
import com.belviro.android.oa.entity.OaStructEntity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.StructResultEntityNew;
import com.belviro.android.oa.entity.TeamOrganizationalNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class CompanyStructFragmentNew extends BaseAppFragment {

	/**
	 * Only type 2 shows the bottom selection panel with its submit button, and any nonzero type
	 * hides the logged-in user from the lists.
	 */
	private int type = 0;//0代表聊天，1代表标记人
	
	@BindView(R.id.title_bar_struct)
	MyTitleBar titleBarStruct;

	@BindView(R.id.ll_struct_layer)
	LinearLayout llStructLayer;

	@BindView(R.id.tv_struct_layer)
	TextView tvStructLayer;

	@BindView(R.id.rv_struct_list)
	RecyclerView rvStructList;

	@BindView(R.id.ll_struct_bottom)
	RelativeLayout llStructBottom;


	@BindView(R.id.rv_struct_bottom)
	RecyclerView rvStructBottom;

	@BindView(R.id.tv_struct_bottom_size)
	TextView tvStructBottomSize;

	@BindView(R.id.tv_bottom_to_select)
	TextView tvBottomToSelect;

	@BindView(R.id.ll_bottom_right_submit)
	LinearLayout llBottomRightSubmit;

	@BindView(R.id.tv_bottom_submit)
	TextView tvBottomSubmit;

	@BindView(R.id.tl_struct_layer)
	TabLayout tabLayout;
	

	private StructLayerRvAdapter layerRvAdapter;
	private StructBottomRvAdapter bottomRvAdapter;
	/**
	 * Items of the level currently shown. Drill-down assigns a new list instead of clearing this
	 * one, because the old list stays in `historyLists` for going back.
	 */
	private List<OaStructEntity>  structList;

	/**
	 * Handed to the bottom adapter at construction and afterwards only mutated in place, never
	 * reassigned, so that adapter's refreshes see every change.
	 */
	private List<OaUserEntity>  selectedUserList;
	private List<TeamOrganizationalNew>  selectedLayerList;
	/**
	 * Index i holds the items shown under tab i, so its size must match the tab count.
	 */
	private List<List<OaStructEntity>> historyLists;
	private StructResultEntityNew allInfo = null;
	private int teamId = 1;

	/**
	 * Sets only "type", so no selection is restored in `initView`.
	 */
	public static CompanyStructFragmentNew getInstance(int type){
		CompanyStructFragmentNew structFragment = new CompanyStructFragmentNew();
		Bundle bundle = new Bundle();
		bundle.putInt("type",type);
		structFragment.setArguments(bundle);
		return structFragment;
	}

	/**
	 * The bundle may carry "type", "selectedUser", "selectedUserList" and "selectLayerUsers"; a
	 * missing "type" reads as 0, which means chat.
	 */
	public static CompanyStructFragmentNew getInstance(Bundle bundle){
		CompanyStructFragmentNew structFragment = new CompanyStructFragmentNew();
		structFragment.setArguments(bundle);
		return structFragment;
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.fragment_company_struct, null);
		// Binding must come before any use of the bound views below.
		ButterKnife.bind(this, view);
		Bundle arguments = getArguments();
		type = arguments.getInt("type");
		structList = new ArrayList<>();
		selectedUserList = new ArrayList<>();
		selectedLayerList = new ArrayList<>();
		historyLists = new ArrayList<>();

		// A single preselected user goes in first, then the list; duplicates between the two are
		// not filtered.
		OaUserEntity oldSelUser = (OaUserEntity)arguments.getSerializable("selectedUser");
		List<OaUserEntity> oldSelUserList = (List<OaUserEntity>)arguments.getSerializable("selectedUserList");
		List<TeamOrganizationalNew> oldSelectLayerUsers = (List<TeamOrganizationalNew>)arguments.getSerializable("selectLayerUsers");
		if (oldSelUser!=null)selectedUserList.add(oldSelUser);
		if (oldSelUserList!=null && oldSelUserList.size()>0)selectedUserList.addAll(oldSelUserList);
		if (oldSelectLayerUsers!=null && oldSelectLayerUsers.size()>0)selectedLayerList.addAll(oldSelectLayerUsers);
		//顶级根部门
		OAUser oaUser = NewApplication.instance.getOaUser();
		// Without an OA user, `teamId` becomes 0 and both titles keep their layout text.
		if (oaUser == null){
			teamId = 0 ;
		}else{
			teamId = oaUser.getTeamId();
			tvStructLayer.setText(oaUser.getTeam().getName());
			titleBarStruct.setTitleText(oaUser.getTeam().getName());
		}
		titleBarStruct.setLeftVisable(true);
		titleBarStruct.setRightVisable(false);
		titleBarStruct.setLeftClick( v -> getActivity().finish());
		rvStructList.setLayoutManager(new LinearLayoutManager(getActivity()));
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		//设置布局管理器
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvStructBottom.setLayoutManager(layoutManager);
		//初始化条目
		layerRvAdapter = new StructLayerRvAdapter(getActivity(),type);
		rvStructList.setAdapter(layerRvAdapter);
		//底部部分
		bottomRvAdapter = new StructBottomRvAdapter(getActivity(),selectedUserList);
		// For example, two preselected users show "(2)".
		tvStructBottomSize.setText("(" + selectedUserList.size() + ")");
		rvStructBottom.setAdapter(bottomRvAdapter);
		setListItemClick();//设置条目的点击监听
		// Type 2 also runs `bottomViewChange` so the preselected users appear at once; values
		// outside 0–2 leave the panel as inflated.
		switch (type){
			case 0:
				titleBarStruct.setLeftVisable(true);
				llStructBottom.setVisibility(View.GONE);
				break;
			case 1:
				titleBarStruct.setLeftVisable(true);
				llStructBottom.setVisibility(View.GONE);
				break;
			case 2:
				titleBarStruct.setLeftVisable(true);
				llStructBottom.setVisibility(View.VISIBLE);
				bottomViewChange();
				break;
		}
		// `initTitle` adds the root tab before data arrives, so tab 0 lines up with `historyLists`
		// index 0 once `onSuccess` stores the root level.
		initTitle();
		initData();
		return view;
	}

	/**
	 * The listener is attached after the first tab is added. TabLayout auto-selects the first tab
	 * added, so that selection does not reach `historyLists.get(0)` while the list is still empty.
	 */
	private void initTitle() {
		OAUser oaUser = NewApplication.instance.getOaUser();
		if (oaUser == null){
			tabLayout.addTab(tabLayout.newTab().setText("--"));
    	}else{
			tabLayout.addTab(tabLayout.newTab().setText(oaUser.getTeam().getName()));
		}

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Truncates tabs and history to the chosen level. For example, with tabs Root, >A,
				// >B, selecting 0 removes index 1 twice and leaves only Root.
				int position = tab.getPosition();//第几个标题
				// Strips the ">" prefix that `appandTitle` puts on every deeper tab.
				titleBarStruct.setTitleText(tab.getText().toString().replace(">",""));
				structList = historyLists.get(position);
				int size = historyLists.size();
				for (int i=position+1;i<size;i++){
					tabLayout.removeTabAt(position+1);
					historyLists.remove(position+1);
				}
				toUpdateSelected();
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}


	private void initData() {
		getLayersFromNet();//请求网络数据
	}

	/**
	 * 从网络获取信息
	 */
	private void getLayersFromNet() {
		// Posts an empty parameter map; the reply carries the whole tree, so no later level needs
		// another request.
		Map<String,String> map =new HashMap<>();
		HttpManager.getInstance().post(MyApplication.OA_HOST+"/team_org/getByTeam.do",map,new BaseCallBack<BaseResultBeanObj<StructResultEntityNew>>() {

			 @Override
			 public void onFailure(int code, Exception e) {
				 ToastUtils.showShort("获取数据失败");
			 }

			 @Override
			 public void onSuccess(BaseResultBeanObj<StructResultEntityNew> resultObj) {
				 // A missing result is dropped silently, so the list stays as it was and no error
				 // toast appears.
				 if (resultObj ==null || resultObj.getResInfo() == null)return;
				 StructResultEntityNew result = resultObj.getResInfo();
				 allInfo = result;
				 titleBarStruct.setTitleText(result.getName());
				 boolean isRemove = false ;
				 if (type!=0 ){
					 isRemove = true;
				 }
				 //顶级部门
				 structList = new ArrayList<>();
				 List<TeamOrganizationalNew> TeamOrganizationalNews = result.getTeamOrganizationals();
				 // Besides the top departments, the root level lists only the originator user,
				 // flagged as leader through `originatorName`.
				 List<OaUserEntity> users = new ArrayList<>();
				 if (result.getOriginatorUser()!=null){
					 users.add(result.getOriginatorUser());
				 }
				 List<OaStructEntity> fatherAdapterEntity = getFatherAdapterEntity(result.getOriginatorName(), TeamOrganizationalNews, users, isRemove);
				 structList.addAll(fatherAdapterEntity);
				 //更新选中状态
				 toUpdateSelected();
				 mHandler.sendEmptyMessage(1);
				 // The history is reset to just the root level, so the root list is always at
				 // index 0.
				 if (historyLists.isEmpty()){
					 historyLists.add(structList);
				 }else{
					 historyLists.clear();
					 historyLists.add(structList);
				 }

			 }
		 });

	}



	@OnClick({R.id.ll_bottom_right_submit,R.id.tv_struct_layer})
	public void subClick(View view){
		switch (view.getId()){
			case R.id.ll_bottom_right_submit://底部确认按钮
				//返回选中结果
				Intent intent = new Intent();
				intent.putExtra("selectUsers", (Serializable) selectedUserList);
				intent.putExtra("selectLayerUsers", (Serializable) selectedLayerList);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				break;
			case R.id.tv_struct_layer:
				// Steps up one level by selecting the previous tab, as the back key does.
				if (historyLists.size()>1){
					tabLayout.getTabAt(historyLists.size() - 2).select();
				}
				break;
		}
	}

	/**
	 * 重置当前显示的条目并刷新
	 */
	private void getCurrentViewItems(int parentTeamId, int teamOrgId) {
		boolean isReturn = false;
		if (type!=0 ){
			isReturn = true;
		}
		structList = new ArrayList<>();
		toUpdateSelected();
		mHandler.sendEmptyMessage(1);
	}


	/**
	 * Bound to the looper of the thread that constructs the fragment. Message 1 refreshes both
	 * adapters, and other codes are ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 ){
				layerRvAdapter.notifyDataSetChanged();
				bottomRvAdapter.notifyDataSetChanged();
			}
		}

	};

	/**
	 * 获取下一层级的所有条目
	 * @param leader 负责人的用户名
	 * @param layerEntities  文件夹实体（获得部门id和是否选中标识）   文件夹实体集合
	 * @param usersEntities  人员实体列表（获得人员id和是否选中标识）  人员实体集合
	 * @param isRemove    isRemove：是否移除自己
	 * @return
	 */
	public List<OaStructEntity> getFatherAdapterEntity(String leader,List<TeamOrganizationalNew> layerEntities,List<OaUserEntity> usersEntities,boolean isRemove) {
		List<OaStructEntity> entities = new ArrayList<>();
		if (layerEntities!=null){
			for (TeamOrganizationalNew organizational : layerEntities) {
				organizational.setType(2);
				entities.add(organizational);
			}
		}
		if (usersEntities!=null){
			for (OaUserEntity userEntity : usersEntities) {
				if (isRemove && userEntity.getUsername().equalsIgnoreCase(NewApplication.instance.getOaUser().getUsername()))continue;
				if (userEntity.getUsername().equalsIgnoreCase(leader)){
					userEntity.setIsLeader(true);
				}
				userEntity.setType(1);
				entities.add(userEntity);
			}
		}
		return entities;
	}


	/**
	 * 获取部门下的所有成员
	 * @param organizational 这次点击的部门
	 * @return
	 */
	private List<OaUserEntity> getBelowOaUser(TeamOrganizationalNew organizational) {
		List<OaUserEntity> entities = new ArrayList<>();
 		List<TeamOrganizationalNew> sonTeamOrganizationals = organizational.getSonTeamOrganizationals();
		List<OaUserEntity> oaUsers = organizational.getOaUsers();
		if (sonTeamOrganizationals!=null){
			for (TeamOrganizationalNew teamOrg : sonTeamOrganizationals) {
				entities.addAll(getBelowOaUser(teamOrg));
			}
		}
		if (oaUsers!=null){
			for (OaUserEntity oaUser : oaUsers) {
				if (oaUser.getUsername().equalsIgnoreCase(NewApplication.instance.getOaUser().getUsername()))continue;
				entities.add(oaUser);
			}
		}
		return entities;
	}

	/**
	 * 递归获取部门下的子部门层级
	 * @param teamOrg 这次点击的部门
	 * @return
	 */
	public List<TeamOrganizationalNew> getBelowLayer(TeamOrganizationalNew teamOrg) {
		List<TeamOrganizationalNew> layerEntities = new ArrayList<>();
		List<TeamOrganizationalNew> sonTeamOrganizationals = teamOrg.getSonTeamOrganizationals();
		if (sonTeamOrganizationals!=null){
			for (TeamOrganizationalNew item : sonTeamOrganizationals) {
				layerEntities.add(item);
				layerEntities.addAll(getBelowLayer(item));
			}
		}
		return layerEntities;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	/**
	 * 根据选中，更新部门或者人员的选中状态
	 */
	private void toUpdateSelected() {
		for (OaStructEntity oaStructEntity : structList){
			if (oaStructEntity.getType() ==1){
				OaUserEntity userEntity = ((OaUserEntity)oaStructEntity);
				if (selectedUserList.contains(userEntity)){
					oaStructEntity.setSelected(true);
				}else {
					oaStructEntity.setSelected(false);
				}
			}else if (oaStructEntity.getType() ==2){
				TeamOrganizationalNew organizational = (TeamOrganizationalNew)oaStructEntity;
				List<OaUserEntity> belowOaUser = getBelowOaUser(organizational);
				List<TeamOrganizationalNew> belowLayer = getBelowLayer(organizational);
				boolean isAllSelect = true;
				for (TeamOrganizationalNew below : belowLayer){
					if (!selectedLayerList.contains(below))isAllSelect = false;
				}
				for (OaUserEntity below : belowOaUser){
					if (!selectedUserList.contains(below))isAllSelect = false;
				}
				// A department with no members is therefore never selected and is removed from
				// `selectedLayerList`.
				if (belowOaUser == null || belowOaUser.size()<=0)isAllSelect = false;
				if (isAllSelect){
					if (!selectedLayerList.contains(organizational))selectedLayerList.add(organizational);
				}else{
					selectedLayerList.remove(organizational);
				}
				oaStructEntity.setSelected(isAllSelect);
			}
		}
		layerRvAdapter.setStructList(structList);
	}




	/**
	 * 设置条目的点击监听
	 */
	private void setListItemClick() {

		//底部item被点击
		bottomRvAdapter.setOnItemClickLister(  position -> {
			// Removes the tapped user from the selection and clears its flag in the shown level by
			// exact, case-sensitive name match. `toUpdateSelected` then unflags any shown
			// department that contained the user.
			String userName = selectedUserList.get(position).getUsername();
			//先判断当前显示层是否有
			for (OaStructEntity structEntity : structList){
				if (structEntity.getType() == 1){
					OaUserEntity tempEntity = (OaUserEntity) structEntity;
					if (tempEntity.getUsername().equals(userName) ){
						structEntity.setSelected(false);
					}
				}
			}
			selectedUserList.remove(position);
			//更新选中状态
			toUpdateSelected();
			bottomViewChange();
			mHandler.sendEmptyMessage(1);

		});

		//列表item被点击（进入：判断是否是部门，如果是更新数据）（选中：判断是部门：部门下所有人选中 判断是人：该人直接选中）
		layerRvAdapter.setItemClick( position -> {
			// A row tap drills into a department or acts on a person; the select icon toggles
			// selection instead.
			selectItem(position);

		});

		layerRvAdapter.setItemSelectClick( position -> {
			selectItemImgClick( position);

		});
	}

	/**
	 * 选中状态的文件夹item，点击（进入人列表，选中跳转到聊天界面）
	 * @param position
	 */
	private void selectItem(int position) {
		OaStructEntity oaStructEntity = structList.get(position);
		if (oaStructEntity.getType() ==2){
			//获取立刻点击的子部门并获取该部门下所有人员
			//选中此部门
			TeamOrganizationalNew organizational = (TeamOrganizationalNew)oaStructEntity;
			boolean isRemove = false ;
			if (type!=0 ){
				isRemove = true;
			}
			structList = new ArrayList<>();
			structList.addAll(getFatherAdapterEntity(organizational.getLeader(),organizational.getSonTeamOrganizationals(),organizational.getOaUsers(),isRemove));
			toUpdateSelected();
			mHandler.sendEmptyMessage(1);
			historyLists.add(structList);
			appandTitle(organizational.getName(),historyLists.size()-1);
		}else if (oaStructEntity.getType() ==1){
			OaUserEntity selectedUser = (OaUserEntity) oaStructEntity;
			int type = CompanyStructFragmentNew.this.type;
			if (type ==1){
				//类型为1，是选择人员标记
				//先判断是否已经选过
				if (selectedUserList.contains(selectedUser))return;
				Intent intent = new Intent();
				intent.putExtra("selectUser", selectedUser);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}else if (type ==0){
				//对于自己点击自己的处理
				if(selectedUser.getUsername().equals(NewApplication.instance.getHmtUser().getUserid()))return;
				Intent intent = new Intent(getActivity(), ChatActivityNew.class);
				intent.putExtra("contactPerson", getFriendMark(selectedUser));
				startActivity(intent);
			}
		}
	}

	/**
	 * Looks up the stored contact row for this friend and the current chat user; a DB error is
	 * printed and treated as not found. The fallback contact uses the nickname, or the username
	 * when there is none, as its display name.
	 */
	private ContactPersonFriend getFriendMark(OaUserEntity selectedUser) {
		ContactPersonFriend friend = null;
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			friend = dm.selector(ContactPersonFriend.class).where("friendName", "=", selectedUser.getUsername()).and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (friend ==null){
			String userName ;
			if (selectedUser.getNickName() == null){
				 userName = selectedUser.getUsername();
			}else{
				userName = selectedUser.getNickName();
			}
			friend = new ContactPersonFriend(selectedUser.getHeadPic(),userName,selectedUser.getUsername());
		}
		return friend;
	}

	/**
	 * 选择部门或人员的选中图标
	 * @param position 点击的位置
	 */
	private void selectItemImgClick(int position) {
		OaStructEntity oaStructEntity = structList.get(position);
		boolean isCurSelect = oaStructEntity.isSelected();
		isCurSelect = !isCurSelect;
		if (isCurSelect && oaStructEntity.getType() ==2){
			TeamOrganizationalNew organizational = (TeamOrganizationalNew)oaStructEntity;
			List<OaUserEntity> belowOaUser = getBelowOaUser(organizational);
			if (belowOaUser == null || belowOaUser.size()<=0){
				ToastUtils.showShort("所选部门无成员");
				return;
			}
		}
		oaStructEntity.setSelected(isCurSelect);
		if (oaStructEntity.getType() == 2){
			//依次设置选中或反选
			TeamOrganizationalNew organizational = (TeamOrganizationalNew)oaStructEntity;
			List<OaUserEntity> belowOaUser = getBelowOaUser(organizational);
			List<TeamOrganizationalNew> belowLayer = getBelowLayer(organizational);
			organizational.setSelected(isCurSelect);
			for (OaUserEntity userEntity : belowOaUser){
				userEntity.setSelected(isCurSelect);
				if (isCurSelect && !selectedUserList.contains(userEntity)){
					selectedUserList.add(userEntity);
				}else if (!isCurSelect && selectedUserList.contains(userEntity)){
					selectedUserList.remove(userEntity);
				}
			}

			for (TeamOrganizationalNew organizational1 : belowLayer){
				organizational1.setSelected(isCurSelect);
				if (isCurSelect && !selectedLayerList.contains(organizational1)){
					selectedLayerList.add(organizational1);
				}else if (!isCurSelect && selectedLayerList.contains(organizational1)){
					selectedLayerList.remove(organizational1);
				}
			}
			if (isCurSelect){
				if (!selectedLayerList.contains(organizational))selectedLayerList.add(organizational);
			}else{
				selectedLayerList.remove(organizational);

			}
		}else if (oaStructEntity.getType() == 1){
			OaUserEntity userEntity = ((OaUserEntity)oaStructEntity);
			if (isCurSelect){
				if (!selectedUserList.contains(userEntity)){
					selectedUserList.add(userEntity);
					oaStructEntity.setSelected(true);
				}
			}else{
				oaStructEntity.setSelected(false);
				selectedUserList.remove(userEntity);
			}

		}
		bottomViewChange();
		layerSelected(oaStructEntity);

		// Refreshes the list adapter directly rather than through `mHandler`.
		layerRvAdapter.setStructList(structList);
		layerRvAdapter.notifyDataSetChanged();
	}


	/**
	 * 底部布局变化
	 */
	private void bottomViewChange() {
		//先判断选中
		if (selectedUserList.size()>0){
			rvStructBottom.setVisibility(View.VISIBLE);
			tvBottomToSelect.setVisibility(View.GONE);
		}else{
			rvStructBottom.setVisibility(View.GONE);
			tvBottomToSelect.setVisibility(View.VISIBLE);
		}
		tvStructBottomSize.setText("(" + selectedUserList.size() + ")");
		bottomRvAdapter.notifyDataSetChanged();
	}

	/**
	 * `position` is the index of the tab just added, so selecting it runs `onTabSelected` for the
	 * deepest level.
	 */
	private void appandTitle(String str,int position) {
		tabLayout.addTab(tabLayout.newTab().setText(">" + str));
		//选择第几个
		tabLayout.getTabAt(position).select();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The view must be focusable and focused to receive key events.
		getView().setFocusableInTouchMode( true );
		getView().requestFocus();
		getView().setOnKeyListener((v, keyCode, event) -> {
			// Only the release of Back is handled: it goes up one tab, or closes the activity at
			// the root level. The press still returns false.
			if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
				if (historyLists.size() > 1){
					//返回上一层级
					int currentPostion = historyLists.size()-1;
					tabLayout.getTabAt(currentPostion-1).select();
				}else{
					getActivity().finish();
				}
				return true;
			}
			return false;
		});
	}


	/**
	 * 依照层级选中的记录判断是否删除
	 * @param tempEntity
	 */
	private void layerSelected(OaStructEntity tempEntity) {
		if (tempEntity != null && !tempEntity.isSelected()){
			if (tempEntity.getType() == 1){
				OaUserEntity userEntity = (OaUserEntity)tempEntity;
				selectedUserList.remove(userEntity);
			}else if (tempEntity.getType() == 2){
				TeamOrganizationalNew organizational = (TeamOrganizationalNew)tempEntity;
				selectedLayerList.remove(organizational);
			}
		}
		tvStructBottomSize.setText("(" + selectedUserList.size()+ ")");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
