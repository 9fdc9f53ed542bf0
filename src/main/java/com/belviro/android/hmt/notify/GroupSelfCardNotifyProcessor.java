/*
 * Converts group self-card messages, for both area and custom groups, between the stored
 * GroupChatSelfCard entity and the network SelfCardGroupMessage. Outgoing entities are copied
 * field by field by createNetMessage and sent through CallUtils.sendClient to
 * selfCardGroupMessageAction, either one at a time or as one list. Incoming messages become
 * history entities through createLocalHistoryEntity. getContend and getNewestContend build the
 * same preview text, one from a message and one from a stored entity.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatSelfCard;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SelfCardGroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

@MessageAnotation(localMessageType = {EnumLocalMessageType.MESSAGE_AREA_GROUP, EnumLocalMessageType.MESSAGE_CUSTOM_GROUP}, localSubMessageType = EnumLocalMessageType.SELF_CARD,
		netMessageType = { EnumMessageType.SEND_AREA_GROUP_SELF_CARD, EnumMessageType.SEND_CUSTOM_GROUP_SELF_CARD })
public class GroupSelfCardNotifyProcessor extends AbstractGroupMessageNotifyProcessor {

	// Builds the preview text. When ifSelfSend is true it is only the card tag and the real name.
	// Otherwise the sender's mark name and a colon come first, so mark 'Li' and name 'Wang' give
	// 'Li:[名片] Wang'. A null mark name is concatenated as the text 'null'.
	@Override
	public String getContend(SuperMessage message) {
		SelfCardGroupMessage realMessage = (SelfCardGroupMessage) message;
		if (ifSelfSend(message)) {
			return String.format("[名片] %s", realMessage.getRealName());
		}
		return realMessage.getMarkName() + ":" +  String.format("[名片] %s", realMessage.getRealName());
	}

	// Uses the same rule as getContend, but reads a stored entity so the chat list matches the
	// notification. Passing any other entity type fails the cast.
	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		GroupChatSelfCard groupChatSelfCard = (GroupChatSelfCard)chatEntity;
		if (ifSelfSend(groupChatSelfCard)) {
			return String.format("[名片] %s", groupChatSelfCard.getRealName());
		}
		return groupChatSelfCard.getMarkName() + ":" +  String.format("[名片] %s", groupChatSelfCard.getRealName());
	}

	// Acknowledges receipt by sending the message uuid and the ifActivityShow flag to
	// feedBackRecevierMessage, using the current ticket key.
	@Override
	protected void returnMessageRecevie(SuperMessage message) {
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "selfCardGroupMessageAction", "feedBackRecevierMessage",
        		new Class[] { String.class, Boolean.class }, new Object[] { message.getUuid(), ifActivityShow(message) }, NewApplication.instance.getTicketKey()), false);
	}
	
	// The adapter is told of success as soon as sendClient returns, not on any server reply. The
	// null return gives the caller no cancel handle.
	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity,ProgressCallbackAdapter progressCallbackAdapter) {
		GroupChatSelfCard sonEntity = (GroupChatSelfCard) chatEntity;
		SelfCardGroupMessage netMessage = this.createNetMessage(sonEntity);
		CallUtils.sendClient(new Call(EnumClient.ANDRIOD, "selfCardGroupMessageAction", "inMessage",
				new Class[] { SuperMessage.class }, new Object[] { netMessage }, NewApplication.instance.getTicketKey()), false);
		// 任务提交成功
		if (progressCallbackAdapter != null) {
			progressCallbackAdapter.onSuccess("成功");
		}
		return null;
	}

	// Converts every entity in input order and sends one call whose single argument is the whole
	// list. An empty input still sends an empty list.
	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys, ProgressCallbackAdapter progressCallbackAdapter) {
		List<SelfCardGroupMessage> messages = new ArrayList<SelfCardGroupMessage>();
		for (ChatEntity chatEntity : chatEntitys) {
			GroupChatSelfCard sonEntity = (GroupChatSelfCard) chatEntity;
			SelfCardGroupMessage netMessage = this.createNetMessage(sonEntity);
			messages.add(netMessage);
		}
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "selfCardGroupMessageAction", "inMessage",
				new Class[] { List.class }, new Object[] { messages }, NewApplication.instance.getTicketKey()), false);
		return null;
	}

	// loadNetMessage fills the shared group fields before the card fields are set. The object that
	// parentCutAttr returns is the one sent.
	private SelfCardGroupMessage createNetMessage(GroupChatSelfCard chatEntity) {
		SelfCardGroupMessage message = new SelfCardGroupMessage();
		super.loadNetMessage(message, chatEntity);
		message.setRealName(chatEntity.getRealName());
		message.setCardPicUrl(chatEntity.getCardPicUrl());
		message.setCompany(chatEntity.getCompany());
		message.setCompanyPosition(chatEntity.getCompanyPosition());
		message.setCardId(chatEntity.getCardId());
		return (SelfCardGroupMessage) super.parentCutAttr(message);
	}
	
	// Copies fields in the reverse direction of createNetMessage and uses the same five card
	// fields, so a new card field belongs in both methods.
	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		SelfCardGroupMessage realMessage = (SelfCardGroupMessage) superMessage;
		GroupChatSelfCard chatEntity = new GroupChatSelfCard();
		super.loadLocalHistoryEntity(chatEntity, realMessage);
		chatEntity.setRealName(realMessage.getRealName());
		chatEntity.setCardPicUrl(realMessage.getCardPicUrl());
		chatEntity.setCompany(realMessage.getCompany());
		chatEntity.setCompanyPosition(realMessage.getCompanyPosition());
		chatEntity.setCardId(realMessage.getCardId());
		return chatEntity;
	}
	
	// This and getSongNetMessageClass name the entity and message classes that the casts in this
	// file assume.
	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatSelfCard.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return SelfCardGroupMessage.class;
	}

}
