/*
 * Handles picture messages in area and custom groups; the annotation routes both local group types
 * with the PIC sub-type, and both network picture send types, here. Outgoing pictures are uploaded
 * as multipart requests built from the entity's full-size file path, either one at a time or in a
 * batch that starts one thread per picture. Incoming PicGroupMessage objects become GroupChatPic
 * entities, whose thumbnail path, real path and network flag are worked out by PicChatEntityUtils
 * from the message URLs. Preview text and receipt acknowledgement follow the same pattern as the
 * other group processors.
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.android.hmt.util.PicChatEntityUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.PicGroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

@MessageAnotation(localMessageType = { EnumLocalMessageType.MESSAGE_AREA_GROUP,
		EnumLocalMessageType.MESSAGE_CUSTOM_GROUP }, localSubMessageType = EnumLocalMessageType.PIC, netMessageType = {
				EnumMessageType.SEND_AREA_GROUP_PIC, EnumMessageType.SEND_CUSTOM_GROUP_PIC })
public class GroupPicMessageNotifyProcessor extends AbstractGroupMessageNotifyProcessor {

	// Appended to MyApplication.HMT_HOST to form the upload endpoint.
	public static final String IMAGE_UPLOAD_PATH_URL = "/sendGroupPic.do";

	@Override
	public String getContend(SuperMessage message) {
		// The cast requires a group message; any other SuperMessage throws ClassCastException
		// here.
		SuperGroupMessage realMessage = ((SuperGroupMessage) message);
		// Own messages show "[图片]" (picture). Others are prefixed by the sender's mark name, so
		// "Team A" gives "Team A:[图片]", and a null mark name concatenates as "null:[图片]".
		if (ifSelfSend(message)) {
			return "[图片]";
		} else {
			return realMessage.getMarkName() + ":[图片]";
		}

	}

	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		if (ifSelfSend(chatEntity)) {
			return "[图片]";
		} else {
			return chatEntity.getMarkName() + ":[图片]";
		}
	}

	@Override
	protected void returnMessageRecevie(SuperMessage message) {
		// Acknowledges receipt with a remote feedBackRecevierMessage call carrying the message
		// uuid and whether the chat screen is showing.
		CallUtils.sendClient(
				new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "mapGroupMessageAction", "feedBackRecevierMessage",
						new Class[] { String.class, Boolean.class },
						new Object[] { message.getUuid(), ifActivityShow(message) },
						NewApplication.instance.getTicketKey()),
				false);
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
		GroupChatPic sonEntity = (GroupChatPic) chatEntity;
		PicGroupMessage netMessage = createNetMessage(sonEntity);
		RequestParams params = new RequestParams(MyApplication.HMT_HOST + IMAGE_UPLOAD_PATH_URL);
		params.setMultipart(true);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("picId", "picId");
		// Uploads the full-size image at REAL_PICTURE_PATH, not the thumbnail path.
		params.addBodyParameter("picId", new File(sonEntity.getREAL_PICTURE_PATH()));
		params.addBodyParameter("groupid", netMessage.getGroupid());
		params.addBodyParameter("uuid", netMessage.getUuid());
		params.addBodyParameter("type", netMessage.getType().name());
		// The installed app's version name goes with every upload.
		PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
		params.addBodyParameter("version", packageInfo.versionName);
		// The SSOID query parameter is added only when a ticket key exists.
		if (NewApplication.instance.getTicketKey() != null) {
			params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
		}
		return FileUploadUtils.uploadWithNoResult(params, progressCallbackAdapter);

	}

	@Override
	protected Callback.Cancelable doSendMessages(final List<ChatEntity> chatEntitys,
			final ProgressCallbackAdapter progressCallbackAdapter) {
		// Each entity is uploaded on its own new thread with a null progress adapter, so no
		// progress is reported and the uploads may finish in any order.
		for (final ChatEntity chatEntity : chatEntitys) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					doSendMessage(chatEntity, null);
				}
			}).start();
		}
		// Returns null, so a batch send gives the caller no handle to cancel.
		return null;
	}

	private PicGroupMessage createNetMessage(GroupChatPic chatEntity) {
		PicGroupMessage message = new PicGroupMessage();
		// Only the common group fields are set here; the picture itself travels as the multipart
		// file.
		super.loadNetMessage(message, chatEntity);
		return message;
	}

	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		PicGroupMessage realMessage = (PicGroupMessage) superMessage;
		GroupChatPic chatEntity = new GroupChatPic();
		super.loadLocalHistoryEntity(chatEntity, realMessage);
		// Splits the full URL and the shrink URL into a thumbnail path, a real path and a flag
		// saying whether the image must still be fetched from the network.
		PicChatEntityUtils.PicUrlEntity picUrlEntity = PicChatEntityUtils.getPicUrlEntity(realMessage.getUrl(),
				realMessage.getShinkUrl());
		chatEntity.setPicture_path(picUrlEntity.getThumPicPath());
		chatEntity.setREAL_PICTURE_PATH(picUrlEntity.getPicRealPath());
		chatEntity.setIsGetNet(picUrlEntity.getIsGetNet());
		return chatEntity;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return PicGroupMessage.class;
	}

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatPic.class;
	}

}
