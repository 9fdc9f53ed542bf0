/*
 * Hands each incoming system notice straight to the MessageNotifyManager singleton.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.hmt.domain.SystemNotice;

public class SystemNoticeProcessor {
	public void inNotice(SystemNotice notice) {
		MessageNotifyManager.INSTANCE.inMessage(notice);
	}
}
