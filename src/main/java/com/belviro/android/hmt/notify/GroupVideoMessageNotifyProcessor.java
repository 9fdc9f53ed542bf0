/*
 * Handles group video messages for area and custom groups. Unlike the other message kinds, a video
 * is sent as a multipart HTTP upload to the host's sendGroupVideo endpoint: the video file, its
 * preview image, the group id, uuid, type, length in seconds and app version are uploaded.
 * Incoming video messages become history entities whose file-path fields hold the message's video
 * and picture URLs and are marked as fetched from the network.
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatVideo;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.domain.VideoGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

@MessageAnotation(localMessageType = {EnumLocalMessageType.MESSAGE_AREA_GROUP, EnumLocalMessageType.MESSAGE_CUSTOM_GROUP}, localSubMessageType = EnumLocalMessageType.VIDEO,
         netMessageType = { EnumMessageType.SEND_AREA_GROUP_VIDEO, EnumMessageType.SEND_CUSTOM_GROUP_VIDEO })
public class GroupVideoMessageNotifyProcessor extends AbstractGroupMessageNotifyProcessor {
	
	// The path is appended to MyApplication.HMT_HOST to form the upload URL.
	private static final String VIDEO_UPLOAD_PATH_URL = "/sendGroupVideo.do";

	// The preview is the video tag alone. The sender's mark name comes first only when ifSelfSend
	// is false.
	@Override
	public String getContend(SuperMessage message) {
		SuperGroupMessage realMessage = (SuperGroupMessage) message;
		if (ifSelfSend(message)) {
			return "[视频]";
		}
		return String.format("%s:[视频]", realMessage.getMarkName());
	}

	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		if (ifSelfSend(chatEntity)) {
			return "[视频]";
		}
		return String.format("%s:[视频]", chatEntity.getMarkName());
	}

	// Acknowledges receipt to videoGroupMessageAction with the uuid and the ifActivityShow flag.
	@Override
	protected void returnMessageRecevie(SuperMessage message) {
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "videoGroupMessageAction", "feedBackRecevierMessage",
        		new Class[] { String.class, Boolean.class }, new Object[] { message.getUuid(), ifActivityShow(message) }, NewApplication.instance.getTicketKey()), false);
	}

	// Builds the upload request and returns the handle from FileUploadUtils, so the caller can
	// cancel the upload and the adapter gets its progress. Both file paths on the entity must be
	// non-null, because new File(null) throws NullPointerException.
	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity,ProgressCallbackAdapter progressCallbackAdapter) {
		GroupChatVideo sonEntity = (GroupChatVideo) chatEntity;
		VideoGroupMessage netMessage = this.createNetMessage(sonEntity);
		String path =  MyApplication.HMT_HOST + VIDEO_UPLOAD_PATH_URL;
		RequestParams params = new RequestParams(path);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        
        // Each file part is preceded by a parameter whose value names that part's field, 'video'
        // or 'videoImage'.
        params.addBodyParameter("videoId", "video");
        params.addBodyParameter("video", new File(sonEntity.getVideoFilePath()));
        params.addBodyParameter("picId", "videoImage");
        params.addBodyParameter("videoImage", new File(sonEntity.getVideoImageFilePath()));
        
        params.addBodyParameter("groupid", netMessage.getGroupid());
        params.addBodyParameter("uuid", netMessage.getUuid());
        params.addBodyParameter("type", netMessage.getType().name());
        // Concatenating with "" turns a null length into the text 'null' rather than failing.
        params.addBodyParameter("videoSeconds", netMessage.getVideoSeconds() + "");
        PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
        params.addBodyParameter("version", packageInfo.versionName);
        
        // The SSOID query parameter is added only when a ticket key exists. Without one the
        // request is sent without it.
        if (NewApplication.instance.getTicketKey() != null) {
        	params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
		}

		return FileUploadUtils.uploadWithNoResult(params, progressCallbackAdapter);
	}
	
	// Fills the shared fields and the video length only. The files travel as upload parts, not in
	// this message.
	private VideoGroupMessage createNetMessage(GroupChatVideo chatEntity) {
		VideoGroupMessage chatMessage = new VideoGroupMessage();
		super.loadNetMessage(chatMessage, chatEntity);
		chatMessage.setVideoSeconds(chatEntity.getTime());
		return chatMessage;
	}
	
	// The remote video and picture URLs are stored in the file-path fields, and both YES flags are
	// set.
	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		VideoGroupMessage realMessage = (VideoGroupMessage) superMessage;
		GroupChatVideo chatEntity = new GroupChatVideo();
		super.loadLocalHistoryEntity(chatEntity, realMessage);
		chatEntity.setVideoFilePath(realMessage.getVideoUrl());
		chatEntity.setVideoImageFilePath(realMessage.getVideoPicUrl());
		// When the message has no length, the entity keeps its default time.
		if (realMessage.getVideoSeconds() != null) {
			chatEntity.setTime(realMessage.getVideoSeconds());
		}
		chatEntity.setIsGetNet("YES");
		chatEntity.setIsVideoGetNet("YES");
		return chatEntity;
	}
	
	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatVideo.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return VideoGroupMessage.class;
	}
}
