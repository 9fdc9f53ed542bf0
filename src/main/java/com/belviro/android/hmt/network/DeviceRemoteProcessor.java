/*
 * Turns a push registered under the id DEVICE_MSG into a DeviceNewMessage. The outer JSON supplies
 * the title and content. Its pushJsonObj field holds a further JSON string that is parsed into a
 * DeviceVo. The message is then handed to the notify manager.
 */
package com.belviro.android.hmt.network;

import com.google.gson.Gson;
import com.belviro.android.hmt.entity.DeviceNewMessage;
import com.belviro.android.hmt.entity.DeviceVo;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.annotation.RemotePush;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.NewestPushEntity;

@RemotePush(pushId = "DEVICE_MSG")
public class DeviceRemoteProcessor implements RemotePushProcessor {

    /**
     * One Gson instance serves both parses in invoke.
     */
    private Gson gson = GsonUtils.getBasicGson();

    @Override
    public void invoke(String objectJson) {
        // Gson returns null for empty input, and a null pushEntity makes the getters below throw.
        NewestPushEntity pushEntity = gson.fromJson(objectJson, NewestPushEntity.class);
        DeviceNewMessage deviceNewMessage = new DeviceNewMessage();
        deviceNewMessage.setNewestTitle(pushEntity.getNewestTitle());
        deviceNewMessage.setNewestContent(pushEntity.getNewestContent());
        deviceNewMessage.setType(EnumMessageType.DEVICE_MSG);
        // Second parse, because the payload is a JSON string nested inside the push; a null
        // payload yields a null DeviceVo.
        DeviceVo deviceVo = gson.fromJson(pushEntity.getPushJsonObj(), DeviceVo.class);
        deviceNewMessage.setDeviceVo(deviceVo);
        MessageNotifyManager.INSTANCE.inMessage(deviceNewMessage);
    }
}
