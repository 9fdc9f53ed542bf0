/*
 * Handles group share messages for area and custom groups, converting between the stored
 * GroupChatShare entity and the network ShareGroupMessage. Outgoing shares are built by
 * createNetMessage and sent through CallUtils.sendClient to shareGroupMessageAction, one at a time
 * or as a list. Incoming shares become history entities. The share type is kept as an enum name
 * string locally and as EnumShareType on the network side, so the two conversion methods must stay
 * symmetric.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatShare;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumShareType;
import com.belviro.hmt.domain.ShareGroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

@MessageAnotation(localMessageType = {EnumLocalMessageType.MESSAGE_AREA_GROUP, EnumLocalMessageType.MESSAGE_CUSTOM_GROUP}, localSubMessageType = EnumLocalMessageType.SHARE,
         netMessageType = { EnumMessageType.SEND_AREA_GROUP_SHARE, EnumMessageType.SEND_CUSTOM_GROUP_SHARE })
public class GroupShareMessageNotifyProcessor extends AbstractGroupMessageNotifyProcessor {

	// For others' shares the preview puts the mark name first, so mark 'Li' and title 'News' give
	// 'Li:[分享] News'. Shares the user sent show only the tag and the title.
	@Override
	public String getContend(SuperMessage message) {
		ShareGroupMessage realMessage = (ShareGroupMessage) message;
		if (ifSelfSend(message)) {
			return String.format("[分享] %s", realMessage.getTitle());
		}
		return String.format("%s:[分享] %s", realMessage.getMarkName(), realMessage.getTitle());
	}

	// Gives the same text as getContend, taken from the stored entity.
	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		GroupChatShare groupChatShare = (GroupChatShare) chatEntity;
		if (ifSelfSend(chatEntity)) {
			return String.format("[分享] %s", groupChatShare.getTitle());
		}
		return String.format("%s:[分享] %s", groupChatShare.getMarkName(), groupChatShare.getTitle());
	}

	// Reports receipt of the message uuid, with the ifActivityShow flag, to the share handler.
	@Override
	protected void returnMessageRecevie(SuperMessage message) {
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "shareGroupMessageAction", "feedBackRecevierMessage",
        		new Class[] { String.class, Boolean.class }, new Object[] { message.getUuid(), ifActivityShow(message) }, NewApplication.instance.getTicketKey()), false);
	}

	// Reports success once the call is handed to sendClient and returns no cancel handle.
	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity,ProgressCallbackAdapter progressCallbackAdapter) {
		GroupChatShare sonEntity = (GroupChatShare) chatEntity;
		ShareGroupMessage netMessage = this.createNetMessage(sonEntity);
		CallUtils.sendClient(new Call(EnumClient.ANDRIOD, "shareGroupMessageAction", "inMessage",
				new Class[] { SuperMessage.class }, new Object[] { netMessage }, NewApplication.instance.getTicketKey()), false);
		// 任务提交成功
		if (progressCallbackAdapter != null) {
			progressCallbackAdapter.onSuccess("成功");
		}
		return null;
	}

	// Sends all converted shares in one call. An empty list is still sent.
	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys, ProgressCallbackAdapter progressCallbackAdapter) {
		List<ShareGroupMessage> messages = new ArrayList<ShareGroupMessage>();
		for (ChatEntity chatEntity : chatEntitys) {
			GroupChatShare sonEntity = (GroupChatShare) chatEntity;
			ShareGroupMessage netMessage = this.createNetMessage(sonEntity);
			messages.add(netMessage);
		}
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "shareGroupMessageAction", "inMessage",
				new Class[] { List.class }, new Object[] { messages }, NewApplication.instance.getTicketKey()), false);
		return null;
	}

	// The common group fields are loaded first, then the share fields. The result of parentCutAttr
	// is the object sent.
	private ShareGroupMessage createNetMessage(GroupChatShare chatEntity) {
		ShareGroupMessage message = new ShareGroupMessage();
		super.loadNetMessage(message, chatEntity);
		// The stored type string must exactly match an EnumShareType constant name. valueOf throws
		// IllegalArgumentException for an unknown name and NullPointerException for null.
		message.setSharetype(EnumShareType.valueOf(chatEntity.getSharetype()));
		message.setTitle(chatEntity.getTitle());
		message.setText(chatEntity.getText());
		message.setImageurl(chatEntity.getImageurl());
		message.setTitleurl(chatEntity.getTitleurl());
		message.setUrl(chatEntity.getUrl());
		return (ShareGroupMessage) super.parentCutAttr(message);
	}
	
	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		ShareGroupMessage realMessage = (ShareGroupMessage) superMessage;
		GroupChatShare groupChatShare = new GroupChatShare();
		super.loadLocalHistoryEntity(groupChatShare, realMessage);
		// Stores the enum's name so that valueOf in createNetMessage can read it back. A null
		// share type on the incoming message throws here.
		groupChatShare.setSharetype(realMessage.getSharetype().name());
		groupChatShare.setTitle(realMessage.getTitle());
		groupChatShare.setText(realMessage.getText());
		groupChatShare.setImageurl(realMessage.getImageurl());
		groupChatShare.setTitleurl(realMessage.getTitleurl());
		groupChatShare.setUrl(realMessage.getUrl());
		return groupChatShare;
	}
	
	// Copies only the text from one share message to another. Title, URLs and type stay as they
	// are on the target.
	@Override
	public void loadMessageContent(SuperMessage sourceMessage, SuperMessage targetMessage) {
		ShareGroupMessage sourceGroupMessage = (ShareGroupMessage) sourceMessage;
        ShareGroupMessage targetGroupMessage = (ShareGroupMessage) targetMessage;
        targetGroupMessage.setText(sourceGroupMessage.getText());
	}
	
	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatShare.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return ShareGroupMessage.class;
	}
}
