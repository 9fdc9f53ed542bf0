/*
 * Turns friend-request messages from the network into local AddFriendMessageEntity rows for the
 * signed-in user. It stores or deletes them through one shared xUtils DbManager and posts EventBus
 * events so listeners can refresh. The save path first builds the row with
 * getAddFriendMessageEntityByNet, then looks up an existing row by relationId to reuse its id.
 * After saving, it posts the entity and copies nickname and picture onto the user's other rows for
 * the same friend. Removal looks up the row by the message id and posts a delete event only when a
 * row existed. Every database call depends on NewApplication.instance having a current user.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.AddFriendMessageEntityDeleteEvent;
import com.belviro.android.hmt.entity.AddFriendMessageEntity;
import com.belviro.android.hmt.entity.AddFriendWithTypeMessage;
import com.belviro.hmt.domain.AddFriendNewMessage;
import com.belviro.tools.TimeUtils;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class AddFriendMessageUtils {
	/**
	 * Obtained once, when the class is first loaded, so Dbutils must be ready before any method
	 * here runs.
	 */
	private static DbManager dm =  Dbutils.getInstance().getDM();
	
	/**
	 * Builds an unsaved entity. relationId carries the network message id, and
	 * selectLocalAddFriendMessageEntity later matches on it to find the stored row.
	 */
	public static AddFriendMessageEntity getAddFriendMessageEntityByNet(AddFriendWithTypeMessage addFriendNewMessage){
		AddFriendMessageEntity userIsFriendEntity = new AddFriendMessageEntity();
		userIsFriendEntity.setRelationId(addFriendNewMessage.getId());
		userIsFriendEntity.setUserId(NewApplication.instance.getHmtUser().getUserid());
		//.getFriendname()或getUsername()是加好友双方的username,即是me和friend
		//若当前用户为me,则friendName为对方的username,即getFriendname()
		//若当前用户为friend,则friendName为me的username,即getUsername()
		if(NewApplication.instance.getHmtUser().getUserid().equals(addFriendNewMessage.getUsername())){
			userIsFriendEntity.setFriendName(addFriendNewMessage.getFriendname());
		}else{
			userIsFriendEntity.setFriendName(addFriendNewMessage.getUsername());
		}
		userIsFriendEntity.setPicUrl(addFriendNewMessage.getHeadPic());
		userIsFriendEntity.setNickName(addFriendNewMessage.getFriendmarkname());
		userIsFriendEntity.setRemark(addFriendNewMessage.getRemark());
		userIsFriendEntity.setIsSend(addFriendNewMessage.getIsSend());
		// If the time text cannot be parsed, the exception is printed and the entity keeps a null
		// date.
		Date date = null;
		try {
			date = TimeUtils.parseAllDateTime(addFriendNewMessage.getTime());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		userIsFriendEntity.setDate(date);
		//读取状态默认未读
		userIsFriendEntity.setReadStatus("noRead");
		// The rebuilt entity always carries noRead. Saving it over an existing row therefore marks
		// a re-received request as unread again.
		String disposeStatus = getLocalDisposeStatusByNet(addFriendNewMessage);
		userIsFriendEntity.setDisposeStatus(disposeStatus);
		return userIsFriendEntity;
	}
	
	/**
	 * Returns the first row with the current user's id and this relationId. It returns null when
	 * no row matches or when the query throws.
	 */
	public static AddFriendMessageEntity selectLocalAddFriendMessageEntity(int relationId){
		try{
			WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", NewApplication.instance.getHmtUser().getUserid()).and("relationId", "=", relationId);
			AddFriendMessageEntity addFriendMessageEntity = dm.selector(AddFriendMessageEntity.class).where(whereBuilder).findFirst();
			return addFriendMessageEntity;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	

	/**
	 * Copies the fields of the plain network message onto a new typed message built with
	 * isSendValue, using ReflectGetValue. A copy failure is printed, and the partly filled object
	 * is still returned.
	 */
	public static AddFriendWithTypeMessage getAddFriendWithTypeMessageByNet(AddFriendNewMessage addFriendNewMessage, String isSendValue) {
		 AddFriendWithTypeMessage addFriendWithTypeMessage = new AddFriendWithTypeMessage(isSendValue);
		 try {
			ReflectGetValue.setFieldValue(addFriendNewMessage, addFriendWithTypeMessage);
		 } catch (Exception e) {
			e.printStackTrace();
		 }
		return addFriendWithTypeMessage;
	}
	
	public static AddFriendMessageEntity saveOrUpdateAddFriendMessageAndUpdateUI(AddFriendWithTypeMessage addFriendNewMessage){
		AddFriendMessageEntity userIsFriendEntity = AddFriendMessageUtils.getAddFriendMessageEntityByNet(addFriendNewMessage);
		try{
			AddFriendMessageEntity dataAddFriendMessageEntity = AddFriendMessageUtils.selectLocalAddFriendMessageEntity(userIsFriendEntity.getRelationId());
			// Reusing the stored row's id makes saveOrUpdate update that row instead of inserting
			// a second row for the same relationId.
			if (dataAddFriendMessageEntity != null) {
				userIsFriendEntity.setId(dataAddFriendMessageEntity.getId());
			}
			dm.saveOrUpdate(userIsFriendEntity);
			// The entity is posted before the shared-field update on the next line, so subscribers
			// receive this row before its sibling rows change.
			EventBus.getDefault().post(userIsFriendEntity);
			// If any step throws, the later steps are skipped, but the built entity is still
			// returned to the caller.
			updateAllCommonAddFriendMessageEntity(userIsFriendEntity);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return userIsFriendEntity;
	}
	
	/**
	 * Rewrites nickName and picUrl on all of the current user's rows that have the same
	 * friendName. Every request row for one friend then shows the latest name and picture.
	 */
	public static void updateAllCommonAddFriendMessageEntity(AddFriendMessageEntity inputAddFriendMessageEntity){
		WhereBuilder whereBuilder = WhereBuilder.b();
		whereBuilder.and("friendName", "=" , inputAddFriendMessageEntity.getFriendName());
		whereBuilder.and("userId", "=" , NewApplication.instance.getHmtUser().getUserid());
		try {
			// groupHeadPicKeyValue holds the nickName column and groupNameKeyValue holds picUrl;
			// only the column names passed to KeyValue decide what gets written.
			KeyValue groupHeadPicKeyValue = new KeyValue("nickName", inputAddFriendMessageEntity.getNickName());
			KeyValue groupNameKeyValue = new KeyValue("picUrl", inputAddFriendMessageEntity.getPicUrl());
			dm.update(AddFriendMessageEntity.class, whereBuilder, groupHeadPicKeyValue, groupNameKeyValue);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletion matches the message id against relationId. Nothing is deleted or posted when no
	 * local row exists.
	 */
	public static void removeAddFriendMessageAndUpdateUI(AddFriendNewMessage addFriendNewMessage) {
		try {
			AddFriendMessageEntity addFriendMessageEntity = AddFriendMessageUtils.selectLocalAddFriendMessageEntity(addFriendNewMessage.getId());
			if (addFriendMessageEntity == null) {
			 	return;
			}
			dm.delete(addFriendMessageEntity);
			EventBus.getDefault().post(new AddFriendMessageEntityDeleteEvent(addFriendMessageEntity));
		} catch (Exception ex) {
		 	ex.printStackTrace();
		}
	}
	
	/**
	 * Maps the server agree status to a local dispose status: not dealt gives wait_for_dispose,
	 * agree gives agree, and not agree gives refuse. Any other value, including null, yields an
	 * empty string, because equals is called on the constants.
	 */
	public static String  getLocalDisposeStatusByNet(AddFriendNewMessage addFriendNewMessage){
		String disposeStatus = "";
		//先处理新发送或收到的好友请求
		//若未处理,则设置处理状态为等待处理
		if(AddFriendNewMessage.STATUS_OF_NOT_DEAL.equals(addFriendNewMessage.getAgreeStatus())){
			disposeStatus = "wait_for_dispose";
		//后处理已处理的好友请求
		//若同意，设置处理状态为同意
		}else if(AddFriendNewMessage.STATUS_OF_AGREE.equals(addFriendNewMessage.getAgreeStatus())){
			disposeStatus = "agree";
		//若不同意，设置处理状态为拒绝
		}else if(AddFriendNewMessage.STATUS_OF_NOT_AGREE.equals(addFriendNewMessage.getAgreeStatus())){
			disposeStatus = "refuse";
		}
		return disposeStatus;
	}
}
