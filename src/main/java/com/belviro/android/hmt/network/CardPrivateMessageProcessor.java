/*
 * Processes card messages in private chats. Incoming cards go to the base inMessage. Receipts,
 * single or batched, end in the base receipt method.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.CardPrivateMessage;

import java.text.ParseException;
import java.util.List;

public class CardPrivateMessageProcessor extends BaseSuperProcessor{

    /**
     * 有推送过来
     *
     * @param cardPrivateMessage
     * @throws ParseException
     */
    public void inMessage(final CardPrivateMessage cardPrivateMessage) throws ParseException {
        // The chat entity returned by the base method is dropped.
        super.inMessage(cardPrivateMessage);
    }

    /**
     * 消息发送回执
     *
     * @param toUUids
     * @param time
     * @param mid
     */
    @Override
    public void sendReceiptMessage(List<String> toUUids, String time, List<Integer> mid) {
        // Pairs each recipient with the mid at the same index, and one time is shared by all. A
        // shorter mid list throws IndexOutOfBoundsException.
        for (int index = 0; index < toUUids.size(); index++) {
            sendReceiptMessage(toUUids.get(index), time, mid.get(index));
        }
    }

    @Override
    public void sendReceiptMessage(String touuid, String time, Integer mid) {
        super.sendReceiptMessage(touuid, time, mid);
    }
}
