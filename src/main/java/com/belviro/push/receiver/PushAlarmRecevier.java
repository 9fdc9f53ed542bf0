/*
 * When a broadcast's action is INTEND_ACTION, asks PushService to start a ticket-key login.
 * Broadcasts with any other action are ignored.
 */
package com.belviro.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belviro.push.service.PushService;

public class PushAlarmRecevier extends BroadcastReceiver {
    public static final String INTEND_ACTION="intent_alarm_push";
    /**
     * Sixty seconds in milliseconds; this receiver does not read it.
     */
    public static final long INTERVAL_MILLIS=60*1000;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // The constant is on the left, so a null action does not throw here.
        if(INTEND_ACTION.equals(action)){
            Log.e("PushService", "PushAlarmRecevier startService");
            PushService.startServiceByTicketKey(context);
        }
    }

}
