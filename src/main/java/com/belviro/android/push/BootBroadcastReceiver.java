/*
 * Receives broadcasts and logs the action of each one under an error-level tag. When the action is
 * the boot-completed one, it starts PushService through startServiceByTicketKey with the receiving
 * context.
 */
package com.belviro.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belviro.push.service.PushService;

public class BootBroadcastReceiver extends BroadcastReceiver {

    public static final String action_boot = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("BootBroadcastReceiver", intent.getAction());

        // The constant is the receiver of equals, so an intent with no action gives false here
        // rather than throwing.
        if (action_boot.equals(intent.getAction())) {
           Log.e("PushService", "BootBroadcastReceiver startServicee");
            PushService.startServiceByTicketKey(context);
        }

    }

    public static final String pkg = "com.example.com.belviro";

}
