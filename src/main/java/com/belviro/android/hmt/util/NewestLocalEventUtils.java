package com.belviro.android.hmt.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.CompareVersionUtils;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.NumberUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.activity.FengyunMessageActivity;
import com.belviro.android.hmt.activity.FirstCloudPayActivity;
import com.belviro.android.hmt.activity.GovernmentAffairsActivity;
import com.belviro.android.hmt.activity.GroupNoticeActivity;
import com.belviro.android.hmt.activity.InfoMessageActivity;
import com.belviro.android.hmt.activity.MallNoticeActivity;
import com.belviro.android.hmt.activity.NewFriends;
import com.belviro.android.hmt.activity.SystemNoticeActivity;
import com.belviro.android.hmt.activity.WorkNoticeActivity;
import com.belviro.android.hmt.entity.ATEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.FirstCloudPayNoticesEntity;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.RefundNoticeEntity;
import com.belviro.android.hmt.entity.ShopPayNoticeEntity;
import com.belviro.android.hmt.entity.ShopRefundNoticeEntity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.tool.GroupShieldTools;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.android.storemonitor.StoreDeviceWarnsActivity;
import com.belviro.enums.EnumGroupNoticeType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.hmt.domain.AtRecorder;
import com.belviro.hmt.domain.FirstCloudyPayNotice;
import com.belviro.hmt.domain.GroupNotice;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.domain.RefundNotice;
import com.belviro.hmt.domain.ShopPayNotice;
import com.belviro.hmt.domain.ShopRefundNotice;
import com.belviro.hmt.vo.newest.GroupNewestVo;
import com.belviro.hmt.vo.newest.GroupNoticeNewestVo;
import com.belviro.hmt.vo.newest.PrivateNewestVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

/**
 * @decs :最新CP端传过来的消息储存
 */
public class NewestLocalEventUtils {
	
   /**
    * Posts a single-row change event. Being static synchronized, it shares the class lock with
    * saveOrUpdateNewestMsg, which calls it while holding that lock.
    */
   public static synchronized void sendNewestEvent(EBChatMsgEvent.NewestLocalEvent newestLocalEvent) {
    	EventBus.getDefault().post(newestLocalEvent);
	}
    /**
     * Posted sticky, so a subscriber that registers later still receives the last notify event.
     */
    public static void sendNewestEvent(boolean delete) {
    	EventBus.getDefault().postSticky(new EBChatMsgEvent.NewestLocalNotifyEvent(delete));
    	Log.d("EventWS", "进行了清除");
	}
	/**
	 * Queries the current user's rows on a new thread, sorts them there and delivers the list on
	 * the main looper. With a null listener nothing is sorted or delivered; on any exception the
	 * listener is never called.
	 */
	public static void getNewestMsgList(OnSelectDBReturnListener returnListener) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					DbManager dm = Dbutils.getInstance().getDM();
					List<NewestLocalMessageEntity> newestMsgs = dm
							.selector(NewestLocalMessageEntity.class)
							.where("userName", "=",
									NewApplication.instance.getHmtUser()
											.getUserid()).findAll();
					if(returnListener == null) {
						return;
					}
					List<NewestLocalMessageEntity> newList = orderMsgByTopAndTime(newestMsgs);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						
						@Override
						public void run() {
							returnListener.onGetDBReturn(newList);
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					
				}
				
			}
		}).start();
		
	}
	
	/**
	 * Runs on its own thread. Each row is first reported to the server as removed, then all of the
	 * current user's rows are deleted in one statement, then a sticky notify event with delete set
	 * to true is posted.
	 */
	public static void deleteAllNewestMsg() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					DbManager dm = Dbutils.getInstance().getDM();
					WhereBuilder whereBuilder = WhereBuilder.b("userName", "=",
							NewApplication.instance.getHmtUser().getUserid());
					List<NewestLocalMessageEntity> localMessageEntities = dm
							.selector(NewestLocalMessageEntity.class)
							.where(whereBuilder).findAll();
					// A null result ends the run without deleting or notifying anyone.
					if(localMessageEntities == null) {
						return;
					}
					for(int i = 0; i < localMessageEntities.size(); i++) {
						sendDeleteHistory(localMessageEntities.get(i));
					}
					dm.delete(NewestLocalMessageEntity.class,whereBuilder);
					sendNewestEvent(true);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
				}
			}
		}).start();
	    
	}
	
	public static void onlyNotifyNewestList(){
		sendNewestEvent(false);
	}
	
	/**
	 * Sorts in place by parsed time, newest first, ignoring pin state; null gives a new empty
	 * list. The same 0 fallback applies when a time does not parse.
	 */
	public static List<NewestLocalMessageEntity> orderMsgByTime(
		final	List<NewestLocalMessageEntity> msgList) {
		if (msgList == null) {
			return new ArrayList<>();
		}
		Collections.sort(msgList, new Comparator<NewestLocalMessageEntity>() {
			@Override
			public int compare(NewestLocalMessageEntity lhs,
					NewestLocalMessageEntity rhs) {
				Long lt = 0l;
				Long rt = 0l;
				
				try {
					 lt = DateUtils.stringToLong(
							lhs.getTime(), "yyyy-MM-dd HH:mm:ss");
					 rt = DateUtils.stringToLong(
							rhs.getTime(), "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return rt.compareTo(lt);
			}
		});
		return msgList;
	}
	
	/**
	 * 置顶消息在前（按置顶时间降序），其余按时间排序（新消息在上面，时间降序）
	 * @param msgList
	 * @return
	 */
	public static List<NewestLocalMessageEntity> orderMsgByTopAndTime(
		final	List<NewestLocalMessageEntity> msgList) {
		if (msgList == null) {
			return new ArrayList<>();
		}
		// Pinned rows come first, ordered by topTime newest first; unpinned rows follow, ordered
		// by their parsed time newest first. The list is sorted in place and returned; null gives
		// a new empty list.
		Collections.sort(msgList, new Comparator<NewestLocalMessageEntity>() {
			@Override
			public int compare(NewestLocalMessageEntity lhs,
					NewestLocalMessageEntity rhs) {

                if (lhs.getWhetherTop() && !rhs.getWhetherTop()) {
                    return -1;
                }
                if (!lhs.getWhetherTop() && rhs.getWhetherTop()) {
                    return 1;
                }

                if(lhs.getWhetherTop() && rhs.getWhetherTop()){
					return rhs.getTopTime().compareTo(lhs.getTopTime());
				}

				// Times use the pattern "yyyy-MM-dd HH:mm:ss". If parsing throws, whichever value
				// was not yet assigned stays 0 and the pair is compared on that.
				Long lt = 0l;
				Long rt = 0l;
				try {
					lt = DateUtils.stringToLong(
							lhs.getTime(), "yyyy-MM-dd HH:mm:ss");
					rt = DateUtils.stringToLong(
							rhs.getTime(), "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return rt.compareTo(lt);
			}
		});
		return msgList;
	}
	/**
	 * 查询在最新消息列表中索引
	 * @param msgList
	 * @param entity
	 * @return
	 */
	public static int findNewestListPosition(List<NewestLocalMessageEntity> msgList,
                                                      NewestLocalMessageEntity entity) {
		// Matching goes through NewestLocalMessageEntity.equals; -1 when no element matches.
		return msgList.indexOf(entity);
	}
	/**
	 * 最新消息列表总数量
	 * @param list
	 * @return
	 */
	public static int getNewestListCountSum(List<NewestLocalMessageEntity> list){
		int count = 0;
		for(int i = 0; i < list.size(); i++) {
			//过滤掉免打扰群
			if(!isGroupShielded(list.get(i))) {
				count = count + list.get(i).getCount();
			}
		}
		return count;
	}
	
	/**
	 * Same sum read from the database for the current user. Any error is printed and the sum
	 * gathered so far is returned, which is 0 if the query itself failed.
	 */
	public static int getNewestListCountSum(){
		try {
			DbManager dm = Dbutils.getInstance().getDM();
			int count = 0;
			List<NewestLocalMessageEntity> msgList;
			try {
				msgList = dm.selector(NewestLocalMessageEntity.class)
						.where("userName", "=",
								NewApplication.instance.getHmtUser()
										.getUserid()).findAll();
				if(msgList != null) {
					for(int i = 0; i < msgList.size(); i++) {
						//过滤掉免打扰群
						if(!isGroupShielded(msgList.get(i))) {
							count = count + msgList.get(i).getCount();
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count;
		} finally{
			
		}
		
	
	}
	/**
	 * 用传入实体的内容更新最新消息列表中对应的项
	 * @param msgList
	 * @param scoureEntity
	 */
	public static List<NewestLocalMessageEntity> updateNewestListPosition(List<NewestLocalMessageEntity> msgList,
                                                                          NewestLocalMessageEntity scoureEntity) {
		// Copies every field into the matching list element in place, empty values included,
		// unlike saveOrUpdateNewestMsg. The list order is unchanged and a missing entity leaves
		// the list as is.
		int idx = findNewestListPosition(msgList,scoureEntity);
		if (idx > -1) {
			NewestLocalMessageEntity entity = msgList.get(idx);
			entity.setContent(scoureEntity.getContent());
			entity.setCount(scoureEntity.getCount());
			entity.setGroupId(scoureEntity.getGroupId());
			entity.setFriendName(scoureEntity.getFriendName());
			entity.setHeadPic(scoureEntity.getHeadPic());
			entity.setMarkName(scoureEntity.getMarkName());
			entity.setTime(scoureEntity.getTime());
			entity.setMsgNRFirstId(scoureEntity.getMsgNRFirstId());
			entity.setMsgId(scoureEntity.getMsgId());
			entity.setIfAt(scoureEntity.isIfAt());
			entity.setAtMarkName(scoureEntity.getAtMarkName());
			entity.setDraftEntity(scoureEntity.getDraftEntity());
			entity.setIfTransferAccount(scoureEntity.isIfTransferAccount());
            entity.setWhetherTop(scoureEntity.getWhetherTop());
            entity.setTopTime(scoureEntity.getTopTime());
		}
		return msgList;
	}
	
	/**
	 * 
	 * @param type 最新类型，如验证消息，通知
	 * @param contend 消息本地插入内容，如：发送的好友请求
	 */
	public static void saveOrUpdateNewestMsg(String type , String contend){
		// Builds an entity with only type and content; with no friend name or group id set, the
		// lookup can only find a stored row for types other than PRVIVATE and GROUP.
		NewestLocalMessageEntity entity = new NewestLocalMessageEntity();
		entity.setEnumNewestType(type);
		entity.setContent(contend);
		saveOrUpdateNewestMsg(entity);
	}
	
	/**
	 * Synchronized on the class, so callers of this method cannot interleave their read-merge-save
	 * of the same row. Looks up the stored row by its type key, merges the count, copies fields
	 * from newestMsg and saves. A null argument does nothing.
	 */
	public static synchronized void saveOrUpdateNewestMsg(NewestLocalMessageEntity newestMsg){
		if(newestMsg == null) {
			return;
		}
		NewestLocalMessageEntity newestEntity = getDataBaseBySorceEntity(newestMsg);
		
		newestEntity = getOnOrOfflineCount(newestMsg, newestEntity);
		newestEntity.setUserName(NewApplication.instance.getHmtUser()
				.getUserid());
		newestEntity.setEnumNewestType(newestMsg.getEnumNewestType());
		newestEntity.setGroupId(newestMsg.getGroupId());
		newestEntity.setFriendName(newestMsg.getFriendName());
		
		newestEntity.setContent(newestMsg.getContent());
        newestEntity.setWhetherTop(newestMsg.getWhetherTop());
        newestEntity.setTopTime(newestMsg.getTopTime());
		
		// Head picture, mark name and time are overwritten only by non-empty values, so a partial
		// update keeps the stored ones; group id, friend name, content and pin state are always
		// overwritten, even with null.
		if(!TextUtils.isEmpty(newestMsg.getHeadPic())) {
			newestEntity.setHeadPic(newestMsg.getHeadPic());
		}
		if(!TextUtils.isEmpty(newestMsg.getMarkName())) {
			newestEntity.setMarkName(newestMsg.getMarkName());
		}
		if(!TextUtils.isEmpty(newestMsg.getTime())) {
			newestEntity.setTime(newestMsg.getTime());
		}
		// A msgId of 0 means none and keeps the stored id.
		if(newestMsg.getMsgId()!=0) {
			newestEntity.setMsgId(newestMsg.getMsgId());//文件头消息
		}
		// The @ flag is only ever raised here, never cleared; resetAt is the path that clears it.
		if(newestMsg.isIfAt()){
			newestEntity.setIfAt(true);
		}
		if(!TextUtils.isEmpty(newestMsg.getAtMarkName())){
			newestEntity.setAtMarkName(newestMsg.getAtMarkName());
		}
		newestEntity.setIfTransferAccount(newestMsg.isIfTransferAccount());
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			dm.saveOrUpdate(newestEntity);
			// Copies the database id back onto the caller's object. The event is posted only after
			// a successful save; on failure the exception is printed and nothing is posted.
			newestMsg.setId(newestEntity.getId());
			//发送更新消息列表
			sendNewestEvent(new EBChatMsgEvent.NewestLocalEvent(newestEntity));
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Picks the lookup key by type: private rows by friendName, group rows by groupId, and every
	 * other type has one row per user found by its type name. EnumNewestType.valueOf throws
	 * IllegalArgumentException for a name the enum lacks and NullPointerException for null.
	 */
	public static NewestLocalMessageEntity getDataBaseBySorceEntity(
			NewestLocalMessageEntity newestMsg) {
		NewestLocalMessageEntity newestEntity;
		if(EnumNewestType.PRVIVATE.name().equals(newestMsg.getEnumNewestType())) {
			newestEntity = getNewestPrivate(newestMsg.getFriendName());
		} else if(EnumNewestType.GROUP.name().equals(newestMsg.getEnumNewestType())) {
			newestEntity = getNewestGroup(newestMsg.getGroupId());
		} else {
			newestEntity = getNewestTypes(EnumNewestType.valueOf(newestMsg.getEnumNewestType()));
		}
		return newestEntity;
	}
	
	/**
	 * Same key rules as getDataBaseBySorceEntity, read from a server Newest; newest.getType() must
	 * not be null.
	 */
	public static NewestLocalMessageEntity getDataBaseByNewest(
			Newest newest) {
		NewestLocalMessageEntity newestEntity;
		if(EnumNewestType.PRVIVATE.name().equals(newest.getType().name())) {
			newestEntity = getNewestPrivate(newest.getFriendname());
		} else if(EnumNewestType.GROUP.name().equals(newest.getType().name())) {
			newestEntity = getNewestGroup(newest.getGroupid());
		} else {
			newestEntity = getNewestTypes(newest.getType());
		}
		return newestEntity;
	}
	
	/**
	 * Merges the incoming unread count into the stored row. An offline source replaces the stored
	 * count, an online source adds to it, and an online source count of 0 clears it. Example:
	 * stored 3, online source 2 gives 5; online source 0 gives 0; offline source 7 gives 7
	 * whatever was stored. A negative result is stored as 0.
	 */
	private static NewestLocalMessageEntity getOnOrOfflineCount(
			NewestLocalMessageEntity sourceEntity, NewestLocalMessageEntity entity) {
		int countSum = 0;
	
		//首次创建
		if(entity == null) {
			entity = new NewestLocalMessageEntity();
			
			entity.setEnumNewestType(sourceEntity.getEnumNewestType());
			entity.setTime(ImTimeUtils.getNowStrDate());
		}else {
			countSum = entity.getCount();
		}
		
	
		// The first unread id is replaced only when the offline snapshot reports unread messages,
		// so a zero-count snapshot keeps the old id.
		if(sourceEntity.isOffline()) {
			countSum = sourceEntity.getCount();
			if(sourceEntity.getCount()>0) {
				entity.setMsgNRFirstId(sourceEntity.getMsgNRFirstId());
			}
		} else {
			//原来没有未读消息时，记录第一条未读消息id
			if(countSum == 0 && sourceEntity.getCount()>0) {
				entity.setMsgNRFirstId(sourceEntity.getMsgNRFirstId());
			}
			if(sourceEntity.getCount() == 0) {
				countSum = 0;
			} else {
				countSum = countSum + sourceEntity.getCount();
			}
			
		}
		entity.setCount(countSum<0?0:countSum);
		
		return entity;
	}
	
	
	/**
	 * 删除传递实体
	 * @param newestMsg
	 */
	public static void deleteNewestMsg(NewestLocalMessageEntity newestMsg) {
		if(newestMsg == null) {
			return;
		}
		if(newestMsg.getEnumNewestType().equals(EnumNewestType.PRVIVATE.name())) {
			deleteNewestPrivate((newestMsg.getFriendName()));
		} else if(newestMsg.getEnumNewestType().equals(EnumNewestType.GROUP.name())) {
			deleteNewestGroup(newestMsg.getGroupId());
		} else {
			deleteNewestTypes(EnumNewestType.valueOf(newestMsg.getEnumNewestType()));
		}
	}
	
	public static void delNewestLocalEntity(Newest newest) {
		NewestLocalMessageEntity entity = new NewestLocalMessageEntity();
		entity.setFriendName(newest.getFriendname());
		entity.setGroupId(newest.getGroupid());
		entity.setEnumNewestType(newest.getType().name());
		deleteNewestMsg(entity);
	}
	
	/**
	 * Sends a remove request keyed by friend name, group id and type; the stored type name must
	 * map to EnumNewestType or valueOf throws.
	 */
	public static void sendDeleteHistory(NewestLocalMessageEntity newestMsg){
		Newest newest = new Newest();
    	newest.setFriendname(newestMsg.getFriendName());
    	newest.setGroupid(newestMsg.getGroupId());
    	newest.setType(EnumNewestType.valueOf(newestMsg.getEnumNewestType()));
    	CallUtils.sendClient("newestAction", "remove",
                new Class[]{Newest.class
                }, new Object[]{
            		newest
            });
	}
	
	
	
	/**
	 * Converts a server Newest into a row flagged offline, so saving it through
	 * saveOrUpdateNewestMsg replaces the stored unread count instead of adding to it. Null in
	 * gives null out.
	 */
	public static NewestLocalMessageEntity newestToMsgEntity(Newest newest) {
		if(newest == null) {
			return null;
		}
		NewestLocalMessageEntity newestEntity = new NewestLocalMessageEntity();
		 // Every friend name that DeviceTools reports as a device maps to one row keyed by the
		 // fixed name "[#PC#]", with the drawable resource id stored as a string in headPic.
		 if(DeviceTools.ifDevice(newest.getFriendname())){
	            newestEntity.setFriendName("[#PC#]");
	            newestEntity.setHeadPic(R.drawable.device_computer+"");
	            newestEntity.setMarkName("我的电脑");
	        } else {
	        	newestEntity.setFriendName(newest.getFriendname());
	        	newestEntity.setHeadPic(newest.getHeadPic());
	        	newestEntity.setMarkName(newest.getMarkName());
	        }
		 newestEntity.setUserName(newest.getUsername());
		 newestEntity.setGroupId(newest.getGroupid());
        newestEntity.setWhetherTop(newest.isIfTop());
        newestEntity.setTopTime(newest.getOperationTime());
		newestEntity.setContent(newest.getContend());
		newestEntity.setTime(newest.getTime());
		newestEntity.setCount(newest.getCount());
		// A missing first unread id becomes 0, meaning none.
		newestEntity.setMsgId(newest.getFirstNRMsg()==null?0:newest.getFirstNRMsg());
		// A type this client's enum cannot map arrives as null; it is stored as UNKNOWN with an
		// update prompt as content. updateNewNewestFromOld deletes such rows once the app is
		// current.
		if(newest.getType() == null) {
			newestEntity.setEnumNewestType(EnumNewestType.UNKNOWN.name());
			newestEntity.setContent("[当前版本不支持，请点击更新最新版本]");
		} else {
			newestEntity.setEnumNewestType(newest.getType().name());
		}
		//@消息
		List<AtRecorder> atRecorders = newest.getAtRecorders();
		// The type must already be set here, because loadAtMessageEntityAndDelete checks for GROUP
		// to decide whether to delete the stored @ record.
		loadAtMessageEntityAndDelete(atRecorders, newestEntity);
		newestEntity.setIfTransferAccount(newest.isIfTransferAccount());
		newestEntity.setMsgNRFirstId(newest.getFirstNRMsg()!=null? newest.getFirstNRMsg():0);
		newestEntity.setOffline(true);
		return newestEntity;
	}
	
	/**
	 * 群聊最新消息转换为实体
	 * @param groupNewestVo
	 * @return
	 */
	public static NewestLocalMessageEntity newestGroupVoToMsgEntity(GroupNewestVo groupNewestVo) {
		if(groupNewestVo == null){
			return null;
		}
		int msgId = groupNewestVo.getMsgId() == null? 0 : groupNewestVo.getMsgId();
		NewestLocalMessageEntity newestEntity = new NewestLocalMessageEntity();
		newestEntity.setUserName(NewApplication.instance.getHmtUser()
				.getUserid());
		newestEntity.setMarkName(groupNewestVo.getGroupName());
		newestEntity.setGroupId(groupNewestVo.getGroupId());
		newestEntity.setHeadPic(groupNewestVo.getHeadPic());
		newestEntity.setContent(groupNewestVo.getContend());
		newestEntity.setTime(groupNewestVo.getTime());
		newestEntity.setCount(groupNewestVo.getCount());
		newestEntity.setMsgId(msgId);
		newestEntity.setMsgNRFirstId(msgId);
		newestEntity.setEnumNewestType(EnumNewestType.GROUP.name().toString());
		return newestEntity;
	}
	
	/**
	 * 设置@信息
	 * @param atRecorders
	 * @param newestEntity
	 */
	public static void loadAtMessageEntity(List<AtRecorder> atRecorders, NewestLocalMessageEntity newestEntity){
		// isHasAtMyself never returns null; an empty AtRecorder with a null user name means the
		// current user was not mentioned.
		AtRecorder atMyself = isHasAtMyself(atRecorders);
		if(atMyself.getUserName() != null){
			newestEntity.setIfAt(true);
			// Falls back to the row's mark name when the record has no sender mark name, so
			// markName has to be set before this call for the fallback to carry a value.
			newestEntity.setAtMarkName(atMyself.getFromMarkName()==null ? newestEntity.getMarkName() : atMyself.getFromMarkName());
			//保存@
			ATEntity atEntity = new ATEntity(newestEntity.getGroupId(),
					NewApplication.instance.getHmtUser().getUserid(),"" + atMyself.getMsgId());
			AtDBUtils.saveAtEntity(atEntity);
		}
	}
	
	/**
	 * Raises the @ flag when the current user is mentioned; for a group row without such a mention
	 * the group's stored @ record is deleted, so an earlier mention does not stay behind.
	 */
	public static void loadAtMessageEntityAndDelete(List<AtRecorder> atRecorders,NewestLocalMessageEntity newestEntity){
		loadAtMessageEntity(atRecorders, newestEntity);
		//群聊没有@自己时，删除本地@记录
		if(EnumNewestType.GROUP.name().equals(newestEntity.getEnumNewestType())
				&& !newestEntity.isIfAt()){
			AtDBUtils.deleteAtEntity(newestEntity.getGroupId());
		}
	}
	
	/**
	 * Returns the last record addressed to the current user, or an empty AtRecorder when there is
	 * none or the list is null. A record with a null user name throws NullPointerException.
	 */
	public static AtRecorder isHasAtMyself(List<AtRecorder> atRecorders){
		AtRecorder atMyself = new AtRecorder();
		if(atRecorders == null){
			return atMyself;
		}
		for(AtRecorder atRecorder: atRecorders){
			if(atRecorder.getUserName().equals(
					NewApplication.instance.getHmtUser().getUserid())){
				atMyself = atRecorder;
			}
		}
		return atMyself;
	}
	
	public static NewestLocalMessageEntity newestPrivateVoToMsgEntity(PrivateNewestVo privateNewestVo) {
		if(privateNewestVo == null){
			return null;
		}
		int msgId = privateNewestVo.getMsgId() == null? 0 : privateNewestVo.getMsgId();
		NewestLocalMessageEntity newestEntity = new NewestLocalMessageEntity();
		newestEntity.setUserName(NewApplication.instance.getHmtUser()
				.getUserid());
		newestEntity.setFriendName(privateNewestVo.getUserid());
		newestEntity.setMarkName(privateNewestVo.getMarkName());
		newestEntity.setHeadPic(privateNewestVo.getHeadPic());
		newestEntity.setContent(privateNewestVo.getContend());
		newestEntity.setTime(privateNewestVo.getTime());
		newestEntity.setCount(privateNewestVo.getCount());
		newestEntity.setMsgNRFirstId(msgId);
		newestEntity.setMsgId(msgId);
		newestEntity.setEnumNewestType(EnumNewestType.PRVIVATE.name().toString());
		newestEntity.setIfTransferAccount(privateNewestVo.isIfTransferAccount());
		privateNewestVo.isIfTransferAccount();
		return newestEntity;
	}
	/**
	 * Builds the single GROUP_NOTICE row; as a side effect it deletes local messages of groups the
	 * user left involuntarily.
	 */
	public static NewestLocalMessageEntity newestGroupNoticeVoToMsgEntity(GroupNoticeNewestVo noticeNewestVo) {
		if(noticeNewestVo == null){
			return null;
		}
        String userName = NewApplication.instance.getHmtUser().getUserid();
		NewestLocalMessageEntity newestEntity = new NewestLocalMessageEntity();
		newestEntity.setUserName(userName);
		newestEntity.setMarkName("群通知");
		newestEntity.setContent(noticeNewestVo.getContend());
		newestEntity.setTime(noticeNewestVo.getTime());
		newestEntity.setCount(noticeNewestVo.getCount());
		newestEntity.setEnumNewestType(EnumNewestType.GROUP_NOTICE.name().toString());
		
		
		List<GroupNotice> notices = noticeNewestVo.getInitMessages();
		//离线时被踢出群或群被解散，需要删除本地群消息
		if(notices != null){
			for (GroupNotice groupNotice : notices) {
				if((groupNotice.getNoticeType() == EnumGroupNoticeType.REMOVE
						|| groupNotice.getNoticeType() == EnumGroupNoticeType.DISMISS)
						&& groupNotice.getUsername().equals(userName)){
					// Only notices that name the current user trigger the delete; the group id is
					// passed as its decimal string.
					ChatUtils.deleteMessageIfExit("" + groupNotice.getGroupid().intValue());
				}
			}
		}
		return newestEntity;
	}
	
	public static NewestLocalMessageEntity newestTypesVoToMsgEntity(String markName,
			String contend, String time, int count, EnumNewestType type) {
		NewestLocalMessageEntity newestEntity = new NewestLocalMessageEntity();
		newestEntity.setUserName(NewApplication.instance.getHmtUser()
				.getUserid());
		newestEntity.setMarkName(markName);
		newestEntity.setContent(contend);
		newestEntity.setTime(time);
		newestEntity.setCount(count);
		newestEntity.setEnumNewestType(type.name().toString());
		return newestEntity;
	}

	/**
	 * Only the current user's rows match; not found or a database error both give null.
	 */
	public static NewestLocalMessageEntity getNewestMsgFromDbById(int newestEventId) {
		DbManager dm = Dbutils.getInstance().getDM();
		NewestLocalMessageEntity dbNewestEntity = null;
		try {
			dbNewestEntity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.and("id", "=", newestEventId)
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		return dbNewestEntity;
	} 
	
	/**
	 * 根据最新消息类型获取实体
	 * @param newestType
	 * @return
	 */
	public static NewestLocalMessageEntity getNewestTypes(EnumNewestType newestType) {
		NewestLocalMessageEntity dbNewestEntity = null;
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			dbNewestEntity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid()).and("enumNewestType","=",newestType.name().toString())
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		return dbNewestEntity;
	} 
	
	/**
	 * 根据friendName groupId 获取实体
	 * @param isPrivate 私聊 -friendName 群聊-groupId
	 * @param uniqueKey 唯一key
	 * @return
	 */
	public static NewestLocalMessageEntity getNewestPrivateOrGroup(
			boolean isPrivate,String uniqueKey) {
		NewestLocalMessageEntity dbNewestEntity = null;
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			dbNewestEntity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.and( isPrivate ? "friendName" : "groupId", "=", uniqueKey)
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		return dbNewestEntity;
	}
	/**
	 * 根据friendName groupId 获取实体
	 * @param isPrivate 私聊 -friendName 群聊-groupId
	 * @param uniqueKey 唯一key
	 * @return
	 */
	public static List<NewestLocalMessageEntity> getNewestPrivateOrGroups(
			boolean isPrivate,String uniqueKey) {
		List<NewestLocalMessageEntity> dbNewestEntitys = null;
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			dbNewestEntitys = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.and( isPrivate ? "friendName" : "groupId", "=", uniqueKey)
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		return dbNewestEntitys;
	}
	
	
	/**
	 * 根据群id获取最新实体 返回空，表示库里没群记录
	 * @param groupId
	 * @return
	 */
	public static NewestLocalMessageEntity getNewestGroup(String groupId) {
		NewestLocalMessageEntity dbNewestEntity = null;
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			dbNewestEntity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.and("groupId", "=", groupId)
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		return dbNewestEntity;
	}
	/**
	 * 匹配出其他类型最新消息
	 * @param otherType
	 * @return
	 */
	public static NewestLocalMessageEntity getNewestOther(String otherType) {
		NewestLocalMessageEntity dbNewestEntity = null;
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			dbNewestEntity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.and("enumNewestType", "=", otherType).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		return dbNewestEntity;
	}
	
	/**
	 * 删除群实体
	 * @param groupId
	 */
	public static void deleteNewestGroup(String groupId) {
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			NewestLocalMessageEntity entity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.and("groupId", "=", groupId)
					.findFirst();
			deleLocalAndSendEv(entity,dm);
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
	}
	
	/**
	 * 删除好友实体
	 * @param friendName
	 */
	public static void deleteNewestPrivate(String friendName) {
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			NewestLocalMessageEntity entity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.and("friendName", "=", friendName)
					.findFirst();
			deleLocalAndSendEv(entity, dm);
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
	}
	
	/**
	 * 删除其他类型实体
	 * @param enumNewestType
	 */
	public static void deleteNewestTypes(EnumNewestType enumNewestType) {
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			NewestLocalMessageEntity entity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
							.and("enumNewestType", "=", enumNewestType.name())
					.findFirst();
			deleLocalAndSendEv(entity,dm);
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
	}

	/**
	 * Order: tell the server to remove the row, delete it locally, then post an event flagged as a
	 * deletion. A null entity, meaning no stored row, does nothing.
	 */
	private static void deleLocalAndSendEv(NewestLocalMessageEntity entity, DbManager dm)
			throws DbException {
		if(entity != null){
			sendDeleteHistory(entity);
			dm.delete(entity);
			sendNewestEvent(new EBChatMsgEvent.NewestLocalEvent(entity, true));
		}
	}

	/**
	 * 根据好友获取最新实体 返回空，表示库里没该好友记录
	 * @param friendName
	 * @return
	 */
	public static NewestLocalMessageEntity getNewestPrivate(String friendName) {
		NewestLocalMessageEntity dbNewestEntity = null;
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			dbNewestEntity = dm.selector(NewestLocalMessageEntity.class)
					.where("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
					.and("friendName", "=", friendName)
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		return dbNewestEntity;
	}
	
	/**
	 * The query is not limited to the current user: every account's row for this friend gets the
	 * new picture, but events are posted only for the current user's rows. The events go out
	 * before the save.
	 */
	public static void updateNewestPrivatePic(String friendName , 
			String newPic) {
		DbManager dm = Dbutils.getInstance().getDM();

		try {
            List<NewestLocalMessageEntity> entitys = dm.selector(NewestLocalMessageEntity.class)
					.where("friendName", "=", friendName)
					.findAll();
            if(entitys == null){
            	return;
            }
            for(NewestLocalMessageEntity entity: entitys){
            	entity.setHeadPic(newPic);
	            if(NewApplication.instance.getHmtUser().getUserid().equals(entity.getUserName())){
	    			sendNewestEvent(new EBChatMsgEvent.NewestLocalEvent(entity));
	    		}
            }
            
			dm.saveOrUpdate(entitys);
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
	}
	
	public static void updateNewestPrivateMark(
			String friendName, String newName) {
		NewestLocalMessageEntity dbNewestEntity = getNewestPrivate(friendName);
		if(dbNewestEntity == null) {
			
			return;
		}
		dbNewestEntity.setMarkName(newName);
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	public static void updateNewestPrivateCount(String friendName , 
			int newCount) {
		NewestLocalMessageEntity dbNewestEntity = getNewestPrivate(friendName);
		if(dbNewestEntity == null) {
			return;
		}
		dbNewestEntity.setCount(newCount);
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	/**
	 * Creates the private row if missing, with the mark name falling back to the friend name, then
	 * saves through the merging path.
	 */
	public static void updateNewestPrivateContent(
			PrivateChatEntity mPrivateChatEntity , String content, 
			String time) {
		NewestLocalMessageEntity dbNewestEntity = getNewestPrivate(mPrivateChatEntity.getFriendName());
		if(dbNewestEntity == null) {
			dbNewestEntity = new NewestLocalMessageEntity();
			dbNewestEntity.setHeadPic(mPrivateChatEntity.getHead_pic());
			dbNewestEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
			dbNewestEntity.setEnumNewestType(EnumNewestType.PRVIVATE.name());
			dbNewestEntity.setMarkName(mPrivateChatEntity.getMarkName() == null ? mPrivateChatEntity.getFriendName() : mPrivateChatEntity.getMarkName());
		}
		
		dbNewestEntity.setContent(content);
		dbNewestEntity.setTime(time);
		saveOrUpdateNewestMsg(dbNewestEntity);
	}
	
	/**
	 * Writes through updateNewestMesssageEntity, so the count is stored as decremented, never
	 * below 0, without merging.
	 */
	public static void updateNewestPrivateRevoke(
			String friendName, boolean isSender) {
		NewestLocalMessageEntity dbNewestEntity = getNewestPrivate(friendName);
		if(dbNewestEntity == null) {
			return;
		}
		if(isSender) {
			dbNewestEntity.setContent("你撤回了一条消息");
		} else {
			dbNewestEntity.setContent("对方撤回了一条消息");
		}
		if(dbNewestEntity.getCount() > 0) {
			dbNewestEntity.setCount(dbNewestEntity.getCount() - 1);
		}
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	/**
	 * Never returns null: an error or no rows gives an empty list. Each branch of the OR carries
	 * the user filter.
	 */
	public static List<NewestLocalMessageEntity> getNewestPrivateAndGroupList() {
		List<NewestLocalMessageEntity> dbNewestEntity = null;
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			WhereBuilder whereGroup = WhereBuilder.b("userName", "=",
					NewApplication.instance.getHmtUser().getUserid()).and("enumNewestType","=",EnumNewestType.GROUP.name().toString());
			WhereBuilder wherePrivate = WhereBuilder.b("userName", "=",
					NewApplication.instance.getHmtUser().getUserid()).and("enumNewestType","=",EnumNewestType.PRVIVATE.name().toString());
			dbNewestEntity = dm.selector(NewestLocalMessageEntity.class)
					.where(wherePrivate)
					.or(whereGroup)
					.findAll();

		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		if(dbNewestEntity==null){
			dbNewestEntity = new ArrayList<>();
		}
		return dbNewestEntity;
	} 
	
	/**
	 * As with private pictures, rows of every account with this group id are updated, and events
	 * are posted only for the current user's rows, before the save.
	 */
	public static void updateNewestGroupPic(String groupId , 
			String newPic) {
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			List<NewestLocalMessageEntity> dbNewestEntitys = dm.selector(NewestLocalMessageEntity.class)
					.where("groupId", "=", groupId)
					.findAll();
			if(dbNewestEntitys == null){
				return;
			}
			for(NewestLocalMessageEntity dbNewestEntity:dbNewestEntitys){
				dbNewestEntity.setHeadPic(newPic);
				if(NewApplication.instance.getHmtUser().getUserid().equals(dbNewestEntity.getUserName())){
		    		sendNewestEvent(new EBChatMsgEvent.NewestLocalEvent(dbNewestEntity));
		    	}
			}
			
			
			dm.saveOrUpdate(dbNewestEntitys);
		} catch (DbException e) {
			e.printStackTrace();
		} finally{}
		
	}
	
	public static void updateNewestGroupName(
			String groupId, String newName) {
		NewestLocalMessageEntity dbNewestEntity = getNewestGroup(groupId);
		if(dbNewestEntity == null) {
			
			return;
		}
		dbNewestEntity.setMarkName(newName);
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	public static void updateNewestGroupCount(
			String groupId, int newCount) {
		NewestLocalMessageEntity dbNewestEntity = getNewestGroup(groupId);
		if(dbNewestEntity == null) {
			
			return;
		}
		dbNewestEntity.setCount(newCount);
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	public static void updateNewestGroupTime(
			String groupId, String time) {
		NewestLocalMessageEntity dbNewestEntity = getNewestGroup(groupId);
		if(dbNewestEntity == null) {
			
			return;
		}
		dbNewestEntity.setTime(time);
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	public static void updateNewestPrivateTime(String friendName, 
			String time) {
		NewestLocalMessageEntity dbNewestEntity = getNewestPrivate(friendName);
		if(dbNewestEntity == null) {
			
			return;
		}
		dbNewestEntity.setTime(time);
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	/**
	 * Creates the group row if missing, then saves through the merging path.
	 */
	public static void updateNewestGroupContent(GroupChatEntity entity, String content,
			String time) {
		NewestLocalMessageEntity dbNewestEntity = getNewestGroup(entity.getGroupId());
		if(dbNewestEntity == null) {
			dbNewestEntity = new NewestLocalMessageEntity();
			dbNewestEntity.setGroupId(entity.getGroupId());
			dbNewestEntity.setHeadPic(entity.getHead_pic());
			dbNewestEntity.setMarkName(entity.getGroupName());
			dbNewestEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
			dbNewestEntity.setEnumNewestType(EnumNewestType.GROUP.name());
		}
		
		dbNewestEntity.setContent(content);
		dbNewestEntity.setTime(time);
		saveOrUpdateNewestMsg(dbNewestEntity);
	}
	
	/**
	 * Creates the group row if missing; the count drops by one only while it is above 0 and is
	 * saved without merging.
	 */
	public static void updateNewestGroupContentRevoke(
			GroupChatEntity entity, String content) {
		NewestLocalMessageEntity dbNewestEntity = getNewestGroup(entity.getGroupId());
		if(dbNewestEntity == null) {
			dbNewestEntity = new NewestLocalMessageEntity();
			dbNewestEntity.setGroupId(entity.getGroupId());
			dbNewestEntity.setHeadPic(entity.getHead_pic());
			dbNewestEntity.setMarkName(entity.getGroupName());
			dbNewestEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
			dbNewestEntity.setEnumNewestType(EnumNewestType.GROUP.name());
		}
		
		int count = dbNewestEntity.getCount();
		if(count >0) {
			dbNewestEntity.setCount(count - 1);
		}
		dbNewestEntity.setContent(content);
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	public static void updateNewestGroupRevoke(
			GroupChatEntity entity, String content, String time) {
		updateNewestGroupContent(entity, content,time);
		
	}
	/**
	 * 该群是否免打扰
	 * @param entity
	 * @return
	 */
	public static boolean isGroupShielded(NewestLocalMessageEntity entity){
		return EnumNewestType.GROUP == EnumNewestType.valueOf(entity.getEnumNewestType()) &&
				GroupShieldTools.isGroupShielded(entity.getGroupId());
	}
	
	/**
	 * Content changes go through the merging save; the count variant below writes its count as
	 * given.
	 */
	public static void updateNewestTypesContent(
			String type, String content) {
		NewestLocalMessageEntity dbNewestEntity = getNewestTypes(EnumNewestType.valueOf(type));
		if(dbNewestEntity == null) {
			return;
		}
		
		dbNewestEntity.setContent(content);
		saveOrUpdateNewestMsg(dbNewestEntity);
		
	}
	
	public static void updateNewestTypesContent(
			String type, int count) {
		NewestLocalMessageEntity dbNewestEntity = getNewestTypes(EnumNewestType.valueOf(type));
		if(dbNewestEntity == null) {
			return;
		}
		
		dbNewestEntity.setCount(count);
		updateNewestMesssageEntity(dbNewestEntity);
	}
	
	/**
	 * Nested refund and shop notices go through helpers that return null for null input;
	 * notice.getType() must not be null.
	 */
	public static FirstCloudPayNoticesEntity firstCloudPayNoticesToEntity(FirstCloudyPayNotice notice) {
		FirstCloudPayNoticesEntity entity = new FirstCloudPayNoticesEntity();
		entity.setTime(notice.getTime());
		entity.setType(notice.getType().name());
		entity.setUsername(notice.getUsername());
		entity.setQrPayNotice(notice.getQrPayNotice());
		entity.setRefundNotice(refundNoticeToEntity(notice.getRefundNotice()));
		entity.setWithdrawalsNotice(notice.getWithdrawalsNotice());
		entity.setShopPayNotice(shopPayNoticeToEntity(notice.getShopPayNotice()));
		entity.setShopRefundNotice(shopRefundNoticeToEntity(notice.getShopRefundNotice()));
		if(notice.getRechargeNotice()!=null){
			entity.setRechargeNotice(notice.getRechargeNotice());
		}
		return entity;
	}
	
	public static RefundNoticeEntity refundNoticeToEntity(RefundNotice refundNotice) {
		if(refundNotice == null) {
			return null;
		}
		RefundNoticeEntity entity = new RefundNoticeEntity();
		entity.setUsername(refundNotice.getUsername());
		entity.setUuid(refundNotice.getUuid());
		entity.setType(refundNotice.getType());
		entity.setMoney(refundNotice.getMoney());
		// The payment date is stored as epoch milliseconds.
		entity.setPaymenttime(refundNotice.getPaymenttime().getTime());
		entity.setTime(refundNotice.getTime());
		entity.setTitle(refundNotice.getTitle());
		entity.setReason(refundNotice.getReason());
		entity.setRefundType(refundNotice.getRefundType());
		entity.setRefundId(refundNotice.getRefundId());
		entity.setMarkName(refundNotice.getMarkName());
		entity.setStatus(refundNotice.getStatus());
		return entity;
	}
	
	public static ShopPayNoticeEntity shopPayNoticeToEntity(ShopPayNotice payNotice) {
		if(payNotice == null){
			return null;
		}
		ShopPayNoticeEntity entity = new ShopPayNoticeEntity();
		entity.setUsername(payNotice.getUsername());
		entity.setUuid(payNotice.getUuid());
		entity.setType(payNotice.getType());
		entity.setGoodsName(payNotice.getGoodsName());
		entity.setStoreName(payNotice.getStoreName());
		if(payNotice.getFinance() != null){
			entity.setFinance(payNotice.getFinance().doubleValue());
		}
		if(payNotice.getFinanceDouble() != null){
			entity.setFinanceDouble(payNotice.getFinanceDouble().doubleValue());
		}
		entity.setPayment(payNotice.getPayment());
		entity.setNote(payNotice.getNote());
		entity.setReadStatus(payNotice.getReadStatus());
		entity.setPayTime(payNotice.getPayTime().getTime());
		entity.setTime(payNotice.getTime());
		entity.setTitle(payNotice.getTitle());
		entity.setMarkName(payNotice.getMarkName());
		entity.setStatus(payNotice.getStatus());
		return entity;
	}
	public static ShopRefundNoticeEntity shopRefundNoticeToEntity(ShopRefundNotice payNotice) {
		if(payNotice == null){
			return null;
		}
		ShopRefundNoticeEntity entity = new ShopRefundNoticeEntity();
		entity.setUsername(payNotice.getUsername());
		entity.setUuid(payNotice.getUuid());
		entity.setType(payNotice.getType());
		entity.setGoodsName(payNotice.getGoodsName());
		entity.setStoreName(payNotice.getStoreName());
		if(payNotice.getFinance() != null){
			entity.setFinance(payNotice.getFinance().doubleValue());
		}
		if(payNotice.getFinanceDouble() != null){
			entity.setFinanceDouble(payNotice.getFinanceDouble().doubleValue());
		}
		entity.setRefundment(payNotice.getRefundment());
		entity.setRefundTime(payNotice.getRefundTime().getTime());
		entity.setNote(payNotice.getNote());
		entity.setRefundType(payNotice.getRefundType());
		entity.setReadStatus(payNotice.getReadStatus());
		entity.setTime(payNotice.getTime());
		entity.setTitle(payNotice.getTitle());
		entity.setMarkName(payNotice.getMarkName());
		entity.setStatus(payNotice.getStatus());
		return entity;
	}
	/**
	 * @decs : 选择本地数据库后需要回调操作
	 */
	public static interface OnSelectDBReturnListener {
		void onGetDBReturn(List<NewestLocalMessageEntity> originalInfoList);
	}
	
	/**
	 * Clears the local count by row id first, then posts the reset to the server. friendname is
	 * sent only for private rows and groupid only for group rows; other types send just the type.
	 * Null does nothing.
	 */
	public static void resetNewestNetCount(NewestLocalMessageEntity localMessageEntity){
		 if(localMessageEntity ==null) {
    		 return;
    	 }
    	 resetNewestCount(localMessageEntity.getId());
        final String RESET_NEWEST_URL = "/resetNewest.do";
        RequestParams params = new RequestParams(
                MyApplication.HMT_HOST + RESET_NEWEST_URL);
        params.addQueryStringParameter("wd", "xUtils");
        // 添加post请求参数
        params.addBodyParameter("type", localMessageEntity.getEnumNewestType());
        if(EnumNewestType.valueOf(localMessageEntity.getEnumNewestType()) == EnumNewestType.PRVIVATE) {
        	params.addBodyParameter("friendname", localMessageEntity.getFriendName());
        } else if(EnumNewestType.valueOf(localMessageEntity.getEnumNewestType()) == EnumNewestType.GROUP) {
        	params.addBodyParameter("groupid", localMessageEntity.getGroupId());
        }
        
        HttpUtils.postEntity(params);
	}
	
	/**
	 * Looks up the single row of that type; if none exists nothing is reset or sent.
	 */
	public static void resetNewestNetCount(EnumNewestType type ) {
		NewestLocalMessageEntity localMessageEntity = getNewestOther(type.name());
		resetNewestNetCount(localMessageEntity);
	}
	
	/**
	 * Sets count 0 on the caller's object, resets the stored row and the server, then clears the @
	 * flag if set; that last save writes the caller's object, which now carries count 0.
	 */
	public static void groupResetCountAndAt(
			NewestLocalMessageEntity newestLocalMessageEntity) {
		if(newestLocalMessageEntity ==null) {
   		 return;
   	 	}
		newestLocalMessageEntity.setCount(0);
		resetNewestNetCount(newestLocalMessageEntity);
		resetAt(newestLocalMessageEntity);
	}
	
	public static void resetAt(NewestLocalMessageEntity newestLocalMessageEntity){
		if(newestLocalMessageEntity ==null) {
    		 return;
    	 }
		if(newestLocalMessageEntity.isIfAt()){
			newestLocalMessageEntity.setIfAt(false);
			updateNewestMesssageEntity(newestLocalMessageEntity);
		}
	}
	
	/**
	 * Zeroes both the count and the first unread id of the stored row; an id not among the current
	 * user's rows does nothing.
	 */
	public static void resetNewestCount(int newestEventId) {
		NewestLocalMessageEntity localMessageEntity = getNewestMsgFromDbById(newestEventId);
		if(localMessageEntity == null) {
			return;
		}
		localMessageEntity.setCount(0);
		localMessageEntity.setMsgNRFirstId(0);
		updateNewestMesssageEntity(localMessageEntity);
	}
	
	/**
	 * Saves the object exactly as set and posts a change event. Unlike saveOrUpdateNewestMsg there
	 * is no count merging and no keeping of stored values, so a count set here is stored as is.
	 */
	public static void updateNewestMesssageEntity(NewestLocalMessageEntity mNewestEntity) {
   	 	if(mNewestEntity ==null) {
   		 return;
   	 	}	
		DbManager dm = Dbutils.getInstance().getDM();
		try {
			dm.saveOrUpdate(mNewestEntity);
			EBChatMsgEvent.NewestLocalEvent event = new EBChatMsgEvent.NewestLocalEvent(mNewestEntity);
			sendNewestEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{}
    }
	
	/**
	 * Private and group rows open a chat without resetting counts here. All other types reset the
	 * count locally and on the server before their screen opens; a type missing from the switch is
	 * still reset but opens nothing, since doStartActivity ignores a null class.
	 */
	public static void itemJump(NewestLocalMessageEntity localMessageEntity,
						 Activity mContext) {
		EnumNewestType eEnumNewestType = EnumNewestType.valueOf(localMessageEntity.getEnumNewestType());
		if(eEnumNewestType == EnumNewestType.PRVIVATE) {
			jumpPrivateChat(localMessageEntity, mContext);
			return;
		} else if(eEnumNewestType == EnumNewestType.GROUP) {
			// Opening a group always drops its stored @ record.
			AtDBUtils.deleteAtEntity(localMessageEntity.getGroupId());
			// Numeric group ids open a custom group, with the id passed as an int; any other id
			// opens an area group.
			if(NumberUtils.isNumber(localMessageEntity.getGroupId())) {//群聊
				jumpToCustomGroup(localMessageEntity, mContext);
			} else {
				jumpToAreaGroupChat(localMessageEntity, mContext);
			}
			return;
		} 
		
		Class<?> cls = null;
		resetNewestNetCount(localMessageEntity);
		switch(eEnumNewestType) {
		case NEWS:
			cls = InfoMessageActivity.class;
			
			break;
		case OFFICIAL_ACCOUNTS:
			cls = FengyunMessageActivity.class;
			
			break;
		case WORK_NOTICE:
			cls = WorkNoticeActivity.class;
			break;
		case SYSTEM_NOTICE:
			cls = SystemNoticeActivity.class;
			break;
		case FIRST_CLOUDY_PAY_NOTICE:
			cls = FirstCloudPayActivity.class;
			break;
		case I369:
			cls = MainMarketActivity.class;
			break;
		case I369_NEW:
			cls = MallNoticeActivity.class;
			break;
		case VALIDATE:
			cls = NewFriends.class;
			break;
		case GROUP_NOTICE:
			cls = GroupNoticeActivity.class;
			break;
		case GOVERNMENT_AFFAIRS_NOTICE:
			cls = GovernmentAffairsActivity.class;
			break;
		case DEVICE_MSG:
			cls = StoreDeviceWarnsActivity.class;
			break;
		}
		
		doStartActivity(localMessageEntity, mContext, cls);
	}
	
	public static void doStartActivity(NewestLocalMessageEntity localMessageEntity,
										Activity mContext,
										Class<?> clas){
		if(clas ==null) {
			return;
		}
		Intent intent = new Intent(mContext, clas);
		intent.putExtra("data", localMessageEntity);
		mContext.startActivity(intent);
		mContext.overridePendingTransition(R.anim.right_in,
				R.anim.left_out);
	}
	
	public static void jumpPrivateChat(NewestLocalMessageEntity localMessageEntity,
								 Activity mContext) {
		ContactPersonFriend mContactPersonFriend = new ContactPersonFriend(
				localMessageEntity.getHeadPic(),
				localMessageEntity.getMarkName(),
				localMessageEntity.getFriendName());
		Intent chatIntent = new Intent(mContext, ChatActivityNew.class);
		chatIntent.putExtra("contactPerson", mContactPersonFriend);
		chatIntent.putExtra("count", localMessageEntity.getCount());
		chatIntent.putExtra("readedLastId", localMessageEntity.getMsgNRFirstId());
		mContext.startActivity(chatIntent);
		mContext.overridePendingTransition(R.anim.right_in,
				R.anim.left_out);
	}
	
	/**
	 * isNeedJoin is true only when the user's area crowd layer equals this group id; no user or no
	 * crowd gives false.
	 */
	public static void jumpToAreaGroupChat(NewestLocalMessageEntity localMessageEntity,
									 Activity mContext) {
	String groupId = localMessageEntity.getGroupId();
	Intent chatIntent;
	chatIntent = new Intent(mContext, ChatActivityNew.class);
	
		chatIntent.putExtra("groupType",
				EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
		AreaGroupCrowd crowd = NewApplication.instance.getHmtUser()==null ? null : NewApplication
				.instance.getHmtUser().getAreaCrowd();
		chatIntent.putExtra("areaCrowd", crowd);
		chatIntent.putExtra("isNeedJoin", crowd ==null ? false : crowd.getArealayer()
				.equals(localMessageEntity.getGroupId()));
		chatIntent.putExtra("groupName", localMessageEntity.getMarkName());
		chatIntent.putExtra("groupId", groupId);
		chatIntent.putExtra("count", localMessageEntity.getCount());
		chatIntent.putExtra("readedLastId", localMessageEntity.getMsgNRFirstId());
		mContext.startActivity(chatIntent);
		mContext.overridePendingTransition(R.anim.right_in,
				R.anim.left_out);
	}
	
	/**
	 * @decs :打开群聊
	 * @param groupName
	 * @param groupId
	 * @param mContext
	 */
	public static void startAreaGroupActivity(String groupName, String groupId , Activity mContext) {
		 NewestLocalMessageEntity entity =
				 NewestLocalEventUtils.getNewestGroup(groupId);
		 //有此群简单地打开群聊，
		if(entity !=null) {
			// A stored group has its count reset before opening; a group with no row opens without
			// count or readedLastId extras.
			NewestLocalEventUtils.resetNewestCount(entity.getId());
			NewestLocalEventUtils.jumpToAreaGroupChat(entity, mContext);
		} else {
			//无则创建群聊
			Intent chatIntent;
			chatIntent = new Intent(mContext, ChatActivityNew.class);
			
				chatIntent.putExtra("groupType",
						EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
				AreaGroupCrowd crowd = NewApplication.instance.getHmtUser().getAreaCrowd();
				chatIntent.putExtra("areaCrowd", crowd);
				chatIntent.putExtra("isNeedJoin", crowd ==null ? false : crowd.getArealayer()
						.equals(groupId));
				chatIntent.putExtra("groupName", groupName);
				chatIntent.putExtra("groupId", groupId);
				mContext.startActivity(chatIntent);
				mContext.overridePendingTransition(R.anim.right_in,
						R.anim.left_out);
		}
		
	}

	public static void jumpToCustomGroup(NewestLocalMessageEntity localMessageEntity,
								   Activity mContext) {
		
		Intent chatIntent;
		chatIntent = new Intent(mContext, ChatActivityNew.class);
		
			chatIntent.putExtra("groupType",
					EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
			chatIntent.putExtra("groupPic", localMessageEntity.getHeadPic());
			chatIntent.putExtra("groupName", localMessageEntity.getMarkName());
			chatIntent.putExtra("groupId", Integer.parseInt (localMessageEntity.getGroupId()));
			chatIntent.putExtra("groupPic", localMessageEntity.getHeadPic());
			chatIntent.putExtra("count", localMessageEntity.getCount());
			chatIntent.putExtra("readedLastId", localMessageEntity.getMsgNRFirstId());
			mContext.startActivity(chatIntent);
			mContext.overridePendingTransition(R.anim.right_in,
					R.anim.left_out);
	}
	
	public static void jumpToCustomGroup(Activity mContext , String head_pic,
			String groupName,
			int groupId) {
		Intent chatIntent;
		chatIntent = new Intent(mContext, ChatActivityNew.class);
		chatIntent.putExtra("groupType",
				EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
		chatIntent.putExtra("groupPic", head_pic);
		chatIntent.putExtra("groupName", groupName);
		chatIntent.putExtra("groupId", groupId);
		mContext.startActivity(chatIntent);
		mContext.overridePendingTransition(R.anim.right_in,
				R.anim.left_out);
	}
	
	/**
	 * When CompareVersionUtils reports no update against the known remote version, UNKNOWN rows
	 * stored by an older client are deleted and the request goes out with version id 1 instead of
	 * the passed one. The getNewest request is sent in every case, also after an exception.
	 */
	public static void updateNewNewestFromOld(Long versionId){
		try {
			if(VersionUpdateHelper.mUpdataInfo != null){
				PackageInfo pi= VersionUpdateHelper.getPackageInfo(NewApplication.instance);
				if(!CompareVersionUtils
		                .isUpdate(VersionUpdateHelper.mUpdataInfo.getVersion(),pi.versionName )){
					//该版本是最新版不可能是老版本
					DbManager dm = Dbutils.getInstance().getDM();
					WhereBuilder whereBuilder = WhereBuilder.b("userName", "=",
							NewApplication.instance.getHmtUser().getUserid())
							.and("enumNewestType", "=", EnumNewestType.UNKNOWN.name());
					Long count = dm.selector(NewestLocalMessageEntity.class)
							  .where(whereBuilder)
							  .count();
					if(count != null && count>0){
						//有老版本假新版数据，删除掉
						dm.delete(NewestLocalMessageEntity.class, whereBuilder);
						versionId=(long)1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		CallUtils.sendClientWithNoTools("newestAction","getNewest",new Class[]{Long.class}, new Object[]{versionId});
	}



	public static interface OnNewestUpdateListener{
		void onReceiveMsg(EBChatMsgEvent.NewestLocalEvent event);
	}
	
}
