package com.belviro.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belviro.push.service.PushService;

/**
 * When the user unlocks the screen, makes sure the chat socket is connected.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            PushService.startServiceByTicketKey(context);
        }
    }
}
