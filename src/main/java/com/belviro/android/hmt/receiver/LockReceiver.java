/*
 * On each broadcast it receives, fetches the PowerManager system service and asks whether the
 * screen is on, without using the answer.
 */
package com.belviro.android.hmt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class LockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
        pm.isScreenOn();
    }
}
