/*
 * Private-chat counterpart of the group processor: forward results go to the open share screen,
 * and picture shares use a host-prefixed URL. Unchecked messages are saved and shown through
 * MessageContext, and revoke results are posted and applied. The class also listens for ShareSDK
 * picture-share results and holds helpers that read or set a message's friend name by its type.
 */
package com.belviro.android.hmt.network;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBChatHistoryRevokeFailtureEvent;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatRevokeMessageVo;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.CardPrivateMessage;
import com.belviro.hmt.domain.ChatMessage;
import com.belviro.hmt.domain.FilePrivateMessage;
import com.belviro.hmt.domain.PicUploadMessage;
import com.belviro.hmt.domain.RecoderVoiceMessage;
import com.belviro.hmt.domain.RedPacketsMessage;
import com.belviro.hmt.domain.RedPacketsPrivateMessage;
import com.belviro.hmt.domain.SharePrivateMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.domain.VideoPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;

public class SuperPrivateMessageProcessor implements PlatformActionListener{
	
	/**
	 * Database handle taken from the Dbutils singleton when the processor is created.
	 */
	DbManager dm = Dbutils.getInstance().getDM();
	
	public void forwardSucess(SuperPrivateMessage chatMessage){
		if(ShareActivity.sendInstance != null){
			ShareActivity.sendInstance.forwardSucess(chatMessage);
		}
	}
	
	/**
	 * Multiple forwarded messages are reported through forwardPrivateSucess; nothing happens when
	 * the share screen is closed.
	 */
	public void forwardSucess(List<SuperPrivateMessage> chatMessage){
		if(ShareActivity.sendInstance != null){
			ShareActivity.sendInstance.forwardPrivateSucess(chatMessage);
		}
	}
	

	public void sharePicSucess(String picName, String sharePlatForm){
		// Same URL rule as for groups: "x.png" becomes MyApplication.HMT_HOST + "x.png" unless it
		// already starts with UrlTools.httpProtocol.
		if(!picName.startsWith(UrlTools.httpProtocol)){
			picName = MyApplication.HMT_HOST + picName;
		}
		// MORE and SMS share a text with the link through shareSystem and shareSms; other values
		// name a platform for sharePic, which reports back to this listener.
		if("MORE".equals(sharePlatForm)){
			ShareTools.shareSystem(null, "【图片】 " + picName + " (分享@晨光客户端)");
		}else if("SMS".equals(sharePlatForm)){
			ShareTools.shareSms(null, "【图片】 " + picName + " (分享@晨光客户端)");
		}else{
			ShareTools.sharePic(sharePlatForm, picName, this);
		}
	}
	
	public void sharePicFailture(String superS){
		if(ShareActivity.sendInstance != null){
			ToastTools.show(ShareActivity.sendInstance, superS);
		}
	}
	
	public void noCheckMessage(List<SuperMessage> inMessage) throws ParseException{
		MessageContext.INSTANCE.saveHistoryAndUpdateUI(inMessage, false);
	}
	
	/**
	 * Posts the revoke type, then revokePrivateSucess applies the revoke with flag true; revoke
	 * below applies it with false and posts nothing.
	 */
	public void revokeSucess(SuperPrivateMessage inMessage, Integer revokeMessageType){
		EventBus.getDefault().post(new ChatRevokeMessageVo(revokeMessageType));
		
		MessageContext.INSTANCE.revokePrivateSucess(inMessage, true);
	}
	
	public void revokeFailture(String failtureStr){
		EventBus.getDefault().post(new EBChatHistoryRevokeFailtureEvent(failtureStr));
	}
	
	public void revoke(SuperPrivateMessage inMessage){
		
		MessageContext.INSTANCE.revokePrivateSucess(inMessage, false);
	}
	
	/**
	 * Reads the friend name by casting to the class that matches each private message type, and
	 * returns an empty string for other types; for example, a SEND_PIC message is read through
	 * PicUploadMessage.getFriendname().
	 */
	private String getFriendName(SuperMessage superMessage){
		String friendName = "";
		// A switch on an enum throws NullPointerException when getType() returns null.
		switch (superMessage.getType()) {
		case PRIVATE_CHAT:
			ChatMessage chat = (ChatMessage)superMessage;
			friendName = chat.getFriendname();
			break;
		case SEND_PIC:
			PicUploadMessage picUpload = (PicUploadMessage)superMessage;
			friendName = picUpload.getFriendname();
			break;
		case RED_PACEKTS:
			RedPacketsMessage redPacketsMessage = (RedPacketsMessage)superMessage;
			friendName = redPacketsMessage.getFriendname();
			break;
		case SEND_VOICE_MESSAGE:
			RecoderVoiceMessage voiceMessage = (RecoderVoiceMessage)superMessage;
			friendName = voiceMessage.getFriendname();
			break;
		case SEND_PRIVATE_VIDEO:
			VideoPrivateMessage videoMessage = (VideoPrivateMessage)superMessage;
			friendName = videoMessage.getFriendname();
			break;
		case SEND_PRIVATE_FILE:
			FilePrivateMessage fileMessage = (FilePrivateMessage)superMessage;
			friendName = fileMessage.getFriendname();
			break;
		case SEND_PRIVATE_SHARE:
			SharePrivateMessage shareMessage = (SharePrivateMessage)superMessage;
			friendName = shareMessage.getFriendname();
			break;
		case SEND_PRIVATE_CARD:
			CardPrivateMessage cardMessage = (CardPrivateMessage)superMessage;
			friendName = cardMessage.getFriendname();
			break;
		default:
			break;
		}
		return friendName;
	}
	
	/**
	 * For the listed private types and red packets, sets friendname to the sender whenever the
	 * sender is not the current user; a message from "u1" received by the current user gets
	 * friendname "u1", while the user's own messages keep theirs.
	 */
	private void loadMessage (SuperMessage superMessage){
		EnumMessageType messageType = superMessage.getType();
		if (messageType == EnumMessageType.PRIVATE_CHAT
				|| messageType == EnumMessageType.SEND_PIC
				|| messageType == EnumMessageType.SEND_VOICE_MESSAGE
				|| messageType == EnumMessageType.SEND_PRIVATE_VIDEO
				|| messageType == EnumMessageType.SEND_PRIVATE_FILE
				|| messageType == EnumMessageType.SEND_PRIVATE_SHARE
				|| messageType == EnumMessageType.SEND_PRIVATE_CARD) {
			SuperPrivateMessage chat = (SuperPrivateMessage) superMessage;
			// getUsername() must be non-null and a current user must be set, or this comparison
			// throws.
			if(!chat.getUsername().equals(NewApplication.instance.getCurrentUser().getName())){
				chat.setFriendname(chat.getUsername());
			}
		}else if(messageType == EnumMessageType.RED_PACEKTS){
			// Red packets are cast to RedPacketsPrivateMessage here, while getFriendName reads
			// them as RedPacketsMessage.
			RedPacketsPrivateMessage red = (RedPacketsPrivateMessage)superMessage;
			if(!red.getUsername().equals(NewApplication.instance.getCurrentUser().getName())){
				red.setFriendname(red.getUsername());
			}
		}
	}

	
	@Override
	public void onCancel(Platform platform, int action) {
	}
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	}
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	}

}
