/*
 * Handles group-chat messages for the notify pipeline: every incoming SuperMessage is cast to
 * SuperGroupMessage, and notifications, titles, head pictures, drafts and summaries are keyed on
 * the group id. saveHistoryDataBase first looks for a stored subtype row with the same current
 * user, group and uuid and only refreshes its network id. Otherwise the concrete subclass builds
 * the entity through createLocalHistoryEntity, and it is stored twice: once as a copied plain
 * GroupChatEntity and once as itself. updateChatEntityDataBaseSucess updates the same pair of rows
 * when a send is confirmed. doRemove records deleted network ids, which ifIgnore later checks.
 */
package com.belviro.android.hmt.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.tool.RevisionTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.NumberUtils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.db.MessageTop;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.DraftEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.RemoveMessageEntity;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.model.RemoveMessageModel;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.tool.GroupShieldTools;
import com.belviro.android.hmt.util.DraftDBUtils;
import com.belviro.android.hmt.util.GroupNickNameTools;
import com.belviro.android.hmt.util.MessageTopUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.hmt.util.NotifycationTools;
import com.belviro.android.hmt.util.ReflectGetValue;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.AtRecorder;
import com.belviro.hmt.domain.GroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public abstract class AbstractGroupMessageNotifyProcessor extends
		MessageNotifyProcessorAdapter {

	@Override
	public int getMessageType(SuperMessage message) {
		// Every group message gets type code 2 regardless of its content; the other-message base
		// returns 3.
		return 2;
	}

	@Override
	public String getUniqueValue(SuperMessage message) {
		// Callers must pass a SuperGroupMessage; any other SuperMessage throws ClassCastException
		// here and in each override below that casts the same way.
		SuperGroupMessage realMessage = (SuperGroupMessage) message;
		return realMessage.getGroupid();
	}

	@Override
	public String getTitle(SuperMessage message) {
		SuperGroupMessage realMessage = (SuperGroupMessage) message;
		return realMessage.getGroupName();
	}

	@Override
	public String getNewestType() {
		return EnumNewestType.GROUP.name();
	}

	@Override
	public Bitmap getLargeHeadPic(SuperMessage message,Context context) {
		SuperGroupMessage realMessage = (SuperGroupMessage) message;
		// Uses the shared NewestNotifyProcessor with the GROUP newest type, so the large icon
		// comes from the group's head picture and id, not from the sender.
		return NewestNotifyProcessor.INSTNACE.getLargeHeadPic(EnumNewestType.GROUP.name(), realMessage.getGroupHeadPic(), realMessage.getGroupid(), context);
	}

	@Override
	public Integer getNotifyId() {
		return NotifycationTools.GROUP_NOTIFY_ID;
	}

	@Override
	public boolean isNeedSoundAndVibfrator(SuperMessage message) {
		SuperGroupMessage realMessage = (SuperGroupMessage) message;
		List<String> atUserNames = realMessage.getAtUserNames();
		
		boolean hasAtMe = false;
		if(atUserNames != null) {
			// The at-list holds user ids, which are compared with the current user's id, so a
			// mention of this user is detected here.
			if(atUserNames.contains(NewApplication.instance.getHmtUser().getUserid())) {
				hasAtMe = true;
			}
		} 
		
		// Sound and vibration are off only when the group is shielded and the user is not
		// mentioned; for example, a shielded group whose at-list contains the user's id still
		// returns true.
		return !GroupShieldTools.isGroupShielded(realMessage.getGroupid()) || hasAtMe;
	}
	
	@Override
	public Uri getSoundUri(SuperMessage message) {
		return null;
	}
	
	@Override
	public String[] getTypes() {
		// Reads MessageAnotation from the runtime subclass, so each concrete subclass needs that
		// annotation. For example, netMessageType {GROUP_CHAT, AREA_GROUP_CHAT} yields
		// ["GROUP_CHAT", "AREA_GROUP_CHAT"].
		MessageAnotation annotation = this.getClass().getAnnotation(MessageAnotation.class);
		EnumMessageType[] enumMessageTypes = annotation.netMessageType();
		String[] types = new String[enumMessageTypes.length];
		for(int i = 0 ; i < enumMessageTypes.length ; i++) {
			types[i] = enumMessageTypes[i].name();
		}
		return types;
	}

	@Override
	public boolean ifIgnore(SuperMessage message) {
		// A live message is skipped when doRemove earlier recorded its network id under
		// GROUP_TYPE.
		return  RemoveMessageModel.INSTANCE.isMessageDelete(RemoveMessageEntity.GROUP_TYPE, message.getId());
	}

	@Override
	public boolean ifIgnore(ChatEntity chatEntity) {
		// Same check for stored entities, using the network id kept in localNetMessageId.
		return  RemoveMessageModel.INSTANCE.isMessageDelete(RemoveMessageEntity.GROUP_TYPE, chatEntity.getLocalNetMessageId());
	}
	
	/*================================================================*/
	// 基本信息存储
	/*================================================================*/

	@SuppressWarnings("unchecked")
	protected <T> T checkDataBaseAndUpdate(SuperGroupMessage superGroupMessage,Class<T> className) {
		// Matches on the current user, the group id and the message uuid stored as subId, so the
		// same uuid arriving twice maps to one row.
		WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
				.and("groupId", "=", superGroupMessage.getGroupid())
				.and("subId", "=", superGroupMessage.getUuid())
				;
		T groupChatEntity = null;
		try {
			// Only the first match is used; its localNetMessageId is replaced by the incoming
			// network id and written back.
			groupChatEntity = dm.selector(className).where(whereBuilder).findFirst();
			if(groupChatEntity != null) {
				((GroupChatEntity)groupChatEntity).setLocalNetMessageId(superGroupMessage.getId());
				dm.saveOrUpdate(groupChatEntity);
			}
		} catch (DbException e) {
			// Database errors are printed and swallowed. The result is then null, or the row as
			// found if the failure came during its save.
			e.printStackTrace();
		}
		return groupChatEntity;
	}
	
	/**
	 * Adds group name, group id, direction and sender to what the superclass loader fills; the
	 * direction comes from ifSelfSend.
	 */
	protected void loadLocalHistoryEntity(GroupChatEntity groupChatEntity,SuperGroupMessage superGroupMessage) {
		super.loadLocalHistoryEntity(groupChatEntity, superGroupMessage);
		groupChatEntity.setGroupName(superGroupMessage.getGroupName());
		groupChatEntity.setGroupId(superGroupMessage.getGroupid());
		if(ifSelfSend(superGroupMessage)) {
			groupChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_SEND.name());
		}else {
			groupChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_RECEIEVE.name());
		}
		// memberName keeps the sender's user name; loadChatEntityAttr and getTextMessage read it
		// back for received messages.
		groupChatEntity.setMemberName(superGroupMessage.getUsername());
	}
	
	/**
	 * Subclasses turn a group message into their stored subtype entity; saveHistoryDataBase calls
	 * this only when no matching row exists yet.
	 */
	protected abstract GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superGroupMessage);

	// 消息保存
	@Override
	public ChatEntity saveHistoryDataBase(SuperMessage message) {
		SuperGroupMessage superGroupMessage = (SuperGroupMessage) message;
		// An existing row short-circuits creation. For example, a message with an already stored
		// uuid only has its network id updated, and no new row is inserted.
		ChatEntity sonEntity = checkDataBaseAndUpdate(superGroupMessage,getSongEntityClass());
		if(sonEntity != null) return sonEntity;
		sonEntity = createLocalHistoryEntity(superGroupMessage);
		doSaveHistoryDataBase(sonEntity);
		return sonEntity;
	}

	@Override
	protected void doSaveHistoryDataBase(ChatEntity sonEntity) {
		GroupChatEntity parentEntity =  new GroupChatEntity();
		try {
			// The fields are copied into a plain GroupChatEntity, and both it and the subtype row
			// are saved. Any failure is rethrown, so the caller does not get the unsaved entity
			// back as stored.
			ReflectGetValue.setFieldValue(sonEntity, parentEntity);
			dm.saveOrUpdate(parentEntity);
			dm.saveOrUpdate(sonEntity);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	@Override
	protected void doSaveHistoryDataBases(List<ChatEntity> sonEntitys) {
		// Batch form: all parent copies are built before anything is saved, then the parent list
		// and the subtype list are saved in that order. Exceptions are printed and not rethrown,
		// so a failure after the parent save leaves the parent rows stored without their subtype
		// rows.
		try {
			List<GroupChatEntity> groupChatEntities = new ArrayList<GroupChatEntity>();
			for(ChatEntity sonEntity : sonEntitys) {
				GroupChatEntity parentEntity =  new GroupChatEntity();
				ReflectGetValue.setFieldValue(sonEntity, parentEntity);
				groupChatEntities.add(parentEntity);
			}
			dm.saveOrUpdate(groupChatEntities);
			dm.saveOrUpdate(sonEntitys);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*================================================================*/
	// 消息是否为当前Activity展示自己的信息
	/*================================================================*/
	@Override
	public boolean ifActivityShow(SuperMessage message) {
		// A group message belongs to the open screen when that screen's unique value equals its
		// group id.
		String uniqueValue = this.getUniqueValue(message);
		return  doIfActivityShow(uniqueValue);
	}
	
	@Override
	public boolean ifActivityShow(ChatEntity chatEntity) {
		GroupChatEntity groupChatEntity = (GroupChatEntity) chatEntity;
		// Stored entities use their groupId directly, which gives the same key as getUniqueValue
		// gives for live messages.
		String uniqueValue = groupChatEntity.getGroupId();
		return  doIfActivityShow(uniqueValue);
	}
	
	/*================================================================*/
	// 消息概要存储
	/*================================================================*/
	@Override
	protected void loadNewestLocalMessageEntity(NewestLocalMessageEntity messageEntity, SuperMessage message) {
		SuperGroupMessage superGroupMessage = (SuperGroupMessage) message;

		// 消息置顶
		MessageTop messageTop = MessageTopUtils.INSTANCE.getGroup(superGroupMessage.getGroupid());
		if (null != messageTop) {
			messageEntity.setWhetherTop(true);
		} else {
			messageEntity.setWhetherTop(false);
		}
		//	消息置顶的时间
		try {
			// The top time is the message time in milliseconds. If the time string fails to parse,
			// the exception is printed and the top time is left unchanged.
			messageEntity.setTopTime(TimeUtils.parseAllDateTime(message.getTime()).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		messageEntity.setGroupId(superGroupMessage.getGroupid());
		messageEntity.setHeadPic(superGroupMessage.getGroupHeadPic());
		// Builds one AtRecorder per mentioned name, each tying this message id and group id to
		// that name; a null at-list gives an empty list.
		List<AtRecorder> atRecorderList = new ArrayList<AtRecorder>();
		if(superGroupMessage.getAtUserNames() != null) {
			for(String atUserName : superGroupMessage.getAtUserNames()) {
				atRecorderList.add(new AtRecorder(superGroupMessage.getId(), superGroupMessage.getGroupid(), atUserName));
			}
		}
		// Mentions go into the summary only when this group is not the screen currently shown.
		if(!ifActivityShow(message)) {
			NewestLocalEventUtils.loadAtMessageEntity(atRecorderList,messageEntity);
		}
		//组昵称修改
		GroupNickNameTools.changeLocalGroupNickName(superGroupMessage.getUsername(), superGroupMessage.getGroupid(), superGroupMessage.getMarkName());
		//组头像修改
		GroupNickNameTools.changeLocalGroupHeadPic(superGroupMessage.getUsername(), superGroupMessage.getGroupid(), superGroupMessage.getHeadPic());
	}

	@Override
	protected void loadNewestLocalMessageEntity(NewestLocalMessageEntity messageEntity, ChatEntity chatEntity) {
		GroupChatEntity groupChatEntity = (GroupChatEntity) chatEntity;
		// When a summary is rebuilt from a stored entity, only the group id is copied.
		messageEntity.setGroupId(groupChatEntity.getGroupId());
	}
	
	/*================================================================*/
	// 转发分享操作
	/*================================================================*/

	@Override
	protected void processShareOrForword(SuperMessage message) {
		SuperGroupMessage superGroupMessage = (SuperGroupMessage) message;
		//执行转发消息回报
		if(ShareActivity.sendInstance != null) {
			// If a ShareActivity send instance exists, it is told that the share succeeded, with
			// type "GROUP" and the group id.
			ShareActivity.sendInstance.shareSucess("GROUP", superGroupMessage.getGroupid()); 
		}
		//执行分享信息回报
		RevisionTools.getInstance().sendGroupMessage(superGroupMessage.getGroupid(), superGroupMessage.getGroupName(), superGroupMessage.getGroupHeadPic());
	}
	
	/*================================================================*/
	// 返回成功处理本地SQL
	/*================================================================*/
	@Override
	protected ChatEntity updateChatEntityDataBaseSucess(SuperMessage message) {
		SuperGroupMessage superGroupMessage = (SuperGroupMessage) message;
		// Locates the parent row with the same user, group and uuid filter that
		// checkDataBaseAndUpdate uses.
		WhereBuilder whereBuilder = getSelectOneWhereBuidler(superGroupMessage);
		ChatEntity sonChatEntity = null ;
		try {
			GroupChatEntity groupChatEntity = dm.selector(GroupChatEntity.class).where(whereBuilder)
					.findFirst();
			if (groupChatEntity == null) {
				return null;
			}
			// The parent row takes the server time and the network id.
			groupChatEntity.setDate(TimeUtils.parseAllDateTime(message.getTime()));
			groupChatEntity.setLocalNetMessageId(message.getId());
			dm.update(groupChatEntity);

			// The subtype row is found by subId alone; loadChatEntity then sets its time, success
			// status and network id.
			sonChatEntity = (ChatEntity) dm.selector(this.getSongEntityClass())
					.where("subId", "=", message.getUuid()).findFirst();
			if (sonChatEntity == null) {
				// Returning here leaves the parent row already updated, even though the subtype
				// row is missing.
				return null;
			}
			loadChatEntity(sonChatEntity, superGroupMessage);
			dm.update(sonChatEntity);
		} catch (Exception ex) {
			// Parse and database errors are printed. The method then returns null, or the subtype
			// entity as found, whether or not its update ran.
			ex.printStackTrace();
		}
		return sonChatEntity;
	}

    protected void loadChatEntity(ChatEntity sonChatEntity, SuperMessage superMessage)
            throws ParseException {
        // A time string that cannot be parsed throws before any field is set.
        sonChatEntity.setDate(TimeUtils.parseAllDateTime(superMessage.getTime()));
        sonChatEntity.setSendStatus(ChatEntity.SEND_STATUS_SUCESS);
        sonChatEntity.setLocalNetMessageId(superMessage.getId());
    }

    @Override
    protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {
        // Stores first so that the UI event carries the saved or already existing entity.
        ChatEntity chatEntity = saveHistoryDataBase(message);
        sendHistoryEventBusUpdateUI(chatEntity);
        return chatEntity;
    }
	
	protected void loadNetMessage(SuperGroupMessage message,GroupChatEntity chatEntity) {
		// Reverse of loadLocalHistoryEntity: copies the group name, id and head picture from a
		// stored entity onto the message.
		super.loadNetMessage(message, chatEntity);
		message.setGroupName(chatEntity.getGroupName());
		message.setGroupid(chatEntity.getGroupId());
		message.setGroupHeadPic(chatEntity.getGroupHeadPic());
	}
	
	private WhereBuilder getSelectOneWhereBuidler(SuperGroupMessage superGroupMessage) {
		WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
				.and("groupId", "=", superGroupMessage.getGroupid())
				.and("subId", "=", superGroupMessage.getUuid())
				;
		return whereBuilder;
	}
	
	/*================================================================*/
	//消息展示界面
	/*================================================================*/
	@Override
	public String getNewestHeadPic(NewestLocalMessageEntity messageEntity){
			String headPic;
			// 群聊
			if (!NumberUtils.isNumber(messageEntity.getGroupId())) {
				headPic = "2131624453";
			}
			// 群聊
			else if (TextUtils.isEmpty(messageEntity.getHeadPic())) {
				headPic = "2131624300";
			} else {
				if (messageEntity.getHeadPic().startsWith(UrlTools.httpProtocol)) {
					headPic = messageEntity.getHeadPic();
				} else {
				
					headPic = MyApplication.HMT_HOST + messageEntity.getHeadPic();
				}
			}
			return headPic;
	}
	

	@Override
	public DraftEntity getDraftEntity(NewestLocalMessageEntity messageEntity) {
		DraftDBUtils draftUtils = new DraftDBUtils();
		// Drafts are looked up by group id.
		DraftEntity draftEntity = draftUtils.getGroupDraftFromDB(messageEntity.getGroupId());
		return draftEntity;
	}
	
	/*================================================================*/
	//其他方法
	/*================================================================*/

	@Override
	public List<ChatEntity> getLastChatEntties(String talkUniqueId,Integer pageSize) {
		// Reads page 1 of non-deleted group history for talkUniqueId, with at most pageSize rows.
		List<ChatEntity> chatEntities = MessageContext.INSTANCE.getNoDeleteGroupHistoryByDataBase(talkUniqueId, 1, pageSize);
		return chatEntities;
	}

	@Override
	public void doRemove(ChatEntity chatEntity) {
		try {
			// Records the network id under GROUP_TYPE for the current user so that ifIgnore
			// filters it later; no chat row is deleted here.
			RemoveMessageEntity removeMessageEntity = new RemoveMessageEntity(NewApplication.instance.getHmtUser()
					.getUserid(), RemoveMessageEntity.GROUP_TYPE, chatEntity.getLocalNetMessageId());
			dm.save(removeMessageEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected SuperMessage getTextMessage(String text,ChatEntity fatherEntity,boolean isSelfSend) {
		GroupChatEntity groupChatEntity = (GroupChatEntity) fatherEntity;
		GroupMessage groupMessage = new GroupMessage();
		groupMessage.setGroupid(groupChatEntity.getGroupId());
		groupMessage.setGroupHeadPic(groupChatEntity.getGroupHeadPic());
		groupMessage.setContend(text);
		groupMessage.setGroupName(groupChatEntity.getGroupName());
		groupMessage.setMarkName(groupChatEntity.getMarkName());
		// valueOf throws IllegalArgumentException when subType is not an EnumLocalMessageType
		// name. MESSAGE_CUSTOM_GROUP maps to GROUP_CHAT, and every other subtype maps to
		// AREA_GROUP_CHAT.
		EnumLocalMessageType subType = EnumLocalMessageType.valueOf(fatherEntity
				.getSubType());
		if (EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.equals(subType)) {
			groupMessage.setType(EnumMessageType.GROUP_CHAT);
		} else {
			groupMessage.setType(EnumMessageType.AREA_GROUP_CHAT);
		}
		// 发送
		if (isSelfSend) {
			// Self-sent messages carry the current user id as sender; other messages reuse the
			// stored member name.
			groupMessage.setUsername(NewApplication.instance.getHmtUser().getUserid());
			
		} else {
			groupMessage.setUsername(groupChatEntity.getMemberName());
		}
		return groupMessage;
	}
	
	@Override
	protected ChatEntity getLastFatherChatEntity(ChatEntity sourceEntity) {
		GroupChatEntity groupChatEntity = (GroupChatEntity) sourceEntity;
		// Page 1 with size 1 gives the newest non-deleted entry of the group, or null when there
		// is none.
		List<ChatEntity> chatEntities = MessageContext.INSTANCE.getNoDeleteGroupHistoryByDataBase(groupChatEntity.getGroupId(), 1,1);
		if(chatEntities != null && !chatEntities.isEmpty()) {
			return chatEntities.get(0);
		}
		return null;
	}
	
	@Override
	protected NewestLocalMessageEntity getNewest(ChatEntity sourceEntity) {
		GroupChatEntity groupChatEntity = (GroupChatEntity) sourceEntity;
		// The summary is looked up by group id.
		return NewestLocalEventUtils.getNewestGroup(groupChatEntity.getGroupId());
	}
	
	@Override
	protected void loadChatEntityAttr(ChatEntity sonChatEntity) {
		GroupChatEntity groupChatEntity = (GroupChatEntity) sonChatEntity;
		UserEntity userEntity = null;
		// Own messages look the user up by userName and received ones by memberName; head_pic
		// changes only when a user entity is found.
		if(ifSelfSend(sonChatEntity)) {
			userEntity = UserEntityUtils.get(groupChatEntity.getUserName());
		}else {
			userEntity = UserEntityUtils.get(groupChatEntity.getMemberName());
		}
		if(userEntity != null) groupChatEntity.setHead_pic(userEntity.getHeadpic());
	}
	
	@Override
	protected SuperMessage parentCutAttr(SuperMessage sourceMessage) {
		// Starts from the parent's trimmed copy, which must be a SuperGroupMessage, and clears the
		// group head picture.
		SuperGroupMessage targetMessage = (SuperGroupMessage) super.parentCutAttr(sourceMessage);
		targetMessage.setGroupHeadPic(null);
		targetMessage.setGroupHeadPic(null);
		return targetMessage;
	}

}
