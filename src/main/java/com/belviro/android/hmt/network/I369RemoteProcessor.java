/*
 * Turns a push tagged I369_NEW into an I369NewMessage and hands it to the notification manager.
 * invoke parses the outer JSON into a NewestPushEntity and copies its title and content. It then
 * parses the nested pushJsonObj string a second time into a MallNoticeVo, which supplies both the
 * attached notice and the message time.
 */
package com.belviro.android.hmt.network;

import com.google.gson.Gson;
import com.belviro.android.hmt.entity.I369NewMessage;
import com.belviro.android.hmt.entity.MallNoticeVo;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.annotation.RemotePush;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.NewestPushEntity;

@RemotePush(pushId = "I369_NEW")
public class I369RemoteProcessor implements RemotePushProcessor {

	private Gson gson;
	
	public I369RemoteProcessor() {
		gson = GsonUtils.getBasicGson();
	}
	
	@Override
	public void invoke(String objectJson) {
		NewestPushEntity newestPushEntity = gson.fromJson(objectJson, NewestPushEntity.class);
		I369NewMessage i369NewMessage = new I369NewMessage();
		i369NewMessage.setType(EnumMessageType.I369_NEW);
		i369NewMessage.setNewestTitle(newestPushEntity.getNewestTitle());
		i369NewMessage.setNewestContend(newestPushEntity.getNewestContent());
		MallNoticeVo mallNoticeVo = gson.fromJson(newestPushEntity.getPushJsonObj(),
				MallNoticeVo.class);
		i369NewMessage.setMallNoticeVo(mallNoticeVo);
		// The message time comes from the notice's update time, not from the outer push entity.
		i369NewMessage.setTime(mallNoticeVo.getUpdateTime());

		MessageNotifyManager.INSTANCE.inMessage(i369NewMessage);
	}

}
