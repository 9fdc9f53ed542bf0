/*
 * Handles private location messages. Incoming MapPrivateMessage objects become PrivateChatMap
 * history entries holding the coordinates, the address text and the map picture URL. An outgoing
 * entry is sent as a multipart upload to /sendPrivateMap.do, carrying its map image file alongside
 * the location fields. Previews always read "[位置]".
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.MapPrivateMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE,localSubMessageType=EnumLocalMessageType.MAP,netMessageType=EnumMessageType.SEND_PRIVATE_MAP)
public class PrivateMapMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor {

	@Override
	public String getContend(SuperMessage superMessage) {
		return "[位置]";
	}
	
	@Override
	protected String getNewestContend(ChatEntity songEntity) {
		return "[位置]";
	}

	@Override
	protected Class<? extends ChatEntity> getSongEntityClass() {
		return PrivateChatMap.class;
	}

	@Override
	protected Class<? extends SuperMessage> getSongNetMessageClass() {
		return MapPrivateMessage.class;
	}

	/**单条发送**/
	private static final String MAP_UPLOAD_PATH_URL = "/sendPrivateMap.do";
	
	/**
	 * Copies the base fields plus latitude, longitude and address. The map image is not copied
	 * here; it travels as a file part read from the entity's map path.
	 */
	private MapPrivateMessage createNetMessage(PrivateChatMap songEntity) {
		MapPrivateMessage chatMessage=new MapPrivateMessage();
		super.loadNetMessage(chatMessage, songEntity);
		chatMessage.setLatitude(songEntity.getLatitude());
		chatMessage.setLongitude(songEntity.getLongitude());
		chatMessage.setDetailAddr(songEntity.getDetailAddr());
		return chatMessage;
	}

	@Override
	protected PrivateChatMap createLocalHistoryEntity(SuperPrivateMessage superMessage) {
		MapPrivateMessage mapMessage=(MapPrivateMessage) superMessage;
		PrivateChatMap entity=new PrivateChatMap();
		super.loadLocalHistoryEntity(entity, mapMessage);
		entity.setLatitude(mapMessage.getLatitude());
		entity.setLongitude(mapMessage.getLongitude());
		entity.setDetailAddr(mapMessage.getDetailAddr());
		// The incoming map picture URL is stored in mapPath, the same field that doSendMessage
		// reads as a local file path when sending.
		entity.setMapPath(mapMessage.getMapPicUrl());
		return entity;
	}

	@Override
	protected Callback.Cancelable doSendMessage(ChatEntity songEntity,ProgressCallbackAdapter callback) {
		PrivateChatMap entity=(PrivateChatMap) songEntity;
		MapPrivateMessage chatMessage=this.createNetMessage(entity);
		String serverUrl=MyApplication.instance.HMT_HOST+MAP_UPLOAD_PATH_URL;
		RequestParams params=new RequestParams(serverUrl);
		params.setMultipart(true);//以multipart表单上传
		params.addQueryStringParameter("wd", "xUtils");
		// picId is added twice, first as a plain string and then as the map image file, so the
		// form carries both values under that name.
		params.addBodyParameter("picId", "picId");
		params.addBodyParameter("picId", new File(entity.getMapPath()));
		// Appending "" turns each coordinate into its text form for the string body parameter, so
		// 31.23 is sent as "31.23".
		params.addBodyParameter("longitude", chatMessage.getLongitude()+"");
		params.addBodyParameter("latitude",chatMessage.getLatitude()+"");
		params.addBodyParameter("detailAddr", chatMessage.getDetailAddr());
		// friendname and uuid come from the base class's loadNetMessage; version is the installed
		// app's versionName.
		params.addBodyParameter("friendname", chatMessage.getFriendname());
		params.addBodyParameter("uuid", chatMessage.getUuid());
		PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
        params.addBodyParameter("version", packageInfo.versionName);
		// The SSOID query parameter is added only when a session key exists; otherwise the request
		// goes without it.
		if (NewApplication.instance.getTicketKey() != null) {
	        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
	    }
		// The Cancelable from FileUploadUtils is passed back to the caller, who can use it to stop
		// the upload. Progress and the result reach the given callback.
		return FileUploadUtils.uploadWithNoResult(params, callback);
	}

	@Override
	protected void returnMessageRecevie(SuperMessage superMessage) {
		// Acknowledges receipt to mapPrivateMessageAction with the message uuid and the Boolean
		// returned by ifActivityShow.
		CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "mapPrivateMessageAction", "feedBackRecevierMessage", new Class<?>[] {String.class,Boolean.class}, new Object[] {superMessage.getUuid(),ifActivityShow(superMessage)}, NewApplication.instance.getTicketKey()),false);

	}

}
