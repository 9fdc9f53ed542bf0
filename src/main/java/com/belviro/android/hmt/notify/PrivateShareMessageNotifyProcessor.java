/*
 * Converts private share messages between SharePrivateMessage and the local PrivateChatShare
 * entity, formats their notification and preview text, acknowledges receipt and sends shares one
 * at a time or in batches. The share type is an enum on the network message but is stored on the
 * entity as its name string. createLocalHistoryEntity converts it with name(), and
 * createNetMessage converts it back with EnumShareType.valueOf. loadMessageContent replaces the
 * default content loading so that only the text field is carried from one message to another.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatShare;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumShareType;
import com.belviro.hmt.domain.SharePrivateMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Every override casts to the share types, so a message or entity of another type fails with
 * ClassCastException.
 */
@MessageAnotation(localMessageType=EnumLocalMessageType.MESSAGE_PRIVATE, localSubMessageType= EnumLocalMessageType.SHARE, netMessageType=EnumMessageType.SEND_PRIVATE_SHARE)
public class PrivateShareMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor{
	
	@Override
	public String getContend(SuperMessage message) {
		SharePrivateMessage realMessage = (SharePrivateMessage)message;
		// String.format prints a null title as "null", giving "[分享] null".
		return String.format("[分享] %s",realMessage.getTitle());
	}
	
	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		  PrivateChatShare privateChatShare = (PrivateChatShare)chatEntity;
		return String.format("[分享] %s",privateChatShare.getTitle());
	}
	
	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return PrivateChatShare.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return SharePrivateMessage.class;
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity,
			final ProgressCallbackAdapter progressCallbackAdapter) {
		PrivateChatShare sonEntity = (PrivateChatShare) chatEntity;
		SharePrivateMessage netMessage = createNetMessage(sonEntity);
		// A single share is sent as one SuperMessage argument, through the Call constructor that
		// takes no EnumApp.
		CallUtils.sendClient(new Call(EnumClient.ANDRIOD,
				"sharePrivateMessageAction",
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

        // The batch goes out as one call whose only argument is the list. An empty input still
        // sends one call, and the progress adapter is not used.
        List<SharePrivateMessage> messages = new ArrayList<>();

		for (ChatEntity chatEntity : chatEntitys) {
			PrivateChatShare sonEntity = (PrivateChatShare) chatEntity;
			SharePrivateMessage netMessage = createNetMessage(sonEntity);
            messages.add(netMessage);
		}


		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                        "sharePrivateMessageAction",
                        "inMessage",
                        new Class[]{List.class},
                        new Object[]{messages}, NewApplication.instance.getTicketKey())
                , false);
		return null;
	}
	@Override
	protected PrivateChatShare createLocalHistoryEntity(SuperPrivateMessage superMessage) {
		SharePrivateMessage realMessage = (SharePrivateMessage) superMessage;
		PrivateChatShare chatEntity = new PrivateChatShare();
		super.loadLocalHistoryEntity(chatEntity, realMessage);
		// getSharetype() must not be null here, or name() throws NullPointerException; the stored
		// string is later read back by createNetMessage.
		chatEntity.setSharetype(realMessage.getSharetype().name());
		chatEntity.setTitle(realMessage.getTitle());
		chatEntity.setText(realMessage.getText());
		chatEntity.setImageurl(realMessage.getImageurl());
		chatEntity.setTitleurl(realMessage.getTitleurl());
		chatEntity.setUrl(realMessage.getUrl());
		return chatEntity;
	}
	private SharePrivateMessage createNetMessage(PrivateChatShare chatEntity) {
		SharePrivateMessage message = new SharePrivateMessage();
		super.loadNetMessage(message, chatEntity);
		// valueOf needs the exact constant name saved by createLocalHistoryEntity. Any other
		// string throws IllegalArgumentException, and a null string throws NullPointerException.
		message.setSharetype(EnumShareType.valueOf(chatEntity.getSharetype()));
		message.setTitle(chatEntity.getTitle());
		message.setText(chatEntity.getText());
		message.setImageurl(chatEntity.getImageurl());
		message.setTitleurl(chatEntity.getTitleurl());
		message.setUrl(chatEntity.getUrl());
		
		// The cast assumes parentCutAttr gives back an object of the class it was passed.
		return (SharePrivateMessage) super.parentCutAttr(message);
	}

	@Override
	protected void returnMessageRecevie(SuperMessage message) {

	    // Reports receipt by uuid along with the ifActivityShow result; the argument values must
	    // match the String and Boolean types in order.
	    CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                    "sharePrivateMessageAction",
                    "feedBackRecevierMessage",
                    new Class[]{String.class, Boolean.class},
                    new Object[]{message.getUuid(),
                            ifActivityShow(message)},
                    NewApplication.instance.getTicketKey())
                , false);
		
	}
	
	/**
	 * 修改消息默认加载方法
	 */
	@Override
	public void loadMessageContent(SuperMessage sourceMessage, SuperMessage targetMessage) {
		// Only the text is copied from source to target; the target's title, urls and share type
		// stay as they were.
		SharePrivateMessage sourceSharePrivateMessage = (SharePrivateMessage)sourceMessage;
		SharePrivateMessage targetSharePrivateMessage = (SharePrivateMessage)targetMessage;
		targetSharePrivateMessage.setText(sourceSharePrivateMessage.getText());
	}

}
