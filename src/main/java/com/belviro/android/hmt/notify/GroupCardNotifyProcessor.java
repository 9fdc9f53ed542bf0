/*
 * Handles friend-card recommendations sent in area and custom groups, mapping the network
 * CardGroupMessage to the local GroupChatFriendCard as declared in MessageAnotation. Incoming
 * messages become entities in createLocalHistoryEntity, where the base class fills the shared
 * group fields before the card's nick name, picture URL and user name are copied. Outgoing
 * entities go the reverse way through createNetMessage. Sending and receipt acknowledgement are
 * remote calls to cardGroupMessageAction through CallUtils, each carrying the application's ticket
 * key.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFriendCard;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.CardGroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 群-推荐好友的消息消息
 *
 */
@MessageAnotation(
		localMessageType={EnumLocalMessageType.MESSAGE_AREA_GROUP, EnumLocalMessageType.MESSAGE_CUSTOM_GROUP},
		localSubMessageType=EnumLocalMessageType.FRIEND_CARD,
		netMessageType={EnumMessageType.SEND_AREA_GROUP_CARD, EnumMessageType.SEND_CUSTOM_GROUP_CARD}
	)
public class GroupCardNotifyProcessor extends AbstractGroupMessageNotifyProcessor {

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return CardGroupMessage.class;
	}

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatFriendCard.class;
	}

	@Override
	public String getContend(SuperMessage message) {
		
		CardGroupMessage realMessage = (CardGroupMessage) message;
		
		// Own messages show the card alone; others' messages are prefixed with the sender's mark
		// name. For example, user name "u1", nick "n1" and mark name "M" give "[好友推荐] u1（n1）" or
		// "M:[好友推荐] u1（n1）".
		if(ifSelfSend(message)){
			return String.format("[好友推荐] %s（%s）", realMessage.getCardUserName(), realMessage.getCardNickName());
		}else{
			return realMessage.getMarkName()+ ":" + String.format("[好友推荐] %s（%s）", realMessage.getCardUserName(), realMessage.getCardNickName());
		}
	}

	@Override
	protected String getNewestContend(ChatEntity chatEntity) {

		GroupChatFriendCard groupChatFriendCard = (GroupChatFriendCard) chatEntity;

		// Builds the same text as getContend, but from a stored entity, so history rows and
		// freshly received messages read alike.
		if(ifSelfSend(groupChatFriendCard)){
			return String.format("[好友推荐] %s（%s）", groupChatFriendCard.getCardUserName(), groupChatFriendCard.getCardNickName());
		}else{
			return groupChatFriendCard.getMarkName()+ ":" + String.format("[好友推荐] %s（%s）", groupChatFriendCard.getCardUserName(), groupChatFriendCard.getCardNickName());
		}
	}

	@Override
	protected void returnMessageRecevie(SuperMessage message) {

		// Acknowledges receipt by the message uuid and passes ifActivityShow, so the server learns
		// whether the chat screen was showing when the message arrived.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "cardGroupMessageAction","feedBackRecevierMessage"
				,new Class[] {String.class,Boolean.class},new Object[] {message.getUuid(),ifActivityShow(message)}
				,NewApplication.instance.getTicketKey()),false);
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
		GroupChatFriendCard sonEntity = (GroupChatFriendCard)chatEntity;
		
		CardGroupMessage netMessage = createNetMessage(sonEntity);
		
		// A single card goes out in one remote call whose argument type is declared as
		// SuperMessage.
		CallUtils.sendClient(new Call(EnumClient.ANDRIOD, "cardGroupMessageAction","inMessage", 
				new Class[] {SuperMessage.class},new Object[] {netMessage}
				,NewApplication.instance.getTicketKey()),false);

		// Success is reported right after sendClient returns, not on a server reply. Null is
		// returned because there is no upload handle to cancel.
		if(progressCallbackAdapter != null){
			progressCallbackAdapter.onSuccess("成功");
		}
		
		return null;
	}

	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys, ProgressCallbackAdapter progressCallbackAdapter) {
		List<CardGroupMessage> messages = new ArrayList<>();
		// Every entity is converted and all of them are sent together in one call typed as List.
		// An empty list still sends one call with an empty list, and a null list throws
		// NullPointerException.
		for (ChatEntity chatEntity : chatEntitys) {

			GroupChatFriendCard sonEntity = (GroupChatFriendCard)chatEntity;
			
			CardGroupMessage netMessage = createNetMessage(sonEntity);
			
			messages.add(netMessage);
		}
		
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "cardGroupMessageAction","inMessage",
				new Class[] {List.class},new Object[] {messages}
				,NewApplication.instance.getTicketKey()),false);
		
		return null;
	}

	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		CardGroupMessage realMessage = (CardGroupMessage) superMessage;
		GroupChatFriendCard chatEntity = new GroupChatFriendCard();
		// The base class fills the common group fields first, and the card-specific fields are
		// added after.
		super.loadLocalHistoryEntity(chatEntity, realMessage);
		
		chatEntity.setCardNickName(realMessage.getCardNickName());
		chatEntity.setCardPicUrl(realMessage.getCardPicUrl());
		chatEntity.setCardUserName(realMessage.getCardUserName());
		return chatEntity;
	}
	
	private CardGroupMessage createNetMessage(GroupChatFriendCard chatEntity){
		CardGroupMessage message = new CardGroupMessage();
		super.loadNetMessage(message, chatEntity);
		
		message.setCardNickName(chatEntity.getCardNickName());
		message.setCardPicUrl(chatEntity.getCardPicUrl());
		message.setCardUserName(chatEntity.getCardUserName());
		// parentCutAttr post-processes the message before sending. Its result is cast back, so it
		// has to return a CardGroupMessage or a ClassCastException follows.
		return (CardGroupMessage) super.parentCutAttr(message);
	}
}
