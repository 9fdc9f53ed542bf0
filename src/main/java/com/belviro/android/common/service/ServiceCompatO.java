package com.belviro.android.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Service that may be started in the background on Android 8+: it is started as a foreground
 * service there and shows a low-priority notification under the id its subclass gives in setId()
 * (ServiceIdConst).
 */
public abstract class ServiceCompatO extends Service {

    private static final String CHANNEL_ID = "background_service";

    protected int id;

    /** Sets {@link #id}, the notification id of this service. */
    public abstract void setId();

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static Notification foregroundNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台服务",
                        NotificationManager.IMPORTANCE_MIN));
            }
            return new Notification.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .build();
        }
        return new Notification();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(id, foregroundNotification(this));
        }
    }
}
