/*
 * Handles private chat messages that start a money transfer. It maps between the local
 * PrivateChatTransferAccount entity and the TransferAccountMessage network message, copying the
 * transfer id, remark, status and finance amount both ways. Sending builds a TransferAccount with
 * the amount in cents and calls transferAccountAction.sendNew with the pay password and the
 * message uuid. Receipt acknowledgements go to transferAccountMessageAction. When another user's
 * transfer arrives still unreceived, it is saved in the local transfer store, where the
 * receive-confirmation processor later deletes it by transfer id.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.PrivateChatTransferAccount;
import com.belviro.android.hmt.entity.TransferLocalEntity;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.tool.DoubleArith;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.TransferDBUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.domain.TransferAccount;
import com.belviro.hmt.domain.TransferAccountMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;

import org.xutils.common.Callback;

/**
 * The annotation pairs the private local type and the send-transfer subtype with the network
 * SEND_TRANSFER_ACCOUNT type; the receive processor uses the matching RECEIVE_ values.
 */
@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE, localSubMessageType = EnumLocalMessageType.SEND_TRANSFER_ACCOUNt
        , netMessageType = EnumMessageType.SEND_TRANSFER_ACCOUNT)
public class PrivateTransferAccountMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor{

    @Override
    public String getContend(com.belviro.hmt.vo.SuperMessage message) {
        String s = "";
        if (ifSelfSend(message)) {
            s += "[转账]待朋友确认收钱";
        } else {
            s += "待你确认收钱";
        }
        return s;
    }

    @Override
    protected String getNewestContend(ChatEntity chatEntity) {
        String s = "";
        if (ifSelfSend(chatEntity)) {
            s += "[转账]待朋友确认收钱";
        } else {
            s += "待你确认收钱";
        }
        return s;
    }

    @Override
    protected Class<? extends ChatEntity> getSongEntityClass() {
        return PrivateChatTransferAccount.class;
    }

    @Override
    protected Class<? extends com.belviro.hmt.vo.SuperMessage> getSongNetMessageClass() {
        return TransferAccountMessage.class;
    }

    @Override
    protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
        // Precondition: the entity must be a PrivateChatTransferAccount, or the cast throws
        // ClassCastException.
        PrivateChatTransferAccount sonEntity = (PrivateChatTransferAccount) chatEntity;
        TransferAccountMessage netMessage = createNetMessage(sonEntity);

        // The payer is always the logged-in user's id, not a field of the message.
        String sendUserName  = NewApplication.instance.getHmtUser().getUserid();
        TransferAccount transferAccount = new TransferAccount();
        transferAccount.setUsername(sendUserName);
        transferAccount.setFriendname(netMessage.getFriendname());
        //转账金额（换算为分）
        Double mul = DoubleArith.mul(netMessage.getFinance(), 100.0);
        // Example: a finance of 12.34 gives 1234.0 from the multiplication and 1234 cents;
        // intValue drops any fractional part rather than rounding it.
        transferAccount.setMoney(mul.intValue());
        //转账备注
        transferAccount.setRemark(netMessage.getRemark());
        // The Class array and the argument array must stay in the same order: TransferAccount, pay
        // password, then the uuid that links the server's result to this chat message.
        CallUtils.sendClient(
                new Call(EnumApp.HDYAPP,
                        EnumClient.ANDRIOD,
                        "transferAccountAction",
                        "sendNew",//发送转账请求
                        new Class[]{TransferAccount.class,String.class,String.class},
                        new Object[]{transferAccount,sonEntity.getPayPassword(),netMessage.getUuid()},
                        NewApplication.instance.getTicketKey()),
                false);

        // No Cancelable is returned and progressCallbackAdapter is not called, so the caller gets
        // no handle and no progress for this send.
        return null;
    }

    @Override
    protected PrivateChatTransferAccount createLocalHistoryEntity(SuperPrivateMessage superMessage) {
        // Builds a local entity from a server history message, with the base fields first and then
        // the four transfer fields.
        TransferAccountMessage realMessage = (TransferAccountMessage) superMessage;
        PrivateChatTransferAccount chatEntity = new PrivateChatTransferAccount();
        super.loadLocalHistoryEntity(chatEntity, realMessage);
        chatEntity.setTransferId(realMessage.getTransferId());
        chatEntity.setRemark(realMessage.getRemark());
        chatEntity.setTransferStatus(realMessage.getTransferStatus());
        chatEntity.setFinance(realMessage.getFinance());
        return chatEntity;
    }

    private TransferAccountMessage createNetMessage(PrivateChatTransferAccount chatEntity) {
        // Mirror of createLocalHistoryEntity; keep the two lists of copied transfer fields in
        // step.
        TransferAccountMessage message = new TransferAccountMessage();
        super.loadNetMessage(message, chatEntity);
        message.setTransferId(chatEntity.getTransferId());
        message.setRemark(chatEntity.getRemark());
        message.setTransferStatus(chatEntity.getTransferStatus());
        message.setFinance(chatEntity.getFinance());
        return message;
    }

    @Override
    protected void returnMessageRecevie(com.belviro.hmt.vo.SuperMessage message) {
        // Acknowledges receipt by uuid, together with whether ifActivityShow reports that the
        // message is being shown.
        CallUtils.sendClient(
                new Call(EnumApp.HDYAPP,
                        EnumClient.ANDRIOD,
                        "transferAccountMessageAction",
                        "feedBackRecevierMessage",
                        new Class[]{String.class, Boolean.class},
                        new Object[]{message.getUuid(), ifActivityShow(message)},
                        NewApplication.instance.getTicketKey()),
                false);
    }

    @Override
    protected void loadChatEntity(ChatEntity sonChatEntity, com.belviro.hmt.vo.SuperMessage superMessage) throws ParseException {
        // The base class fills the common fields first; the transfer fields are then added on top.
        super.loadChatEntity(sonChatEntity, superMessage);
        TransferAccountMessage transferAccountMessage = (TransferAccountMessage) superMessage;
        PrivateChatTransferAccount privateChatTransferAccount = (PrivateChatTransferAccount) sonChatEntity;
        privateChatTransferAccount.setTransferId(transferAccountMessage.getTransferId());
        privateChatTransferAccount.setTransferStatus(transferAccountMessage.getTransferStatus());
        privateChatTransferAccount.setRemark(transferAccountMessage.getRemark());
        privateChatTransferAccount.setFinance(transferAccountMessage.getFinance());
    }

    @Override
    protected void loadNewestLocalMessageEntityAttr(NewestLocalMessageEntity messageEntity, com.belviro.hmt.vo.SuperMessage message) {
        TransferAccountMessage transferAccountMessage = (TransferAccountMessage)message;
        // Only incoming, still-unreceived transfers set the transfer flag and save a pending
        // record of the current user, the sender and the transfer id; sent or already received
        // ones change nothing.
        if (!ifSelfSend(message)) {
            //只处理别人给我发转账消息的情况
            if (TransferAccount.STATUS_OF_NOT_RECEIVE.equals(transferAccountMessage.getTransferStatus())) {
                messageEntity.setIfTransferAccount(true);
                TransferDBUtils.saveTransfer(new TransferLocalEntity(NewApplication.instance.getHmtUser().getUserid(),
                        transferAccountMessage.getUsername(), transferAccountMessage.getTransferId().intValue()));
            }
        }
    }

    @Override
    public void processNewestOtherAttrByLastMessage(com.belviro.hmt.vo.SuperMessage superMessage) {
        // Same pending-record save as loadNewestLocalMessageEntityAttr, but without setting the
        // transfer flag on a newest-message entity.
        TransferAccountMessage transferAccountMessage = (TransferAccountMessage)superMessage;
        //只处理别人给我发转账消息过来的情况
        if (!ifSelfSend(superMessage)) {
            //收款方收到尚未收款的转账，保存预收款状态
            if (TransferAccount.STATUS_OF_NOT_RECEIVE.equals(transferAccountMessage.getTransferStatus())) {
                TransferDBUtils.saveTransfer(new TransferLocalEntity(NewApplication.instance.getHmtUser().getUserid(),
                        transferAccountMessage.getUsername(), transferAccountMessage.getTransferId().intValue()));
            }
        }
    }
}
