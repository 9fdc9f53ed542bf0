/*
 * Passes incoming private share messages to the base handling and sends delivery receipts,
 * splitting a batch into one call per message.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.SharePrivateMessage;

import java.text.ParseException;
import java.util.List;

public class SharePrivateMessageProcessor extends BaseSuperProcessor {
	public void inMessage(SharePrivateMessage sharePrivateMessage) throws ParseException {
		super.inMessage(sharePrivateMessage);
	}
	
	@Override
	public void sendReceiptMessage(List<String> listUUIDs, String time, List<Integer> listMessageId) {
		// The lists are matched by index, so listMessageId needs at least listUUIDs.size()
		// entries.
		for (int i=0; i<listUUIDs.size(); i++) {
			sendReceiptMessage(listUUIDs.get(i), time, listMessageId.get(i));
		}
	}

	@Override
	public void sendReceiptMessage(String uuid, String time, Integer netId) {
		super.sendReceiptMessage(uuid, time, netId);
	}
}
