/*
 * Handles file messages in area and custom groups, converting between the network FileGroupMessage
 * and the local GroupChatFile. Sending is a multipart HTTP upload to the HMT host built with
 * xUtils RequestParams and run by FileUploadUtils, not a CallUtils remote call. A single send
 * carries the file with groupid, uuid, type and app version; a batch carries one file plus a JSON
 * list of every message. Receipt acknowledgement is a CallUtils call to fileGroupMessageAction.
 * Received messages become entities whose FILE_PATH is an absolute URL.
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.FileGroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 群-文件消息
 *
 */
@MessageAnotation(
		localMessageType={EnumLocalMessageType.MESSAGE_AREA_GROUP, EnumLocalMessageType.MESSAGE_CUSTOM_GROUP},
		localSubMessageType= EnumLocalMessageType.FILE,
		netMessageType={EnumMessageType.SEND_AREA_GROUP_FILE, EnumMessageType.SEND_CUSTOM_GROUP_FILE}
	)
public class GroupFileMessageNotifyProcessor extends AbstractGroupMessageNotifyProcessor {

	// The path is appended to MyApplication.HMT_HOST for single-file sends; FILES_UPLOAD_PATH_URL
	// serves batch sends.
	public static final String FILE_UPLOAD_PATH_URL = "/sendGroupFile.do";
	public static final String FILES_UPLOAD_PATH_URL = "/sendGroupFiles.do";
	
	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return FileGroupMessage.class;
	}

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatFile.class;
	}

	@Override
	public String getContend(SuperMessage message) {
		
		SuperGroupMessage realMessage = (SuperGroupMessage) message;
		
		// The preview never shows the file name: it is "[文件]" for own messages and "mark
		// name:[文件]" for others.
		if(ifSelfSend(message)){
			return "[文件]";
		}else{
			return realMessage.getMarkName()+ ":[文件]";
		}
	}

	@Override
	protected String getNewestContend(ChatEntity chatEntity) {

		if(ifSelfSend(chatEntity)){
			return "[文件]";
		}else{
			return chatEntity.getMarkName()+ ":[文件]";
		}
	}

	@Override
	protected void returnMessageRecevie(SuperMessage message) {

		// Acknowledges receipt by uuid with the ifActivityShow flag, in the same form as the other
		// group processors but aimed at fileGroupMessageAction.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "fileGroupMessageAction","feedBackRecevierMessage"
				,new Class[] {String.class,Boolean.class},new Object[] {message.getUuid(),ifActivityShow(message)}
				,NewApplication.instance.getTicketKey()),false);
	}


    @Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity,
			ProgressCallbackAdapter progressCallbackAdapter) {
		GroupChatFile sonEntity = (GroupChatFile)chatEntity;
		
		FileGroupMessage netMessage = createNetMessage(sonEntity);
		
		// The network message is built only to supply groupid, uuid and type as form fields; the
		// message object itself is not sent.
		RequestParams params = new RequestParams(MyApplication.HMT_HOST+FILE_UPLOAD_PATH_URL);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("fileId", "fileId");
        // The file at the entity's FILE_PATH is attached as the multipart part named fileId.
        params.addBodyParameter("fileId", new File(sonEntity.getFILE_PATH()));
        
        // 添加自定义参数
        params.addBodyParameter("groupid", netMessage.getGroupid());
        params.addBodyParameter("uuid", netMessage.getUuid());
        params.addBodyParameter("type", netMessage.getType().name()); 
        
        // The installed package's versionName goes with the upload, so the server receives the
        // client version.
        PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
        params.addBodyParameter("version", packageInfo.versionName);  
        // The SSOID query parameter is added only when a ticket key exists; without one the
        // request goes unauthenticated by ticket.
        if(NewApplication.instance.getTicketKey()!=null)
        	params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
		
		// Returns the upload's Cancelable so the caller can stop a transfer in progress; progress
		// and the result go to the adapter.
		return FileUploadUtils.uploadWithNoResult(params,progressCallbackAdapter);
	}

	@Override
	protected Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys,
			ProgressCallbackAdapter progressCallbackAdapter) {
		
		// A null or empty batch returns null before any request is built.
		if(chatEntitys == null || chatEntitys.isEmpty()){
			return null;
		}
		
		// The upload carries one file, from the first entity, while the JSON below describes every
		// entity in the batch.
		String filePath = ((GroupChatFile) chatEntitys.get(0)).getFILE_PATH();
		
		RequestParams params = new RequestParams(MyApplication.HMT_HOST + FILES_UPLOAD_PATH_URL);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("fileId", "fileId");
        params.addBodyParameter("fileId", new File(filePath));
		
        List<FileGroupMessage> fileGroupMessages = new ArrayList<>();
        for (ChatEntity chatEntity : chatEntitys) {
            GroupChatFile sonEntity = (GroupChatFile)chatEntity;

            FileGroupMessage netMessage = createNetMessage(sonEntity);
            fileGroupMessages.add(netMessage);
        }
        // All FileGroupMessages are serialized into one form field, with
        // GsonToJsonWithAllPropertityTools producing the JSON.
        String fileGroupMessagesJson = GsonToJsonWithAllPropertityTools.toJson(fileGroupMessages);
        params.addBodyParameter("fileGroupMessagesJson", fileGroupMessagesJson);
        if(NewApplication.instance.getTicketKey()!=null){
        	params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
          
		return FileUploadUtils.uploadWithNoResult(params,progressCallbackAdapter);
		
	}

	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		FileGroupMessage realMessage = (FileGroupMessage) superMessage;
		GroupChatFile chatEntity = new GroupChatFile();
		super.loadLocalHistoryEntity(chatEntity, realMessage);
		
		chatEntity.setFile_title(realMessage.getOriginalname());
		chatEntity.setFile_size(realMessage.getFilesize());
		// A URL containing "http" anywhere is kept as is, and other values are treated as relative
		// and prefixed with HMT_HOST; for example, "/f/a.pdf" becomes HMT_HOST + "/f/a.pdf". A
		// null URL throws NullPointerException.
		if (realMessage.getUrl().contains("http")) {
			chatEntity.setFILE_PATH(realMessage.getUrl());
		} else {
			chatEntity.setFILE_PATH(MyApplication.instance.HMT_HOST + realMessage.getUrl());
		}
		// Entities built from received messages get IsGetNet set to "YES".
		chatEntity.setIsGetNet("YES");

		return chatEntity;
	}
	
	private FileGroupMessage createNetMessage(GroupChatFile chatEntity){
		FileGroupMessage message = new FileGroupMessage();
		super.loadNetMessage(message, chatEntity);
		
		// Only the title and size are copied; the file's URL is not set, because the upload
		// request carries the file itself.
		message.setOriginalname(chatEntity.getFile_title());
		message.setFilesize(chatEntity.getFile_size());
		
		return message;
	}
}
