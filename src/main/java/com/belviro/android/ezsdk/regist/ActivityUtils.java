package com.belviro.android.ezsdk.regist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.videogo.openapi.EZOpenSDK;

/**
 * Ezviz account helpers: sending the user back to the Ezviz login page when the session is gone,
 * and cleaning server messages.
 */
public class ActivityUtils {

    /** Opens the Ezviz login page again (token expired or logged out). */
    public static void goToLoginAgain(Activity activity) {
        EZOpenSDK.getInstance().openLoginPage();
    }

    /** Session errors (110002, 120004) need a new Ezviz login. */
    public static void handleSessionException(Activity activity) {
        goToLoginAgain(activity);
    }

    /** Drops the Ezviz brand names from a server message so the app shows it as its own; null stays null. */
    public static String removeEzStr(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return msg;
        }
        return msg.replace("萤石", "").replace("Ezviz", "").replace("EZVIZ", "");
    }
}
