/*
 * Handles location messages in area and custom groups; the annotation routes both local group
 * types with the MAP sub-type, and both network map send types, to this processor. Its overrides
 * give the parent group processor preview text, receipt acknowledgement, upload of an outgoing
 * location and conversion of an incoming MapGroupMessage into a GroupChatMap history entity.
 * Outgoing data goes from the entity through createNetMessage into a multipart request that
 * carries the map snapshot file. Incoming data takes the reverse path, and the server's map
 * picture URL is stored in the entity's map path.
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.MapGroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

@MessageAnotation(localMessageType = { EnumLocalMessageType.MESSAGE_AREA_GROUP,
		EnumLocalMessageType.MESSAGE_CUSTOM_GROUP }, localSubMessageType = EnumLocalMessageType.MAP, netMessageType = {
				EnumMessageType.SEND_AREA_GROUP_MAP, EnumMessageType.SEND_CUSTOM_GROUP_MAP })
public class GroupMapMessageNotifyProcessor extends AbstractGroupMessageNotifyProcessor {

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return GroupChatMap.class;
	}

	// Appended to MyApplication.HMT_HOST to form the upload endpoint.
	private static final String MAP_UPLOAD_PATH_URL = "/sendGroupMap.do";

	@Override
	public String getContend(SuperMessage message) {
		// The cast requires a group message; any other SuperMessage throws ClassCastException
		// here.
		SuperGroupMessage realMessage = ((SuperGroupMessage) message);
		// Own messages show only "[位置]" (location). Others get the sender's mark name as a prefix,
		// so mark name "Team A" gives "Team A:[位置]", and a null mark name gives "null:[位置]".
		if (ifSelfSend(message)) {
			return "[位置]";
		} else {
			return String.format("%s:[位置]",realMessage.getMarkName());
		}

	}

	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		// Same preview rule as getContend, but built from a stored entity instead of a network
		// message.
		if (ifSelfSend(chatEntity)) {
			return "[位置]";
		} else {
			return String.format("%s:[位置]",chatEntity.getMarkName());
		}
	}

	@Override
	protected void returnMessageRecevie(SuperMessage message) {
		// Acknowledges receipt through the remote mapGroupMessageAction.feedBackRecevierMessage
		// call, passing the message uuid, whether the chat screen is currently showing, and the
		// current ticket key.
		CallUtils.sendClient(
				new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "mapGroupMessageAction", "feedBackRecevierMessage",
						new Class[] { String.class, Boolean.class },
						new Object[] { message.getUuid(), ifActivityShow(message) },
						NewApplication.instance.getTicketKey()),
				false);
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, final ProgressCallbackAdapter progressCallbackAdapter) {
		GroupChatMap sonEntity = (GroupChatMap) chatEntity;
		MapGroupMessage netMessage = createNetMessage(sonEntity);
		RequestParams params = new RequestParams(MyApplication.HMT_HOST + MAP_UPLOAD_PATH_URL);
		params.setMultipart(true);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("picId", "picId");
		// The map snapshot is read from the local file at getMapPath, so that path must exist when
		// the upload runs.
		params.addBodyParameter("picId", new File(sonEntity.getMapPath()));
		// Coordinates are turned into text by concatenation, so a longitude of 116.4 is sent as
		// "116.4".
		params.addBodyParameter("longitude", netMessage.getLongitude() + "");
		params.addBodyParameter("latitude", netMessage.getLatitude() + "");
		params.addBodyParameter("detailAddr", netMessage.getDetailAddr());
		params.addBodyParameter("groupid", netMessage.getGroupid());
		params.addBodyParameter("type", netMessage.getType().name());
		params.addBodyParameter("uuid", netMessage.getUuid());
		// The installed app's version name goes with every upload.
		PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
		params.addBodyParameter("version", packageInfo.versionName);
		// The SSOID query parameter is added only when a ticket key exists.
		if (NewApplication.instance.getTicketKey() != null) {
			params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
		}
		// Returns the upload's cancelable handle, so the caller can abort the send.
		return FileUploadUtils.uploadWithNoResult(params, progressCallbackAdapter);

	}

	private MapGroupMessage createNetMessage(GroupChatMap chatEntity) {
		MapGroupMessage message = new MapGroupMessage();
		// The parent fills the common group fields first; the map-specific fields are then copied
		// on top.
		super.loadNetMessage(message, chatEntity);
		message.setLatitude(chatEntity.getLatitude());
		message.setLongitude(chatEntity.getLongitude());
		message.setDetailAddr(chatEntity.getDetailAddr());
		return message;
	}

	@Override
	protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
		MapGroupMessage realMessage = (MapGroupMessage) superMessage;
		GroupChatMap chatEntity = new GroupChatMap();
		super.loadLocalHistoryEntity(chatEntity, realMessage);
		chatEntity.setLatitude(realMessage.getLatitude());
		chatEntity.setLongitude(realMessage.getLongitude());
		chatEntity.setDetailAddr(realMessage.getDetailAddr());
		// For incoming messages the map path holds the remote picture URL, whereas outgoing sends
		// read it as a local file path.
		chatEntity.setMapPath(realMessage.getMapPicUrl());
		return chatEntity;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return MapGroupMessage.class;
	}

}
