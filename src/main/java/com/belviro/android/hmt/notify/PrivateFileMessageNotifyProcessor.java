/*
 * Handles private file messages. Incoming FilePrivateMessage objects become PrivateChatFile
 * history entries with an absolute file URL. Outgoing entries are sent as multipart HTTP uploads
 * through FileUploadUtils.uploadWithNoResult: a single send posts to /sendPrivateFile.do, and a
 * batch posts once to /sendPrivateFiles.do. Chat previews always read "[文件]" whatever the file. On
 * both upload paths the session key from NewApplication.instance.getTicketKey() is sent as the
 * SSOID query parameter, and only when it is non-null.
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.FilePrivateMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 文件私聊处理器
 */
@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE,localSubMessageType=EnumLocalMessageType.FILE,netMessageType=EnumMessageType.SEND_PRIVATE_FILE)
public class PrivateFileMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor {

	@Override
	public String getContend(SuperMessage superMessage) {
		return "[文件]";
	}
	
	@Override
	protected String getNewestContend(ChatEntity songEntity) {
		return "[文件]";
	}

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return PrivateChatFile.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return FilePrivateMessage.class;
	}

	/**单条发送**/
	private static final String FILE_UPLOAD_PATH_URL = "/sendPrivateFile.do";
	
	/**多条发送**/
	private static final String FILES_UPLOAD_PATH_URL = "/sendPrivateFiles.do";
	
	@Override
	protected PrivateChatFile createLocalHistoryEntity(SuperPrivateMessage superMessage) {
		FilePrivateMessage fileMessage=(FilePrivateMessage) superMessage;
		PrivateChatFile entity=new PrivateChatFile();
		super.loadLocalHistoryEntity(entity, fileMessage);
		// Every history entry built here is marked with isGetNet "YES".
		entity.setIsGetNet("YES");
		// A URL containing "http" anywhere, including https, is stored unchanged. Any other URL is
		// treated as relative to the server, so "/upload/a.txt" becomes HMT_HOST +
		// "/upload/a.txt". A null URL throws here.
		if(fileMessage.getUrl().contains("http")) {
			entity.setFILE_PATH(fileMessage.getUrl());
		}else {
			entity.setFILE_PATH(MyApplication.instance.HMT_HOST+fileMessage.getUrl());
		}
		entity.setFile_title(fileMessage.getOriginalname());
		entity.setFile_size(fileMessage.getFilesize());
		return entity;
	}
	
	private FilePrivateMessage createNetMessage(PrivateChatFile songEntity) {
		FilePrivateMessage chatMessage=new FilePrivateMessage();
		super.loadNetMessage(chatMessage, songEntity);
		// Only the base fields, the original name and the size are copied. The file content is not
		// part of this object; it goes into the multipart body instead.
		chatMessage.setOriginalname(songEntity.getFile_title());
		chatMessage.setFilesize(songEntity.getFile_size());
		return chatMessage;
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity songEntity,ProgressCallbackAdapter callback) {
		PrivateChatFile entity=(PrivateChatFile) songEntity;
		FilePrivateMessage chatMessage=this.createNetMessage(entity);
		String serverUrl=MyApplication.instance.HMT_HOST+FILE_UPLOAD_PATH_URL;
		RequestParams params=new RequestParams(serverUrl);
		params.setMultipart(true);//以multipart表单上传
		params.addQueryStringParameter("wd", "xUtils");
		// The field fileId is added twice, first as a plain string and then as the file at
		// getFILE_PATH(), so the form carries both values under that name.
		params.addBodyParameter("fileId", "fileId");
		params.addBodyParameter("fileId", new File(entity.getFILE_PATH()));
		// friendname and uuid come from the base class's loadNetMessage. The version field holds
		// the installed app's versionName.
		params.addBodyParameter("friendname", chatMessage.getFriendname());
		params.addBodyParameter("uuid", chatMessage.getUuid());
		PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
        params.addBodyParameter("version", packageInfo.versionName);
		if (NewApplication.instance.getTicketKey() != null) {
	        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
	    }
		return FileUploadUtils.uploadWithNoResult(params, callback);
	}

	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> songEntitys,
			ProgressCallbackAdapter progressCallbackAdapter) {
		// A null or empty list returns null before any request is built.
		if(songEntitys==null||songEntitys.isEmpty()) {
			return null;
		}
		// The upload part is only the first entity's file. The details of every entity, the first
		// included, travel together as one JSON array in filePrivateMessagesJson.
		String filePath=((PrivateChatFile)songEntitys.get(0)).getFILE_PATH();
		String serverUrl=MyApplication.instance.HMT_HOST+FILES_UPLOAD_PATH_URL;
		RequestParams params=new RequestParams(serverUrl);
		params.setMultipart(true);//以multipart表单上传
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("fileId", "fileId");
		params.addBodyParameter("fileId", new File(filePath));
		List<FilePrivateMessage> filePrivateMessages=new ArrayList<FilePrivateMessage>();
		for (ChatEntity songEntity : songEntitys) {
			PrivateChatFile entity=(PrivateChatFile) songEntity;
			FilePrivateMessage filePrivateMessage=this.createNetMessage(entity);
			filePrivateMessages.add(filePrivateMessage);
		}
		// Serialising the whole list into a single form field lets one request describe every
		// message in the batch.
		String filePrivateMessagesJson=GsonToJsonWithAllPropertityTools.toJson(filePrivateMessages);
		params.addBodyParameter("filePrivateMessagesJson", filePrivateMessagesJson);
		if (NewApplication.instance.getTicketKey() != null) {
	        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
	    }
		// Unlike the single send, this request carries no version field and no per-message
		// friendname or uuid fields outside the JSON.
		return FileUploadUtils.uploadWithNoResult(params, progressCallbackAdapter);
		
	}
	
	@Override
	protected void returnMessageRecevie(SuperMessage superMessage) {
		// Acknowledges receipt to filePrivateMessageAction with the message uuid and the Boolean
		// returned by ifActivityShow.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "filePrivateMessageAction", "feedBackRecevierMessage", new Class<?>[] {String.class,Boolean.class}, new Object[] {superMessage.getUuid(),ifActivityShow(superMessage)}, NewApplication.instance.getTicketKey()),false);
		
	}

}
