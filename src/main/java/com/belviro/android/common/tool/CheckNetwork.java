/*
 * Reads the active network from ConnectivityManager. A null context, a missing service or no
 * active network all count as not connected.
 */
package com.belviro.android.common.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection (any, or a mobile one).
 */
public class CheckNetwork {

    private static NetworkInfo active(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean checkNetworkState(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * True only for a connected active network of mobile type, so a Wi-Fi connection gives false.
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
