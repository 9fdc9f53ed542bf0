/*
 * Handles plain group text messages for area and custom groups, converting between the stored
 * GroupChatText entity and the network GroupMessage. Previews turn emotion codes into display text
 * with SystemEmotionUtils. Outgoing text goes through groupMessageAction, one message at a time or
 * as a list, and at-mentions are carried into the network message. Incoming messages become
 * history entities holding only the content.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.SystemEmotionUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.GroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

@MessageAnotation(localMessageType = {EnumLocalMessageType.MESSAGE_AREA_GROUP, EnumLocalMessageType.MESSAGE_CUSTOM_GROUP}, localSubMessageType = EnumLocalMessageType.TEXT,
		netMessageType = { EnumMessageType.AREA_GROUP_CHAT, EnumMessageType.GROUP_CHAT })
public class GroupTextMessageNotifyProcessor extends AbstractGroupMessageNotifyProcessor {

	// Emotion codes in the content are converted before formatting. For other senders a null mark
	// name is shown as '管理员', so a message 'hi' gives '管理员:hi'.
	@Override
	public String getContend(SuperMessage message) {
		GroupMessage realMessage = (GroupMessage) message;
		String content = SystemEmotionUtils.emotions2String(realMessage.getContend(), NewApplication.instance);
		if (ifSelfSend(message)) {
			return String.format("%s", content);
		}
		return String.format("%s:%s", realMessage.getMarkName() == null ? "管理员" : realMessage.getMarkName(), content);
	}

	// Unlike getContend, no fallback name is used here, so a null mark name prints as 'null:hi'.
	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		GroupChatText groupChatText = (GroupChatText) chatEntity;
		String content = SystemEmotionUtils.emotions2String(groupChatText.getContent(), NewApplication.instance);
		if (ifSelfSend(chatEntity)) {
			return String.format("%s", content);
		}
		return String.format("%s:%s", chatEntity.getMarkName(), content);
	}

	// Acknowledges receipt to groupMessageAction with the uuid and the ifActivityShow flag.
	@Override
	protected void returnMessageRecevie(SuperMessage message) {
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "groupMessageAction", "feedBackRecevierMessage",
        		new Class[] { String.class, Boolean.class }, new Object[] { message.getUuid(), ifActivityShow(message) }, NewApplication.instance.getTicketKey()), false);
	}

	// Success is reported as soon as the call is submitted, and null is returned in place of a
	// cancel handle.
	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity,ProgressCallbackAdapter progressCallbackAdapter) {
		GroupChatText sonEntity = (GroupChatText) chatEntity;
		GroupMessage netMessage = this.createNetMessage(sonEntity);
		CallUtils.sendClient(new Call(EnumClient.ANDRIOD, "groupMessageAction", "inMessage",
				new Class[] { SuperMessage.class }, new Object[] { netMessage }, NewApplication.instance.getTicketKey()), false);
		// 任务提交成功
		if (progressCallbackAdapter != null) {
			progressCallbackAdapter.onSuccess("成功");
		}
		return null;
	}

	// Batches every converted text into one sendClient call. An empty input sends an empty list.
	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys, ProgressCallbackAdapter progressCallbackAdapter) {
		List<GroupMessage> messages = new ArrayList<GroupMessage>();
		for (ChatEntity chatEntity : chatEntitys) {
			GroupChatText sonEntity = (GroupChatText) chatEntity;
			GroupMessage netMessage = this.createNetMessage(sonEntity);
			messages.add(netMessage);
		}
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "groupMessageAction", "inMessage",
				new Class[] { List.class }, new Object[] { messages }, NewApplication.instance.getTicketKey()), false);
		return null;
	}

	// Any non-null at-user value sets ifAt, even one naming nobody. A null value leaves ifAt
	// unset.
	private GroupMessage createNetMessage(GroupChatText chatEntity) {
		GroupMessage message = new GroupMessage();
		super.loadNetMessage(message, chatEntity);
		message.setContend(chatEntity.getContent());
		message.setAtUserNames(chatEntity.getAtUserNames());
		if(message.getAtUserNames() != null){
			message.setIfAt(true);
		}
		return (GroupMessage) super.parentCutAttr(message);
	}
	
	// Only the content is copied onto the shared fields, so at-user names do not reach the history
	// entity.
	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		GroupMessage realMessage = (GroupMessage) superMessage;
		GroupChatText groupChatText = new GroupChatText();
		super.loadLocalHistoryEntity(groupChatText, realMessage);
		groupChatText.setContent(realMessage.getContend());
		return groupChatText;
	}
	
	// Copies only the content, leaving the target's other fields as they were.
	@Override
	public void loadMessageContent(SuperMessage sourceMessage, SuperMessage targetMessage) {
		GroupMessage sourceGroupMessage = (GroupMessage) sourceMessage;
        GroupMessage targetGroupMessage = (GroupMessage) targetMessage;
        targetGroupMessage.setContend(sourceGroupMessage.getContend());
	}
	
	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatText.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return GroupMessage.class;
	}
}
