/*
 * Small working replacement for xUtils3's org.xutils.common.util.LogUtil: android.util.Log calls
 * tagged with the calling class and method, written only while x.isDebug() is on.
 */
package org.xutils.common.util;

import android.text.TextUtils;
import android.util.Log;

import org.xutils.x;

public final class LogUtil {
    public static String customTagPrefix = "x_log";

    private LogUtil() {
    }

    private static String generateTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement caller = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf('.') + 1);
        String tag = callerClazzName + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
        return TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
    }

    public static void d(String content) {
        if (!x.isDebug()) return;
        // String.valueOf turns a null message into the text "null" before it reaches
        // android.util.Log, which throws a NullPointerException when handed a null message.
        Log.d(generateTag(), String.valueOf(content));
    }

    public static void d(String content, Throwable tr) {
        if (!x.isDebug()) return;
        Log.d(generateTag(), String.valueOf(content), tr);
    }

    public static void e(String content) {
        if (!x.isDebug()) return;
        Log.e(generateTag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        if (!x.isDebug()) return;
        Log.e(generateTag(), String.valueOf(content), tr);
    }

    public static void i(String content) {
        if (!x.isDebug()) return;
        Log.i(generateTag(), String.valueOf(content));
    }

    public static void i(String content, Throwable tr) {
        if (!x.isDebug()) return;
        Log.i(generateTag(), String.valueOf(content), tr);
    }

    public static void v(String content) {
        if (!x.isDebug()) return;
        Log.v(generateTag(), String.valueOf(content));
    }

    public static void w(String content) {
        if (!x.isDebug()) return;
        Log.w(generateTag(), String.valueOf(content));
    }

    public static void w(String content, Throwable tr) {
        if (!x.isDebug()) return;
        Log.w(generateTag(), String.valueOf(content), tr);
    }

    public static void w(Throwable tr) {
        if (!x.isDebug()) return;
        Log.w(generateTag(), tr);
    }
}
