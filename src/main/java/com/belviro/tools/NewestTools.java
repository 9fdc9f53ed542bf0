/*
 * Builds a message-list entry (Newest) from a group notice or a cloud-pay notice: each create
 * copies the notice's time and composes a one-line preview from the notice's fields, with a fixed
 * generic text when the kind is unknown or absent.
 */
package com.belviro.tools;

import com.belviro.hmt.domain.FirstCloudyPayNotice;
import com.belviro.hmt.domain.GroupNotice;
import com.belviro.hmt.domain.Newest;

/**
 * The entry of the message list (Newest) for a notice: its preview text and time.
 */
public class NewestTools {

	/**
	 * The actor is the handling user when set, else the notice's user; missing member or group
	 * names become empty text so they drop out of the sentence, e.g. INVITE by A of B into G gives
	 * "A邀请B加入群G".
	 */
	public static Newest create(GroupNotice notice) {
		Newest newest = new Newest();
		newest.setTime(notice.getTime());
		newest.setGroupid(notice.getGroupid() == null ? null : String.valueOf(notice.getGroupid()));
		String who = notice.getDealname() != null ? notice.getDealname() : notice.getUsername();
		String member = notice.getMembername() != null ? notice.getMembername() : "";
		String group = notice.getGroupName() != null ? notice.getGroupName() : "";
		String text;
		if (notice.getNoticeType() == null) {
			text = "群通知";
		} else {
			switch (notice.getNoticeType()) {
				case INVITE:
					text = who + "邀请" + member + "加入群" + group;
					break;
				case JOIN:
					text = member + "申请加入群" + group;
					break;
				case REFUSE_JOIN:
					text = who + "拒绝了" + member + "加入群" + group;
					break;
				case EXIT:
					text = member + "退出了群" + group;
					break;
				case REMOVE:
					text = member + "被移出了群" + group;
					break;
				case DISMISS:
					text = "群" + group + "已解散";
					break;
				case SET_ADMINISTRATOR:
					text = member + "成为群" + group + "的管理员";
					break;
				case REMOVE_ADMINISTRATOR:
					text = member + "不再是群" + group + "的管理员";
					break;
				default:
					text = "群通知";
			}
		}
		newest.setContend(text);
		return newest;
	}

	/**
	 * The first non-null sub-notice in this order picks the text, so a notice carrying several
	 * reads as the earliest; a QR payment appends its amount plus 元 when present, e.g. 12.5 gives
	 * 收款到账12.5元. No group id is set here.
	 */
	public static Newest create(FirstCloudyPayNotice notice) {
		Newest newest = new Newest();
		newest.setTime(notice.getTime());
		String text;
		if (notice.getQrPayNotice() != null) {
			text = "收款到账" + (notice.getQrPayNotice().getFinance() == null ? "" : notice.getQrPayNotice().getFinance() + "元");
		} else if (notice.getRechargeNotice() != null) {
			text = "充值通知";
		} else if (notice.getWithdrawalsNotice() != null) {
			text = "提现通知";
		} else if (notice.getRefundNotice() != null) {
			text = "退款通知";
		} else if (notice.getShopPayNotice() != null) {
			text = "店铺收款通知";
		} else if (notice.getShopRefundNotice() != null) {
			text = "店铺退款通知";
		} else {
			text = "云付通知";
		}
		newest.setContend(text);
		return newest;
	}
}
