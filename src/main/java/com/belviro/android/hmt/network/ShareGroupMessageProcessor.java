/*
 * Passes incoming group share messages to the base handling and acknowledges sent group messages
 * with one receipt per message.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.ShareGroupMessage;

import java.text.ParseException;
import java.util.List;

public class ShareGroupMessageProcessor extends BaseSuperProcessor {
	public void inMessage(ShareGroupMessage shareGroupMessage) throws ParseException {
		super.inMessage(shareGroupMessage);
	}
	
	@Override
	public void sendGroupMessageSucess(List<String> listUUIDs, String time, List<Integer> listMessageId) {
		// The lists are paired by index, so listMessageId needs at least listUUIDs.size() entries;
		// every receipt uses the same time.
		for (int i=0; i<listUUIDs.size(); i++) {
			sendGroupMessageSucess(listUUIDs.get(i), time, listMessageId.get(i));
		}
	}
	
	@Override
	public void sendGroupMessageSucess(String uuid, String time, Integer netid) {
		super.sendReceiptMessage(uuid, time, netid);
	}
}
