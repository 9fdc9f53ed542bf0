/*
 * Handles server replies for group messages: forward results go to the open share screen, and
 * shared picture URLs go to a share channel. Unchecked messages are saved and shown, and revoke
 * results are posted on EventBus and applied through MessageContext. The class also serves as the
 * ShareSDK listener for picture shares.
 */
package com.belviro.android.hmt.network;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.data.event.EBChatHistoryRevokeFailtureEvent;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatRevokeMessageVo;
import com.belviro.android.hmt.entity.ChatRevokeUserEvent;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.RedPacketsMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SuperGroupMessageProcessor implements PlatformActionListener{
	
	
	public void forwardSucess(SuperGroupMessage chatMessage){
		if(ShareActivity.sendInstance != null){
			ShareActivity.sendInstance.forwardSucess(chatMessage);
		}
	}
	
	/**
	 * A multi-message forward is reported through forwardGroupSucess, not forwardSucess.
	 */
	public void forwardSucess(List<SuperGroupMessage> chatMessage){
		if(ShareActivity.sendInstance != null){
			ShareActivity.sendInstance.forwardGroupSucess(chatMessage);
		}
	}
	
	/**
	 * The toast uses the share activity as its context, so the text is shown only while that
	 * screen is open.
	 */
	public void sharePicFailture(String superS){
		if(ShareActivity.sendInstance != null){
			ToastTools.show(ShareActivity.sendInstance, superS);
		}
	}
	
	public void sharePicSucess(String picName, String sharePlatForm){
		// A relative name gets the host prefixed: "a.jpg" becomes MyApplication.HMT_HOST +
		// "a.jpg", while a name already starting with UrlTools.httpProtocol is kept.
		if(!picName.startsWith(UrlTools.httpProtocol)){
			picName = MyApplication.HMT_HOST + picName;
		}
		// MORE and SMS share a text containing the link; any other value is taken as a platform
		// name for a picture share.
		if("MORE".equals(sharePlatForm)){
			ShareTools.shareSystem(null, "【图片】 " + picName + " (分享@晨光客户端)");
		}else if("SMS".equals(sharePlatForm)){
			ShareTools.shareSms(null, "【图片】 " + picName + " (分享@晨光客户端)");
		}else{
			// Passes this object as the listener, so the platform's result arrives in the three
			// callbacks at the end of this class.
			ShareTools.sharePic(sharePlatForm, picName, this);
		}
	}
	
	public void noCheckMessage(List<SuperMessage> inMessage) throws ParseException{
		MessageContext.INSTANCE.saveHistoryAndUpdateUI(inMessage, false);
	}
	
	/**
	 * Posts the revoke type before revokeGroupSucess updates history with flag true; revoke below
	 * posts the revoking user's name instead and passes false.
	 */
	public void revokeSucess(SuperGroupMessage inMessage, Integer revokeMessageType){
		EventBus.getDefault().post(new ChatRevokeMessageVo(revokeMessageType));
		
		MessageContext.INSTANCE.revokeGroupSucess(inMessage, true);
	}
	
	public void revokeFailture(String failtureStr){
		EventBus.getDefault().post(new EBChatHistoryRevokeFailtureEvent(failtureStr));
	}
	
	public void revoke(SuperGroupMessage inMessage, String username){
		EventBus.getDefault().post(new ChatRevokeUserEvent(username));
		
		MessageContext.INSTANCE.revokeGroupSucess(inMessage, false);
	}
	
	/**
	 * Returns the group id for the listed group chat types, the group area for red packets and an
	 * empty string for any other type; each branch casts, so a message whose class does not match
	 * its type throws ClassCastException.
	 */
	private String getGroupId(SuperMessage superMessage){
		String groupId = "";
		if (superMessage.getType() == EnumMessageType.AREA_GROUP_CHAT
				|| superMessage.getType() == EnumMessageType.GROUP_CHAT
				|| superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_PIC
				|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_PIC
				|| superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_VOICE
				|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_VOICE
				|| superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_VIDEO
				|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_VIDEO
				|| superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_FILE
				|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_FILE
				|| superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_SHARE
				|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_SHARE
				|| superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_CARD
				|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_CARD) {
			SuperGroupMessage chat = (SuperGroupMessage) superMessage;
			groupId = chat.getGroupid();
		}else if (superMessage.getType() == EnumMessageType.RED_PACEKTS) {
			RedPacketsMessage chat = (RedPacketsMessage) superMessage;
			groupId = chat.getGrouparea();
		}
		return groupId;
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
