/*
 * Converts red-packet chat messages between the private and group message types and the single
 * RedPacketsMessage shape used for local storage, in both directions. The private and group
 * overloads of createMessage flatten into RedPacketsMessage and record where the message came from
 * in sendtype: SELF_SEND for private, and CUSTOM_GROUP_SEND or GROUP_SEND taken from the group
 * message's type. createMessage(RedPacketsMessage) reads sendtype back to choose whether to
 * rebuild a private or a group message. The group rebuild turns sendtype back into the group type,
 * so a group packet keeps its kind through a store-and-load round trip. Every conversion sets
 * status to NOT_READ instead of copying it.
 */
package com.belviro.android.hmt.util;

import com.belviro.enums.EnumMessageStatus;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumSendtype;
import com.belviro.hmt.domain.RedPacketsGroupMessage;
import com.belviro.hmt.domain.RedPacketsMessage;
import com.belviro.hmt.domain.RedPacketsPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

/***
 *    本地消息保存转换工具类
 */
public class RedPacketsMessageUtils {

	/***
	 * 复制消息
	 * @param message
	 * @return
	 */
	public static RedPacketsMessage createMessage(RedPacketsPrivateMessage message){
		RedPacketsMessage redPacketsMessage = new RedPacketsMessage();
		redPacketsMessage.setUsername(message.getUsername());
		redPacketsMessage.setFriendname(message.getFriendname());
		redPacketsMessage.setPacektid(message.getPacektid());
		redPacketsMessage.setPackettype(message.getPackettype());
		// The source's read status is dropped, so a stored copy always starts as unread.
		redPacketsMessage.setStatus(EnumMessageStatus.NOT_READ);
		redPacketsMessage.setTime(message.getTime());
		redPacketsMessage.setType(message.getType());
		redPacketsMessage.setMark(message.getMark());
		redPacketsMessage.setMarkName(message.getMarkName());
		redPacketsMessage.setHeadPic(message.getHeadPic());
		redPacketsMessage.setUuid(message.getUuid());
		redPacketsMessage.setId(message.getId());
		// SELF_SEND is the marker that createMessage(RedPacketsMessage) checks to route a stored
		// message back to createPrivateMessage; any other sendtype makes it rebuild a group
		// message.
		redPacketsMessage.setSendtype(EnumSendtype.SELF_SEND);
		return redPacketsMessage;
	}

	/***
	 * 复制消息
	 * @param message
	 * @return
	 */
	public static RedPacketsMessage createMessage(RedPacketsGroupMessage message){
		RedPacketsMessage redPacketsMessage = new RedPacketsMessage();
		redPacketsMessage.setUsername(message.getUsername());
		// The group message's groupid and groupName are stored in the grouparea and groupareaname
		// fields, and createGroupMessage copies them back the same way.
		redPacketsMessage.setGrouparea(message.getGroupid());
		redPacketsMessage.setGroupareaname(message.getGroupName());
		redPacketsMessage.setPacektid(message.getPacektid());
		redPacketsMessage.setPackettype(message.getPackettype());
		redPacketsMessage.setStatus(EnumMessageStatus.NOT_READ);
		redPacketsMessage.setTime(message.getTime());
		// The stored type is always the generic RED_PACEKTS, so which kind of group packet it was
		// survives only in the sendtype set below.
		redPacketsMessage.setType(EnumMessageType.RED_PACEKTS);
		redPacketsMessage.setMark(message.getMark());
		redPacketsMessage.setMarkName(message.getMarkName());
		redPacketsMessage.setHeadPic(message.getHeadPic());
		redPacketsMessage.setUuid(message.getUuid());
		redPacketsMessage.setId(message.getId());
		redPacketsMessage.setGroupHeadPic(message.getGroupHeadPic());
		// A group message whose type is neither custom-group nor area-group gets no sendtype here,
		// and on reload it falls into the group branch with type RED_PACEKTS.
		if (message.getType() == EnumMessageType.CUSTOM_GROUP_RED_PACEKTS) {
			redPacketsMessage.setSendtype(EnumSendtype.CUSTOM_GROUP_SEND);
		} else if (message.getType() == EnumMessageType.AREA_GROUP_RED_PACEKTS) {
			redPacketsMessage.setSendtype(EnumSendtype.GROUP_SEND);
		}
		return redPacketsMessage;
	}

	/***
	 * 复制消息
	 * @param message
	 * @return
	 */
	public static SuperMessage createMessage(RedPacketsMessage message){
		// The constant is the receiver of equals, so a null sendtype does not throw and is treated
		// as a group message.
		if (EnumSendtype.SELF_SEND.equals(message.getSendtype())) {
			return createPrivateMessage(message);
		} else {
			return createGroupMessage(message);
		}
	}

	private static RedPacketsPrivateMessage createPrivateMessage(RedPacketsMessage message){
		RedPacketsPrivateMessage redPacketsMessage = new RedPacketsPrivateMessage();
		redPacketsMessage.setUsername(message.getUsername());
		redPacketsMessage.setFriendname(message.getFriendname());
		redPacketsMessage.setPacektid(message.getPacektid());
		redPacketsMessage.setPackettype(message.getPackettype());
		redPacketsMessage.setStatus(EnumMessageStatus.NOT_READ);
		redPacketsMessage.setTime(message.getTime());
		// The type is copied unchanged, so it is the original private message's type saved by the
		// first overload.
		redPacketsMessage.setType(message.getType());
		redPacketsMessage.setMark(message.getMark());
		redPacketsMessage.setMarkName(message.getMarkName());
		redPacketsMessage.setHeadPic(message.getHeadPic());
		redPacketsMessage.setUuid(message.getUuid());
		redPacketsMessage.setId(message.getId());
		return redPacketsMessage;
	}

	private static RedPacketsGroupMessage createGroupMessage(RedPacketsMessage message){

		RedPacketsGroupMessage redPacketsMessage = new RedPacketsGroupMessage();
		redPacketsMessage.setUsername(message.getUsername());
		// Reverses the first group overload's mapping of groupid and groupName onto grouparea and
		// groupareaname.
		redPacketsMessage.setGroupid(message.getGrouparea());
		redPacketsMessage.setGroupName(message.getGroupareaname());
		redPacketsMessage.setPacektid(message.getPacektid());
		redPacketsMessage.setPackettype(message.getPackettype());
		redPacketsMessage.setStatus(EnumMessageStatus.NOT_READ);
		redPacketsMessage.setTime(message.getTime());
		// RED_PACEKTS is only the fallback; the branch below replaces it for the two known group
		// sendtypes.
		redPacketsMessage.setType(EnumMessageType.RED_PACEKTS);
		redPacketsMessage.setMark(message.getMark());
		redPacketsMessage.setMarkName(message.getMarkName());
		redPacketsMessage.setHeadPic(message.getHeadPic());
		redPacketsMessage.setUuid(message.getUuid());
		redPacketsMessage.setId(message.getId());
		redPacketsMessage.setGroupHeadPic(message.getGroupHeadPic());
		// Example: a stored message with sendtype GROUP_SEND comes back with type
		// AREA_GROUP_RED_PACEKTS, the same type that produced GROUP_SEND when it was stored; null
		// or any other sendtype keeps RED_PACEKTS.
		if (message.getSendtype() == EnumSendtype.CUSTOM_GROUP_SEND) {
			redPacketsMessage.setType(EnumMessageType.CUSTOM_GROUP_RED_PACEKTS);
		} else if (message.getSendtype() == EnumSendtype.GROUP_SEND){
			redPacketsMessage.setType(EnumMessageType.AREA_GROUP_RED_PACEKTS);
		}
		return redPacketsMessage;
	}
}
