/*
 * Map private-chat processor that forwards incoming messages and receipt calls unchanged to the
 * BaseSuperProcessor implementations.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.MapPrivateMessage;

import java.text.ParseException;

/**
 * 地图私聊聊天
 */
public class MapPrivateMessageProcessor extends BaseSuperProcessor {

	public void inMessage(MapPrivateMessage message) throws ParseException {
		super.inMessage(message);
	}

	@Override
	public void sendReceiptMessage(String locaMessageID, String remoteMessageID, Integer receiverID) {
		super.sendReceiptMessage(locaMessageID, remoteMessageID, receiverID);
	}

}
