package com.belviro.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.push.service.PushService;

/**
 * When the network comes back, reconnects the chat socket with the saved ticket key.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CheckNetwork.isNetworkAvailable(context)) {
            PushService.startServiceByTicketKey(context);
        }
    }
}
