/*
 * Reports whether this app's process is in the foreground. It scans the processes returned by
 * ActivityManager for one whose name equals the package name and whose importance is
 * IMPORTANCE_FOREGROUND.
 */
package com.belviro.android.hmt.util;

import android.app.ActivityManager;
import android.content.Context;

import com.belviro.android.common.activity.NewApplication;

import java.util.List;

/**
 * 判断app是否在前台
 */

public class AppForgroundUtils {

    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) NewApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // A null process list is treated as not being in the foreground.
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processInfos) {
            if (runningAppProcessInfo.processName.equals(NewApplication.instance.getPackageName())
                    && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
