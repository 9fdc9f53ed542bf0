/*
 * Handles private picture messages. Incoming PicUploadMessage objects become PrivateChatPic
 * history entries. PicChatEntityUtils works out each entry's thumbnail path, full-size path and
 * isGetNet flag from the full and shrunk URLs. Outgoing pictures are uploaded one per multipart
 * request to /sendPrivatePic.do. A batch send starts a separate thread for each picture, and each
 * thread makes that same single upload. Previews always read "[图片]".
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.android.hmt.util.PicChatEntityUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.PicUploadMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 图片私聊处理器
 */
@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE,localSubMessageType=EnumLocalMessageType.PIC,netMessageType=EnumMessageType.SEND_PIC)
public class PrivatePicMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor {

	@Override
	public String getContend(SuperMessage superMessage) {
		return "[图片]";
	}
	
	@Override
	protected String getNewestContend(ChatEntity songEntity) {
		return "[图片]";
	}

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return PrivateChatPic.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return PicUploadMessage.class;
	}

	/**单条发送**/
	private static final String IMAGE_UPLOAD_PATH_URL = "/sendPrivatePic.do";

	/**
	 * Only the common base fields are set; the picture itself travels as a file part of the
	 * upload.
	 */
	private PicUploadMessage createNetMessage(PrivateChatPic songEntity) {
		PicUploadMessage chatMessage=new PicUploadMessage();
		super.loadNetMessage(chatMessage, songEntity);
		return chatMessage;
	}

	@Override
	protected PrivateChatPic createLocalHistoryEntity(SuperPrivateMessage superMessage) {
		PicUploadMessage picMessage=(PicUploadMessage) superMessage;
		PrivateChatPic entity=new PrivateChatPic();
		super.loadLocalHistoryEntity(entity, picMessage);
		// Both URLs are handed to PicChatEntityUtils, which decides the thumbnail path, the real
		// path and the isGetNet value together, so the three fields stay consistent.
		PicChatEntityUtils.PicUrlEntity urlEntity = PicChatEntityUtils.getPicUrlEntity(picMessage.getUrl(),picMessage.getShinkUrl());
		entity.setPicture_path(urlEntity.getThumPicPath());
		entity.setREAL_PICTURE_PATH(urlEntity.getPicRealPath());
		entity.setIsGetNet(urlEntity.getIsGetNet());
		return entity;
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity songEntity,ProgressCallbackAdapter callback) {
		PrivateChatPic entity=(PrivateChatPic) songEntity;
		PicUploadMessage chatMessage=this.createNetMessage(entity);
		String serverUrl=MyApplication.instance.HMT_HOST+IMAGE_UPLOAD_PATH_URL;
		RequestParams params=new RequestParams(serverUrl);
		params.setMultipart(true);//以multipart表单上传
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("picId", "picId");
		// The upload sends the full-size file at REAL_PICTURE_PATH, not the thumbnail path. picId
		// is added first as a plain string and then as this file.
		params.addBodyParameter("picId", new File(entity.getREAL_PICTURE_PATH()));
		params.addBodyParameter("friendname", chatMessage.getFriendname());
		params.addBodyParameter("uuid", chatMessage.getUuid());
		// The version field holds the installed app's versionName.
		PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
        params.addBodyParameter("version", packageInfo.versionName);
		if (NewApplication.instance.getTicketKey() != null) {
	        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
	    }
		return FileUploadUtils.uploadWithNoResult(params, callback);
	}

	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> songEntitys, ProgressCallbackAdapter callback) {
		// Each entity gets its own new thread, and all the threads start at once. Each thread
		// calls doSendMessage with a null callback, so its progress and completion are not
		// reported and the Cancelable it returns is dropped. The method returns null at once,
		// before any upload has finished.
		for (final ChatEntity entity : songEntitys) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The outer-class reference is needed because a plain this inside the
					// anonymous Runnable would refer to the Runnable.
					PrivatePicMessageNotifyProcessor.this.doSendMessage(entity, null);
				}
			}).start();
		}
		return null;
	}

	@Override
	protected void returnMessageRecevie(SuperMessage superMessage) {
		// Acknowledges receipt to picMessageAction with the message uuid and the Boolean returned
		// by ifActivityShow.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "picMessageAction", "feedBackRecevierMessage", new Class<?>[] {String.class,Boolean.class}, new Object[] {superMessage.getUuid(),ifActivityShow(superMessage)}, NewApplication.instance.getTicketKey()),false);
	
	}

}
