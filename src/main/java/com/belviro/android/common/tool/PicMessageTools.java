/*
 * Sends one image as a chat message to a single private contact, several contacts, a single group
 * or several groups. Each path first compresses the source file into the app's "share" local
 * folder, then builds PrivateChatPic or GroupChatPic entities that point at the compressed file,
 * and hands them to MessageContext.INSTANCE. The multi-recipient methods compress once and reuse
 * the same compressed path for every entity. The loading variants call the inherited
 * sendMessageInit with the share activity before doing the same send as their plain counterpart.
 */
package com.belviro.android.common.tool;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PicMessageTools extends SendMessageTools{

	public static final String PIC = "pic";
	/**
	 * 发送单人私聊
	 * @param path -- 聊天图片地址
	 * @param contactPersonFriend -- 被发对象
	 */
	public static void sendPrivateMessage(String path, ContactPersonFriend contactPersonFriend){
		// The compressed file's location is used both as the real picture path and as the picture
		// path of the message.
		String filePosition = BitmapUtils.compressFile(NewApplication.instance, new File(path), getCompressPath());
		ChatEntity chatImg = new PrivateChatPic.Builder()
				.REAL_PICTURE_PATH(filePosition)
				.picture_path(filePosition)
				.friendName(contactPersonFriend.getFriendName())
				.friendHeadPic(contactPersonFriend.getImgUrl())
				.markName(contactPersonFriend.getMarkName())
				.subType(EnumLocalMessageType.PIC)
				.messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
				.build();
		MessageContext.INSTANCE.sendMessage(chatImg);
	}

	/**
	 * Target folder for compressed images, taken from NewApplication under the name "share".
	 */
	public static String getCompressPath(){
		return NewApplication.instance.getYSLocalPath("share");
	}

	/**
	 * 发送单人私聊显示dialog
	 *
	 * @param shareActivity
	 * @param path -- 聊天图片地址
	 * @param contactPersonFriend -- 被发对象
	 */
	public static void sendPrivateMessageWithLoading(ShareActivity shareActivity, String path, ContactPersonFriend contactPersonFriend) {
		// Runs the inherited initialisation for the activity first, then the ordinary single
		// private send.
		sendMessageInit(shareActivity);
		sendPrivateMessage(path, contactPersonFriend);
	}

	/**
	 * 发送多人私聊
	 *
	 * @param path
	 * @param contactPersonFriends
	 */
	public static void sendPriateMessages(String path, Collection<ContactPersonFriend> contactPersonFriends) {
		// Compression happens once, before the loop, even when the collection is empty. All
		// recipients then share the one compressed file.
		String filePosition = BitmapUtils.compressFile(NewApplication.instance, new File(path), getCompressPath());
		List<ChatEntity> lists = new ArrayList<>();
		// One entity per contact, each carrying that contact's name, head picture and mark name,
		// then all are passed in a single sendMessages call.
		for (ContactPersonFriend contactPersonFriend : contactPersonFriends) {
			ChatEntity chatImg = new PrivateChatPic.Builder()
					.REAL_PICTURE_PATH(filePosition)
					.picture_path(filePosition)
					.friendName(contactPersonFriend.getFriendName())
					.friendHeadPic(contactPersonFriend.getImgUrl())
					.markName(contactPersonFriend.getMarkName())
					.subType(EnumLocalMessageType.PIC)
					.messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
					.build();
			lists.add(chatImg);
		}
		MessageContext.INSTANCE.sendMessages(lists);
	}

	/**
	 * 发送单人群聊
	 *
	 * @param path          -- 聊天图片地址
	 * @param groupEntivity -- 被发对象
	 */
	public static void sendGroupMessage(String path, GroupEntivity groupEntivity) {
		// Unlike private messages, the message type is not fixed. It is derived from the group's
		// own type through EnumLocalMessageType.valueOf.
		String filePosition = BitmapUtils.compressFile(NewApplication.instance, new File(path), getCompressPath());
		ChatEntity chatImg = new GroupChatPic.Builder()
				.REAL_PICTURE_PATH(filePosition)
				.picture_path(filePosition)
				.groupName(groupEntivity.getGroupName())
				.groupId(groupEntivity.getGroupId())
				.groupHeadPic(groupEntivity.getGroupPic())
				.subType(EnumLocalMessageType.PIC)
				.messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType()))
				.build();
		MessageContext.INSTANCE.sendMessage(chatImg);
	}


	/**
	 * 发送单人群聊显示dialog
	 * @param shareActivity
	 * @param path          -- 聊天图片地址
	 * @param groupEntivity -- 被发对象
	 */
	public static void sendGroupMessageWithLoading(ShareActivity shareActivity, String path, GroupEntivity groupEntivity) {
		// Runs the inherited initialisation for the activity first, then the ordinary single group
		// send.
		sendMessageInit(shareActivity);
		sendGroupMessage(path, groupEntivity);
	}

	/**
	 * 发送群聊
	 *
	 * @param path
	 * @param groupEntivitys
	 */
	public static void sendGroupMessages(String path, Collection<GroupEntivity> groupEntivitys) {
		// Same pattern as the multi-contact send: one compression, one entity per group with its
		// own id, name, picture and derived type, and one batch send.
		String filePosition = BitmapUtils.compressFile(NewApplication.instance, new File(path), getCompressPath());
		List<ChatEntity> lists = new ArrayList<>();
		for (GroupEntivity groupEntivity : groupEntivitys) {
			ChatEntity chatImg = new GroupChatPic.Builder()
					.REAL_PICTURE_PATH(filePosition)
					.picture_path(filePosition)
					.groupName(groupEntivity.getGroupName())
					.groupId(groupEntivity.getGroupId())
					.groupHeadPic(groupEntivity.getGroupPic())
					.subType(EnumLocalMessageType.PIC)
					.messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType()))
					.build();
			lists.add(chatImg);
		}
		MessageContext.INSTANCE.sendMessages(lists);
	}
}
