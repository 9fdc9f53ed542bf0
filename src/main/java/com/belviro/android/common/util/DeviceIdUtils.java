/*
 * Builds device ids from build data or from the secure Android id, with no stored state.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Ids of this device: one made from the build data, and the Android id.
 */
public class DeviceIdUtils {

    public static String getUniquePsuedoID() {
        // "35" followed by six digits, each the length mod 10 of one build field: a 7-character
        // board name contributes 7.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
        // The two 32-bit hash codes become the UUID's halves, so the result stays the same until
        // one of these build fields changes.
        return new java.util.UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }

    public static String getDeviceIds(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
