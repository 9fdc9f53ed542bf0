/*
 * After a share completes, sends the leave-comment text entered on the share screen as a chat
 * message to the target group or friend. Comments wait in the static maps
 * ShareActivity.groupLeaveComments and privateLeaveComments, keyed by group id or friend name;
 * each send removes its entry first, so a stored comment is sent at most once. Both send methods
 * defer their work through RxTaskUtils.delayMain and hand the built ChatEntity to
 * MessageContext.INSTANCE.sendMessage. The private builders fill MyChatMessage and
 * SuperPrivateMessage fields from the current user.
 */
package com.belviro.android.common.tool;

import android.text.TextUtils;

import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.MyChatMessage;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.enums.EnumMessageStatus;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.tools.NumberUtils;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.UUID;

import org.xutils.DbManager;

/**
 * 分享后发送留言消息
 */
public class RevisionTools {
	/**
	 * Obtained from Dbutils when the instance is constructed.
	 */
	public DbManager dm;
	private static RevisionTools instance = null;

	/**
	 * The constructor is public, so instances besides the getInstance singleton can exist, each
	 * with its own dm reference.
	 */
	public RevisionTools() {
		dm = Dbutils.getInstance().getDM();
	}

	public static RevisionTools getInstance() {
		if (instance == null) {
			synchronized (RevisionTools.class) {
				if (instance == null) {
					instance = new RevisionTools();
				}
			}
		}
		return instance;
	}

	/**
	 * 分享成功后再发送消息到群
	 * @param groupId
	 * @param groupName
	 * @param head_pic_url
	 */
	public void sendGroupMessage(final String groupId, final String groupName, final String head_pic_url){
		// The body runs through RxTaskUtils.delayMain with a delay of 300 instead of inline.
		RxTaskUtils.delayMain(300, new Consumer<Long>() {
			@Override
			public void accept(Long aLong) throws Exception {
				// remove both reads and clears the entry; no stored comment, or an empty one, ends
				// the call with nothing sent.
				String content = ShareActivity.groupLeaveComments.remove(groupId);
				if(TextUtils.isEmpty(content)) return;
				// 纯数字的群id为自定义群，否则为地区群
				boolean isCustomGroup = NumberUtils.isNumber(groupId);
				String groupType = EnumLocalMessageType.MESSAGE_AREA_GROUP.name();
				if(isCustomGroup){
					groupType = EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name();
				}
				ChatEntity build = new GroupChatText.Builder()
						.content(content)
						.groupName(groupName)
						.groupId(groupId)
						.groupHeadPic(head_pic_url)
						.subType(EnumLocalMessageType.TEXT)
						.messageType(EnumLocalMessageType.valueOf(groupType))
						.build();
				MessageContext.INSTANCE.sendMessage(build);
			}
		});
	}

	/**
	 * 分享成功后再发送消息
	 * @param friendName
	 * @param markName
	 * @param head_pic_url
	 */
	public void sendPrivateMessage(final String friendName, final String markName, final String head_pic_url){
		RxTaskUtils.delayMain(300, new Consumer<Long>() {
			@Override
			public void accept(Long aLong) throws Exception {
				// An empty friend name returns before the map is touched, leaving any stored
				// comment in place.
				if(TextUtils.isEmpty(friendName)){
					return;
				}
				String content = ShareActivity.privateLeaveComments.remove(friendName);
				if(TextUtils.isEmpty(content)) return;
				ChatEntity privateChatText = new PrivateChatText.Builder()
						.content(content)
						.friendName(friendName)
						.friendHeadPic(head_pic_url)
						.markName(markName)
						.subType(EnumLocalMessageType.TEXT)
						.messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
						.build();
				MessageContext.INSTANCE.sendMessage(privateChatText);
			}
		});
	}


	/**
	 * Builds an outgoing group message marked read and still sending (IS_SEND_LOADING), with the
	 * sender taken from the current user. groupType must be non-null; a value matching neither
	 * name leaves the message type unset, and the head picture is stored only for custom groups.
	 */
	private MyChatMessage getGroupChatMessage(UUID msguuid, Date date, String groupId, String groupName, String head_pic_url, String groupType){
		MyChatMessage myChatMessage = new MyChatMessage();
		myChatMessage.setUuid(msguuid.toString());
		myChatMessage.setGroupName(groupName);
		myChatMessage.setGroupId(groupId);
		myChatMessage.setStatus(EnumMessageStatus.HAS_READ);
		myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
		myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_LOADING);
		myChatMessage.setDate(date);
		myChatMessage.setFriendname(NewApplication.instance.getCurrentUser().getName());
		if(groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())){
			myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
		}else if(groupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())){
			myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
			myChatMessage.setGroupHeadPic(head_pic_url);
		}

		return myChatMessage;
	}


	/**
	 * Private counterpart: the same UUID, date, read and sent-direction fields, but no
	 * send-loading state and no message type are set.
	 */
	private MyChatMessage getPrivateChatMessage(UUID msguuid, Date date, String friendName, String markName, String head_pic_url){
		MyChatMessage myChatMessage = new MyChatMessage();
		myChatMessage.setUuid(msguuid.toString());
		myChatMessage.setMarkName(markName);
		myChatMessage.setHeadPic(head_pic_url);
		myChatMessage.setStatus(EnumMessageStatus.HAS_READ);
		myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
		myChatMessage.setFriendname(friendName);
		myChatMessage.setDate(date);

		return myChatMessage;
	}

	/**
	 * Fills the sender fields: username comes from the logged-in Hmt user's id, not from any
	 * argument.
	 */
	private void initPrivateMessage(SuperPrivateMessage superPrivateMessage, String markName, String head_pic_url){
		superPrivateMessage.setUsername(NewApplication.instance.getHmtUser().getUserid());
		superPrivateMessage.setHeadPic(head_pic_url);
		superPrivateMessage.setMarkName(markName);
	}


}
