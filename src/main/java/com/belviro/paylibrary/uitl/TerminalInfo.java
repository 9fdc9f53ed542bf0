package com.belviro.paylibrary.uitl;

import android.os.Build;

/**
 * Terminal fields the payment server records with an order or card binding.
 */
public class TerminalInfo {

    /** Terminal type: this is the Android app. */
    public static String getType() {
        return "ANDROID";
    }

    /** Device description: maker, model and Android version. */
    public static String getInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
