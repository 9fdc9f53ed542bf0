/*
 * Forwards each incoming work notice to the shared MessageNotifyManager instance, which handles
 * its notification.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.hmt.domain.WorkNotice;

public class WorkNoticeProcessor {
	
    public void inNotice(WorkNotice notice) {
    	MessageNotifyManager.INSTANCE.inMessage(notice);
    }

}
