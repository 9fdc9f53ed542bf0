/*
 * Registers an EzvizBroadcastReceiver at runtime for the OAuth-success and connectivity-change
 * actions, on API 26 and later only. Call register() before unRegister() on the same instance,
 * because unRegister() removes the receiver object that register() created.
 */
package com.belviro.android.ezsdk.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.ref.SoftReference;

public class EzvizCompat8 {

    private SoftReference<Context> mContext;
    EzvizBroadcastReceiver mEzvizBroadcastReceiver;

    public EzvizCompat8(Context context) {
        mContext = new SoftReference<>(context);
    }

    public void register() {
        // From API 26, manifest-declared receivers no longer get most implicit broadcasts such as
        // CONNECTIVITY_CHANGE, so this receiver is registered in code there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mEzvizBroadcastReceiver = new EzvizBroadcastReceiver();
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
            screenFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mContext.get().registerReceiver(mEzvizBroadcastReceiver, screenFilter);
        }
    }

    public void unRegister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.get().unregisterReceiver(mEzvizBroadcastReceiver);
        }
    }
}
