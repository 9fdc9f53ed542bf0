/*
 * Processes group messages without extending BaseSuperProcessor. Incoming messages go to the
 * notify manager. Send success, single or batched by index, calls MessageContext.sendMessageSucess
 * directly. The success and failure methods without parameters only write error-level log lines.
 */
package com.belviro.android.hmt.network;

import android.util.Log;

import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.hmt.domain.GroupMessage;

import java.text.ParseException;
import java.util.List;

import org.xutils.DbManager;

public class GroupMessageProcessor {
    private DbManager dm = Dbutils.getInstance().getDM();

    /**
     * 发送成功
     */
    public void sendGroupMessageSucess() {
        // Both the success and the failure log use the error level.
        Log.e("发送成功", "fasongchengf");
    }

    /**
     * 发送失败
     */
    public void sendGroupMessageFailure() {
        Log.e("发送s失败", "fasongchengf");
    }

    /**
     * 有群信息过来
     *
     * @param groupMessage
     * @throws ParseException
     */
    public void inMessage(final GroupMessage groupMessage)
            throws ParseException {
        MessageNotifyManager.INSTANCE.inMessage(groupMessage);
    }

    /**
     * 群消息发送成功
     *
     * @param toUUids
     * @param time
     * @param mid
     */
    public void sendGroupMessageSucess(List<String> toUUids, String time, List<Integer> mid) {
        // Recipients are paired with the mid at the same index, and one time is shared by all. A
        // shorter mid list throws IndexOutOfBoundsException.
        for (int index = 0; index < toUUids.size(); index++) {
            sendGroupMessageSucess(toUUids.get(index), time, mid.get(index));
        }
    }

    public void sendGroupMessageSucess(String toUUid, String time, Integer mid) {
        MessageContext.INSTANCE.sendMessageSucess(toUUid, time, mid);
    }

}
