/*
 * Routes transfer-account results from the server to the cached chat message and to the open
 * transfer screens. On a send or receive success, loadTransferAccontMessage first fills the cached
 * TransferAccountMessage for the uuid, and only then does MessageContext mark it sent, so the
 * message already holds the transfer details when it is marked. On a send or receive failure, the
 * uuid is removed from NewApplication's messageCacheMap. Screens are reached through static
 * holders whose get() can return null, so every call to a screen checks both levels first.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.SendTransferActivity;
import com.belviro.android.hmt.activity.TransferAccountInfoActivity;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.AmountUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.TransferAccount;
import com.belviro.hmt.domain.TransferAccountMessage;

public class TransferAccountProcessor {

    /**
     * Handles a successful send of a transfer: fills and confirms the cached message, then tells
     * the send screen, if one is open, so it can act on the sent transfer.
     */
    public void sendSuccess(TransferAccount data, String uuid, String time, Integer businessType){
        loadTransferAccontMessage(uuid, data);
        MessageContext.INSTANCE.sendMessageSucess(uuid, time, businessType);

        if(SendTransferActivity.sendTransferActivity!=null&&SendTransferActivity.sendTransferActivity.get()!=null){
            SendTransferActivity.sendTransferActivity.get().sendTransferAccount(data, EnumMessageType.SEND_TRANSFER_ACCOUNT);
        }

    }

    /**
     * Removes the pending message from the cache so a failed transfer leaves no entry behind. The
     * error is passed to the send screen if one is open, and it is shown as a toast in every case.
     */
    public void sendFailture(String errorTips, String uuid){
        NewApplication.instance.messageCacheMap.remove(uuid);
        if(SendTransferActivity.sendTransferActivity!=null&&SendTransferActivity.sendTransferActivity.get()!=null){
            SendTransferActivity.sendTransferActivity.get().sendFailture(errorTips);
        }
        ToastTools.showShort(errorTips);
    }

    /**
     * Works like sendSuccess, and also updates the stored transfer chat message by id and status
     * so the chat shows the new state. The details screen is then told that the apply step
     * succeeded.
     */
    public void receiveSuccess(TransferAccount data, String uuid, String time, Integer businessType){
        loadTransferAccontMessage(uuid, data);
        MessageContext.INSTANCE.sendMessageSucess(uuid, time, businessType);
        ChatUtils.updateTransferAccountMessage(data.getId(), data.getStatus());

        if(TransferAccountInfoActivity.transferAccountInfoActivity!=null&&TransferAccountInfoActivity.transferAccountInfoActivity.get()!=null){
            TransferAccountInfoActivity.transferAccountInfoActivity.get().sendApplySuccess(data);
        }
    }

    /**
     * Requires that messageCacheMap holds a TransferAccountMessage under uuid. A missing entry
     * throws a NullPointerException at the first setter, and an entry of another type throws a
     * ClassCastException. The money is formatted by AmountUtils.get2Point before it is stored as
     * the finance field.
     */
    private void loadTransferAccontMessage(String uuid, TransferAccount data) {
        TransferAccountMessage transferAccountMessage = (TransferAccountMessage) NewApplication.instance.messageCacheMap.get(uuid);
        transferAccountMessage.setTransferId(data.getId());
        transferAccountMessage.setTransferStatus(data.getStatus());
        transferAccountMessage.setFinance(AmountUtils.get2Point(data.getMoney()));
        transferAccountMessage.setRemark(data.getRemark());
    }

    /**
     * Mirrors sendFailture for the receiving side, but shows no toast; only the details screen, if
     * one is open, gets the error.
     */
    public void receiveFailture(String errorTips, String uuid){
        NewApplication.instance.messageCacheMap.remove(uuid);
        if(TransferAccountInfoActivity.transferAccountInfoActivity!=null&&TransferAccountInfoActivity.transferAccountInfoActivity.get()!=null){
            TransferAccountInfoActivity.transferAccountInfoActivity.get().sendApplyFail(errorTips);
        }
    }

    /**
     * Passes fetched transfer details to the details screen. If no screen is open, the data is
     * dropped.
     */
    public void getSuccess(TransferAccount data){
        if(TransferAccountInfoActivity.transferAccountInfoActivity!=null&&TransferAccountInfoActivity.transferAccountInfoActivity.get()!=null){
            TransferAccountInfoActivity.transferAccountInfoActivity.get().getSuccess(data);
        }
    }

    public void getFailture(String resultTips){
        ToastTools.showShort(resultTips);
    }

}
