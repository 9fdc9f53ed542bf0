/*
 * Shows a confirm/cancel delete dialog and debounces clicks through one static timestamp shared by
 * all callers.
 */
package com.belviro.android.common.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A delete confirmation dialog and a double-click guard.
 */
public class CommonUtils {

    public interface OnDeleteLisenter {
        void onDelete();
    }

    /**
     * Shared app-wide, so a click on one button can make a click on another count as fast.
     */
    private static long lastClickTime;

    public static void showDelete(OnDeleteLisenter lisenter, Context context) {
        showDelete(lisenter, context, "确定删除吗？");
    }

    public static void showDelete(final OnDeleteLisenter lisenter, Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (lisenter != null) lisenter.onDelete();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** True when called again within 500 ms. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and is never fast.
        boolean fast = now - lastClickTime < 500;
        // Updated on every call, even a fast one: taps at 0, 300 and 600 ms give false, true,
        // true.
        lastClickTime = now;
        return fast;
    }
}
