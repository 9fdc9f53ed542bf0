/*
 * Applies the server's reply to blocking or unblocking an area group: success updates the locally
 * kept blocked-group set, refreshes the newest-chats list and notifies views, while failure only
 * passes the explanation to views.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.tool.GroupShieldTools;
import com.belviro.android.hmt.util.NewestLocalEventUtils;

/**
 * 屏蔽范围群成功/失败处理
 */
public class ShieldAreaGroupMessageProcessor {
	public void shieldAreaGroupMessageSuccess(Integer shield, String arealayer) {
		if (shield==null) {
			return;
		}

		// Zero means unblocked; any other non-null value, such as 1, counts as blocked.
		if (shield == 0) {
			//移除范围群，更新界面
			GroupShieldTools.removeGroupId(arealayer);
		} else {
			//添加范围群，更新界面
			GroupShieldTools.AddGroupId(arealayer);
		}

		//通知群列表更新屏蔽状态
		NewestLocalEventUtils.onlyNotifyNewestList();

		GroupShieldTools.updateViews(new EBChatMsgEvent.GroupShiedEvent(shield, arealayer));
	}

	public void shieldAreaGroupMessageFailture(Integer shield, String explain) {
		//屏蔽失败，提示用户
		GroupShieldTools.updateViews(new EBChatMsgEvent.GroupShiedEvent(explain));
	}
}
