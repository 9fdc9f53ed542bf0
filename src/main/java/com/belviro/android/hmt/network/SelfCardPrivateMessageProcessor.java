/*
 * Passes incoming self-card private messages to the base processor and overrides both receipt
 * methods. The list form sends one receipt per uuid, using the id at the same index.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.SelfCardPrivateMessage;

import java.text.ParseException;
import java.util.List;

public class SelfCardPrivateMessageProcessor extends BaseSuperProcessor {

    public  void inMessage(SelfCardPrivateMessage message) throws ParseException {
        super.inMessage(message);
    }

    @Override
    public void sendReceiptMessage(List<String> listUUIDs, String time, List<Integer> listMessageId) {
        for(int i = 0; i < listUUIDs.size(); i++) {
            // This calls this class's single-uuid override, which defers to the base
            // implementation; the id list must be at least as long as the uuid list.
            sendReceiptMessage(listUUIDs.get(i), time, listMessageId.get(i));
        }
    }

    @Override
    public void sendReceiptMessage(String uuid, String time, Integer netId) {
        super.sendReceiptMessage(uuid, time, netId);

    }
}
