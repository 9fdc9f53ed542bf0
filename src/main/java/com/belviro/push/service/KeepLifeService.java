package com.belviro.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belviro.android.common.service.ServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;

/**
 * A sticky service started by the main screen that keeps the app's process (and so the chat
 * socket) alive, reconnecting the socket each time it is (re)started.
 */
public class KeepLifeService extends ServiceCompatO {

    public static void start(Context context) {
        startService(context, new Intent(context, KeepLifeService.class));
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(KeepLifeService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushService.startServiceByTicketKey(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
