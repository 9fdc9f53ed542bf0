/*
 * Schedules a repeating wake-up alarm on elapsed time. It sends a broadcast with the given action
 * to this app's package, first one interval from now and then every interval. The same action
 * yields an equal Intent under request code 0, so a repeat call replaces the earlier alarm rather
 * than adding a second one.
 */
package com.belviro.push.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

/**
 * Repeats a broadcast with the given action every interval (the push alarm that keeps the chat
 * socket connected).
 */
public class AlarmReceiverTools {

    public static void setAlarmReceiverConfig(Context context, long intervalMillis, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // FLAG_IMMUTABLE exists only from API 23; on older versions no flag is passed.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, pendingIntent);
    }
}
