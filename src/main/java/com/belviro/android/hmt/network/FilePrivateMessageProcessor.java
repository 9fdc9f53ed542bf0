/*
 * Processes file messages in private chats by passing incoming messages and receipts to the base
 * processor.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.FilePrivateMessage;

import java.text.ParseException;

public class FilePrivateMessageProcessor extends BaseSuperProcessor {

    /**
     * 有推送过来
     */
    public void inMessage(FilePrivateMessage filePrivateMessage) throws ParseException {
        super.inMessage(filePrivateMessage);
    }

    @Override
    public void sendReceiptMessage(String toUUid, String time, Integer mid) {
        super.sendReceiptMessage(toUUid, time, mid);
    }
}
