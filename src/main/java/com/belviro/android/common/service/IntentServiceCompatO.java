package com.belviro.android.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * IntentService that may be started in the background on Android 8+: it is started as a
 * foreground service there and shows the low-priority notification of ServiceCompatO, under the
 * id its subclass gives in setId() (ServiceIdConst).
 */
public abstract class IntentServiceCompatO extends IntentService {

    protected int id;

    public IntentServiceCompatO(String name) {
        super(name);
    }

    /** Sets {@link #id}, the notification id of this service. */
    public abstract void setId();

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(id, ServiceCompatO.foregroundNotification(this));
        }
    }
}
