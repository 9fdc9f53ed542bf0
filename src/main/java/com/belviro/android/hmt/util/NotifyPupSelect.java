/*
 * Passes a message straight to MessageNotifyManager.INSTANCE.notify and adds no filtering of its
 * own.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.hmt.vo.SuperMessage;

public class NotifyPupSelect {


	/**
	 * 交给MessageNotifyManager发送消息通知
	 */
	public static void notifySelect(SuperMessage superMessage){
		MessageNotifyManager.INSTANCE.notify(superMessage);
	}

}
