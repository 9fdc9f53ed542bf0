/*
 * Checks installation by asking the package manager for the package's info, which throws when the
 * package is absent. Opening an app uses the package's launcher intent.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Whether an app is installed, and opening it.
 */
public class YuJiTools {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlatForm(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // The launch intent is null when the package is missing or has no launcher activity, and
        // then nothing opens.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
