/*
 * Handles private friend-card messages. Incoming card messages become PrivateChatFriendCard
 * history entries and preview text, and outgoing entries become CardPrivateMessage objects sent by
 * CallUtils.sendClient to the cardPrivateMessageAction handler. Unlike the file, map and picture
 * processors, it makes no HTTP upload: each send is a remote call that carries the message object
 * itself. Both directions fill the common fields through the base class first and then copy the
 * three card fields.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatFriendCard;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.CardPrivateMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE,localSubMessageType=EnumLocalMessageType.FRIEND_CARD,netMessageType=EnumMessageType.SEND_PRIVATE_CARD)
public class PrivateCardMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor {

	@Override
	public String getContend(SuperMessage superMessage) {
		// The cast assumes only card messages reach this method; any other SuperMessage subtype
		// throws ClassCastException. Example: user name "u1" and nickname "N" give "[好友推荐] u1（N）",
		// with full-width parentheses around the nickname.
		CardPrivateMessage cardMessage=(CardPrivateMessage) superMessage;
		return String.format("[好友推荐] %s（%s）", cardMessage.getCardUserName(),cardMessage.getCardNickName());
	}
	
	@Override
	protected String getNewestContend(ChatEntity songEntity) {
		// Builds the same text as getContend from the stored entity, so received and saved cards
		// show identical previews.
		PrivateChatFriendCard entity=(PrivateChatFriendCard) songEntity;
		return String.format("[好友推荐] %s（%s）", entity.getCardUserName(),entity.getCardNickName());
	}

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return PrivateChatFriendCard.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return CardPrivateMessage.class;
	}

	
	@Override
	protected void returnMessageRecevie(SuperMessage superMessage) {
		// Acknowledges receipt to cardPrivateMessageAction, passing the message uuid and the
		// Boolean returned by ifActivityShow for this message.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "cardPrivateMessageAction", "feedBackRecevierMessage", new Class<?>[] {String.class,Boolean.class}, new Object[] {superMessage.getUuid(),ifActivityShow(superMessage)}, NewApplication.instance.getTicketKey()),false);

	}

	@Override
	protected PrivateChatFriendCard createLocalHistoryEntity(SuperPrivateMessage superMessage) {
		CardPrivateMessage cardMessage=(CardPrivateMessage) superMessage;
		PrivateChatFriendCard entity=new PrivateChatFriendCard();
		// The base class fills the common fields first; the card's user name, nickname and picture
		// URL are then set on top of them.
		super.loadLocalHistoryEntity(entity, cardMessage);
		entity.setCardNickName(cardMessage.getCardNickName());
		entity.setCardPicUrl(cardMessage.getCardPicUrl());
		entity.setCardUserName(cardMessage.getCardUserName());
		return entity;
	}
	
	private CardPrivateMessage createNetMessage(PrivateChatFriendCard songEntity) {
		CardPrivateMessage message=new CardPrivateMessage();
		super.loadNetMessage(message, songEntity);
		message.setCardNickName(songEntity.getCardNickName());
		message.setCardPicUrl(songEntity.getCardPicUrl());
		message.setCardUserName(songEntity.getCardUserName());
		// The message passes through the base class's parentCutAttr and is cast back, so that call
		// must return a CardPrivateMessage.
		return (CardPrivateMessage) super.parentCutAttr(message);
	
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity songEntity,ProgressCallbackAdapter callback) {
		PrivateChatFriendCard entity=(PrivateChatFriendCard) songEntity;
		CardPrivateMessage message=this.createNetMessage(entity);
		CallUtils.sendClient(new Call(EnumClient.ANDRIOD, "cardPrivateMessageAction", "inMessage", new Class<?>[] {SuperMessage.class}, new Object[] {message}, NewApplication.instance.getTicketKey()),false);	
		// The callback receives "成功" as soon as sendClient returns. The method returns null, so
		// callers get no handle to cancel the send.
		if(callback!=null) {
			callback.onSuccess("成功");
		}
		return null;
	}

	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> songEntitys,
			ProgressCallbackAdapter progressCallbackAdapter) {
		List<CardPrivateMessage> messages=new ArrayList<CardPrivateMessage>();
		// Every entity must be a PrivateChatFriendCard or the cast fails. An empty list still
		// produces one call carrying an empty list.
		for (ChatEntity songEntity : songEntitys) {
			PrivateChatFriendCard entity=(PrivateChatFriendCard) songEntity;
			CardPrivateMessage message=this.createNetMessage(entity);
			messages.add(message);
		}
		// The whole batch goes out in one inMessage call with a List parameter. The progress
		// callback is never invoked.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP,EnumClient.ANDRIOD, "cardPrivateMessageAction", "inMessage", new Class<?>[] {List.class}, new Object[] {messages}, NewApplication.instance.getTicketKey()),false);
		return null;
	}

}
