/*
 * Binds private money-transfer messages. Both the send and receive transfer subtypes map to one
 * shared left or right layout, chosen by direction. msgInit fills the status, remark, amount and
 * subtype fields only for private messages, and setChildView then reads those fields. So the two
 * run in that order per row, and a non-private entity would leave the previous row's values in
 * place. setChildView chooses the icon, background and label from the status, shows the amount
 * rounded to two decimals, and opens the transfer details screen on tap.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.activity.TransferAccountInfoActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatTransferAccount;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.oa.utils.RxViewUtils;

import java.math.BigDecimal;

@ChatMessageProcesserAnnotation(messageType = EnumLocalMessageType.MESSAGE_PRIVATE, subType = {EnumLocalMessageType.SEND_TRANSFER_ACCOUNt, EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt})
public class ChatTransferProcesser extends AbstractChatMessageSameProcesser {

    // Instance fields shared between msgInit and setChildView. They hold only the values of the
    // last private transfer bound.
    private Integer transferStatus;
    private String mark;
    private Double finance;
    private boolean subType;

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // There are four keys, one for each subtype and direction pair. Only the direction changes
        // the layout.
        adapter.addItemType((EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_transfer_right_new);
        adapter.addItemType((EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_transfer_left_new);
        adapter.addItemType((EnumLocalMessageType.SEND_TRANSFER_ACCOUNt.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_transfer_right_new);
        adapter.addItemType((EnumLocalMessageType.SEND_TRANSFER_ACCOUNt.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_transfer_left_new);
    }


    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        if (isPrivate) {
            PrivateChatTransferAccount privateChatTransferAccount = (PrivateChatTransferAccount) entity;
            transferStatus = privateChatTransferAccount.getTransferStatus();
            this.mark = privateChatTransferAccount.getRemark();
            // A null or empty remark is replaced by a default. The sender sees "转账给" plus the
            // contact's name, and the receiver sees "转账给我".
            if (mark == null || "".equals(mark)) {
                if (isSender) {
                    // The mark name wins whenever it is non-null, even if it is empty. The friend
                    // name is used only when the mark name is null.
                    String name = privateChatTransferAccount.getMarkName() == null
                            ? privateChatTransferAccount.getFriendName() : privateChatTransferAccount.getMarkName();
                    this.mark = "转账给" + name;
                } else {
                    this.mark = "转账给我";
                }
            }
            // True for the SEND_TRANSFER_ACCOUNt subtype. It later picks "已被领取" over "已收钱" when
            // the transfer has been collected.
            this.subType = privateChatTransferAccount.getSubType().equals(EnumLocalMessageType.SEND_TRANSFER_ACCOUNt.name());
            this.finance = privateChatTransferAccount.getFinance();
        }
    }

    @Override
    public boolean showSending() {
        // Overrides the base class to report false for transfer rows.
        return false;
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        // Status 0 shows the remark on the not-collected style, and status 1 shows the collected
        // label. Any other value, including null, falls to the refunded branch.
        if (transferStatus != null && transferStatus == 0) {
            // 未领取
            helper.setImageResource(R.id.iv_transfer_icon, R.mipmap.transfer_account);
            helper.setBackgroundRes(R.id.child_view_wrap, R.drawable.bg_transfer_not_recieve);
            helper.setText(R.id.tv_transfer_mark, mark);
        } else if (transferStatus != null && transferStatus == 1) {
            // 已领取
            if (subType) {
                helper.setText(R.id.tv_transfer_mark, "已被领取");
            } else {
                helper.setText(R.id.tv_transfer_mark, "已收钱");
            }
            helper.setImageResource(R.id.iv_transfer_icon, R.mipmap.transfer_received);
            helper.setBackgroundRes(R.id.child_view_wrap, R.drawable.bg_transfer_recieved);
        } else {
            // 已退款
            helper.setText(R.id.tv_transfer_mark, "已退款");
            helper.setImageResource(R.id.iv_transfer_icon, R.mipmap.transfer_received);
            helper.setBackgroundRes(R.id.child_view_wrap, R.drawable.bg_transfer_recieved);
        }
        helper.setText(R.id.tv_transfer_money, get2Point(finance));
        helper.getView(R.id.child_view_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when RxViewUtils.isFastDoubleClick flags a repeat on this
                // adapter position within 500 ms.
                if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500)) {
                    return;
                }
                // Reads from the entity captured at bind time rather than the shared fields, so
                // the tap uses this row's own transfer.
                PrivateChatTransferAccount chatTransferAccount = (PrivateChatTransferAccount) entity;
                Intent transferSend = new Intent(context, TransferAccountInfoActivity.class);
                transferSend.putExtra("transferId", chatTransferAccount.getTransferId());
                // The friend's head picture, mark name and name travel with transferId, so the
                // details screen can show the other party.
                ContactPersonFriend contactPersonFriend = new ContactPersonFriend(chatTransferAccount.getFriendHeadPic(),
                        chatTransferAccount.getMarkName(), chatTransferAccount.getFriendName());
                transferSend.putExtra("contactPersonFriend", contactPersonFriend);
                context.startActivity(transferSend);
            }
        });
    }

    /**
     * 金额四舍五入保留两位小数
     *
     * @param money
     * @return
     */
    private String get2Point(Double money) {
        // A missing amount shows as "0.00" instead of failing.
        if (money == null) {
            return "0.00";
        } else {
            // new BigDecimal(double) keeps the exact binary value before rounding half up. For
            // example, 5.0 gives "5.00", and 1.005, stored as 1.00499999..., gives "1.00".
            BigDecimal bigDecimal = new BigDecimal(money);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
    }
}
