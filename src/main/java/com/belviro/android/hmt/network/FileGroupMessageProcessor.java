/*
 * Processes file messages in group chats. Incoming files go to the base inMessage. Each group send
 * success goes straight to the base receipt method.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.common.util.Dbutils;
import com.belviro.hmt.domain.FileGroupMessage;

import java.text.ParseException;

import org.xutils.DbManager;

public class FileGroupMessageProcessor extends BaseSuperProcessor {
    private DbManager dm = Dbutils.getInstance().getDM();

    public void inMessage(FileGroupMessage fileGroupMessage) throws ParseException {
        super.inMessage(fileGroupMessage);
    }


    @Override
    public void sendGroupMessageSucess(String toUUid, String time, Integer mid) {
        // Calling super bypasses any sendReceiptMessage override when a group send is confirmed.
        super.sendReceiptMessage(toUUid, time, mid);
    }
}
