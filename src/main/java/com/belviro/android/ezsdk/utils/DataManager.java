package com.belviro.android.ezsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of the verify codes the user typed for encrypted cameras, keyed by device serial; kept in
 * memory and in the app's preferences so playback can reuse a code later. A null code clears it.
 */
public class DataManager {

    private static final String PREFS = "ez_verify_codes";
    private static DataManager sInstance;
    private final Map<String, String> mCodes = new HashMap<>();
    private SharedPreferences mPrefs;

    public static synchronized DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    private DataManager() {
    }

    public synchronized void setDeviceSerialVerifyCode(Context context, String deviceSerial, String verifyCode) {
        if (deviceSerial == null) {
            return;
        }
        if (mPrefs == null && context != null) {
            mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        if (verifyCode == null) {
            mCodes.remove(deviceSerial);
        } else {
            mCodes.put(deviceSerial, verifyCode);
        }
        if (mPrefs != null) {
            if (verifyCode == null) {
                mPrefs.edit().remove(deviceSerial).apply();
            } else {
                mPrefs.edit().putString(deviceSerial, verifyCode).apply();
            }
        }
    }

    public synchronized String getDeviceSerialVerifyCode(String deviceSerial) {
        if (deviceSerial == null) {
            return null;
        }
        String code = mCodes.get(deviceSerial);
        if (code == null && mPrefs != null) {
            code = mPrefs.getString(deviceSerial, null);
        }
        return code;
    }
}
