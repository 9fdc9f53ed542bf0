/*
 * Applies a transfer status update: the stored transfer message is updated by id and status, the
 * notice goes to MessageNotifyManager, and an open transfer detail screen refreshes for that
 * transfer id.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.hmt.activity.TransferAccountInfoActivity;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.hmt.domain.TransferAccountMessage;

import java.text.ParseException;

public class TransferAccountMessageProcessor {
	public void inMessage(TransferAccountMessage transferAccountMessage) throws ParseException {
		ChatUtils.updateTransferAccountMessage(transferAccountMessage.getTransferId(), transferAccountMessage.getTransferStatus());
		
		MessageNotifyManager.INSTANCE.inMessage(transferAccountMessage);
		
		// The screen is held through a reference object, so both the holder and its referent are
		// checked before refreshing.
		if(TransferAccountInfoActivity.transferAccountInfoActivity != null && TransferAccountInfoActivity.transferAccountInfoActivity.get() != null){
			TransferAccountInfoActivity.transferAccountInfoActivity.get().toRefreshView(transferAccountMessage.getTransferId());
		}
	}
	public void sendReceiptMessage(String uuid, String time, Integer netId) {
	}
}
