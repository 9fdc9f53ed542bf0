/*
 * Applies the server's reply to blocking or unblocking a custom group, keyed by group id: success
 * updates the local blocked-group set, refreshes the newest-chats list and notifies views, while
 * failure only sends the explanation to views.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.tool.GroupShieldTools;
import com.belviro.android.hmt.util.NewestLocalEventUtils;

/**
 * 屏蔽自定义群消息成功/失败处理
 */
public class ShieldCustomGroupMessageProcessor {

	public void shieldCustomGroupMessageSuccess(Integer shield, String groupId) {
		// A null flag returns early, so neither local state nor views change.
		if (shield == null) {
			return;
		}

		if (shield == 0) {
			//移除本地屏蔽群
			GroupShieldTools.removeGroupId(groupId);
		} else {
			//添加本地屏蔽群id
			GroupShieldTools.AddGroupId(groupId);
		}

		//通知群列表更新屏蔽状态
		NewestLocalEventUtils.onlyNotifyNewestList();

		GroupShieldTools.updateViews(new EBChatMsgEvent.GroupShiedEvent(shield, groupId));
	}

	public void shieldCustomGroupMessageFailture(Integer shield, String explain) {
		GroupShieldTools.updateViews(new EBChatMsgEvent.GroupShiedEvent(explain));
	}
}
