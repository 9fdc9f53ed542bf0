/*
 * Handles voice messages in area and custom groups. It builds the list preview text for received
 * messages and stored entities, and sends receipt feedback through a remote client call. It
 * uploads an outgoing recording as a multipart request, and turns an incoming voice message into a
 * local audio entity. When the incoming message carries inline bytes, the audio is written to a
 * hidden folder on external storage. In both directions, the parent's loadNetMessage or
 * loadLocalHistoryEntity fills the shared group fields first, and only then are the duration and
 * file fields set here.
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;
import android.os.Environment;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.domain.VoiceGroupMessage;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.FileTools;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Routes area-group and custom-group audio entries, and both network group voice types, to this
 * processor.
 */
@MessageAnotation(localMessageType = {EnumLocalMessageType.MESSAGE_AREA_GROUP,EnumLocalMessageType.MESSAGE_CUSTOM_GROUP}, localSubMessageType = EnumLocalMessageType.AUDIO,netMessageType = {EnumMessageType.SEND_AREA_GROUP_VOICE,EnumMessageType.SEND_CUSTOM_GROUP_VOICE})
public class GroupVoiceMessageNotifyProcessor extends AbstractGroupMessageNotifyProcessor {
	// Joined to MyApplication.HMT_HOST to form the upload endpoint.
	private static final String AUDIO_UPLOAD_PATH_URL = "/sendGroupAudio.do";

	@Override
	public String getContend(SuperMessage message) {
		// The cast requires a SuperGroupMessage; any other subtype throws ClassCastException.
		SuperGroupMessage realMessage = (SuperGroupMessage) message;

		// Own messages show only the voice tag, while others get the sender's mark name in front,
		// for example "Ann:[语音]".
		if (ifSelfSend(message)) { // 判断是否是自己发送的信息
			return "[语音]";
		} else {
			return String.format("%s:[语音]", realMessage.getMarkName());
		}
	}

	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		// Applies the same own-versus-other rule to a stored entity when building the
		// newest-message preview.
		if (ifSelfSend(chatEntity)) { // 判断是否是自己发送的信息
			return "[语音]";
		} else {
			return String.format("%s:[语音]", chatEntity.getMarkName());
		}
	}

	@Override
	protected void returnMessageRecevie(SuperMessage message) {
		// Calls feedBackRecevierMessage on voiceGroupMessageAction with the message uuid and
		// whether its screen is currently showing.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "voiceGroupMessageAction", "feedBackRecevierMessage", new Class[] { String.class, Boolean.class }, new Object[] { message.getUuid(), ifActivityShow(message) }, NewApplication.instance.getTicketKey()), false);
	}
	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
		// The entity must be a GroupChatAudio, because its file path and duration feed the
		// request.
		GroupChatAudio sonEntity = (GroupChatAudio) chatEntity;
		VoiceGroupMessage netMessage = createNetMessage(sonEntity);

		RequestParams params = new RequestParams(MyApplication.HMT_HOST + AUDIO_UPLOAD_PATH_URL);
		params.setMultipart(true); // 有上传文件时使用multipart表单,否则上传原始文件流.
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("audioId", "audioId");
		// The recording is read from the entity's local file path when the request is sent.
		params.addBodyParameter("audioId", new File(sonEntity.getFilePath()));
		params.addBodyParameter("groupid", netMessage.getGroupid());
		params.addBodyParameter("uuid", netMessage.getUuid());
		// The duration is sent as text, so 12 becomes "12".
		params.addBodyParameter("senconds", netMessage.getSenconds() + "");
		params.addBodyParameter("type", netMessage.getType().name());
		PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
		params.addBodyParameter("version", packageInfo.versionName);
		// SSOID is added only when a ticket key exists.
		if (NewApplication.instance.getTicketKey() != null) {
			params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
		}

		// Returns a cancelable handle, and progress is reported through the given adapter.
		return FileUploadUtils.uploadWithNoResult(params, progressCallbackAdapter);
	}

	private VoiceGroupMessage createNetMessage(GroupChatAudio chatEntity) {
		VoiceGroupMessage message = new VoiceGroupMessage();
		// The parent copies the common group fields before the duration is set.
		super.loadNetMessage(message, chatEntity);	
		message.setSenconds(chatEntity.getTime());
		
		return message;
	}

	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		VoiceGroupMessage realMessage = (VoiceGroupMessage) superMessage;
		GroupChatAudio chatEntity = new GroupChatAudio();

		super.loadLocalHistoryEntity(chatEntity, realMessage);
		chatEntity.setTime(realMessage.getSenconds());

		String audioPath = null;
		// Only messages with inline audio bytes are saved locally; otherwise the server URL
		// becomes the file path.
		if (realMessage.getBytes() != null && realMessage.getBytes().length > 0) {
			String strFileName = realMessage.getFilename();
			String dir = Environment.getExternalStorageDirectory() + "/.hmt_recorder_audios/";
			FileTools.createFolder(dir);
			// The name is checked before writing, so a name such as "../x.amr", which resolves
			// outside the folder, is rejected and audioPath stays null.
			if (isInsideDir(dir, strFileName)) {
				audioPath = dir + strFileName;
				ChatUtils.saveAudio(realMessage.getBytes(), dir, strFileName);
			}
		}

		if (audioPath == null) {
			chatEntity.setFilePath(realMessage.getUrl());
		} else {
			chatEntity.setFilePath(audioPath);
		}

		chatEntity.setTime(realMessage.getSenconds());
		return chatEntity;
	}

	// Compares canonical paths, and the trailing separator on the base means a sibling folder
	// whose name merely starts with the same text does not match; an IOException counts as
	// outside.
	private static boolean isInsideDir(String dir, String fileName) {
		try {
			String base = new File(dir).getCanonicalPath() + File.separator;
			return new File(dir + fileName).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	// Reports the concrete local entity class this processor handles.
	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatAudio.class;
	}

	// Reports the concrete network message class this processor handles.
	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return VoiceGroupMessage.class;
	}

}
