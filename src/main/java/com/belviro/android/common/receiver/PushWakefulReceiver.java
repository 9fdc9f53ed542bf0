package com.belviro.android.common.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.belviro.push.service.PushWakefulReceiverService;

/**
 * Every broadcast starts PushWakefulReceiverService with a new intent carrying no extras, holding
 * a wake lock until the service completes the wakeful intent.
 */
public class PushWakefulReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, PushWakefulReceiverService.class);
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, serviceIntent);
    }
}
