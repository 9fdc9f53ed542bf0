/*
 * Queues incoming self-card group messages through the base processor and confirms sent ones. The
 * list overload pairs each uuid with the message id at the same index and sends one receipt per
 * pair.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.SelfCardGroupMessage;

import java.text.ParseException;
import java.util.List;

public class SelfCardGroupMessageProcessor extends BaseSuperProcessor{

    public  void inMessage(SelfCardGroupMessage message) throws ParseException{
        super.inMessage(message);
    }


    @Override
    public void sendGroupMessageSucess(List<String> listUUIDs, String time, List<Integer> listMessageId) {
        // The id list must hold at least as many entries as the uuid list.
        for(int i = 0; i < listUUIDs.size(); i++) {
            sendReceiptMessage(listUUIDs.get(i), time, listMessageId.get(i));
        }
    }

    @Override
    public void sendGroupMessageSucess(String uuid, String time, Integer netId) {
        super.sendReceiptMessage(uuid, time, netId);
    }



}
