/*
 * Receives the outcome of group operations: listing, creating, searching, renaming, joining,
 * membership and admin changes, leaving, dissolving, offline notices and face-to-face grouping. It
 * mirrors each outcome into the local xUtils database through the shared `dm` field and into
 * whichever screens are open. Screens are reached through static activity or fragment fields, and
 * each one is null-checked (plus a weak-reference check where one is used) before it is touched.
 * Most rows are keyed by the current user's id from `NewApplication`, so these callbacks assume a
 * logged-in user. Some callbacks hop onto the UI thread with `runOnUiThread` and others call
 * screens directly; EventBus events, some of them sticky, tell chat screens to close or refresh.
 */
package com.belviro.android.hmt.network;

import android.util.Log;
import android.widget.Toast;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.data.event.EBJumpCustomGroupEvent;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.data.event.RefuseApplyGroupSuccessEvent;
import com.belviro.android.hmt.activity.ApplyJoinGroupActivity;
import com.belviro.android.hmt.activity.CreateGroupActivity;
import com.belviro.android.hmt.activity.FaceToFaceActivity;
import com.belviro.android.hmt.activity.GroupDetailActivity;
import com.belviro.android.hmt.activity.GroupEditActivity;
import com.belviro.android.hmt.activity.GroupManagerActivity;
import com.belviro.android.hmt.activity.GroupManagerMemActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.InviteRefresherActivity;
import com.belviro.android.hmt.activity.RequestAddGroupActivity;
import com.belviro.android.hmt.activity.ScanAddGroupActivity;
import com.belviro.android.hmt.activity.SearchGroupActivity;
import com.belviro.android.hmt.activity.SearchGroupDetailAcitivity;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.hmt.activity.ShareToGroupActivity;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.CustomGroupNotice;
import com.belviro.android.hmt.entity.GroupNoticeEntity;
import com.belviro.android.hmt.entity.NewCustomGroupMemberEntivity;
import com.belviro.android.hmt.entity.NoticeDeletManagerEntivity;
import com.belviro.android.hmt.entity.NoticeDeletMemberEntity;
import com.belviro.android.hmt.entity.NoticeDimissEntity;
import com.belviro.android.hmt.entity.NoticeExitGroupEntity;
import com.belviro.android.hmt.entity.NoticeRequestAddGroupEntity;
import com.belviro.android.hmt.entity.NoticeSetGroupManagerEntity;
import com.belviro.android.hmt.fragment.MygroupFragment;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.CustomGroupDBUtils;
import com.belviro.android.hmt.util.GroupMemberIncrementUtils;
import com.belviro.android.hmt.util.GroupNoticeUtils;
import com.belviro.android.hmt.util.HmtChatBgDtoInstance;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumGroupMemberType;
import com.belviro.enums.EnumGroupNoticeType;
import com.belviro.hmt.domain.CustomGroup;
import com.belviro.hmt.domain.GroupNotice;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.CustomGroupVo;
import com.belviro.hmt.vo.FaceToFaceResultVo;
import com.belviro.hmt.vo.FaceToFaceVo;
import com.belviro.hmt.vo.GroupMemberVo;
import com.belviro.hmt.vo.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Holds no state except the database handle. Each public method is a callback for one server
 * result, and each one finishes its work before returning.
 */
public class CustomGroupProcessor{
	
	 /**
	  * Fetched once, when the processor is constructed, from the `Dbutils` singleton. Every read,
	  * save, update and delete in this class goes through this handle.
	  */
	 DbManager dm =  Dbutils.getInstance().getDM();

	/**
	 * Full resync of the group list: all cached group rows are wiped and rebuilt from the three
	 * server lists. Each group is tagged `userLimits` "create", "manager" or "join" according to
	 * the list it came from, and a null list is skipped. For example, 2 created, 0 managed and 1
	 * joined give 3 saved rows. If a save throws partway through, the remaining groups are not
	 * stored and no screen is refreshed, but the wipe has already happened.
	 */
	public  void myGroup(List<CustomGroup> createGroups, List<CustomGroup> manageGroups, List<CustomGroup> joinGroups) {
			List<CustomGroupEntivity> createClients = new ArrayList<CustomGroupEntivity>();
			List<CustomGroupEntivity> manageClients = new ArrayList<CustomGroupEntivity>();
			List<CustomGroupEntivity> joinClients = new ArrayList<CustomGroupEntivity>();
			try {
				// 请除数据库数组再送存,  user_limits  create, manager,  join
				this.dm.delete(CustomGroupEntivity.class);
				if (createGroups!=null) {
					for (CustomGroup customGroup : createGroups) {
						CustomGroupEntivity customGroupEntivity=new CustomGroupEntivity();
						customGroupEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
						customGroupEntivity.setGroupName(customGroup.getName());
						customGroupEntivity.setGroupId(customGroup.getId());
						customGroupEntivity.setPicURL(customGroup.getGrouphead());
						customGroupEntivity.setGroupType(customGroup.getGrouptype());
						customGroupEntivity.setUserLimits("create");
						createClients.add(customGroupEntivity);
						// Called before `save`, so whatever `setPinyin` sets on the entity is
						// written with the row.
						CustomGroupDBUtils.setPinyin(customGroupEntivity);
						this.dm.save(customGroupEntivity);
					}
				}
			
				if (manageGroups!=null) {
					for (CustomGroup customGroup : manageGroups) {
						CustomGroupEntivity customGroupEntivity=new CustomGroupEntivity();
						customGroupEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
						customGroupEntivity.setGroupName(customGroup.getName());
						customGroupEntivity.setGroupId(customGroup.getId());
						customGroupEntivity.setPicURL(customGroup.getGrouphead());
						customGroupEntivity.setGroupType(customGroup.getGrouptype());
						customGroupEntivity.setUserLimits("manager");
						manageClients.add(customGroupEntivity);
						CustomGroupDBUtils.setPinyin(customGroupEntivity);
						this.dm.save(customGroupEntivity);
					}
				}

				if (joinGroups!=null) {
					for (CustomGroup customGroup : joinGroups) {
						CustomGroupEntivity customGroupEntivity=new CustomGroupEntivity();
						customGroupEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
						customGroupEntivity.setGroupName(customGroup.getName());
						customGroupEntivity.setGroupId(customGroup.getId());
						customGroupEntivity.setPicURL(customGroup.getGrouphead());
						customGroupEntivity.setGroupType(customGroup.getGrouptype());
						customGroupEntivity.setUserLimits("join");
						joinClients.add(customGroupEntivity);
						CustomGroupDBUtils.setPinyin(customGroupEntivity);
						this.dm.save(customGroupEntivity);
					}
				}

				// The fragment is only updated while `HomeActivity` is alive and its weak
				// reference has not been cleared. The share screen gets the same three in-memory
				// lists independently.
				if(HomeActivity.homeActivity!=null &&MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
					MygroupFragment myGroupFragment=MygroupFragment.mygroupFragment.get();
					myGroupFragment.setView(createClients,manageClients,joinClients);
				}
				if(ShareToGroupActivity.instance!=null){
					ShareToGroupActivity.instance.setView(createClients,manageClients,joinClients);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 
		/**
		 * Tells the create screen first, then stores the new group as a "create" row with its
		 * brief and appends it to the group list. If the save fails, the fragment is not updated,
		 * but the create screen has already been told it succeeded.
		 */
		public  void creatSuccess(CustomGroup customGroup) {
			if(CreateGroupActivity.createGroupActivity!=null
					&&CreateGroupActivity.createGroupActivity.get()!=null){
				CreateGroupActivity.createGroupActivity.get().createSunccess();
			}
			CustomGroupEntivity customGroupEntivity=new CustomGroupEntivity();
			customGroupEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
			customGroupEntivity.setGroupName(customGroup.getName());
			customGroupEntivity.setGroupId(customGroup.getId());
			customGroupEntivity.setPicURL(customGroup.getGrouphead());
			customGroupEntivity.setGroupType(customGroup.getGrouptype());
			customGroupEntivity.setBrief(customGroup.getBrief());
			customGroupEntivity.setUserLimits("create");
			CustomGroupDBUtils.setPinyin(customGroupEntivity);
			try {
				this.dm.save(customGroupEntivity);
				if(MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
					MygroupFragment myGroupFragment=MygroupFragment.mygroupFragment.get();
					myGroupFragment.createSucess(customGroupEntivity);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		/**
		 * A failed creation is not handled here, so the create screen gets no callback from this
		 * path.
		 */
		public  void creatDefeat(String cgBack) {
		}

		/**
		 * Hands one page of search results to the search screen. If that screen is not open, the
		 * results are dropped.
		 */
		public  void findResults(List<CustomGroup> finds, Page page) {
			if(SearchGroupActivity.searchGroupActivity!=null){
				SearchGroupActivity.searchGroupActivity.loadForPager(finds,page);
			}
		}

		/**
		 * Turns the server member list into `NewCustomGroupMemberEntivity` objects for display
		 * only; nothing is saved here. `listMembers` must be non-null because the log call runs
		 * outside the try block. A member with a null type or user info throws inside the try, and
		 * that skips every screen update below.
		 */
		public  void groupDetailSuccess(CustomGroupVo customGroupVo, List<GroupMemberVo> listMembers, Boolean ifTop) {
			Log.e("groupDetailSuccess",listMembers.toString());
			List<NewCustomGroupMemberEntivity> members=new ArrayList<NewCustomGroupMemberEntivity>();
			try{
				for (GroupMemberVo groupMemberVo:listMembers){
					NewCustomGroupMemberEntivity entity=new NewCustomGroupMemberEntivity();
					entity.setGroupId(groupMemberVo.getGroupId());
					entity.setGroupMemberType(groupMemberVo.getMemberType().name());
					entity.setGroupMemName(groupMemberVo.getUserName());
					entity.setGroupMemNickName(groupMemberVo.getUserInfo().getNickname());
					entity.setPicURL(groupMemberVo.getUserInfo().getHeadpic());
					entity.setUserName(NewApplication.instance.getHmtUser().getUserid());
					members.add(entity);
				}
				// The detail screen takes priority. The scan-to-join screen is only given the
				// group when no detail screen is alive.
				if(GroupDetailActivity.groupDetailActivity!=null && GroupDetailActivity.groupDetailActivity.get()!=null){
					GroupDetailActivity groupDetailActivity=GroupDetailActivity.groupDetailActivity.get();
					groupDetailActivity.setView(customGroupVo, members,ifTop);
				}else{
					//扫码直接进入
					if(ScanAddGroupActivity.scanAddGroupActivity!=null){
						ScanAddGroupActivity.scanAddGroupActivity.setView(customGroupVo);
					}
				}
				// Runs independently of the branch above. When the chat screen or the QR capture
				// screen is on top, it posts the raw server VOs rather than the mapped entities.
				if(TopActivityUtils.isTopActivy(NewApplication.instance, ChatActivityNew.class.getName())
						||TopActivityUtils.isTopActivy(NewApplication.instance, MipcaActivityCapture.class.getName())
				){
					EventBus.getDefault().post(new EBJumpCustomGroupEvent(customGroupVo, listMembers));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		public  void getGroupMemberSuccess(List<GroupMemberVo> listMembers, CustomGroup customGroup) {
		}

		/**
		 * Shows the server's text as a toast and also passes that same text to the detail screen.
		 */
		public  void groupDetailDefeat(String groupDetailBack) {
			ToastTools.showShort( groupDetailBack);
			if(GroupDetailActivity.groupDetailActivity!=null && GroupDetailActivity.groupDetailActivity.get()!=null){
				GroupDetailActivity groupDetailActivity=GroupDetailActivity.groupDetailActivity.get();
				groupDetailActivity.getDataDefault(groupDetailBack);
			}
		}

		/**
		 * Forwards the new brief to the edit screen; nothing is stored locally.
		 */
		public  void modificationGroupBriefSuccess(String revise) {
			if( GroupEditActivity.groupEditActivity!=null&&GroupEditActivity.groupEditActivity.get()!=null){
				GroupEditActivity groupEditActivity=GroupEditActivity.groupEditActivity.get();
				groupEditActivity.reviseSuccess(revise);
			}
		}

		/**
		 * Forwards the failure text to the edit screen, if it is open.
		 */
		public  void modificationGroupBriefDefeat(String reviseBack) {
			if(GroupEditActivity.groupEditActivity!=null&&GroupEditActivity.groupEditActivity.get()!=null){
				GroupEditActivity groupEditActivity=GroupEditActivity.groupEditActivity.get();
				groupEditActivity.reviseFail(reviseBack);
			}
		}

		/**
		 * Only the user who made the rename (`currentName` equal to the current id) has the edit
		 * screen told. The cached row, the group list, the detail screen, the newest-message
		 * record and a sticky event are updated for every recipient. A null `currentName` throws
		 * before any update runs.
		 */
		public  void modificationGroupNameSuccess(String currentName, String groupName, Integer groupId) {
			if(currentName.equals(NewApplication.instance.getHmtUser().getUserid())){
				if(GroupEditActivity.groupEditActivity!=null&&GroupEditActivity.groupEditActivity.get()!=null){
					GroupEditActivity groupEditActivity=GroupEditActivity.groupEditActivity.get();
					groupEditActivity.reviseSuccess(groupName);
				}
			}
			try {
				// Matches only the current user's row for this group, so one user's cache never
				// renames another stored user's rows.
				WhereBuilder wb = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
				wb.and("groupId", "=", groupId);
				KeyValue groupName2=new KeyValue("groupName", groupName);
				this.dm.update(CustomGroupEntivity.class,wb,groupName2);
				if(HomeActivity.homeActivity!=null){
					if(MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
						MygroupFragment myGroupFragment=MygroupFragment.mygroupFragment.get();
						myGroupFragment.refreshMygroup();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(GroupDetailActivity.groupDetailActivity!=null&&GroupDetailActivity.groupDetailActivity.get()!=null){
				GroupDetailActivity groupDetailActivity=GroupDetailActivity.groupDetailActivity.get();
				groupDetailActivity.updateGroupName(true,groupName);
			}
			// The group id is turned into a string key by concatenation, for example 42 becomes
			// "42".
			NewestLocalEventUtils.updateNewestGroupName(""+groupId,groupName);
			// Sticky, so a subscriber that registers after this post still receives the new name.
			EventBus.getDefault().postSticky(new EBMsgEvent.ModifyGroupName(groupId,groupName));
		}

		public  void modificationGroupNameDefeat(String defeat) {
			if( GroupEditActivity.groupEditActivity!=null&&GroupEditActivity.groupEditActivity.get()!=null){
				GroupEditActivity groupEditActivity=GroupEditActivity.groupEditActivity.get();
				groupEditActivity.reviseFail(defeat);
			}
		}

		/**
		 * `applyBack` is not shown. Each of the four possible request screens gets the same fixed
		 * success text. Only `ApplyJoinGroupActivity` is called through `runOnUiThread`; the other
		 * three are called on the current thread.
		 */
		public  void applySuccess(String applyBack) {
			if(RequestAddGroupActivity.requestAddGroupActivity!=null){
				RequestAddGroupActivity.requestAddGroupActivity.reuqestFeedback("请求发送成功");
			}
			if(SearchGroupDetailAcitivity.searchGroupDetailAcitivity!=null){
				SearchGroupDetailAcitivity.searchGroupDetailAcitivity.reuqestFeedback( "请求发送成功");
			}
			if(ScanAddGroupActivity.scanAddGroupActivity!=null){
				ScanAddGroupActivity.scanAddGroupActivity.reuqestFeedback("请求发送成功");
			}
			final ApplyJoinGroupActivity applyJoinGroupActivity = ApplyJoinGroupActivity.applyJoinGroupActivity;
			if(applyJoinGroupActivity!=null){
				applyJoinGroupActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						applyJoinGroupActivity.reuqestFeedback("请求发送成功");
					}
				});
			}
			
		}

		/**
		 * Mirrors `applySuccess`, but forwards the server's failure text instead of the fixed
		 * success text.
		 */
		public  void applyDefeat(String applyBack) {
			if(RequestAddGroupActivity.requestAddGroupActivity!=null){
				RequestAddGroupActivity.requestAddGroupActivity.reuqestFeedback(applyBack);
			}
			if(SearchGroupDetailAcitivity.searchGroupDetailAcitivity!=null){
				SearchGroupDetailAcitivity.searchGroupDetailAcitivity.reuqestFeedback( applyBack);
			}
			if(ScanAddGroupActivity.scanAddGroupActivity!=null){
				ScanAddGroupActivity.scanAddGroupActivity.reuqestFeedback(applyBack);
			}
			final ApplyJoinGroupActivity applyJoinGroupActivity = ApplyJoinGroupActivity.applyJoinGroupActivity;
			if(applyJoinGroupActivity!=null){
				applyJoinGroupActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						applyJoinGroupActivity.reuqestFeedback(applyBack);
					}
				});
			}
			
		}

		/**
		 * The screen is told first, then the member is removed from local data whether or not any
		 * screen is open.
		 */
		public  void deleteSuccess(String deleteId, Integer groupId) {
			if(GroupManagerMemActivity.groupManagerMemActivity!=null){
				GroupManagerMemActivity.groupManagerMemActivity.serverDeleteSuccess(deleteId,groupId);
			}
			GroupMemberIncrementUtils.delCustomMember(deleteId,groupId);
		}

		/**
		 * Only the member management screen reacts; local data is left unchanged.
		 */
		public  void deleteDefeat(String deleteResult) {
			if(GroupManagerMemActivity.groupManagerMemActivity!=null){
				GroupManagerMemActivity.groupManagerMemActivity.serverDeleteDefault(deleteResult);
			}
		}

		/**
		 * Every name in `userNames` is set to `GROUP_ADMINISTRATOR` in the local member data. The
		 * try block means a failure is only printed and never reaches the caller.
		 */
		public  void addAdministratorSuccess(Integer groupId, List<String> userNames) {
            try {
					if(GroupManagerMemActivity.groupManagerMemActivity!=null){
						GroupManagerMemActivity.groupManagerMemActivity.serverSetMamanagerSuccess();
					}

					GroupMemberIncrementUtils.resetMemberLimit(userNames, groupId,
							EnumGroupMemberType.GROUP_ADMINISTRATOR.name());
            }catch (Exception ex){
            	ex.printStackTrace();
			}
		}

		/**
		 * Passes the server text to the member management screen; `groupId` is not used.
		 */
		public  void addAdministratorDefeat(Integer groupId, String setManage) {
			if(GroupManagerMemActivity.groupManagerMemActivity!=null){
				GroupManagerMemActivity.groupManagerMemActivity.addAdministratorDefeat(setManage);
			}
		}

		/**
		 * `deleteManage` serves both as the text for the screen and as the single user whose local
		 * role is reset to `GROUP_MEMBER`.
		 */
		public  void deleteAdministratorSuccess(Integer groupId, String deleteManage) {
			if(GroupManagerActivity.groupManagerActivity!=null){
				GroupManagerActivity.groupManagerActivity.setView(deleteManage);
			}
			GroupMemberIncrementUtils.resetMemberLimit(deleteManage,groupId,
					EnumGroupMemberType.GROUP_MEMBER.name());
		}

		/**
		 * Forwards the failure text to the admin management screen only.
		 */
		public  void deleteAdministratorDefeat(String deleteResult) {
			if(GroupManagerActivity.groupManagerActivity!=null){
				GroupManagerActivity.groupManagerActivity.deleteAdministratorDefeat(deleteResult);
			}
		}

		/**
		 * Passes the server text to the invite screen; local member data is not changed here.
		 */
		public  void inviteSuccess(String inviteMemSuccess) {
			if(InviteRefresherActivity.inviteRefresherActivity!=null){
				InviteRefresherActivity.inviteRefresherActivity.inviteSuccess(inviteMemSuccess);
			}
		}
		/**
		 * Adds newly joined members to local data without touching any screen.
		 */
		public  void userJoinGroup(List<GroupMemberVo> members){
			GroupMemberIncrementUtils.addCustomMembers(members);
		}

		/**
		 * Forwards the invite failure text to the invite screen, if it is open.
		 */
		public  void inviteDefeat(String inviteMemDefeat) {
			if(InviteRefresherActivity.inviteRefresherActivity!=null){
				InviteRefresherActivity.inviteRefresherActivity.inviteDefault(inviteMemDefeat);
			}
		}

		/**
		 * Tears down everything local for a group the current user left. In order, it deletes
		 * cached messages, member rows and the group record, then the user's own group row and
		 * member version, then refreshes the list. After that it closes the detail screen on the
		 * UI thread and asks any chat screen for the group to finish.
		 */
		public  void exitSuccess(Integer groupId) {
			ChatUtils.deleteMessageIfExit(""+groupId);
			GroupMemberIncrementUtils.delAllMember(groupId);
			CustomGroupDBUtils.deleteGroup(NewApplication.instance.getHmtUser().getUserid(),groupId);
			try {
				WhereBuilder wb1 = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
						.and("groupId", "=", groupId);
				this.dm.delete(CustomGroupEntivity.class, wb1);
				GroupMemberIncrementUtils.deleteGroupMemberVersionOnline(""+groupId);
				if(HomeActivity.homeActivity!=null){
					if(MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
						MygroupFragment myGroupFragment=MygroupFragment.mygroupFragment.get();
						myGroupFragment.refreshMygroup();
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			if(GroupDetailActivity.groupDetailActivity!=null &&GroupDetailActivity.groupDetailActivity.get()!=null){
				GroupDetailActivity groupDetailActivity=GroupDetailActivity.groupDetailActivity.get();
                // The progress dialog is hidden before `finish()`, so the activity does not close
                // with a dialog still attached.
                groupDetailActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(groupDetailActivity.sfProgrssDialog!=null){
                            groupDetailActivity.sfProgrssDialog.hideCustomProgressDialog();
                        }
						groupDetailActivity.finish();
                    }
                });

			}
			// Sticky, so a chat screen for this group that registers later still receives the
			// finish request.
			EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(String.valueOf(groupId)));
			HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(String.valueOf(groupId));
			GroupMemberIncrementUtils.delAllMember(groupId);
			CustomGroupDBUtils.deleteGroup(NewApplication.instance.getHmtUser().getUserid(),groupId);

		}

		/**
		 * Passes the failure text to the detail screen so it can report it; nothing local changes.
		 */
		public  void exitDefeat(String exitResult) {
			if(GroupDetailActivity.groupDetailActivity!=null &&GroupDetailActivity.groupDetailActivity.get()!=null){
				GroupDetailActivity groupDetailActivity=GroupDetailActivity.groupDetailActivity.get();
				groupDetailActivity.exitGroupDefault(exitResult);
			}
		}

		/**
		 * Same teardown as `exitSuccess`, but the close-chat event is posted first and the members
		 * are cleared with `dissolutionGroup`. On the UI thread it also shows a dissolved toast
		 * before finishing the detail screen.
		 */
		public  void dissolutionSuccess(final Integer groupId) {
			// Posted before the database work, so chat screens are asked to close even if a delete
			// below fails.
			EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(String.valueOf(groupId)));
			HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(String.valueOf(groupId));
			try {
				WhereBuilder wb = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
				wb.and("groupId", "=", groupId);
				this.dm.delete(CustomGroupEntivity.class, wb);
				GroupMemberIncrementUtils.deleteGroupMemberVersionOnline(""+groupId);
				GroupMemberIncrementUtils.deleteGroupMemberVersionOnline(""+groupId);
				if(HomeActivity.homeActivity!=null){
					if(MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
						MygroupFragment myGroupFragment=MygroupFragment.mygroupFragment.get();
						myGroupFragment.refreshMygroup();
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			ChatUtils.deleteMessageIfExit(""+groupId);
			GroupMemberIncrementUtils.dissolutionGroup(groupId);
			CustomGroupDBUtils.deleteGroup(NewApplication.instance.getHmtUser().getUserid(),groupId);
			if(GroupDetailActivity.groupDetailActivity!=null &&GroupDetailActivity.groupDetailActivity.get()!=null){
				GroupDetailActivity groupDetailActivity=GroupDetailActivity.groupDetailActivity.get();
				groupDetailActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(groupDetailActivity.sfProgrssDialog!=null){
							groupDetailActivity.sfProgrssDialog.hideCustomProgressDialog();
						}
						Toast.makeText(NewApplication.instance,"解散群成功",Toast.LENGTH_SHORT).show();
						groupDetailActivity.finish();
					}
				});

			}
		}

	/**
	 * A failed dissolution is not handled here.
	 */
	public  void dissolutionDefeat(Integer dissolution) {
	
	}
	
	/**
	 * Shows the applicant's profile on the service-provider screen, if it is open.
	 */
	public  void applicant(UserInfo applicantUserInfo) {
		if(ServiceProviderActivityNew.serviceProviderActivity!=null){
			ServiceProviderActivityNew.serviceProviderActivity.joinGroupSetInfo(applicantUserInfo);
		}
	}
	
	/**
	 * Updates the screen on the UI thread, then adds the approved member to local data whether or
	 * not the screen is open. `name` and `groupId` are not used.
	 */
	public  void agreeSuccess(String name,Integer groupId,GroupMemberVo  groupMemberVo ) {
		if(ServiceProviderActivityNew.serviceProviderActivity!=null){
			ServiceProviderActivityNew.serviceProviderActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ServiceProviderActivityNew.serviceProviderActivity.addsuccess();
				}
			});
		}
		GroupMemberIncrementUtils.addCustomMember(groupMemberVo);
	}

	/**
	 * Forwards the failure text to the service-provider screen; `groupId` is not used.
	 */
	public  void agreeDefeat(String realResult,Integer groupId) {
		if(ServiceProviderActivityNew.serviceProviderActivity!=null){
			ServiceProviderActivityNew.serviceProviderActivity.agreeDefeat(realResult);
		}
	}

	/**
	 * Stores a group that the current user was invited into as a "join" row. The fragment gets the
	 * entity before the save is attempted, so the list changes even if the save fails.
	 */
	public  void beInvited(CustomGroup customGroup) {
		CustomGroupEntivity customGroupEntivity=new CustomGroupEntivity();
		customGroupEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
		customGroupEntivity.setGroupName(customGroup.getName());
		customGroupEntivity.setGroupId(customGroup.getId());
		customGroupEntivity.setPicURL(customGroup.getGrouphead());
		customGroupEntivity.setGroupType(customGroup.getGrouptype());
		customGroupEntivity.setBrief(customGroup.getBrief());
		customGroupEntivity.setUserLimits("join");
		if(MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
			MygroupFragment mygroupFragment=MygroupFragment.mygroupFragment.get();
			mygroupFragment.joinGroup(customGroupEntivity);
		}
		try {
			this.dm.save(customGroupEntivity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as `beInvited`, for a join request that was approved. Afterwards it posts an event
	 * outside the try block, so the event goes out whether or not the save succeeded.
	 */
	public  void beAgreed(CustomGroup customGroup) {
		CustomGroupEntivity customGroupEntivity=new CustomGroupEntivity();
		customGroupEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
		customGroupEntivity.setGroupName(customGroup.getName());
		customGroupEntivity.setGroupId(customGroup.getId());
		customGroupEntivity.setPicURL(customGroup.getGrouphead());
		customGroupEntivity.setGroupType(customGroup.getGrouptype());
		customGroupEntivity.setBrief(customGroup.getBrief());
		customGroupEntivity.setUserLimits("join");
		if(MygroupFragment.mygroupFragment!=null&& MygroupFragment.mygroupFragment.get()!=null){
			MygroupFragment mygroupFragment=MygroupFragment.mygroupFragment.get();
			mygroupFragment.joinGroup(customGroupEntivity);
		}
		try {
			this.dm.save(customGroupEntivity);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		EventBus.getDefault().post(new SendMessageEvent.OnAgreeJoinCustomGroupEvent());
	}

	/**
	 * Only broadcasts the refusal; both arguments are ignored and no stored notice is changed.
	 */
	public  void refuseSuccess(String stateString,Integer groupId) {
		EventBus.getDefault().post(new RefuseApplyGroupSuccessEvent());
	}

	public  void refuseDefeat(String reusltDeefeat,Integer groupId, String userName) {
			// 更新消息状态为已处理
		WhereBuilder wb =WhereBuilder.b("requestor", "=", userName);
		wb.and("groupId","=",groupId).and("state","=","wait_for_dispose");
		try {
			NoticeRequestAddGroupEntity noticeRequestAddGroupEntity = this.dm.selector(NoticeRequestAddGroupEntity.class).where(wb).findFirst();
			if(noticeRequestAddGroupEntity!=null){
				noticeRequestAddGroupEntity.setState("already_dispose");
				this.dm.update(noticeRequestAddGroupEntity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Posted after the lookup, and outside its try, so listeners get the server text even when
		// the database step failed.
		EventBus.getDefault().post(new EBMsgEvent.RefuseFailed(reusltDeefeat));
	}

	/**
	 * Records the outcome on a stored JOIN notice. A `state` of 0 maps to "refuse" and any other
	 * value maps to "agree", so both 1 and 2 become "agree". A null `state` throws during
	 * unboxing. If no notice is found, it returns without doing anything.
	 */
	public  void modificationJoinNotice(String name, Integer groupId, Integer state) {
		GroupNoticeEntity groupNoticeEntity=GroupNoticeUtils.getGroupNoticeEntity(groupId,EnumGroupNoticeType.JOIN.name(),name);
		if(groupNoticeEntity==null){
			return;
		}
		String stateString;
		if (state == 0) {
			stateString = "refuse";
		}else {
			stateString = "agree";
		}
		groupNoticeEntity.setState(stateString);
		GroupNoticeUtils.doSaveOrUpdate(groupNoticeEntity);
	}
 
	/**
	 * Live notices are passed on whole to the notification manager; nothing is stored here.
	 */
	public  void inNotice(GroupNotice groupNotice) {
		MessageNotifyManager.INSTANCE.inMessage(groupNotice);
	}

	/**
	 * Stores notices that arrived while offline. Each one gets a generic `CustomGroupNotice` plus
	 * a record specific to its type, and both share one `noticeId`. Each notice is in its own try
	 * block, so one failure does not stop the rest. A failure partway through one notice does keep
	 * whatever was saved for it before the throw. A null list throws at the loop.
	 */
	public  void offlineInnotice(List<GroupNotice> groupNotices) {
		for (GroupNotice groupNotice : groupNotices){
			try {

				Date date = new Date();
				// The id is the current epoch milliseconds followed directly by a random UUID
				// string. This links the generic row to the type-specific row, and the UUID keeps
				// two notices handled in the same millisecond apart.
				String nowTime = date.getTime()+ UUID.randomUUID().toString();
				CustomGroupNotice customGroupNotice=new CustomGroupNotice();
				customGroupNotice.setGroupId(groupNotice.getGroupid());
				customGroupNotice.setGroupName(groupNotice.getGroupName());
				customGroupNotice.setNoticeId(nowTime);
				customGroupNotice.setDate(date);
				customGroupNotice.setDealName(groupNotice.getDealname());
				customGroupNotice.setMemberName(groupNotice.getMembername());
				customGroupNotice.setUserName(NewApplication.instance.getHmtUser().getUserid());
				customGroupNotice.setNoticeType(groupNotice.getNoticeType().name());
				customGroupNotice.setRelationId(groupNotice.getId());
				this.dm.save(customGroupNotice);

				// A dissolved group gets the same local teardown as `dissolutionSuccess`: the row,
				// the member version, the list refresh, messages, the chat background and a sticky
				// close-chat event.
				if (groupNotice.getNoticeType()==EnumGroupNoticeType.DISMISS) {
					NoticeDimissEntity noticeDimissEntity = new NoticeDimissEntity();
					noticeDimissEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
					noticeDimissEntity.setNoticeId(nowTime);
					noticeDimissEntity.setGroupName(groupNotice.getGroupName());
					noticeDimissEntity.setPicUrl(groupNotice.getGroupHeadPic());
					this.dm.save(noticeDimissEntity);

					WhereBuilder wb = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
					wb.and("groupId", "=", groupNotice.getGroupid());
					this.dm.delete(CustomGroupEntivity.class, wb);
					GroupMemberIncrementUtils.deleteGroupMemberVersionOnline(""+groupNotice.getGroupid());
					if(HomeActivity.homeActivity!=null){
						if(MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
							MygroupFragment myGroupFragment=MygroupFragment.mygroupFragment.get();
							myGroupFragment.refreshMygroup();
						}
					}
					ChatUtils.deleteMessageIfExit(""+groupNotice.getGroupid());
					HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(String.valueOf(groupNotice.getGroupid()));
					EventBus.getDefault().postSticky(new SendMessageEvent
							.OnFinishChatActivityNewdEvent(String.valueOf(groupNotice.getGroupid())));
				}
				if (groupNotice.getNoticeType()==(EnumGroupNoticeType.EXIT)) {
					NoticeExitGroupEntity noticeExitGroupEntity = new NoticeExitGroupEntity();
					noticeExitGroupEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
					noticeExitGroupEntity.setNoticeId(nowTime);
					noticeExitGroupEntity.setPicUrl(groupNotice.getGroupHeadPic());
					noticeExitGroupEntity.setGroupName(groupNotice.getGroupName());
					this.dm.save(noticeExitGroupEntity);
					// An exit notice clears every cached member for that group from the current
					// user's view.
					GroupMemberIncrementUtils.delAllMember(groupNotice.getGroupid());
				}
				// An invite notice is kept only as the generic record saved above; there are no
				// type-specific rows or side effects.
				if(groupNotice.getNoticeType()==(EnumGroupNoticeType.INVITE)){

				}
				if (groupNotice.getNoticeType()==(EnumGroupNoticeType.REMOVE)) {
					NoticeDeletMemberEntity noticeDeletMemberEntivity=new NoticeDeletMemberEntity();
					noticeDeletMemberEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
					noticeDeletMemberEntivity.setGroupName(groupNotice.getGroupName());
					noticeDeletMemberEntivity.setPicUrl(groupNotice.getGroupHeadPic());
					noticeDeletMemberEntivity.setNoticeId(nowTime);
					this.dm.save(noticeDeletMemberEntivity);
					// The chat and member cache for the group are wiped only when the removed
					// member is the current user. Otherwise just that one member is dropped from
					// the local list.
					if(NewApplication.instance.getHmtUser().getUserid().equals(groupNotice.getMembername())){
						//删除聊天界面缓存数据
						ChatUtils.deleteMessageIfExit(""+groupNotice.getGroupid());
						EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(String.valueOf(groupNotice.getGroupid())));
						GroupMemberIncrementUtils.delAllMember(groupNotice.getGroupid());
						HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(String.valueOf(groupNotice.getGroupid()));
					}else{
						GroupMemberIncrementUtils.delCustomMember(groupNotice.getMembername(),groupNotice.getGroupid());
					}
				}
				if (groupNotice.getNoticeType()==(EnumGroupNoticeType.SET_ADMINISTRATOR)) {
					NoticeSetGroupManagerEntity noticeSetGroupManagerEntity = new NoticeSetGroupManagerEntity();
					noticeSetGroupManagerEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
					noticeSetGroupManagerEntity.setNoticeId(nowTime);
					noticeSetGroupManagerEntity.setPicUrl(groupNotice.getGroupHeadPic());
					noticeSetGroupManagerEntity.setGroupName(groupNotice.getGroupName());
					this.dm.save(noticeSetGroupManagerEntity);
					//修改管理员
					GroupMemberIncrementUtils.resetMemberLimit(NewApplication.instance.getHmtUser().getUserid(),groupNotice.getGroupid(),EnumGroupMemberType.GROUP_ADMINISTRATOR.name());
				}
				if (groupNotice.getNoticeType()==(EnumGroupNoticeType.REMOVE_ADMINISTRATOR)) {
					NoticeDeletManagerEntivity noticeDeletManagerEntivity=new NoticeDeletManagerEntivity();
					noticeDeletManagerEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
					noticeDeletManagerEntivity.setNoticeId(nowTime);
					noticeDeletManagerEntivity.setGroupName(groupNotice.getGroupName());
					noticeDeletManagerEntivity.setPicUrl(groupNotice.getGroupHeadPic());
					this.dm.save(noticeDeletManagerEntivity);
					// Demotes the current user back to `GROUP_MEMBER` in the local member data.
					GroupMemberIncrementUtils.resetMemberLimit(NewApplication.instance.getHmtUser().getUserid(),groupNotice.getGroupid(),EnumGroupMemberType.GROUP_MEMBER.name());

				}
				if(groupNotice.getNoticeType() == EnumGroupNoticeType.JOIN){
					NoticeRequestAddGroupEntity noticeRequestAddGroupEntity = new NoticeRequestAddGroupEntity();
					noticeRequestAddGroupEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
					noticeRequestAddGroupEntity.setGroupName(groupNotice.getGroupName());
					noticeRequestAddGroupEntity.setNoticeId(nowTime);
					noticeRequestAddGroupEntity.setRequestor(groupNotice.getUsername());
					noticeRequestAddGroupEntity.setPicUrl(groupNotice.getGroupHeadPic());
					noticeRequestAddGroupEntity.setFriendName(groupNotice.getMembername());
					noticeRequestAddGroupEntity.setGroupId(groupNotice.getGroupid());
					// This state string is the value `refuseDefeat` queries for, so the two must
					// stay identical.
					noticeRequestAddGroupEntity.setState("wait_for_dispose");

					this.dm.save(noticeRequestAddGroupEntity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * A stable reorder: the leader first, then administrators, then members, each group keeping
	 * its input order. For example, [M1, A1, L, M2] becomes [L, A1, M1, M2]. A member with any
	 * other type, or a null type, is left out of the result.
	 */
	public List<GroupMemberVo> resetList(List<GroupMemberVo> listMembers){
		List<GroupMemberVo> lisrGroupMembers=new ArrayList<>();
		for(GroupMemberVo groupMemberVo:listMembers){
			if(groupMemberVo.getMemberType()==EnumGroupMemberType.GROUP_LEADE){
				lisrGroupMembers.add(groupMemberVo);
			}
		}
		for(GroupMemberVo groupMemberVo:listMembers){
			if(groupMemberVo.getMemberType()==EnumGroupMemberType.GROUP_ADMINISTRATOR){
				lisrGroupMembers.add(groupMemberVo);
			}
		}
		for(GroupMemberVo groupMemberVo:listMembers){
			if(groupMemberVo.getMemberType()==EnumGroupMemberType.GROUP_MEMBER){
				lisrGroupMembers.add(groupMemberVo);
			}
		}
		return lisrGroupMembers;
	}
	

	/**
	 * Builds the display sentence for a notice from the user, member and group names. For any type
	 * not listed below it returns null, and a REMOVE notice with a null member name throws.
	 */
	private String getGroupNoticeContent(GroupNotice groupNotice) {
		 
	        String content = null;
			if (groupNotice.getNoticeType()==EnumGroupNoticeType.JOIN) {
				content = groupNotice.getUsername() + "申请加入" + groupNotice.getGroupName();
			}else if (groupNotice.getNoticeType()==EnumGroupNoticeType.EXIT) {
				content = groupNotice.getUsername() + "已退出" + groupNotice.getGroupName();
			}else if (groupNotice.getNoticeType()==EnumGroupNoticeType.DISMISS) {
				content = groupNotice.getGroupName()+"已被群主解散";
			}else if (groupNotice.getNoticeType()==EnumGroupNoticeType.INVITE) {
				content = groupNotice.getUsername() + "邀请你加入" + groupNotice.getGroupName();
			}else if (groupNotice.getNoticeType()==EnumGroupNoticeType.REMOVE) {
				if (groupNotice.getMembername().equals(NewApplication.instance.getHmtUser().getUserid())) {
					content = "你已被"+groupNotice.getMembername()+"移出"+groupNotice.getGroupName();
				}else {
					content = groupNotice.getMembername()+"已被移出" + groupNotice.getGroupName();
				}
			}else if (groupNotice.getNoticeType()==EnumGroupNoticeType.REMOVE_ADMINISTRATOR) {
				content = "你已被"+groupNotice.getUsername()+"移除"+groupNotice.getGroupName()+"管理员";
			}else if (groupNotice.getNoticeType()==EnumGroupNoticeType.SET_ADMINISTRATOR) {
				content = "已将你设置为"+groupNotice.getGroupName()+"的管理员";
			}
	        return content;
	}

	/**
	 * A null or empty result list is ignored, so the screen is only called when there is at least
	 * one entry. The call runs on the UI thread.
	 */
	public void faceToFacePrepare(List<FaceToFaceResultVo> faceToFaceResultVos){
		final FaceToFaceActivity faceToFaceActivity = FaceToFaceActivity.faceToFaceActivity;
		if(faceToFaceActivity!=null){
			if (faceToFaceResultVos!=null&&faceToFaceResultVos.size()>0){
				faceToFaceActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						faceToFaceActivity.dealData(faceToFaceResultVos);
					}
				});
			}

		}
	}

	/**
	 * Adds a user who has just joined the face-to-face session to the screen, on the UI thread.
	 */
	public void faceToFaceHasPrepear(UserInfo userInfo, String clientuuid){
		final FaceToFaceActivity faceToFaceActivity = FaceToFaceActivity.faceToFaceActivity;
		if(faceToFaceActivity!=null){
			faceToFaceActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					faceToFaceActivity.addUser(userInfo,clientuuid);
				}
			});
		}
	}

	public void cancelFaceToFaceSucess(){

	}

	/**
	 * Removes the user who cancelled, matched by both user id and client uuid, on the UI thread.
	 */
	public void otherCancelFaceToFace(String userid, String clientuuid){
		final FaceToFaceActivity faceToFaceActivity = FaceToFaceActivity.faceToFaceActivity;
		if(faceToFaceActivity!=null){
			faceToFaceActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					faceToFaceActivity.cancelUser(userid,clientuuid);
				}
			});
		}
	}

	/**
	 * Tells the face-to-face screen about the new group, stores it as a "create" row, and then
	 * appends it to the group list. Unlike `creatSuccess`, it calls `setPinyin` before saving and
	 * posts the fragment update to its activity's UI thread.
	 */
	public void faceToFaceCreate(CustomGroup customGroup){
		final FaceToFaceActivity faceToFaceActivity = FaceToFaceActivity.faceToFaceActivity;
		if(faceToFaceActivity!=null){
			faceToFaceActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					faceToFaceActivity.createGroup(customGroup);
				}
			});
		}
		CustomGroupEntivity customGroupEntivity=new CustomGroupEntivity();
		customGroupEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
		customGroupEntivity.setGroupName(customGroup.getName());
		customGroupEntivity.setGroupId(customGroup.getId());
		customGroupEntivity.setPicURL(customGroup.getGrouphead());
		customGroupEntivity.setGroupType(customGroup.getGrouptype());
		customGroupEntivity.setBrief(customGroup.getBrief());
		customGroupEntivity.setUserLimits("create");
		try {
			this.dm.save(customGroupEntivity);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
			MygroupFragment mygroupFragment=MygroupFragment.mygroupFragment.get();
			mygroupFragment.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mygroupFragment.createSucess(customGroupEntivity);
				}
			});
		}
	}

	/**
	 * Shows the expired-code toast on the face-to-face screen, if it is open.
	 */
	public void faceToFaceTips(){
		final FaceToFaceActivity faceToFaceActivity = FaceToFaceActivity.faceToFaceActivity;
		if(faceToFaceActivity!=null){
			faceToFaceActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(faceToFaceActivity,"约定号码已过期,请重新约定",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Changes the face-to-face button to the join label once a group already exists for the code.
	 */
	public void faceToFaceHasCreate(FaceToFaceVo faceToFaceVo){
		final FaceToFaceActivity faceToFaceActivity = FaceToFaceActivity.faceToFaceActivity;
		if(faceToFaceActivity!=null){
			faceToFaceActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					faceToFaceActivity.setButtonText("加入该群");
				}
			});
		}
	}

	/**
	 * Hands the joined group to the face-to-face screen on the UI thread. No local row is stored
	 * here.
	 */
	public void faceToFaceJoin(CustomGroup customGroup){
		final FaceToFaceActivity faceToFaceActivity = FaceToFaceActivity.faceToFaceActivity;
		if(faceToFaceActivity!=null){
			faceToFaceActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					faceToFaceActivity.joinGroup(customGroup);
				}
			});
		}
	}

	/**
	 * Shows the server's error text as a toast on the face-to-face screen.
	 */
	public void faceToFaceJoinFailed(String errorMsg){
		final FaceToFaceActivity faceToFaceActivity = FaceToFaceActivity.faceToFaceActivity;
		if(faceToFaceActivity!=null){
			faceToFaceActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(faceToFaceActivity,errorMsg,Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Removes a single member from the local member data for that group.
	 */
	public void userExitGroup(Integer groupId, String userId){
		GroupMemberIncrementUtils.delCustomMember(userId,groupId);
	}

	/**
	 * A `manager` value of 0 sets the member type to `GROUP_MEMBER` and the limit to "join"; any
	 * other value sets `GROUP_ADMINISTRATOR` and "manager". The member row is always updated. The
	 * user's own group row and the list refresh only happen when `userId` is the current user. For
	 * example, `manager`=1 for yourself gives an administrator member row and a "manager" group
	 * row.
	 */
	public void modifyAdministrator(Integer groupId, String userId, Integer manager){
		WhereBuilder ownerWb=WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
		ownerWb.and("groupId","=",groupId).and("groupMemName","=",userId);
		WhereBuilder wb =WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
		wb.and("groupId","=",groupId);

		KeyValue kv=new KeyValue("groupMemberType",manager==0?EnumGroupMemberType.GROUP_MEMBER.name():EnumGroupMemberType.GROUP_ADMINISTRATOR.name());
		KeyValue kv1=new KeyValue("userLimits",manager==0?"join":"manager");
		try {
			this.dm.update(NewCustomGroupMemberEntivity.class,ownerWb,kv);
			if(userId.equals(NewApplication.instance.getHmtUser().getUserid())){
				this.dm.update(CustomGroupEntivity.class,wb,kv1);
				if(HomeActivity.homeActivity!=null){
					if(MygroupFragment.mygroupFragment!=null && MygroupFragment.mygroupFragment.get()!=null){
						MygroupFragment myGroupFragment=MygroupFragment.mygroupFragment.get();
						myGroupFragment.refreshMygroup();
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void updateGroupHeadPic(Integer groupId, String picUrl){
		// Filters by group id only, so every cached row for this group gets the new picture
		// whatever its `userName`. No screen is refreshed afterwards.
		WhereBuilder wb =WhereBuilder.b("groupId", "=", groupId);
		try {
			List<CustomGroupEntivity> entivityList = this.dm.selector(CustomGroupEntivity.class).where(wb).findAll();
			for(CustomGroupEntivity customGroupEntivity:entivityList){
				customGroupEntivity.setPicURL(picUrl);
				this.dm.update(customGroupEntivity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies a profile change in two independent parts. A non-null head picture updates that
	 * user's member rows in every group, plus the `CurrentUserInfo` row named after them. A
	 * non-null nickname updates only the groups in `groupIds`. A `DbException` in the first part
	 * skips the second.
	 */
	public void updateUserInfo(List<Integer> groupIds, UserInfo userInfo){
		if(userInfo==null){
			return;
		}
		try{
			if(userInfo.getHeadpic()!=null){
				WhereBuilder wb=WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
				wb.and("groupMemName", "=", userInfo.getUserid());
				WhereBuilder wb2=WhereBuilder.b("name", "=", userInfo.getUserid());
				KeyValue kv=new KeyValue("picURL",userInfo.getHeadpic());
				this.dm.update(NewCustomGroupMemberEntivity.class,wb,kv);
				KeyValue kv2=new KeyValue("headpic",userInfo.getHeadpic());
				this.dm.update(CurrentUserInfo.class,wb2,kv2);
			}
			if(userInfo.getNickname()!=null&&groupIds!=null){
				for(int i=0;i<groupIds.size();i++){
					WhereBuilder wb=WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
					wb.and("groupMemName", "=", userInfo.getUserid());
					wb.and("groupId", "=", groupIds.get(i));
					KeyValue kv=new KeyValue("groupMemNickName",userInfo.getNickname());
					this.dm.update(NewCustomGroupMemberEntivity.class,wb,kv);
				}
			}
		}catch(DbException e){
			e.printStackTrace();
		}

	}


}
