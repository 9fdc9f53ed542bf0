/*
 * Handles plain private text messages, converting between the network type ChatMessage and the
 * local PrivateChatText entity. The text is kept in the message's contend field and in the
 * entity's content field. Notification and preview text both come from passing that raw text
 * through SystemEmotionUtils.emotions2String. Outgoing entities pass through createNetMessage,
 * which runs loadNetMessage and parentCutAttr around the copy, and are sent singly or as one list.
 * Receipt is acknowledged by uuid.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.SystemEmotionUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.ChatMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Every override casts to ChatMessage or PrivateChatText, so any other type fails with
 * ClassCastException.
 */
@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE, localSubMessageType = EnumLocalMessageType.TEXT, netMessageType = EnumMessageType.PRIVATE_CHAT)
public class PrivateTextMessageNotifyProcessor extends
		AbstractPrivateMessageNotifyProcessor {


	@Override
	public String getContend(SuperMessage message) {
		ChatMessage realMessage = (ChatMessage) message;
		// Uses the same conversion as getNewestContend, with the application instance as context,
		// so the notification and the preview show the same text for the same content.
		String content = SystemEmotionUtils.emotions2String(realMessage.getContend(), NewApplication.instance);
		return content;
	}

	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		PrivateChatText privateChatText = (PrivateChatText) chatEntity;
		String content = SystemEmotionUtils.emotions2String(privateChatText.getContent(), NewApplication.instance);
		return content;
	}

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return PrivateChatText.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return ChatMessage.class;
	}

	@Override
	protected void returnMessageRecevie(SuperMessage message) {

		// Reports receipt by uuid along with the ifActivityShow result; the argument values must
		// match the String and Boolean types in order.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
						"MessageAction",
						"feedBackRecevierMessage",
						new Class[]{String.class, Boolean.class},
						new Object[]{message.getUuid(),
								ifActivityShow(message)},
						NewApplication.instance.getTicketKey())
				, false);

	}

	@Override
	protected PrivateChatEntity createLocalHistoryEntity(
			SuperPrivateMessage superMessage) {
		ChatMessage realMessage = (ChatMessage) superMessage;
		PrivateChatText privateChatText = new PrivateChatText();
		super.loadLocalHistoryEntity(privateChatText, realMessage);
		// The message's contend field becomes the entity's content, and createNetMessage copies it
		// back the other way.
		privateChatText.setContent(realMessage.getContend());
		return privateChatText;
	}


	private ChatMessage createNetMessage(PrivateChatText chatEntity) {
		ChatMessage chatMessage = new ChatMessage();
		super.loadNetMessage(chatMessage, chatEntity);
		chatMessage.setContend(chatEntity.getContent());
		// The cast assumes parentCutAttr gives back an object of the class it was passed.
		return (ChatMessage) super.parentCutAttr(chatMessage);
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity,
			final ProgressCallbackAdapter progressCallbackAdapter) {
		PrivateChatText sonEntity = (PrivateChatText) chatEntity;
		ChatMessage netMessage = createNetMessage(sonEntity);


		// A single text is sent as one SuperMessage argument, through the Call constructor that
		// takes no EnumApp.
		CallUtils.sendClient(new Call(EnumClient.ANDRIOD,
				"MessageAction",
				"inMessage",
				new Class[]{SuperMessage.class},
				new Object[]{netMessage}, NewApplication.instance.getTicketKey()), false);
		// onSuccess runs right after sendClient returns and uses no result from it. A null adapter
		// just skips the callback.
		if(progressCallbackAdapter!=null){
			progressCallbackAdapter.onSuccess("success");
		}

		return null;
	}

	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys, final ProgressCallbackAdapter progressCallbackAdapter) {
        // All texts go in one call whose only argument is the list. An empty input still sends one
        // call, and the progress adapter is not used.
        List<ChatMessage> messages = new ArrayList<>();
		for (ChatEntity chatEntity : chatEntitys) {
			PrivateChatText sonEntity = (PrivateChatText) chatEntity;
			ChatMessage netMessage = createNetMessage(sonEntity);
			messages.add(netMessage);
		}

		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                        "messageAction",
                        "inMessage",
                        new Class[]{List.class},
                        new Object[]{messages}, NewApplication.instance.getTicketKey())
                , false);
		return null;
	}
	
	/**
	 * 修改消息默认加载方法
	 */
	@Override
	public void loadMessageContent(SuperMessage sourceMessage, SuperMessage targetMessage) {
		// Only contend is copied from source to target; the target's other fields are left as they
		// were.
		ChatMessage sourceChatMessage = (ChatMessage)sourceMessage;
		ChatMessage targetChatMessage = (ChatMessage)targetMessage;
		targetChatMessage.setContend(sourceChatMessage.getContend());
	}

}
