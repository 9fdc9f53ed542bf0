/*
 * Processes card messages in group chats. Incoming cards go to the base inMessage. Each group send
 * success is sent straight to the base receipt method.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.CardGroupMessage;

import java.text.ParseException;
import java.util.List;

public class CardGroupMessageProcessor extends BaseSuperProcessor {

    /**
     * 有推送过来
     * @param cardGroupMessage
     * @throws ParseException
     */
    public void inMessage(final CardGroupMessage cardGroupMessage) throws ParseException {
        // The chat entity returned by the base method is dropped.
        super.inMessage(cardGroupMessage);
    }

    /**
     * 群消息发送成功
     * @param toUUids
     * @param time
     * @param mid
     */
    @Override
    public void sendGroupMessageSucess(List<String> toUUids, String time, List<Integer> mid) {
        for(int index = 0; index < toUUids.size(); index ++) {
            sendGroupMessageSucess(toUUids.get(index), time, mid.get(index));
        }
    }

    @Override
    public void sendGroupMessageSucess(String toUUid, String time, Integer mid) {
        // Calling super skips any override of sendReceiptMessage, so the confirmation always
        // reaches MessageContext directly.
        super.sendReceiptMessage(toUUid, time, mid);
    }


}
