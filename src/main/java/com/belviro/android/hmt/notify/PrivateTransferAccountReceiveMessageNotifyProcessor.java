/*
 * Handles the private message that confirms a money transfer was received, the counterpart of the
 * send-transfer processor. It maps the same four transfer fields between
 * PrivateChatTransferAccount and TransferAccountMessage. Sending calls
 * transferAccountAction.receiveNew with only the transfer id and the message uuid. When a
 * confirmation arrives, the pending transfer record saved by the send-transfer processor is
 * deleted by transfer id, and the new status is passed on to ChatUtils.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.PrivateChatTransferAccount;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.TransferDBUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.domain.TransferAccountMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;

import org.xutils.common.Callback;

/**
 * Uses the RECEIVE_ local subtype and network type, so this processor handles confirmations and
 * not the transfers themselves.
 */
@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE, localSubMessageType = EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt
        , netMessageType = EnumMessageType.RECEIVE_TRANSFER_ACCOUNT)
public class PrivateTransferAccountReceiveMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor{
    @Override
    public String getContend(com.belviro.hmt.vo.SuperMessage message) {
        String s = "";
        if (ifSelfSend(message)) {
            s += "[转账]你已确认收钱";
        } else {
            s += "朋友已确认收钱";
        }
        return s;
    }

    @Override
    protected String getNewestContend(ChatEntity chatEntity) {
        String s = "";
        if (ifSelfSend(chatEntity)) {
            s += "[转账]你已确认收钱";
        } else {
            s += "朋友已确认收钱";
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
        // The entity must be a PrivateChatTransferAccount; the net message is built here only to
        // get its uuid.
        PrivateChatTransferAccount sonEntity = (PrivateChatTransferAccount) chatEntity;
        TransferAccountMessage netMessage = createNetMessage(sonEntity);

        // Only the transfer id and uuid are sent, in the order given by the Class array; the
        // amount and remark are not part of the confirmation call.
        CallUtils.sendClient(
                new Call(EnumApp.HDYAPP,
                        EnumClient.ANDRIOD,
                        "transferAccountAction",
                        "receiveNew",//确认收款请求
                        new Class[]{Integer.class,String.class},
                        new Object[]{sonEntity.getTransferId(),netMessage.getUuid()},
                        NewApplication.instance.getTicketKey()),
                        false);

        // Returns no Cancelable and never calls the progress callback.
        return null;
    }

    @Override
    protected PrivateChatTransferAccount createLocalHistoryEntity(SuperPrivateMessage superMessage) {
        // Builds the local history entity from a server message: base fields first, then the
        // transfer id, remark, status and amount.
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
        // Unlike the send-transfer processor, the built message passes through parentCutAttr,
        // whose result is cast back to TransferAccountMessage.
        TransferAccountMessage message = new TransferAccountMessage();
        super.loadNetMessage(message, chatEntity);
        message.setTransferId(chatEntity.getTransferId());
        message.setRemark(chatEntity.getRemark());
        message.setTransferStatus(chatEntity.getTransferStatus());
        message.setFinance(chatEntity.getFinance());
        return (TransferAccountMessage) super.parentCutAttr(message);
    }

    @Override
    protected void returnMessageRecevie(com.belviro.hmt.vo.SuperMessage message) {
        // Acknowledges receipt by uuid, together with whether the message is being shown.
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
        // The base class fills the common fields before the transfer fields are copied.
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
        // For a confirmation from the other user, the transfer flag is set whatever the status,
        // and the pending record is deleted by transfer id.
        if (!ifSelfSend(message)) {
            //只处理别人给我发收款消息的情况->删除预收款状态
            messageEntity.setIfTransferAccount(true);
            TransferDBUtils.DelTransfer(transferAccountMessage.getTransferId());
        }
    }

    @Override
    public void processNewestOtherAttrByLastMessage(com.belviro.hmt.vo.SuperMessage superMessage) {
        // There is no ifSelfSend check, so this runs for confirmations in both directions: it
        // deletes the pending record and then passes the transfer id and new status to
        // ChatUtils.updateTransferAccountMessageNoSendEvent.
        TransferAccountMessage transferAccountMessage = (TransferAccountMessage)superMessage;
        //删除预收款状态
        TransferDBUtils.DelTransfer(transferAccountMessage.getTransferId());
        ChatUtils.updateTransferAccountMessageNoSendEvent(transferAccountMessage.getTransferId(),
                transferAccountMessage.getTransferStatus());
    }

}
