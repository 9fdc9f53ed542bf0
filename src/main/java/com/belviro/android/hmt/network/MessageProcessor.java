/*
 * Chat processor built on BaseSuperProcessor: single messages and receipts go straight to the base
 * class, while a batch of receipts is split into one call per local message ID.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.ChatMessage;

import java.text.ParseException;
import java.util.List;

public class MessageProcessor extends BaseSuperProcessor {

	public void inMessage(ChatMessage message) throws ParseException {
		super.inMessage(message);
	}

	@Override
	public void sendReceiptMessage(List<String> locaMessageIDs, String remoteMessageID, List<Integer> receivelist) {
		// The lists are paired by index, so receivelist needs at least as many entries as
		// locaMessageIDs; every pair shares the one remote ID.
		for(int i=0; i<locaMessageIDs.size(); i++){
			sendReceiptMessage(locaMessageIDs.get(i), remoteMessageID, receivelist.get(i));
		}

	}

	@Override
	public void sendReceiptMessage(String locaMessageID, String remoteMessageID, Integer receiverID) {
		super.sendReceiptMessage(locaMessageID, remoteMessageID, receiverID);
	}

}
