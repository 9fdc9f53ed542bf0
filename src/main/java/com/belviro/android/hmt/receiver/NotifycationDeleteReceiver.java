/*
 * Handles the notification-delete broadcast by reading a message type and union key from the
 * intent and handing them to MessageNotifyManager, first to its eliminate cache and then to its
 * chat-number deletion.
 */
package com.belviro.android.hmt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belviro.android.hmt.notify.MessageNotifyManager;

/**
 * 描述: 通知删除事件
 */
public class NotifycationDeleteReceiver extends BroadcastReceiver {
    public static final String RECEIVER_ACTION = "com.belviro.notify.DELETE_RECEVIER";
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent==null || context==null){
            return;
        }
        // A missing messageType extra defaults to 3.
        Integer messageType = intent.getIntExtra("messageType", 3);
        String unionKey = intent.getStringExtra("unionKey");
        // Broadcasts without a union key are ignored.
        if(messageType==null || TextUtils.isEmpty(unionKey)){
            return;
        }
        // 添加至消除集合
        MessageNotifyManager.INSTANCE.addEliminateChatCache(messageType, unionKey);
        MessageNotifyManager.INSTANCE.deleteChatNumber(messageType, unionKey);
    }
}
