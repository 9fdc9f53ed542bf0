/*
 * Map group-chat processor: incoming messages go straight to the base class, and a successful
 * group send triggers the base receipt call with the same local ID, remote ID and receiver.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.MapGroupMessage;

/**
 * 地图群组聊天
 */
public class MapGroupMessageProcessor extends BaseSuperProcessor {

    public void inMessage(MapGroupMessage message) {
        super.inMessage(message);
    }

    @Override
    public void sendGroupMessageSucess(String locaMessageID, String remoteMessageID, Integer receiverID) {
        super.sendReceiptMessage(locaMessageID, remoteMessageID, receiverID);
    }
}
