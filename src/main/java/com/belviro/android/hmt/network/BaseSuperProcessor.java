/*
 * Shared base for chat message processors. Incoming messages are handed to the notify manager, and
 * every send confirmation, single or batched, ends in MessageContext.sendMessageSucess. The list
 * overloads call the single-item overloads, so a subclass that overrides the single form also
 * changes the batched form.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.hmt.vo.SuperMessage;

import java.util.List;

public class BaseSuperProcessor {

    /**
     * Returns the chat entity built by the notify manager; the subclasses shown call this and
     * discard the result.
     */
    public ChatEntity inMessage(SuperMessage superMessage){
        return MessageNotifyManager.INSTANCE.inMessage(superMessage);
    }


    /**
     * 群消息发送成功
     * @param toUUids
     * @param time
     * @param mid
     */
    public void sendGroupMessageSucess(List<String> toUUids, String time, List<Integer> mid) {
        // toUUids and mid are paired by index, and one time is shared by all entries. If mid is
        // shorter than toUUids, get throws IndexOutOfBoundsException.
        for(int index = 0; index < toUUids.size(); index ++) {
            sendGroupMessageSucess(toUUids.get(index), time, mid.get(index));
        }
    }

    /**
     * A group send success is treated as a receipt and goes through the overridable
     * sendReceiptMessage.
     */
    public void sendGroupMessageSucess(String toUUid, String time, Integer mid) {
        sendReceiptMessage(toUUid, time, mid);
    }

    /**
     * 消息发送回执
     * @param toUUids
     * @param time
     * @param mid
     */
    public void sendReceiptMessage(List<String> toUUids,String time, List<Integer> mid){
        for(int index = 0; index < toUUids.size(); index ++) {
            sendReceiptMessage(toUUids.get(index), time, mid.get(index));
        }
    }

    public void sendReceiptMessage(String toUUid, String time, Integer mid) {
        MessageContext.INSTANCE.sendMessageSucess(toUUid, time, mid);
    }

}
