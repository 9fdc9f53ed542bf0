/*
 * Wraps the Xiaomi MiPushClient SDK in static helpers. registerMiPush registers with the app id
 * and key, but only when called from the app's main process. It then routes SDK log output to
 * Logcat under MiPush_TAG. The remaining helpers forward directly to the matching MiPushClient
 * calls. The SDK reports results through a push message receiver, not through return values here.
 */
package com.belviro.android.push.mi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belviro.android.hmt.activity.HomeActivity;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushManager {

    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";

    public static void registerMiPush(Context context){
        // Registration is gated so that extra processes of the same app, which also run this code,
        // do not register a second time.
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }
        // 小米推送日志输出到控制台
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }
            @Override
            public void log(String content, Throwable t) {
                // Passes the SDK's throwable through so its stack trace appears in Logcat next to
                // the message.
                Log.d(MiPush_TAG, content, t);
            }
            @Override
            public void log(String content) {
                Log.d(MiPush_TAG, content);
            }
        };
        // The logger is installed whether or not registration happened above, so SDK output is
        // visible in every process that calls this.
        Logger.setLogger(context, newLogger);
    }

    /**
     * Builds an intent that opens HomeActivity in a new task and turns it into an "intent:" URI
     * string with toUri. The string is only logged under PUSH_TAG.
     */
    private static void uri(Context context){
        //拼接intent的action
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String action = intent.toUri(Intent.URI_INTENT_SCHEME);
        Log.i(PUSH_TAG, "action是:"+action);
    }


    /**
     * Returns true only when a running process has this pid and its name equals the package name,
     * which is the name of the default process. For example, a process named "pkg:remote" with the
     * same pid fails the name check and returns false.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void unregisterPush(Context context){
        MiPushClient.unregisterPush(context);
    }

    public static void setAlias(Context context, String alias){
        // Passes null as the last argument, as most calls below do.
        MiPushClient.setAlias(context, alias, null);
    }

    public static void unsetAlias(Context context, String alias){
        MiPushClient.unsetAlias(context, alias, null);
    }

    /**
     * Unlike the other helpers this one is an instance method, so a caller needs a MiPushManager
     * object to use it.
     */
    public void setUserAccount(Context context, String userAccount){
        MiPushClient.setUserAccount(context, userAccount, null);
    }

    public static void unsetUserAccount(Context context, String userAccount){
        MiPushClient.unsetUserAccount(context, userAccount, null);
    }

    public static void subscribe(Context context, String topic){
        MiPushClient.subscribe(context, topic, null);
    }

    public static void unsubscribe(Context context, String topic){
        MiPushClient.unsubscribe(context, topic, null);
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin){
        // Hours and minutes set the daily window in which pushes are accepted; the result arrives
        // later as an "accept-time" command result.
        MiPushClient.setAcceptTime(context, startHour, startMin, endHour, endMin, null);
    }

    public static void pausePush(Context context){
        MiPushClient.pausePush(context, null);
    }

    public static void resumePush(Context context){
        MiPushClient.resumePush(context, null);
    }

    public static void disablePush(Context context){
        MiPushClient.disablePush(context);
    }

    public static void enablePush(Context context){
        MiPushClient.enablePush(context);
    }

    /**
     * Used as a log tag here and, by the message receiver, as both the key and the value of an
     * extra put on the splash intent.
     */
    public static final String PUSH_TAG = "push_hw";
    public static final String MiPush_TAG = "mi_push";

}
