/*
 * An intent service started for a wakeful broadcast: it requests a ticket-key push login, then
 * releases the wake lock. onCreate turns on intent redelivery and, on Android O and later, moves
 * the service to the foreground with a notification from ServiceCompatO.
 */
package com.belviro.push.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belviro.android.common.receiver.PushWakefulReceiver;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;

public class PushWakefulReceiverService extends IntentServiceCompatO {

    public PushWakefulReceiverService() {
        super("PushWakefulReceiverService");
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, PushWakefulReceiverService.class);
        startService(context, intent);
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(PushWakefulReceiverService.class.getName());
    }

    @Override public void onCreate() {
        super.onCreate();
        // With redelivery on, the system delivers the intent again if the process dies before
        // onHandleIntent returns.
        setIntentRedelivery(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = ServiceCompatO.foregroundNotification(this);
            startForeground(2147483531, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PushService.startServiceByTicketKey(this);
        // This runs after the login request, so the device stays awake until then. The intent must
        // have come from PushWakefulReceiver for the release to match its wake lock.
        PushWakefulReceiver.completeWakefulIntent(intent);
    }

}
